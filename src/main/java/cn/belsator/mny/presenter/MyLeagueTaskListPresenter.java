/*
 * Loads a league's tasks with a single request built only from the league id, and shows them
 * through initList. initData resets the paging flags, shows the refresh indicator and subscribes.
 * The reply replaces datas, which hasData checks afterwards. destroy clears the subscription.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.LeagueTaskRequest;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyLeagueTaskListPresenter extends MVPPresenter<ListViewInterface<Task>> {

    private static final int pageSize = 20;

    private List<Task> datas = new ArrayList<>();
    private int pageIndex = 1;
    private boolean mIsLoadingNextPage = false;
    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private LeagueAction action = new LeagueAction();

    public MyLeagueTaskListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // Clears the subscription that initData added.
        mCompositeSubscription.clear();
    }

    public void initData(int id) {

        mIsLoadingNextPage = false;
        loaded = false;
        pageIndex = 1;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(id);
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(int type) {

    }

    public boolean hasData() {
        return !datas.isEmpty();
    }

    private Subscription getListSub(int id) {
        // The request carries no page number or size, so the whole list comes in one reply and
        // nothing here sets loaded.
        return action.getLeagueTasks(new LeagueTaskRequest(id))
                .subscribe(new Subscriber<List<Task>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error, datas keeps the last good reply, so hasData still
                        // answers from it.
                        doRxError(e);

                    }

                    @Override
                    public void onNext(List<Task> list) {
                        // A null reply becomes an empty list, so hasData returns false rather than
                        // failing on null.
                        datas = list == null ? new ArrayList<Task>() : list;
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
