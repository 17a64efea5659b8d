/*
 * Shows the applications for one league and pages in more as the list is scrolled to its end. The
 * league id comes from newInstance, is read back from the arguments in onCreate, and is passed to
 * every presenter load. A tap opens the application's detail screen; a long press sends an
 * approval request and removes that row when the reply code is 200. initList builds the adapter
 * and footer, refreshList redraws the list and marks the end of the data, and the scroll listener
 * requests the next page.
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
import cn.belsator.mny.api.request.league.ApprovalRequest;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.api.response.league.ApprovalResponse;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.presenter.LeagueApplyListPresenter;
import cn.belsator.mny.ui.activity.ApplyMemberActivity;
import cn.belsator.mny.ui.adapter.ApplyListAdapter;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.utils.NToast;

import java.util.List;

import rx.Subscriber;

public class ApplyListFragment extends SwipeRefreshFragment implements ListViewInterface<Apply> {

    /**
     * Sends the approval request; created in onCreate.
     */
    protected LeagueAction leagueAction;
    private LeagueMember currentMember;
    /**
     * Row index of the last long-pressed application; the approval reply removes the row at this
     * index.
     */
    private int pos;
    protected Context mContext;


    private LeagueApplyListPresenter mPresenter;

    private ApplyListAdapter adapter;

    /**
     * Set by newInstance and read back from the arguments key "type" in onCreate; it is 0 if
     * neither has run.
     */
    private int leagueId;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public static ApplyListFragment newInstance(@Nullable Bundle args, int leagueId) {
        ApplyListFragment fragment = new ApplyListFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("type", leagueId);
        fragment.setArguments(args);
        // leagueId is kept in a field and in the arguments bundle, which a re-created fragment reads
        // it back from. The same value is passed to the first load, refresh and every next page.
        fragment.setLeagueId(leagueId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the field's current value when the key is absent, so an instance given
            // its id only through setLeagueId keeps that id.
            leagueId = getArguments().getInt("type", leagueId);
        }

        leagueAction = new LeagueAction();
        mContext = getContext();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initData(LeagueDetailResponse league) {
    }

    /**
     * Acts only when every page is loaded: it hides the footer's progress bar and shows the
     * finished text; otherwise the footer stays as it is.
     */
    private void setLoaded(boolean loaded) {
        if (loaded) {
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The presenter must exist before initList or refreshList run, since both read its loaded
        // state; initView adds the scroll listener before the first load.
        mPresenter = new LeagueApplyListPresenter(this);
        mPresenter.create();
        initView();

        mPresenter.initData(leagueId);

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
        // Paging is driven by scrolling; the listener is added once each time the view is created.
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }


    @Override
    public void initList(List<Apply> postList) {
        adapter = new ApplyListAdapter(this, postList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Apply>() {
            @Override
            public void onItemClick(View view, int position, Apply data) {
                // The detail screen receives the application id under the extra "id".
                Intent intent = new Intent(mContext, ApplyMemberActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Apply data) {
                pass(data.getId());
                pos = position;
            }
        });
        // A non-empty list gets the loading footer and an empty list gets the empty view, in the
        // same footer slot, before the adapter is attached.
        if (postList.size() > 0) {
            setFooter(recyclerView);
        } else {
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        setLoaded(mPresenter.isLoaded());

    }


    /**
     * Sends the id with status 0. On code 200 the row at pos is removed; any other code shows the
     * server's msg, and an error shows a retry message.
     */
    private void pass(int id) {
        ApprovalRequest request = new ApprovalRequest();
        request.setId(id);
        request.setStatus(0);
        leagueAction.approvalApply(request).subscribe(new Subscriber<ApprovalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                NToast.shortToast(mContext, "审核失败，请重试！");
            }

            @Override
            public void onNext(ApprovalResponse response) {
                if (response.getCode() == 200) {
                    adapter.removeAt(pos);
                    NToast.shortToast(mContext, "审核成功！");
                } else {
                    NToast.shortToast(mContext, response.getMsg());
                }
            }
        });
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
        // Results that arrive before initList has built the adapter are ignored; when loaded is
        // true, the footer switches to the finished text just as in setLoaded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (loaded) {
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

    @Override
    public void onRefreshing() {
        // A refresh reloads the league's list unless a next page is already loading.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData(leagueId);
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the bottom means the last fully visible row is the adapter's last item; for
                // example, 10 items with row 9 fully visible gives 9 + 1 == 10.
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                final boolean atBottom = (lastItem + 1 == count) ? true : false;

                // The next page is requested only when no refresh is running and the presenter has
                // not yet loaded everything; every scroll event that meets these conditions calls
                // loadNextPage again.
                if (!mSwipeRefreshLayout.isRefreshing() && atBottom && !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>", "refresh.... ");
                    mPresenter.loadNextPage(leagueId);
                }
            }


        };
    }


    public interface OnLoadedLeagueListener {
        void onLoad(int value);
    }
}
