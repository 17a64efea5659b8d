/*
 * Pages Rma records of one type into a list view, pageSize per request, using the same
 * OrderListRequest as orders. initData resets paging and subscribes through getListSub. That reply
 * replaces datas and goes to initList. loadNextPage requests the page at pageIndex and appends it
 * to that list before calling refreshList. Each reply advances pageIndex by one, and destroy
 * clears every subscription both paths added.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.order.OrderListRequest;
import cn.belsator.mny.api.response.order.Rma;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class RmaListPresenter extends MVPPresenter<ListViewInterface<Rma>> {

    private static final int pageSize = 20;

    private List<Rma> datas = new ArrayList<>();
    /**
     * 1-based; after initData's reply it is 2, so loadNextPage asks for page 2, then 3.
     */
    private int pageIndex = 1;
    private int type = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private MnyAction action = new MnyAction();

    public RmaListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void initData(int type) {
        mIsLoadingNextPage = false;
        loaded = false;
        pageIndex = 1;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(type);
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(int type) {
        mIsLoadingNextPage = true;
        // The page number is read now and moves only in onNext, so calling again before the reply
        // repeats that page.
        Subscription sub = action.getRmas(new OrderListRequest(pageIndex, pageSize, type))
                .subscribe(new Subscriber<List<Rma>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<Rma> list) {
                        // With pageSize 20, a reply of 4 records, none, or null sets loaded, while
                        // exactly 20 keeps paging open.
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            datas.addAll(list);
                        }
                        // loaded is updated first, so this call already carries the last-page
                        // state of this reply.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);
    }

    public boolean hasData() {
        return !datas.isEmpty();
    }

    private Subscription getListSub(int type) {
        return action.getRmas(new OrderListRequest(pageIndex, pageSize, type))
                .subscribe(new Subscriber<List<Rma>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Rma> list) {
                        // The first reply does not set loaded, so paging stays open until a
                        // loadNextPage reply is short. A null reply becomes an empty list for
                        // hasData.
                        datas = list != null ? list : new ArrayList<Rma>();
                        mViewInterface.initList(datas);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }

}
