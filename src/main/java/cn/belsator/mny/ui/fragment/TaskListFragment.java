/*
 * Shows a paged, pull-to-refresh list of tasks that TaskListPresenter loads by list type. The host
 * activity must implement OnLoadedLeagueListener, which onAttach checks. The first time a non-null
 * list arrives, the presenter's order-button value is passed to that listener once. newInstance
 * writes the type into the arguments, and onCreate reads it back, so a recreated fragment keeps
 * it. onActivityCreated creates the presenter, sets up the RecyclerView and requests the first
 * page. Tapping a task opens TaskDetailActivity with its id, and scrolling to the bottom loads the
 * next page until the presenter reports everything is loaded.
 */
package cn.belsator.mny.ui.fragment;

import android.app.Activity;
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
import cn.belsator.mny.presenter.TaskListPresenter;
import cn.belsator.mny.ui.activity.TaskDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.TaskListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

/**
 * Fragment showing a paged list of tasks.
 * Activities that contain this fragment must implement the
 * {@link TaskListFragment.OnLoadedLeagueListener} interface.
 * Use the {@link TaskListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskListFragment extends SwipeRefreshFragment implements ListViewInterface<Task>{
    protected LeagueAction leagueAction;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    protected Context mContext;
    private TaskListAdapter adapter;
    private LeagueMember currentMember;
    private TextView currentRoe;
    LeagueDetailResponse.DataBean league;
    private TaskListPresenter mPresenter;
    private int type;
    /**
     * -1 means the order value has not been reported yet. It is set once, from the first non-null
     * list, and never reset in this class.
     */
    private int order = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnLoadedLeagueListener {
        void onLoad(int order);
    }
    /**
     * Set in onAttach from the host activity; initList calls it with the order value.
     */
    OnLoadedLeagueListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // ClassCastException naming the activity.
            mListener = (OnLoadedLeagueListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoadedLeagueListener");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param args fragment arguments.
     * @param type list type.
     * @return A new instance of fragment TaskListFragment.
     */
    public static TaskListFragment newInstance( @Nullable Bundle args,  int type) {
        TaskListFragment fragment = new TaskListFragment();
        // Missing arguments are replaced by a new Bundle so the type can always be stored.
        if (args == null) {
            args = new Bundle();
        }
        // Keeping the type in the arguments lets onCreate restore it after the system recreates
        // the fragment, when the field set below would be lost.
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setType(type);
        return fragment;
    }

    public TaskListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored value is the default, so a Bundle without the "type" key keeps whatever
            // setType gave.
            type = getArguments().getInt("type", type);
        }
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void initData(LeagueDetailResponse league) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView, because the scroll listener calls it. The
        // first page is requested only after the layout manager is attached.
        mPresenter = new TaskListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the create call made in onActivityCreated.
        mPresenter.destroy();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<Task> list) {
        //更新排行榜按钮
        if(order == -1&&list!=null){
            // Runs only while order is -1, so the listener hears the value once even though later
            // loads also reach initList.
            order = mPresenter.getOrderBtn();
            mListener.onLoad(order);
        }
        // Each call replaces the adapter and footer with new ones.
        adapter = new TaskListAdapter(this, list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Task>() {
            @Override
            public void onItemClick(View view, int position, Task data) {
                Intent intent  = new Intent(mContext, TaskDetailActivity.class);
                // Only a tap opens the detail screen, passing the task id under the "id" extra; a
                // long press does nothing.
                intent.putExtra("id",data.getId());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position, Task data) {

            }
        });
        // A non-empty list gets the loading footer, and an empty list gets the empty view in the
        // single footer slot.
        if(list.size()>0){
            setFooter(recyclerView);
        }else{
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        // Marks the footer finished at once when the first page is already the whole result.
        setLoaded(mPresenter.isLoaded());
    }

    private void setLoaded(boolean loaded) {
        if(loaded){
            View footerView =  adapter.getFooterView();
            if (footerView != null) {
                // The empty view has no list_footer, so footerText is null and the footer is left
                // unchanged.
                TextView footerText = ((TextView)footerView.findViewById(R.id.list_footer));
                ProgressBar pb  = ((ProgressBar)footerView.findViewById(R.id.pb));
                if(footerText!=null){
                    pb.setVisibility(View.GONE);
                    footerText.setText("已经加载完毕");
                }

            }
        }

    }

    private void setEmpty(RecyclerView view) {
        View footer  = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }


    private void setFooter(RecyclerView view) {
        View footer  = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        adapter.setFooterView(footer);
    }


    @Override
    public void refreshList(boolean loaded) {
        if (adapter != null) {
            // Nothing happens until initList has created the adapter. The loaded check below does
            // the same as setLoaded.
            adapter.notifyDataSetChanged();
            //如果加载完毕，则不显示
            if(loaded){
                View footerView =  adapter.getFooterView();
                if (footerView != null) {
                    TextView footerText = ((TextView)footerView.findViewById(R.id.list_footer));
                    ProgressBar pb  = ((ProgressBar)footerView.findViewById(R.id.pb));
                    if(footerText!=null){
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

    @Override
    public void onRefreshing() {
        // A reload is skipped while a next page is loading, so page requests do not overlap.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData(type);
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with count 8, a last fully visible position of 7 gives 7 + 1 == 8,
                // which means bottom. With no completely visible item the position is -1, so
                // bottom is true only for a count of 0.
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                boolean bottom = lastItem + 1 == count;

                // Blocked during a pull-to-refresh and once the presenter says all pages are
                // loaded.
                if (!mSwipeRefreshLayout.isRefreshing()&&bottom&& !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>","refresh.... ");
                    mPresenter.loadNextPage(type);
                }
            }
        };
    }
}
