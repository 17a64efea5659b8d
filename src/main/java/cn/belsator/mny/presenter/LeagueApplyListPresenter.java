/*
 * Pages through the applications for one id, five per request, for a ListViewInterface view.
 * initData clears the flags, sets pageIndex to 1 and loads the first page through getListSub,
 * which sets datas and calls initList. loadNextPage requests the current pageIndex for the id it
 * is given, appends the result to datas and calls refreshList with loaded. A page shorter than
 * pageSize sets loaded, and every response advances pageIndex. Subscriptions join the inherited
 * composite that destroy clears.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.ApplyListRequest;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LeagueApplyListPresenter extends MVPPresenter<ListViewInterface<Apply>> {
    /**
     * Starts empty; replaced by the first page, then appended to by loadNextPage.
     */
    private List<Apply> datas = new ArrayList<Apply>();
    /**
     * Five per page: a reply of 5 keeps loaded false, a reply of 3 sets it true.
     */
    private static final int pageSize = 5;
    private int pageIndex = 1;
    private int type = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;
    private LeagueAction action = new LeagueAction();

    public LeagueApplyListPresenter(ListViewInterface leagueAplicationViewInterface) {
        super(leagueAplicationViewInterface);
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
        // clear() cancels all pending requests but keeps the composite able to take new ones.
        mCompositeSubscription.clear();
    }

    /**
     * 初始化数据
     */
    public void initData(int id) {
        // Resetting before the request lets a refresh restart from page 1 even after the last page
        // was reached.
        this.mIsLoadingNextPage = false;
        this.loaded = false;
        this.pageIndex = 1;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(id);
        mCompositeSubscription.add(sub);
    }

    /**
     * 加载更多
     */
    public void loadNextPage(int id) {
        mIsLoadingNextPage = true;
        // Uses pageIndex as advanced by the previous response, so the first call here asks for
        // page 2.
        Subscription sub = action.getApplys(new ApplyListRequest(id, pageIndex, pageSize))
                .subscribe(new Subscriber<List<Apply>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<Apply> list) {
                        // A null, empty or short page means no more applications remain.
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        // A null page adds nothing, but refreshList and the flag reset still run.
                        if (list != null) {
                            datas.addAll(list);
                        }
                        // Passing loaded tells the view whether this was the last page.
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

    private Subscription getListSub(int id) {
        // pageIndex is 1 here, since initData resets it before calling this.
        return action.getApplys(new ApplyListRequest(id, pageIndex, pageSize))
                .subscribe(new Subscriber<List<Apply>>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<Apply> list) {
                        // A first page shorter than five marks the list complete straight away.
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        // The first page becomes the list that later pages append to.
                        datas = list == null ? new ArrayList<Apply>() : list;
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
