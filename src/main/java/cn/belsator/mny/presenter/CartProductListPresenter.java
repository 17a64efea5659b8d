/*
 * Fetches the products whose ids the caller passes and shows them in a ListViewInterface view.
 * initData resets the paging flags, shows the refresh spinner and subscribes to
 * MnyAction.getMyProducts with a CartProductRequest built from those ids. The subscription joins
 * the inherited composite, which destroy clears. Each response replaces items and sets loaded
 * true, whatever its size. hasData and isLoaded report that state back to the view.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.cart.CartProductRequest;
import cn.belsator.mny.api.response.cart.CartProductResponse;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 商品管理
 *
 */
public class CartProductListPresenter extends MVPPresenter<ListViewInterface<CartProductResponse>> {
    /**
     * Starts empty, so hasData is false until the first response arrives; each response replaces
     * it.
     */
    private List<CartProductResponse> items = new ArrayList();
    private static final int pageSize = 20;
    private int pageIndex = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;
    private MnyAction action = new MnyAction();

    public CartProductListPresenter(ListViewInterface listViewInterface){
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
        // clear() cancels all pending requests and keeps the composite usable for later initData
        // calls.
        mCompositeSubscription.clear();
    }

    /**
     * Each call starts a new request and adds it to the composite without cancelling earlier ones,
     * so two quick calls can both reach onNext, and the later reply wins.
     */
    public void initData(List<Integer> products){
        this.pageIndex = 1;
        this.loaded = false;
        this.mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(products);
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(){
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
    }

    public boolean hasData(){
        return !items.isEmpty();
    }

    private Subscription getListSub(List<Integer> products){
        CartProductRequest request = new CartProductRequest();
        // The caller's id list goes into the request as it is; this presenter does no filtering or
        // deduplication.
        request.setIds(products);
        return action.getMyProducts(request)
                .subscribe(new Subscriber<List<CartProductResponse>>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<CartProductResponse> mnys) {
                        // A null response becomes an empty list, so initList and hasData never see
                        // null.
                        items = mnys == null ? new ArrayList<CartProductResponse>() : mnys;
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
