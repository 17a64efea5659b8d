/*
 * Pages the user's messages into a list view, pageSize per request, where each reply is a DataBean
 * wrapping the message list. initData resets paging and subscribes through getListSub. That reply
 * records the reply's current date with App.setMessageLastDate, replaces items and goes to
 * initList. loadNextPage requests the page at pageIndex, appends it to items and calls refreshList
 * with loaded. pageIndex and loaded are shared by both paths, and destroy clears every
 * subscription they added.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.App;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.MessageRequest;
import cn.belsator.mny.api.response.league.Message;
import cn.belsator.mny.api.response.league.MessageV2Response;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MessageListPresenter extends MVPPresenter<ListViewInterface<Message>> {

    private static final int pageSize = 20;

    /**
     * Holds the first page's reply list itself, so the addAll in loadNextPage grows the list that
     * initList was given.
     */
    private List<Message> items = new ArrayList<>();
    /**
     * 1-based and advanced only by a reply: initData's reply leaves it at 2, so loadNextPage asks
     * for page 2, then 3.
     */
    private int pageIndex = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private LeagueAction action = new LeagueAction();

    public MessageListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void initData() {
        // Resetting before the request reopens paging, so a refresh after the last page can page
        // again from 1.
        pageIndex = 1;

        loaded = false;
        mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub();
        mCompositeSubscription.add(sub);
    }

    /**
     * Requests the page at pageIndex and appends its messages. isLoadingNextPage stays true until
     * a reply or an error arrives.
     */
    public void loadNextPage() {
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
        // pageIndex is captured here and moves only in onNext, so calling again before the reply
        // requests the same page.
        Subscription sub = action.getMessageV2(new MessageRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<MessageV2Response.DataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(MessageV2Response.DataBean dataBean) {
                        List<Message> list = dataBean == null ? null : dataBean.getMessageLists();
                        // A short page ends paging. With pageSize 20, 7 messages sets loaded, and
                        // so does an empty or null list or a null DataBean.
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        // loaded is updated before this call, so the view learns of the last page
                        // from the same reply that delivers it.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);

    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    private Subscription getListSub() {
        return action.getMessageV2(new MessageRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<MessageV2Response.DataBean>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);

                    }

                    @Override
                    public void onNext(MessageV2Response.DataBean dataBean) {
                        // A null DataBean changes nothing: pageIndex stays 1, loaded stays false,
                        // and only onCompleted hides the indicator.
                        if (dataBean != null) {
                            // The date is stored before the list is checked, so it is recorded
                            // even when the reply holds no messages.
                            App.setMessageLastDate(String.valueOf(dataBean.getCurrentDate()));
                            List<Message> list = dataBean.getMessageLists();
                            if (list == null || list.isEmpty() ||
                                    list.size() < pageSize) {
                                loaded = true;
                            }
                            // An empty list stands in for null, so hasData reports false and later
                            // appends have a list to grow.
                            items = list != null ? list : new ArrayList<Message>();
                            mViewInterface.initList(items);
                            pageIndex++;
                            mViewInterface.setSwipeRefreshing(false);
                        }
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }

}
