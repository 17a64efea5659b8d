/*
 * Runs a paged league search by type and keyword for a ListViewInterface view. initData resets the
 * flags and pageIndex, then getListSub fetches page 1, replaces leagues and calls initList.
 * loadNextPage fetches the current pageIndex, appends the page to leagues and calls refreshList
 * from onCompleted. A page shorter than pageSize sets loaded, and each response advances
 * pageIndex. Subscriptions go into the inherited composite that destroy clears.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LeagueListPresenter extends MVPPresenter<ListViewInterface<League>> {
    /**
     * The first page's list object; later pages are added to it.
     */
    private List<League> leagues = new ArrayList<>();
    /**
     * A page of 20 keeps loaded false; a page of 15 sets it true and ends paging.
     */
    private static final int pageSize = 20;
    private int pageIndex = 1;
    private int type = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;
    private LeagueAction action = new LeagueAction();

    public LeagueListPresenter(ListViewInterface leagueListViewInterface) {
        super(leagueListViewInterface);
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
        // clear() cancels pending searches and leaves the composite usable for later calls.
        mCompositeSubscription.clear();
    }

    /**
     * 初始化数据
     */
    public void initData(int type, String keyword) {
        // A new search starts from page 1 and can load more pages again, even after a previous
        // search reached its end.
        this.mIsLoadingNextPage = false;
        this.loaded = false;
        this.pageIndex = 1;
        mViewInterface.setSwipeRefreshing(true);
        // The type and keyword given here are used only for page 1; loadNextPage takes its own.
        Subscription sub = getListSub(type, keyword);

        mCompositeSubscription.add(sub);
    }

    /**
     * 加载更多
     */
    public void loadNextPage(int type, String keyword) {
        // Shows the refresh spinner during the load; onNext turns it off.
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
        // Type and keyword go into every request, so passing the initData values keeps the pages
        // of one search together.
        Subscription sub = action.getLeagues(new LeaguesSearchRequest(type, keyword, pageIndex, pageSize))
                .subscribe(new Subscriber<List<League>>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext has appended the page and updated loaded, so the
                        // view gets the final flag. After an error, onCompleted does not run, so
                        // no refresh happens.
                        mViewInterface.refreshList(loaded);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<League> list) {
                        // A null, empty or short page means the search has no more results.
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        // Only the append is skipped on null; pageIndex and the flags still
                        // update.
                        if (list != null) {
                            leagues.addAll(list);
                        }
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        // Cleared here and on an error, so a refresh is not blocked afterwards.
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);
    }

    public boolean hasData() {
        return !leagues.isEmpty();
    }

    private Subscription getListSub(int type, String keyword) {
        return action.getLeagues(new LeaguesSearchRequest(type, keyword, pageIndex, pageSize))
                .subscribe(new Subscriber<List<League>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(List<League> list) {
                        // A first page shorter than 20 marks the search complete at once.
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        // The response list becomes leagues, so loadNextPage appends to it; null
                        // becomes an empty list.
                        leagues = list == null ? new ArrayList<League>() : list;
                        mViewInterface.initList(leagues);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }


}
