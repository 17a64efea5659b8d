/*
 * Shows a paged vertical list of orders for one order type, and opens an order's detail screen
 * when a row is tapped or long-pressed. Loading is left to OrderListPresenter. onActivityCreated
 * builds it, sets up the list and asks for the first page; the presenter then calls back through
 * initList for a fresh page and through refreshList after more rows arrive. Pull-to-refresh
 * reloads the first page and scrolling to the last row asks for the next one, and both pass the
 * type read in onCreate. The presenter is torn down in onDestroyView.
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
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.order.Order;
import cn.belsator.mny.presenter.OrderListPresenter;
import cn.belsator.mny.ui.activity.OrderDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.OrderListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

public class OrderListFragment extends SwipeRefreshFragment implements ListViewInterface<Order> {
    private OrderListPresenter mPresenter;

    protected MnyAction leagueAction;
    protected Context mContext;
    private OrderListAdapter adapter;
    /**
     * Order category, passed to the presenter on every load and to the adapter; it stays 0 unless
     * the arguments carry a "type" entry.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @BindView(R.id.list)
    RecyclerView recyclerView;

    public static OrderListFragment newInstance(@Nullable Bundle args, int type) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        // The type comes from the bundle's "type" key and falls back to 0 when the key or the
        // bundle is absent.
        int t=args == null ? 0 : args.getInt("type",0);
        fragment.setType(t);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A fragment the system recreates gets only its arguments back, not the field.
            type = getArguments().getInt("type", type);
        }
        leagueAction = new MnyAction();
        mContext = getContext();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initData(LeagueDetailResponse league) {

    }

    /**
     * initView runs before the first load, so the RecyclerView already has its layout manager and
     * scroll listener when initList delivers the page. A new presenter is built each time this
     * runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new OrderListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData(type);

    }

    /**
     * The presenter ends together with the view, and onActivityCreated builds a fresh one if the
     * view comes back.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destroy();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    public interface OnLoadedLeagueListener {
        void onLoad(int order_id);
    }

    /**
     * Called with each fresh first page, so a new adapter replaces the old one along with its
     * footer and click wiring. Tap and long press both open OrderDetailActivity with the order's
     * sale_order_id under "id".
     */
    @Override
    public void initList(List<Order> list) {
        adapter = new OrderListAdapter(this, list);
        adapter.setType(type);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Order>() {
            @Override
            public void onItemClick(View view, int position, Order data) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", data.getSale_order_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Order data) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", data.getSale_order_id());
                startActivity(intent);
            }
        });
        // A non-empty page gets the item_footer loading footer. An empty page gets empty_view as
        // its footer, so the footer slot also serves as the empty state.
        if(list.size()>0){
            setFooter(recyclerView);
        }else{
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
     * Called after more rows join the list the adapter already holds. When loaded is true, the
     * footer's progress bar is hidden and its list_footer text changes to the finished message. A
     * footer without list_footer is left as it is, and before initList has built an adapter
     * nothing happens.
     */
    @Override
    public void refreshList(boolean loaded) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if(loaded) {
                View footerView = adapter.getFooterView();
                if (footerView != null) {
                    TextView footerText = (TextView) footerView.findViewById(R.id.list_footer);
                    ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pb);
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
     * A refresh that arrives while a next-page load is running is dropped, not queued.
     */
    @Override
    public void onRefreshing() {
        if (!mPresenter.isLoadingNextPage())
            mPresenter.initData(type);
    }

    /**
     * Runs on every scroll event and asks for the next page only when no refresh is running, the
     * presenter still has pages and the last position is fully visible.
     */
    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the last item is fully visible
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count =adapter.getItemCount();
                // Positions start at 0, so with a count of 11 isBottom is true only when lastItem
                // is 10.
                boolean isBottom =
                        ((lastItem + 1) == count);
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>", "refresh.... ");
                    mPresenter.loadNextPage(type);
                }
            }
        };
    }
}
