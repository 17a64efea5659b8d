/*
 * Pages a league's members into a list view, pageSize items per request. initData resets the
 * paging state and subscribes through getListSub. That reply replaces members and is handed to
 * initList. loadNextPage then requests the page at pageIndex, appends it to that same list and
 * calls refreshList. Both paths share pageIndex and loaded, and each reply moves pageIndex on by
 * one. Every subscription goes into mCompositeSubscription, which destroy clears.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.MemberRequest;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MemberListPresenter extends MVPPresenter<ListViewInterface<LeagueMember>> {

    /**
     * Serves both as the requested page length and as the last-page test: a reply shorter than
     * this ends paging.
     */
    private static final int pageSize = 20;

    private List<LeagueMember> members = new ArrayList<>();
    /**
     * The 1-based page to ask for next, moved only when a reply arrives: after initData's reply it
     * is 2, so the first loadNextPage asks for page 2.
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

    private LeagueAction action = new LeagueAction();

    public MemberListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // Clears the subscriptions that initData and loadNextPage added.
        mCompositeSubscription.clear();
    }

    public void initData(int id) {
        // Resetting first lets a refresh start again at page 1 with paging reopened, even after
        // loaded was set.
        pageIndex = 1;
        mIsLoadingNextPage = false;
        loaded = false;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(id);
        mCompositeSubscription.add(sub);
    }

    /**
     * Requests the page at pageIndex and appends it. isLoadingNextPage stays true until that page
     * arrives or the request fails.
     */
    public void loadNextPage(int id) {
        mViewInterface.setSwipeRefreshing(true);
        mIsLoadingNextPage = true;
        // pageIndex is read here but advanced only in onNext, so a second call before the reply
        // asks for the same page again.
        Subscription sub = action.getLeagueMembers(new MemberRequest(id, pageIndex, pageSize))
                .subscribe(new Subscriber<List<LeagueMember>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<LeagueMember> list) {
                        // With pageSize 20, a reply of 13 members sets loaded, while exactly 20
                        // leaves it false so another page can be tried.
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            members.addAll(list);
                        }
                        // Only the flag is passed; the new rows are in the same list object that
                        // initList received.
                        mViewInterface.refreshList(loaded);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);
                        mIsLoadingNextPage = false;
                    }
                });
        mCompositeSubscription.add(sub);

    }

    public boolean hasData() {
        return !members.isEmpty();
    }

    /**
     * The first-page reply becomes members, and later pages are appended to that same list.
     */
    private Subscription getListSub(int id) {
        return action.getLeagueMembers(new MemberRequest(id, pageIndex, pageSize))
                .subscribe(new Subscriber<List<LeagueMember>>() {
                    @Override
                    public void onCompleted() {
                        mViewInterface.setSwipeRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);

                    }

                    @Override
                    public void onNext(List<LeagueMember> list) {
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        // A null reply becomes an empty list, so hasData and later addAll calls
                        // have a list to use.
                        members = list == null ? new ArrayList<LeagueMember>() : list;
                        mViewInterface.initList(members);
                        pageIndex++;
                        mViewInterface.setSwipeRefreshing(false);

                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }

}
