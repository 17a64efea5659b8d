/*
 * Loads the income details for one id and shows them in a ListViewInterface view. initData turns
 * on the refresh spinner, subscribes to MnyAction.getIncomeDetails with an IncomeDetailRequest for
 * that id, and adds the subscription to the inherited composite that destroy clears. The response
 * replaces incomes and calls initList, and loaded becomes true when fewer than pageSize entries
 * come back. hasData, isLoaded and isLoadingNextPage report this state; nothing here sets
 * mIsLoadingNextPage to true.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.commission.IncomeDetailRequest;
import cn.belsator.mny.api.response.commission.IncomeDetail;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class IncomeDetailPresenter extends MVPPresenter<ListViewInterface<IncomeDetail>> {
    private List<IncomeDetail> incomes = new ArrayList<IncomeDetail>();
    private String mLastPublishTime;
    private static final int pageSize = 20;
    private int pageIndex = 1;
    private boolean loaded = false;
    private boolean mIsLoadingNextPage = false;
    private MnyAction action = new MnyAction();

    public IncomeDetailPresenter(ListViewInterface incomeListViewInterface) {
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
        // clear() cancels pending requests while keeping the composite open for new ones.
        mCompositeSubscription.clear();
    }




    /**
     * 初始化数据
     */
    public void initData(int id) {
        mViewInterface.setSwipeRefreshing(true);

        // The request carries only the id, so a single response holds the whole detail list shown
        // to the view.
        Subscription sub = action.getIncomeDetails(new IncomeDetailRequest(id))
                .subscribe(new Subscriber<List<IncomeDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<IncomeDetail> datas) {
                        // With pageSize 20, a reply of 20 leaves loaded false and a reply of 19 or
                        // fewer sets it true.
                        if (datas == null || datas.isEmpty() || datas.size() < pageSize) {
                            loaded = true;
                        }
                        // A null reply becomes an empty list, so hasData returns false rather than
                        // throwing.
                        incomes = datas == null ? new ArrayList<IncomeDetail>() : datas;
                        mViewInterface.initList(incomes);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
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
