/*
 * Shows a paged list of Task items of one type, loaded by MyTaskListPresenter. newInstance puts
 * the type into the fragment arguments, and onCreate reads it back. The same type value is passed
 * to both initData and loadNextPage. initList builds the adapter with an empty or normal footer,
 * and tapping a row opens MyTaskDetailActivity with the task id. Scrolling to the last fully
 * visible row loads the next page unless refreshing or finished. Pull-to-refresh reloads the first
 * page unless a next page is loading. refreshList updates the rows and marks the footer finished
 * once everything is loaded.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.presenter.MyTaskListPresenter;
import cn.belsator.mny.ui.activity.MyTaskDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.TaskListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

public class MyTaskListFragment extends SwipeRefreshFragment implements ListViewInterface<Task> {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnLoadedLeagueListener {
        void onLoad(int id);
    }

    @BindView(R.id.list)
    RecyclerView recyclerView;
    private TaskListAdapter adapter;
    protected LeagueAction leagueAction;
    protected Context mContext;
    private MyTaskListPresenter mPresenter;

    /**
     * 0 until newInstance or onCreate sets it from the arguments.
     */
    private int type;

    public MyTaskListFragment() {
    }

    public static MyTaskListFragment newInstance(@Nullable Bundle args, int type) {
        MyTaskListFragment fragment = new MyTaskListFragment();
        if (args == null) {
            args = new Bundle();
            args.putInt("type", type);
        }
        fragment.setArguments(args);
        // type is read from the "type" entry of args, 0 when absent; the type parameter only
        // fills args when there are none.
        int savedType = args.getInt("type", 0);
        fragment.setType(savedType);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback, so arguments without a "type" entry keep
            // whatever newInstance set. Fragment arguments are kept when the fragment is
            // recreated, and this line restores type from them.
            type = getArguments().getInt("type", type);

        }
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    LeagueDetailResponse.DataBean league;
    private LeagueMember currentMember;
    private TextView currentRoe;
    private void initData(LeagueDetailResponse league) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPresenter = new MyTaskListPresenter(this);
        mPresenter.create();

        initView();

        // The first page is requested after initView, so the RecyclerView has its layout manager
        // and scroll listener before initList attaches the adapter.
        mPresenter.initData(type);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new presenter is built in onActivityCreated for each view, so this one is released
        // with the view it served.
        mPresenter.destroy();
    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.OnScrollListener scrollToBottomListener = getScrollToBottomListener(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollToBottomListener);

    }

    @Override
    public void initList(List<Task> list) {
        // A fresh adapter on every initList means a pull-to-refresh replaces the list. No loaded
        // check is made here, so the footer keeps its layout state until refreshList(true).
        adapter = new TaskListAdapter(this, list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Task>() {
            @Override
            public void onItemClick(View view, int position, Task data) {
                Intent intent = new Intent(mContext, MyTaskDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position, Task data) {

            }
        });
        if (list.size() > 0) {
            setFooter(recyclerView);
        } else {
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);

    }

    private void setEmpty(RecyclerView view) {

        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    private void setFooter(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        adapter.setFooterView(footer);
    }

    /**
     * Calls before the first initList are dropped because adapter is still null.
     */
    @Override
    public void refreshList(boolean loaded) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        // Only true changes the footer: the progress bar is hidden and the text replaced, and
        // nothing sets it back for false.
        if (loaded) {
            View footerView = adapter.getFooterView();
            if (footerView != null) {
                TextView footerText = footerView.findViewById(R.id.list_footer);
                ProgressBar pb = footerView.findViewById(R.id.pb);
                if (footerText != null) {
                    pb.setVisibility(View.GONE);
                    footerText.setText("已经加载完毕");
                }
            }
        }
        }

    }

    @Override
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        // The first-page reload uses the same type as the initial load.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData(type);
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                // For example, an adapter count of 8 with position 7 fully visible gives 7 + 1 ==
                // 8, so the list counts as at the bottom.
                boolean isAtBottom = (lastItem + 1 == count);
                if (!mSwipeRefreshLayout.isRefreshing() && isAtBottom && !mPresenter.isLoaded()) {

                    Log.e("onScrolled=>","refresh.... ");
                    // The next page is requested only when the spinner is off, the bottom row is
                    // fully visible and the presenter has not reported all pages loaded.
                    mPresenter.loadNextPage(type);
                }
            }
        };
    }

}
