/*
 * Shows a paged list of Extract records, with pull-to-refresh and load-more on scroll.
 * onActivityCreated creates the ExtractListPresenter, installs the layout manager with a scroll
 * listener and calls initData. The presenter answers through initList with the first page and
 * through refreshList after later pages. Its isLoaded flag decides when the footer swaps its
 * progress bar for finished text and when scrolling stops asking for pages.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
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
import cn.belsator.mny.api.response.commission.Extract;
import cn.belsator.mny.presenter.ExtractListPresenter;
import cn.belsator.mny.ui.adapter.ExtractListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExtractListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExtractListFragment extends SwipeRefreshFragment implements ListViewInterface<Extract> {
    protected LeagueAction leagueAction;
    protected Context mContext;
    private ExtractListPresenter mPresenter;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private int type = 1;
    private boolean mIsFirstTimeTouchBottom = true;
    private ExtractListAdapter adapter;

    public ExtractListFragment() {
        // Required empty public constructor
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is set only on the field and not stored in args, so a fragment the system recreates
     * gets the default 1; args may be null and is set as given.
     */
    public static ExtractListFragment newInstance(@Nullable Bundle args, int type) {
        ExtractListFragment fragment = new ExtractListFragment();
        fragment.setType(type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ExtractListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destroy();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Scrolling drives paging through this listener; see getScrollToBottomListener.
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<Extract> postList) {
        adapter = new ExtractListAdapter(this, postList);
        // Unlike its hidden counterpart in other lists, this footer is visible, showing progress
        // while pages remain; an empty list gets the empty view instead.
        if (postList.size() > 0)
            setFooter(recyclerView);
        else
            setEmpty(recyclerView);
        recyclerView.setAdapter(adapter);
        // If the first page is already the last, the footer shows the finished text straight away.
        setLoaded(mPresenter.isLoaded());
    }

    private void setEmpty(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    private void setFooter(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        adapter.setFooterView(footer);
    }

    @Override
    public void refreshList(boolean loaded) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Called after a later page or a refresh; loaded passes through to the footer.
            setLoaded(loaded);
        }
    }

    private void setLoaded(boolean loaded) {
        // Only true acts; false leaves the footer as it is until initList builds a new adapter and
        // footer.
        if(loaded){
            View footerView = adapter.getFooterView();
            if (footerView != null) {
                TextView footerText = (TextView) footerView.findViewById(R.id.list_footer);
                ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pb);
                // The null check lets this run on a footer that has no list_footer view.
                if (footerText != null){
                    pb.setVisibility(View.GONE);
                    footerText.setText("已经加载完毕");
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
        // A pull reloads from the first page unless a next page is loading.
        if (!mPresenter.isLoadingNextPage()){
            mPresenter.initData();
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                // True when the last fully visible position is the adapter's last: with
                // getItemCount 11, lastItem 10 gives 10 + 1 == 11.
                boolean toBottom = (lastItem+1)==count;


                // The next page is requested only when no pull refresh is running, the bottom is
                // reached and the presenter reports more to load.
                if (!mSwipeRefreshLayout.isRefreshing() && toBottom && !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>","refresh.... ");
                    mPresenter.loadNextPage();
                }
            }
        };
    }
}
