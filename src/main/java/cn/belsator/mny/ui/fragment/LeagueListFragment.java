/*
 * Shows a paged list of leagues of one type and lets the user apply to a league or withdraw an
 * application. The type comes from newInstance or the arguments. It is handed to the adapter and
 * to every presenter load as initData(type, "") or loadNextPage(type, ""). The presenter delivers
 * rows through initList and later changes through refreshList. A pull-to-refresh reloads from the
 * start unless a next page is loading, and reaching the bottom requests more pages until the
 * presenter reports all loaded. A tap calls apply or revoke through LeagueAction depending on the
 * row's isApply flag. A long press opens LeagueDetailActivity for the league id.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.CreateApplyRequest;
import cn.belsator.mny.api.response.league.CreateApplyResponse;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.api.response.league.RevokeApplyResponse;
import cn.belsator.mny.presenter.LeagueListPresenter;
import cn.belsator.mny.ui.activity.LeagueDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.LeagueListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.utils.NToast;

import java.util.List;

import rx.Subscriber;

public  class LeagueListFragment extends SwipeRefreshFragment implements ListViewInterface<League> {

    protected Context mContext;

    /**
     * Null until initList runs. refreshList checks for that, but the footer helpers and the scroll
     * listener assume it is set.
     */
    private LeagueListAdapter adapter;

    private LeagueListPresenter mPresenter;

    @BindView(R.id.list)
    RecyclerView recyclerView;


    protected LeagueAction leagueAction;

    /**
     * Used when neither newInstance nor the arguments supply a type.
     */
    private int type = 1;

    private boolean mIsFirstTimeTouchBottom = true;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static LeagueListFragment newInstance(@Nullable Bundle args, int type) {
        LeagueListFragment fragment = new LeagueListFragment();
        // The type is stored on the instance and in the arguments Bundle, which a re-created
        // fragment reads it back from.
        fragment.setType(type);
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field, so a type set through setType survives when the key
            // is absent.
            type = getArguments().getInt("type", type);
        }
        // leagueAction serves both apply and revoke. mContext is the context for toasts and the
        // detail Intent.
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as IncomeListFragment. It must contain a RecyclerView with id list.
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created before initView and initData, because the listener and
        // callbacks read mPresenter. initView goes first so the layout manager is ready before
        // initList sets an adapter.
        this.mPresenter= new LeagueListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData(type,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with mPresenter.create(), so each view lifetime gets its own presenter.
        mPresenter.destroy();
    }

    /**
     * The layout manager is shared with the scroll listener, which reads the last completely
     * visible position from it.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<League> postList) {

        // Each call replaces the adapter and footer. The type is given to the adapter before it is
        // attached.
        adapter = new LeagueListAdapter(LeagueListFragment.this, postList);
        adapter.setType(type);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<League>() {
            @Override
            public void onItemClick(View itemView, int position, League data) {

                // An applied row is withdrawn and any other row is applied to. After a successful
                // apply, isApply becomes true, so the next tap on the same row withdraws.
                if(data.isApply()){
                    revoke(itemView, position,data.getId() );
                }else{
                    apply(itemView,data);
                }

            }
            @Override
            public void onItemLongClick(View itemView, int position, League data) {

                // The league id travels under the extra key "id".
                Intent intent = new Intent(mContext, LeagueDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
        // A non-empty list shows the item_footer loading footer. An empty list shows empty_view in
        // the footer slot instead.
        if (postList.size()> 0){
            setFooter(recyclerView);
        }else{
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter so a first page that was already the last switches the footer to
        // its finished text at once.
        setLoaded(mPresenter.isLoaded());
    }

    private void apply(View view, final League league ){

        CreateApplyRequest params = new CreateApplyRequest();
        params.setLeagueId(league.getId());
        // The cast runs before the request is sent, so the clicked view the adapter reports must
        // be an ImageView.
        final ImageView imageView = (ImageView) view;
        // On error or a non-200 code, the flag and icon stay as they were, so a later tap tries
        // apply again.
        leagueAction.createApply(params).subscribe(new Subscriber<CreateApplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                NToast.longToast(mContext,"申请失败，请重试！");
            }

            @Override
            public void onNext(CreateApplyResponse createApplyResponse) {

                // Only code 200 counts as success, marks the league applied (so the next tap
                // revokes) and swaps the icon to the applied state. Any other code shows the
                // server's message instead.
                if(createApplyResponse.getCode() == 200){
                    NToast.longToast(mContext,"申请成功！");
                    league.setApply(true);

                    imageView.setImageResource(R.drawable.list_button_applied);
                }else{
                    NToast.longToast(mContext,createApplyResponse.getMsg());
                }

            }
        });


    }

    /**
     * Withdrawal reuses CreateApplyRequest, filled only with the league id. The tapped position is
     * captured for the success callback.
     */
    private void revoke(View view, int position , int id ){

        CreateApplyRequest params = new CreateApplyRequest();
        params.setLeagueId(id);

        leagueAction.revokeApply(params).subscribe(new Subscriber<RevokeApplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                NToast.longToast(mContext,"撤销失败，请重试！");
            }

            @Override
            public void onNext(RevokeApplyResponse revokeApplyResponse) {

                if(revokeApplyResponse.getCode() == 200){

                    NToast.longToast(mContext,"撤销成功！");
                    // On success the row is removed instead of clearing isApply. For example,
                    // withdrawing at position 3 removes index 3 from the adapter, so the league
                    // leaves this list.
                    LeagueListFragment.this.adapter.removeAt(position);

                }else{
                    NToast.longToast(mContext,revokeApplyResponse.getMsg());
                }

            }
        });
    }

    /**
     * Both footer helpers need adapter to be non-null, which initList ensures by building it
     * first.
     */
    private void setEmpty(RecyclerView recyclerView){
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, recyclerView, false);
        adapter.setFooterView(empty);
    }

    private void setFooter(RecyclerView recyclerView){
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, recyclerView, false);
        adapter.setFooterView(foot);
    }

    @Override
    public void refreshList(boolean isLoaded) {
        // A refresh that arrives before initList has built an adapter is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setLoaded(isLoaded);
        }
    }

    /**
     * Acts only on true, and passing false never restores the progress bar. A footer that lacks a
     * list_footer text view, as the null check allows, stays unchanged.
     */
    private void setLoaded(boolean isLoaded) {
        //如果加载结束 更改脚部内容为已经加载完毕
        if (isLoaded) {
            View footerView = adapter.getFooterView();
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

    @Override
    public void setSwipeRefreshing(boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    @Override
    public void onRefreshing() {
        // A pull during a page append is ignored, so a reload and an append are not started
        // together from here.
        if (!mPresenter.isLoadingNextPage()) {

            mPresenter.initData(type,"");
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {

        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with getItemCount() at 21 and the last fully visible position at 20, 20
                // + 1 == 21, so isBottom is true.
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItem = adapter.getItemCount();
                boolean isBottom = lastVisibleItem + 1 == totalItem;
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom) {
                    // There is no first-bottom skip here, unlike IncomeListFragment. Every scroll
                    // event at the bottom, while not refreshing and not fully loaded, calls
                    // loadNextPage.
                    if (!mPresenter.isLoaded()) {

                        Log.e("onScrolled=>", "refresh.... ");
                            mPresenter.loadNextPage(type,"");

                    }
                }
            }
        };
    }

}
