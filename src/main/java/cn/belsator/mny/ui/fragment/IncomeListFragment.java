/*
 * Shows a vertically scrolling, paged list of Income records that IncomeListPresenter loads.
 * onActivityCreated builds the presenter, sets up the RecyclerView and asks for the first page.
 * The presenter calls back through ListViewInterface: initList builds the adapter and footer once
 * data arrives, refreshList only notifies that adapter, and setSwipeRefreshing drives the pull
 * indicator. A pull-to-refresh reloads from the start. Scrolling to the bottom asks for the next
 * page until the presenter reports everything loaded. Tapping a row opens IncomeDetailActivity for
 * that record.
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
import cn.belsator.mny.api.response.commission.Income;
import cn.belsator.mny.presenter.IncomeListPresenter;
import cn.belsator.mny.ui.activity.IncomeDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.IncomeListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

public  class IncomeListFragment extends SwipeRefreshFragment implements ListViewInterface<Income> {

    /**
     * Captured in onCreate and used as the source context for the detail Intent.
     */
    protected Context mContext;

    private IncomeListAdapter mPostListAdapter;

    private IncomeListPresenter mPresenter;

    @BindView(R.id.list)
    RecyclerView mPostListView;

    /**
     * Starts true. onScrolled clears it the first time the bottom is reached while pages remain,
     * and nothing here sets it back, so only that one bottom hit is skipped.
     */
    private boolean mIsFirstTimeTouchBottom = true;

    /**
     * A null args is passed straight to setArguments. onCreate reads nothing from the arguments.
     */
    public static IncomeListFragment newInstance(@Nullable Bundle args) {
        IncomeListFragment fragment = new IncomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the fragment_leagues layout with LeagueListFragment. The layout must contain a
        // RecyclerView with id list, or the ButterKnife binding fails.
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and initData, because the scroll listener and
        // the callbacks dereference mPresenter. initView runs before initData so the layout
        // manager and listener are in place before initList attaches an adapter.
        mPresenter = new IncomeListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with mPresenter.create() in onActivityCreated, so each view lifetime creates and
        // destroys one presenter.
        mPresenter.destroy();
    }

    private void initView() {
        // The same manager is passed to the scroll listener, which asks it for the last completely
        // visible position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPostListView.setLayoutManager(linearLayoutManager);
        mPostListView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<Income> incomes) {

        // Each call builds a new adapter and footer, replacing any earlier ones. A tap sends the
        // record's id under the extra key "id".
        mPostListAdapter = new IncomeListAdapter(IncomeListFragment.this, incomes);
        mPostListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Income>() {
            @Override
            public void onItemClick(View itemView, int position, Income data) {
                Intent intent = new Intent(mContext, IncomeDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View itemView, int position, Income data) {

            }
        });
        // A non-empty list gets the item_footer loading footer. An empty list puts empty_view in
        // the footer slot instead.
        if (incomes.size() > 0){
            setFooter(mPostListView);
        }else{
            setEmpty(mPostListView);
        }
        mPostListView.setAdapter(mPostListAdapter);
        // Runs after setAdapter so the footer exists. If the first page was already the last, the
        // footer switches to its finished text at once.
        setLoaded(mPresenter.isLoaded());
    }

    @Override
    public void refreshList(boolean isLoaded) {
        // Calls that arrive before initList has built an adapter are ignored.
        if (mPostListAdapter != null) {
            mPostListAdapter.notifyDataSetChanged();
            setLoaded(isLoaded);
        }
    }

    /**
     * Acts only on true. Passing false never brings the progress bar back. A footer without a
     * list_footer text view, as the null check allows, is left unchanged.
     */
    private void setLoaded(boolean isLoaded) {
        //如果加载结束 更改脚部内容为已经加载完毕
        if (isLoaded) {
            View footerView = mPostListAdapter.getFooterView();
            if (footerView != null){
                TextView textView = (TextView) footerView.findViewById(R.id.list_footer);
                ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pb);
                if (textView != null){
                    pb.setVisibility(View.GONE);
                    textView.setText("已经加载完毕");
                }
            }

        }
    }
    /**
     * Both footer helpers need mPostListAdapter to be non-null, which initList guarantees by
     * building it first.
     */
    private void setEmpty(RecyclerView recyclerView){
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, recyclerView, false);
        mPostListAdapter.setFooterView(empty);
    }

    private void setFooter(RecyclerView recyclerView){
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, recyclerView, false);
        mPostListAdapter.setFooterView(foot);
    }

    @Override
    public void setSwipeRefreshing(boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    @Override
    public void onRefreshing() {
        // A pull while a next page is loading is ignored, so a first-page reload and a page append
        // are never started together from here.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData();

        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {

        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: if getItemCount() returns 21 and the last fully visible position is 20,
                // then 20 + 1 == 21 and isBottom is true. At position 19 it is false.
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItem = mPostListAdapter.getItemCount();
                //该变量作用是实现 进入应用中最后一个item完全展现之后第一次滑动时不进行加载
                boolean isBottom = lastVisibleItem + 1 == totalItem;
                // Nothing loads while the swipe indicator is active or after the presenter reports
                // all pages loaded. Otherwise each scroll event at the bottom calls loadNextPage.
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom) {
                    if (!mPresenter.isLoaded()) {
                        if (!mIsFirstTimeTouchBottom) {
                            Log.e("onScrolled=>", "refresh.... ");
                            mPresenter.loadNextPage();
                        } else {
                            mIsFirstTimeTouchBottom = false;
                        }
                    }
                }

            }
        };
    }
}
