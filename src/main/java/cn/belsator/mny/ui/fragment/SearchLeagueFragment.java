/*
 * Shows league search results from LeagueListPresenter and lets the user apply to a league or
 * revoke an existing application. Unlike the other list fragments, nothing loads when the activity
 * is created; a caller starts a search through initData(type, keyword). That call stores the
 * keyword, which later refreshes and next-page loads reuse together with the type field. initList
 * builds the adapter, sets its type and footer, and routes taps: leagues already applied to are
 * revoked, and others get a new application. Both requests go through LeagueAction and report the
 * server's answer in a toast.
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
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.LeagueListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.utils.NToast;

import java.util.List;

import rx.Subscriber;

/**
 * Fragment showing league search results, where leagues can be applied to
 * or applications revoked.
 * Use the {@link SearchLeagueFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchLeagueFragment extends SwipeRefreshFragment implements ListViewInterface<League>{
    /**
     * Created in onCreate and used for the apply and revoke requests.
     */
    protected LeagueAction leagueAction;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    protected Context mContext;
    private LeagueListAdapter adapter;
    private LeagueListPresenter mPresenter;

    /**
     * Defaults to 1 unless newInstance or setType changes it. Refresh, paging and the adapter's
     * type all read this field.
     */
    private int type = 1;
    /**
     * Last searched keyword. It starts empty, so a refresh before any initData call searches with
     * "".
     */
    private String keyword = "";


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param args fragment arguments.
     * @param type list type.
     * @return A new instance of fragment SearchLeagueFragment.
     */
    public static SearchLeagueFragment newInstance( @Nullable Bundle args, int type) {
        SearchLeagueFragment fragment = new SearchLeagueFragment();
        // The type is set on the field only and is not written into the arguments.
        fragment.setType(type);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchLeagueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new LeagueListPresenter(this);
        mPresenter.create();
        // No first page is requested here; results appear only after initData is called.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destroy();
    }

    /**
     * Must be called after onActivityCreated, since mPresenter is created there. The type argument
     * goes only to this request; refresh and paging use the type field.
     */
    public void initData(int type,String keyword) {
        this.keyword = keyword;
        mPresenter.initData(type,keyword);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<League> postList) {
        adapter = new LeagueListAdapter(this,postList);
        // The adapter receives the fragment's type field before any rows are bound.
        adapter.setType(type);
        //设置点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<League>() {
            @Override
            public void onItemClick(View view, int position, League data) {
                // The league's isApply flag decides the action. Revoke also needs the row position
                // so the row can be removed on success.
                if(data.isApply()){
                    revoke(view,position,data.getId());
                }else{
                    apply(view,data.getId());
                }

            }

            @Override
            public void onItemLongClick(View view, int position, League data) {

            }
        });
        if(postList.size()>0){
            setFooter(recyclerView);
        }else{
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        // Applied right away, so a result that is already complete shows the finished footer
        // without waiting for a refreshList call.
        setLoaded(mPresenter.isLoaded());
    }

    private void apply(View view, int id) {
        CreateApplyRequest request = new CreateApplyRequest();
        request.setLeagueId(id);
        // The clicked view is cast to an ImageView. The adapter must pass that image as the view,
        // or the cast throws ClassCastException.
        ImageView imageView = (ImageView)view;
        leagueAction.createApply(request).subscribe(new Subscriber<CreateApplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CreateApplyResponse createApplyResponse) {
                // Only a code of 200 counts as success and switches the clicked image to the
                // applied drawable. Any other code shows the server's message. Nothing is shown
                // from onError.
                if(createApplyResponse.getCode()==200){
                    //成功
                    NToast.longToast(mContext,"申请成功！");
                    //更新 Item
                    imageView.setImageResource(R.drawable.list_button_applied);
                }else{
                    NToast.longToast(mContext,createApplyResponse.getMsg());

                }
            }
        });
    }

    private void revoke(View view, final int position, int id) {
        CreateApplyRequest request = new CreateApplyRequest();
        request.setLeagueId(id);
        leagueAction.revokeApply(request).subscribe(new Subscriber<RevokeApplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RevokeApplyResponse revokeApplyResponse) {
                // On a code of 200 the row at the position captured at tap time is removed; any
                // other code shows the server's message.
                if(revokeApplyResponse.getCode()==200){
                    //成功
                    NToast.longToast(mContext,"撤销成功！");
                    //更新 Item 删掉
                    adapter.removeAt(position);
                }else{
                    NToast.longToast(mContext,revokeApplyResponse.getMsg());

                }
            }
        });
    }


    /**
     * Used when the first result is empty, so the empty view takes the footer slot.
     */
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
        // Nothing happens until initList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            //如果加载完毕，则不显示
            setLoaded(loaded);
        }
    }

    /**
     * Shared by initList and refreshList. Passing false leaves the footer as it is, so a footer
     * marked finished is never reset here.
     */
    private void setLoaded(boolean loaded) {
        if(loaded){
            View footerView =  adapter.getFooterView();
            if (footerView != null) {
                // With the empty view as footer, list_footer is missing, footerText is null and
                // nothing changes.
                TextView footerText = ((TextView)footerView.findViewById(R.id.list_footer));
                ProgressBar pb  = ((ProgressBar)footerView.findViewById(R.id.pb));
                if(footerText!=null){
                    //隐藏进度条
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
        // The current keyword and type are reused; a reload is skipped while a next page is
        // loading.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData(type, keyword);
        }
    }

    private boolean mIsFirstTimeTouchBottom = true;

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with count 5, a last fully visible position of 4 gives 4 + 1 == 5,
                // which means bottom. When no item is completely visible the position is -1, so
                // bottom holds only for a count of 0.
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                boolean bottom = lastItem + 1 == count;

                // The next page uses the stored keyword, so paging continues the same search that
                // initData started.
                if (!mSwipeRefreshLayout.isRefreshing()&&bottom&& !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>","refresh.... ");
                    mPresenter.loadNextPage(type,keyword);
                }
            }
        };
    }
}
