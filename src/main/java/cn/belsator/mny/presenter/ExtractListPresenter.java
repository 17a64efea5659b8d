/*
 * Pages through withdrawal records for a ListViewInterface view, pageSize entries per request.
 * initData resets pageIndex to 1 and loads the first page through getListSub, which replaces items
 * and calls initList. loadNextPage requests the current pageIndex, appends to that same list and
 * then calls refreshList. Both paths advance pageIndex after a response and set loaded once a page
 * comes back short, which the view can read through isLoaded. Every subscription joins the
 * inherited composite that destroy clears.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.commission.ExtractRequest;
import cn.belsator.mny.api.response.commission.Extract;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 提现记录管理
 *
 */
public class ExtractListPresenter extends MVPPresenter<ListViewInterface<Extract>> {
    /**
     * Holds the first page's list object; loadNextPage adds to this object instead of replacing
     * it.
     */
    private List<Extract> items = new ArrayList();
    /**
     * A page shorter than this marks the end: with 20 per page, a reply of 20 leaves loaded false
     * and a reply of 7 sets it true.
     */
    private static final int pageSize = 20;
    /**
     * 1-based number of the next page to request, advanced after each successful response.
     */
    private int pageIndex = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;
    private MnyAction action = new MnyAction();

    public ExtractListPresenter(ListViewInterface listViewInterface){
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
        mCompositeSubscription.clear();
    }

    public void initData(){
        this.pageIndex = 1;
        this.loaded = false;
        this.mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub();
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(){
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;

        // Uses pageIndex as it stands; the first-page response has already moved it to 2, so the
        // first call here asks for page 2.
        Subscription sub = action.getIncomeExtracts(new ExtractRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<List<Extract>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<Extract> extracts) {
                        // A null, empty or short page means no more pages remain.
                        if (extracts == null || extracts.isEmpty() || extracts.size() < pageSize) {
                            loaded = true;
                        }
                        // A null page adds nothing, but refreshList and the flag resets below
                        // still run.
                        if (extracts != null) {
                            items.addAll(extracts);
                        }
                        // Passing loaded tells the view whether this was the last page.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        // Cleared here and in onError, so a refresh can run after either.
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);

    }

    public boolean hasData(){
        return !items.isEmpty();
    }

    private Subscription getListSub(){
        return action.getIncomeExtracts(new ExtractRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<List<Extract>>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Extract> extracts) {
                        // Same end-of-data test as for later pages, so a first page of fewer than
                        // 20 records marks the list complete straight away.
                        if(extracts == null || extracts.isEmpty() || extracts.size() < pageSize){
                            loaded = true;
                        }
                        // The response list itself becomes items, so later pages are appended to
                        // it; null becomes an empty list.
                        items = extracts == null ? new ArrayList<Extract>() : extracts;
                        mViewInterface.initList(items);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }



}
