/*
 * Shows a paged list of Message items in a RecyclerView, with pull-to-refresh and loading more on
 * scroll. In onActivityCreated it builds MessageListPresenter, prepares the list and calls
 * initData. The presenter then calls back initList with the first page, refreshList after later
 * pages, and setSwipeRefreshing. The adapter carries one footer view: item_footer when the first
 * list has items, empty_view when it is empty. Once the presenter reports isLoaded, the footer's
 * progress bar is hidden and its text replaced. The presenter is destroyed in onDestroyView and
 * rebuilt with the next view.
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
import cn.belsator.mny.api.response.league.Message;
import cn.belsator.mny.presenter.MessageListPresenter;
import cn.belsator.mny.ui.adapter.MessageListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

public class MessageListFragment extends SwipeRefreshFragment implements ListViewInterface<Message> {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private MessageListAdapter adapter;
    protected LeagueAction leagueAction;
    protected Context mContext;
    private MessageListPresenter mPresenter;

    /**
     * Defaults to 1 and is overwritten by newInstance; in this class it is only returned by
     * getType.
     */
    private int type = 1;
    private boolean mIsFirstTimeTouchBottom = true;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public MessageListFragment() {
    }

    /**
     * The args bundle is passed through as given. type goes into the field only and is never put
     * into the arguments.
     */
    public static MessageListFragment newInstance(@Nullable Bundle args, int type) {
        MessageListFragment fragment = new MessageListFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPresenter = new MessageListPresenter(this);
        mPresenter.create();

        // initView runs before initData, so the RecyclerView already has its layout manager and
        // scroll listener when the presenter delivers rows through initList.
        initView();
        mPresenter.initData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is made again in onActivityCreated, so each view gets its own presenter
        // and the old one is released here.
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
    public void initList(List<Message> list) {
        // A new adapter is built on every initList, so a pull-to-refresh that reruns initData
        // replaces the rows and the footer rather than appending to them. The footer is chosen
        // only by whether this first list is empty.
        adapter = new MessageListAdapter(this, list);
        if (list.size() > 0) {
            setFooter(recyclerView);
        } else {
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        // This runs after the footer is attached, so setLoaded edits the footer that was just
        // inflated.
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
        // Before the first initList there is no adapter, and the call is dropped along with its
        // loaded flag.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setLoaded(loaded);
        }

    }

    /**
     * Acts only on true and never puts the footer back into its loading state. If the footer has
     * no list_footer view, nothing changes. When list_footer is found, pb is assumed to be present
     * in the same layout.
     */
    private void setLoaded(boolean loaded) {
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

    @Override
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        // While a next page is loading, a pull-to-refresh does not start a new first-page load.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData();
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 11 items counted by the adapter and item 10 as the last fully
                // visible one, 10 + 1 == 11, so the list counts as at the bottom.
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                boolean isAtBottom = (lastItem + 1 == count);
                // More pages load only when the swipe spinner is off, the last item is fully
                // shown, and the presenter has not reported that all pages are loaded.
                if (!mSwipeRefreshLayout.isRefreshing() && isAtBottom && !mPresenter.isLoaded()) {

                    Log.e("onScrolled=>","refresh.... ");
                    mPresenter.loadNextPage();
                }
            }
        };
    }

}
