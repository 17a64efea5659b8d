/*
 * Loads the Alipay list in one request and hands it to a ListViewInterface view. initData resets
 * the paging flags, turns the view's refresh spinner on and subscribes to MnyAction.getAlipayList.
 * The subscription is kept in the inherited composite, so destroy can cancel it. Each response
 * replaces items and sets loaded true, whatever its size. hasData, isLoaded and isLoadingNextPage
 * let the view read this state between calls.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AlipayListPresenter extends MVPPresenter<ListViewInterface<Alipay>> {
    /**
     * Starts empty, so hasData is false until the first response arrives; each response replaces
     * the list rather than adding to it.
     */
    private List<Alipay> items = new ArrayList();
    private static final int pageSize = 20;
    private int pageIndex = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;
    private MnyAction action = new MnyAction();

    public AlipayListPresenter(ListViewInterface listViewInterface){
        super(listViewInterface);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // clear() unsubscribes every pending request but leaves the composite usable, so initData
        // can add new requests after it.
        mCompositeSubscription.clear();
    }

    public void initData(){
        this.pageIndex = 1;
        this.loaded = false;
        this.mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        // Added to the composite so destroy can cancel the request before it calls back into the
        // view.
        Subscription sub = getListSub();
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(){
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
    }

    public boolean hasData(){
        return !items.isEmpty();
    }

    private Subscription getListSub(){
        return action.getAlipayList()
                .subscribe(new Subscriber<List<Alipay>>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Alipay> mnys) {
                        // A null response becomes an empty list, so hasData returns false instead
                        // of throwing.
                        items = mnys == null ? new ArrayList<Alipay>() : mnys;
                        mViewInterface.initList(items);
                        loaded = true;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }


}
