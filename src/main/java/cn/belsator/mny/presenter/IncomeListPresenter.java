/*
 * Pages through income records for a ListViewInterface view, pageSize entries per request.
 * initData resets pageIndex, loaded and the loading flag, then fetches page 1 and replaces incomes
 * with it through initList. loadNextPage fetches the current pageIndex, appends it to that same
 * list and calls refreshList with loaded. Each response advances pageIndex, and a short page sets
 * loaded so the view can stop asking. All subscriptions go into the inherited composite, which
 * destroy clears.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.commission.IncomeRequest;
import cn.belsator.mny.api.response.commission.Income;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class IncomeListPresenter extends MVPPresenter<ListViewInterface<Income>> {
    /**
     * The first page's list object; loadNextPage appends to it rather than replacing it.
     */
    private List<Income> incomes = new ArrayList<Income>();
    private String mLastPublishTime;
    /**
     * End-of-data threshold: a page of 20 keeps loaded false, a page of 12 sets it true.
     */
    private static final int pageSize = 20;
    /**
     * 1-based number of the next page to request; it is 2 after the first page has loaded.
     */
    private int pageIndex = 1;
    private boolean loaded = false;
    private boolean mIsLoadingNextPage = false;
    private MnyAction action = new MnyAction();

    public IncomeListPresenter(ListViewInterface incomeListViewInterface) {
        super(incomeListViewInterface);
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




    /**
     * 初始化数据
     */
    public void initData() {
        // Resetting here lets a pull-to-refresh start again from page 1 and allows further pages
        // to load after an earlier end.
        this.pageIndex = 1;
        this.loaded = false;
        this.mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);

        // pageIndex is 1 here because of the reset above.
        Subscription sub = action.getIncomes(new IncomeRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<List<Income>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Income> datas) {
                        // A null, empty or short first page marks the list complete at once.
                        if (datas == null || datas.isEmpty() || datas.size() < pageSize) {
                            loaded = true;
                        }
                        // The response becomes incomes itself, so later pages are added to this
                        // list; null becomes an empty list.
                        incomes = datas == null ? new ArrayList<Income>() : datas;
                        mViewInterface.initList(incomes);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
        mCompositeSubscription.add(sub);
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
        // Requests the page that the previous response advanced pageIndex to.
        Subscription sub = action.getIncomes(new IncomeRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<List<Income>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<Income> moneyRecords) {
                        // A null, empty or short page ends paging.
                        if (moneyRecords == null || moneyRecords.isEmpty() || moneyRecords.size() < pageSize) {
                            loaded = true;
                        }
                        // A null page appends nothing, but refreshList, the pageIndex increment
                        // and the flag reset still run.
                        if (moneyRecords != null) {
                            incomes.addAll(moneyRecords);
                        }
                        // The flag tells the view whether this was the last page.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        // Cleared here and on an error, so a refresh is not blocked afterwards.
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);
    }

    public boolean hasData() {
        return !incomes.isEmpty();
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }


}
