/*
 * Shows the user's own league in a collapsible header, with name, level badge, round logo, member
 * count, experience percentage, id and announcement, above a list of that league's Task items.
 * onCreateView binds the views and starts getLeague. When the league arrives, the header is filled
 * and MyLeagueTaskListPresenter is asked for tasks by league id. The presenter answers through
 * initList, and tapping a task opens MyTaskDetailActivity. Swipe refresh is enabled only while the
 * app bar is fully expanded, and here it just stops the spinner. onDestroyView destroys the
 * presenter and unsubscribes the league request.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.presenter.MyLeagueTaskListPresenter;
import cn.belsator.mny.ui.activity.MyTaskDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.MyLeagueTaskListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyLeagueTaskListFragment extends SwipeRefreshFragment implements ListViewInterface<Task> {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private MyLeagueTaskListAdapter adapter;
    protected LeagueAction leagueAction;
    protected Context mContext;
    private MyLeagueTaskListPresenter mPresenter;
    /**
     * Kept so onDestroyView can unsubscribe. It is assigned in onCreateView, before any
     * onDestroyView for that view.
     */
    private Subscription leagueSubscription;

    @BindView((R.id.league_name))
    TextView leagueName;

    @BindView((R.id.portrait))
    ImageView leagueImage;

    @BindView((R.id.member_count))
    TextView memberCount;

    @BindView((R.id.exp))
    TextView exp;

    @BindView((R.id.league_id))
    TextView leagueId;

    @BindView((R.id.content))
    TextView content;
    @BindView((R.id.level))
    ImageView level;

    @BindView(R.id.main_appbar)
    AppBarLayout appBarLayout;
    private LeagueMember currentMember;
    private TextView currentRoe;


    /**
     * Set by newInstance and only returned by getType in this class.
     */
    private int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Can be set from outside through setLeague, but getLeague's onNext overwrites it with the
     * fetched league.
     */
    LeagueDetailResponse.DataBean league;

    public void setLeague(LeagueDetailResponse.DataBean league) {
        this.league = league;
    }

    public MyLeagueTaskListFragment() {
    }

    public static MyLeagueTaskListFragment newInstance(@Nullable Bundle args, int type) {
        MyLeagueTaskListFragment fragment = new MyLeagueTaskListFragment();
        fragment.setArguments(args);
        fragment.setType(type);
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
        View rootView = inflater.inflate(R.layout.fragment__my_league_task, container, false);
        ButterKnife.bind(this, rootView);

        // 获取行会信息
        getLeague();

        return rootView;
    }

    /**
     * Started from onCreateView, but onNext calls mPresenter, which is only assigned in
     * onActivityCreated. The task list is requested only after the league arrives. An error is
     * told in a toast; the header then keeps its layout values and the list is not requested.
     */
    private void getLeague() {
        LeaguesSearchRequest request = new LeaguesSearchRequest(1);
        // The request's Subscription is stored, so it can be cancelled when the view is destroyed.
        leagueSubscription = leagueAction.getMyLeague(request).subscribe(new Subscriber<LeagueDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // mContext was captured in onCreate, so the toast does not depend on the fragment
                // still being attached.
                NToast.shortToast(mContext, "加载错误，请重试");
            }

            @Override
            public void onNext(LeagueDetailResponse detail) {
                // The header is filled straight from the response before the field is updated;
                // initData reads only its argument.
                initData(detail);

                league = detail.getData();

                // Tasks are requested for the fetched league's id, so the list always matches the
                // league shown in the header.
                mPresenter.initData(league.getId());
            }
        });
    }

    /**
     * Every value is read through getData() of the response. Fields missing from the layout's
     * defaults are not reset here, except the announcement.
     */
    private void initData(LeagueDetailResponse league) {
        leagueName.setText(league.getData().getName());
        // The drawable is looked up by name, for example level 3 → "lv_3" in package
        // cn.belsator.mny. getIdentifier returns 0 when no drawable has that name.
        level.setImageResource(getResources().getIdentifier("lv_" + league.getData().getLevel(), "drawable", "cn.belsator.mny"));

        loadCirclePic(mContext, league.getData().getLogo(), leagueImage);

        // Shown as current/threshold, for example 12 and 50 give "12/50".
        memberCount.setText(league.getData().getCurrentNum() + "/" + league.getData().getThreshold());
        // Multiplying by 1.0 forces floating-point division. For example, exp 30 and reExp 80 give
        // 0.375 × 100 = 37.5, which Math.round turns into "38%". With reExp 0 the result is
        // Infinity, which rounds to Long.MAX_VALUE, or NaN when exp is also 0, which rounds to 0.
        double eRate = league.getData().getExp() / (league.getData().getReExp() * 1.0) * 100;
        exp.setText(Math.round(eRate) + "%");
        leagueId.setText("ID " + league.getData().getId());
        // An empty or null announcement leaves the content view with its layout text.
        if (!TextUtils.isEmpty(league.getData().getAnnouncement())) {
            content.setText(league.getData().getAnnouncement());
        }
    }

    /**
     * Glide decodes the url as a Bitmap. The overridden setResource wraps it in a circular
     * RoundedBitmapDrawable instead of setting the plain bitmap. Any exception while wrapping is
     * swallowed, and the ImageView keeps what it showed before. The method is static, so the
     * caller supplies the Context.
     */
    public static void loadCirclePic(final Context context, String url, final ImageView imageView) {

        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                try {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);

                    imageView.setImageDrawable(circularBitmapDrawable);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No initData call here: the task list is requested from getLeague's onNext, once the
        // league id is known.
        mPresenter = new MyLeagueTaskListPresenter(this);
        mPresenter.create();

        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destroy();
        // Unsubscribing stops onNext and onError from reaching this subscriber after the views are
        // gone.
        leagueSubscription.unsubscribe();
    }

    /**
     * Same footer update as setFooter performs. Acts only when loaded is true and a footer with
     * list_footer exists.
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

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses, so
        // swipe refresh can start only with the header fully shown.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void initList(List<Task> list) {
        adapter = new MyLeagueTaskListAdapter(this, list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Task>() {
            @Override
            public void onItemClick(View view, int position, Task data) {
                Intent intent = new Intent(mContext, MyTaskDetailActivity.class);
                // The detail screen receives the task id under the key "id".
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
        // Called after the adapter is attached, so the finished state also covers an empty_view
        // footer that happens to contain list_footer.
        setLoaded(mPresenter.isLoaded());

    }

    private void setEmpty(RecyclerView view) {

        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    /**
     * Unlike in the other list fragments, this footer is switched to the finished state as soon as
     * it is inflated, whatever the presenter's loaded state.
     */
    private void setFooter(RecyclerView view) {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        if (footerView != null) {
            TextView footerText = footerView.findViewById(R.id.list_footer);
            ProgressBar pb = footerView.findViewById(R.id.pb);
            if (footerText != null) {
                pb.setVisibility(View.GONE);
                footerText.setText("已经加载完毕");
            }
        }
        adapter.setFooterView(footerView);
    }

    @Override
    public void refreshList(boolean loaded) {
        // The loaded flag is ignored here, and the footer's state stays as initList left it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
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
        // Pull-to-refresh does not reload anything. It stops the spinner unless a next page is
        // loading, in which case the spinner stays on.
        if (!mPresenter.isLoadingNextPage()) {
            setRefreshing(false);
        }
    }
}
