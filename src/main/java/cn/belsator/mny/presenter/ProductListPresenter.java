/*
 * Pages products of one type into a list view, pageSize per request. initData clears products,
 * resets paging and requests page 1 itself, then replaces the list and calls initList.
 * loadNextPage requests the page at pageIndex, appends it to products and calls refreshList. Both
 * share pageIndex and loaded, so each reply advances the page by one, and destroy clears every
 * subscription they added.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.product.ProductRequest;
import cn.belsator.mny.api.response.product.Product;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ProductListPresenter extends MVPPresenter<ListViewInterface<Product>> {

    private static final int pageSize = 20;

    private List<Product> products = new ArrayList<>();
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

    public ProductListPresenter(ListViewInterface productListViewInterface) {
        super(productListViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void initData(int type) {
        // A fresh list means hasData returns false while the first page is loading, and also after
        // an error on it.
        products = new ArrayList<>();
        pageIndex = 1;
        loaded = false;
        mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        // pageIndex was just reset, so this asks for page 1.
        Subscription sub = action.getProducts(new ProductRequest(pageIndex, pageSize, type))
                .subscribe(new Subscriber<List<Product>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);

                    }

                    @Override
                    public void onNext(List<Product> list) {
                        // Unlike in the other presenters' first loads, this first reply also sets
                        // loaded: 8 products out of a pageSize of 20 end paging at once.
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        // The reply list becomes products itself, so later addAll calls grow the
                        // list that initList received.
                        products = list == null ? new ArrayList<Product>() : list;
                        mViewInterface.initList(products);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(int type) {
        // Shows the indicator while the page loads. onNext hides it again, and so does doRxError
        // on an error, which also ends the load so a pull can refresh again.
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
        // pageIndex moves only in onNext, so a second call before the reply requests the same
        // page.
        Subscription sub = action.getProducts(new ProductRequest(pageIndex, pageSize, type))
                .subscribe(new Subscriber<List<Product>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared before doRxError runs, so it is already false while
                        // the error is handled.
                        mIsLoadingNextPage = false;
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Product> list) {
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            products.addAll(list);
                        }
                        // Only the flag goes to the view; the rows arrive through the list object
                        // it has shared since initList.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);

    }

    public boolean hasData() {
        return !products.isEmpty();
    }


    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }

}
