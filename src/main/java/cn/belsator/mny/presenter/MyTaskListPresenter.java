/*
 * Pages the user's tasks of one type into a list view, pageSize per request. initData resets
 * paging and subscribes through getListSub. That reply replaces datas and goes to initList.
 * loadNextPage asks for the page at pageIndex with the type it is given, and appends the reply to
 * datas before calling refreshList. Each reply advances pageIndex by one, and destroy clears every
 * subscription both paths added.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.TaskListRequest;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyTaskListPresenter extends MVPPresenter<ListViewInterface<Task>> {

    private static final int pageSize = 20;

    private List<Task> datas = new ArrayList<>();
    /**
     * The 1-based page to ask for next; after initData's reply it is 2, so the first loadNextPage
     * requests page 2.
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

    public MyTaskListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void initData(int type) {

        mIsLoadingNextPage = false;
        loaded = false;
        pageIndex = 1;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(type);
        mCompositeSubscription.add(sub);
    }

    public void loadNextPage(int type) {
        mIsLoadingNextPage = true;
        // pageIndex is not tied to type, so paging continues from whatever page initData's type
        // last reached. It advances only in onNext, so a second call before the reply repeats the
        // page.
        Subscription sub = action.getMyTasks(new TaskListRequest(type, pageIndex, pageSize))
                .subscribe(new Subscriber<List<Task>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(List<Task> list) {
                        // With pageSize 20, a reply of 5 tasks or none sets loaded, while a full
                        // 20 leaves paging open.
                        if (list == null || list.isEmpty() ||
                                list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            datas.addAll(list);
                        }
                        // The view gets only the flag; the new tasks are in the list object that
                        // initList was handed.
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

    private Subscription getListSub(int type) {
        return action.getMyTasks(new TaskListRequest(type, pageIndex, pageSize))
                .subscribe(new Subscriber<List<Task>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);

                    }

                    @Override
                    public void onNext(List<Task> list) {
                        // This reply leaves loaded as initData set it, so paging stays open until
                        // a loadNextPage reply comes back short.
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
