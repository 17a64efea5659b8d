/*
 * Pages a task list from LeagueAction.getTasksV2 into a ListViewInterface, twenty tasks per
 * request. initData loads page one, makes it datas and hands it to the view through initList.
 * loadNextPage appends later pages to that same list and calls refreshList. Both paths share
 * pageIndex, which each successful response advances, and the loaded flag, which turns true once a
 * page comes back empty or shorter than pageSize. isLoaded and isLoadingNextPage expose these
 * flags so a caller can decide whether to ask for more, and destroy drops every pending request
 * held in mCompositeSubscription.
 */
package cn.belsator.mny.presenter;

import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.TaskListRequest;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.api.response.league.TaskListV2Response;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class TaskListPresenter extends MVPPresenter<ListViewInterface<Task>>{
    /**
     * After initData succeeds this is the very list object given to the view through initList, so
     * pages appended by loadNextPage land in the list the view already holds.
     */
    private List<Task> datas = new ArrayList<Task>();
    private static final int pageSize = 20;
    /**
     * One-based page number of the next request; a successful first load leaves it at 2.
     */
    private int pageIndex = 1;
    private LeagueAction action;
    private int type = 1;
    /**
     * Stays -1 until a code-200 first-page response sets it; loadNextPage never changes it.
     */
    private int orderBtn = -1;
    /**
     * True from the start of loadNextPage until its request ends in onNext or onError.
     */
    private boolean mIsLoadingNextPage = false;

    public int getOrderBtn() {
        return orderBtn;
    }

    public void setOrderBtn(int orderBtn) {
        this.orderBtn = orderBtn;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Cleared by initData and set by either callback when a page is short, so it marks that no
     * further page should be requested.
     */
    private boolean loaded = false;

    /**
     * The view is passed to MVPPresenter, which the callbacks reach as mViewInterface.
     */
    public TaskListPresenter(ListViewInterface listViewInterface) {
        super(listViewInterface);
        action = new LeagueAction();
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        // clear unsubscribes every held request, so no callback reaches the view after destroy,
        // and the composite stays usable.
        mCompositeSubscription.clear();
    }

    /**
     * Resets the page index and the end-of-list flag before fetching, so a refresh after the end
     * was reached can page again. The first page goes to the view through initList and becomes
     * datas.
     */
    public void initData(int id) {
        loaded = false;
        pageIndex = 1;
        mIsLoadingNextPage = false;
        mViewInterface.setSwipeRefreshing(true);
        Subscription sub = getListSub(id);
        mCompositeSubscription.add(sub);
    }

    /**
     * Fetches page pageIndex and appends it to datas. Only onNext advances the index, so it stays
     * as it was when the request errors; mIsLoadingNextPage is cleared either way.
     */
    public void loadNextPage(int id) {
        mIsLoadingNextPage = true;
        Subscription sub = action.getTasksV2(new TaskListRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<TaskListV2Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                        mIsLoadingNextPage = false;
                    }

                    @Override
                    public void onNext(TaskListV2Response data) {
                        List<Task> list;
                        if (data.getCode() == 200 && data.getData() != null) {
                            list = data.getData().getList();
                        } else {
                            list = new ArrayList<>();
                        }
                        // A full page of 20 keeps loaded false; 12 items set it true, and a
                        // non-200 reply or missing data becomes an empty list that also sets it
                        // true.
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        if (list != null) {
                            datas.addAll(list);
                        }
                        mViewInterface.refreshList(loaded);
                        // Advances even when the reply was non-200 and added nothing.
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
        return action.getTasksV2(new TaskListRequest(pageIndex, pageSize))
                .subscribe(new Subscriber<TaskListV2Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(TaskListV2Response data) {
                        List<Task> list;
                        // orderBtn is taken only from this first-page response.
                        if (data.getCode() == 200 && data.getData() != null) {
                            orderBtn = data.getData().getOrderBtn();
                            list = data.getData().getList();
                        } else {
                            list = new ArrayList<>();
                        }
                        if (list == null || list.isEmpty() || list.size() < pageSize) {
                            loaded = true;
                        }
                        // The first page becomes the list that later pages append to.
                        datas = list == null ? new ArrayList<Task>() : list;
                        mViewInterface.initList(datas);
                        pageIndex++;
                        // Turned off only after the list has been handed over in onNext.
                        mViewInterface.setSwipeRefreshing(false);
                    }
                });
    }

    public boolean isLoadingNextPage() {
        return mIsLoadingNextPage;
    }
}
