/*
 * Shows the user's own league: a header with name, level icon, logo, member and experience
 * progress and the pending-apply count, above a paged member list whose rows can be opened,
 * removed or given a new role. onCreateView binds the views and calls getLeague, which fetches the
 * league through LeagueAction. On code 200 it fills the header, keeps the league and asks
 * MemberListPresenter to load members for its id. The presenter then calls back through initList,
 * refreshList and setSwipeRefreshing. getLeague's success path relies on mPresenter, which is only
 * created in onActivityCreated, and the host activity must implement OnLoadedLeagueListener.
 */
package cn.belsator.mny.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.request.league.RemoveMemberRequest;
import cn.belsator.mny.api.request.league.SetMemberRoleRequest;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.api.response.league.RemoveMemberResponse;
import cn.belsator.mny.api.response.league.SetMemberRoleResponse;
import cn.belsator.mny.presenter.MemberListPresenter;
import cn.belsator.mny.ui.activity.LeagueActivity;
import cn.belsator.mny.ui.activity.LeagueApplyActivity;
import cn.belsator.mny.ui.activity.MemberActivity;
import cn.belsator.mny.ui.activity.MyLeagueDetailActivity;
import cn.belsator.mny.ui.activity.SetAnnouncementActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.MemberListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MemberListFragment extends SwipeRefreshFragment implements ListViewInterface<LeagueMember> {
    /**
     * Host activity, cast in onAttach; it is told the league id after every successful getLeague.
     */
    OnLoadedLeagueListener mCallback;
    private int type;
    protected Context mContext;
    protected LeagueAction leagueAction;
    /**
     * Replaced by each successful getLeague. The click handlers, the context menu, getRoleName and
     * the scroll listener all dereference it, so they need a load to have succeeded first.
     */
    LeagueDetailResponse.DataBean league;
    private MemberListAdapter adapter;
    private MemberListPresenter mPresenter;
    /**
     * Holds only the most recent getLeague subscription, because each refresh overwrites it;
     * onDestroyView unsubscribes that one.
     */
    private Subscription leagueSubscription;
    @BindView(R.id.league_name)
    TextView leagueName;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.exp)
    TextView exp;
    @BindView(R.id.pro_bar_member)
    ProgressBar memberPro;
    @BindView(R.id.pro_bar_exp)
    ProgressBar expPro;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.contentPanel)
    LinearLayout contentPanel;
    @BindView(R.id.portrait)
    ImageView leagueImage;
    @BindView(R.id.applyNum)
    TextView applyNum;
    @BindView(R.id.edit_anc)
    LinearLayout editAnc;
    @BindView(R.id.review_view)
    LinearLayout review;
    @BindView(R.id.level)
    ImageView level;
    @BindView(R.id.main_appbar)
    AppBarLayout appBarLayout;

    /**
     * The host activity receives the id of the league that was just loaded.
     */
    public interface OnLoadedLeagueListener {
        void onLoad(int id);
    }

    /**
     * The member last long-pressed in the list; the delete and set-role menu actions act on this
     * member.
     */
    private LeagueMember currentMember;

    public MemberListFragment() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLeague(LeagueDetailResponse.DataBean league) {
        this.league = league;
    }

    /**
     * type is stored on the instance, not put into args, so only the bundle passes through
     * setArguments.
     */
    public static MemberListFragment newInstance(@Nullable Bundle args, int type) {
        MemberListFragment fragment = new MemberListFragment();
        fragment.setArguments(args);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
        // A single LeagueAction serves the league fetch, role changes and removals; mContext is
        // reused for every toast and load page.
        leagueAction = new LeagueAction();
        mContext = this.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_league_member, container, false);
        ButterKnife.bind(this, rootView);
        // The loading page shown here is dismissed in getLeague's onCompleted or onError.
        LoadDialog.showPage(mContext);
        getLeague();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if the host does not implement OnLoadedLeagueListener.
        try {
            mCallback = (OnLoadedLeagueListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void getLeague() {
        LeaguesSearchRequest request = new LeaguesSearchRequest(1);
        // The subscription is kept so that onDestroyView can cancel the request.
        leagueSubscription = leagueAction.getMyLeague(request).subscribe(new Subscriber<LeagueDetailResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, "加载错误，请重试");
            }

            @Override
            public void onNext(LeagueDetailResponse detail) {
                // The header is filled from the response before league is reassigned, and league
                // must be set before mPresenter.initData and the callback read its id.
                if (detail.getCode() == 200) {
                    contentPanel.setVisibility(View.VISIBLE);
                    initData(detail);
                    league = detail.getData();
                    mPresenter.initData(league.getId());
                    if (mCallback != null)
                        mCallback.onLoad(detail.getData().getId());
                } else if (detail.getCode() == 1001) {
                    startActivity(new Intent(mContext, LeagueActivity.class));
                    getActivity().finish();
                } else {
                    NToast.shortToast(mContext, "加载错误：" + detail.getMsg() + ",请重试");
                }

            }
        });
    }

    /**
     * Copies the league's fields into the header views; it takes the full response and reads
     * getData() for every field.
     */
    private void initData(LeagueDetailResponse league) {
        leagueName.setText(league.getData().getName());
        // The level icon is looked up by name, e.g. level 3 → drawable "lv_3" in package
        // cn.belsator.mny.
        level.setImageResource(getResources().getIdentifier("lv_" + league.getData().getLevel(), "drawable", "cn.belsator.mny"));
        loadCirclePic(mContext, league.getData().getLogo(), leagueImage);
        // Shows "current/threshold"; for example 12 of 50 gives "12/50", with the bar's max at 50
        // and its progress at 12.
        memberCount.setText(league.getData().getCurrentNum() + "/" + league.getData().getThreshold());
        memberPro.setMax(league.getData().getThreshold());
        memberPro.setProgress(league.getData().getCurrentNum());
        expPro.setMax(league.getData().getReExp());
        expPro.setProgress(league.getData().getExp());
        // The cast makes this a double division. For example, exp 150 and reExp 600 give 0.25 ×
        // 100 = 25.0, so the text reads "25%"; without the cast, integer division would give 0. A
        // reExp of 0 yields Infinity or NaN instead of throwing.
        double eRate = (double) league.getData().getExp() / league.getData().getReExp() * 100;
        exp.setText(Math.round(eRate) + "%");
        String s;
        // Single-digit counts get a leading space, so 7 becomes " 7" while 12 stays "12".
        if (league.getData().getApplyNum() < 10) {
            s = " " + league.getData().getApplyNum();
        } else {
            s = String.valueOf(league.getData().getApplyNum());
        }
        applyNum.setText(s);
        // These panels are only ever made visible here; a later refresh with the flag false does
        // not hide them again.
        if (league.getData().isChangeNotice()) {
            editAnc.setVisibility(View.VISIBLE);
        }
        if (league.getData().isReviewBtn()) {
            review.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Glide loads the URL as a bitmap, which is wrapped in a circular RoundedBitmapDrawable. Any
     * exception during wrapping is swallowed, leaving the ImageView unchanged. The method is
     * static and needs only a context.
     */
    public static void loadCirclePic(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                try {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(),
                                    resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * The presenter is created here, after onCreateView has started getLeague; initView sets up
     * the list's layout manager, scroll and app-bar listeners.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new MemberListPresenter(this);
        mPresenter.create();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // leagueSubscription is always set by the getLeague call in onCreateView, so it is
        // non-null here.
        mPresenter.destroy();
        leagueSubscription.unsubscribe();
    }

    /**
     * When every page is loaded, it hides the footer spinner and shows the end text. It does this
     * only if the current footer contains a list_footer TextView; false does nothing.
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

    @OnClick(R.id.applyNum)
    void goToApplyList() {
        Intent intent = new Intent(getActivity(), LeagueApplyActivity.class);
        // The league id travels as the "id" extra; the same key is used for the announcement
        // screen and the member screen.
        intent.putExtra("id", league.getId());
        startActivity(intent);
    }

    @OnClick(R.id.my_league)
    void goLeague() {
        Intent intent = new Intent(getActivity(), MyLeagueDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.edit_anc)
    void goEditAnc() {
        Intent intent = new Intent(getActivity(), SetAnnouncementActivity.class);
        intent.putExtra("id", league.getId());
        // The current announcement is passed along under "content" for editing.
        intent.putExtra("content", league.getAnnouncement());
        startActivity(intent);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
        // Pull-to-refresh only while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses.
                if(verticalOffset >= 0){
                    mSwipeRefreshLayout.setEnabled(true);
                }else{
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu m, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(m, v, menuInfo);
        // Both permissions come from hidden TextViews in the long-pressed row. Only the exact text
        // "true" enables delete (item id 1000) or the role submenu (group 2000).
        TextView del = (TextView) v.findViewById(R.id.member_del);
        TextView setRole = (TextView) v.findViewById(R.id.member_set_role);

        if (del != null && del.getText().equals("true"))
            m.add(0, 1000, 0, "删除");
        List<LeagueDetailResponse.DataBean.RolesBean> roles = league.getRoles();
        if (setRole != null && setRole.getText().equals("true") && roles != null && !roles.isEmpty()) {
            SubMenu sub1 = m.addSubMenu("设置角色");
            // Each role's level is used as its menu item id
            for (LeagueDetailResponse.DataBean.RolesBean role : roles) {
                sub1.add(2000, role.getLevel(), 0, role.getAlias());
            }
        }


    }

    @Override
    public void initList(List<LeagueMember> postList) {
        // A new adapter is built on every initList, which drops any footer set before.
        adapter = new MemberListAdapter(this, postList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<LeagueMember>() {
            @Override
            public void onItemClick(View view, int position, LeagueMember data) {

                Intent intent = new Intent(mContext, MemberActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, LeagueMember data) {
                // Remembers the row's member and role TextView for the menu actions, and registers
                // the row so onCreateContextMenu is built from its flags.
                currentMember = data;
                registerForContextMenu(view);
                currentRoe = (TextView) view.findViewById(R.id.role);

            }
        });
        // A non-empty list gets the loading footer; an empty one gets the empty_view layout as its
        // footer instead.
        if (postList.size() > 0) {
            setFooter(recyclerView);
        } else {
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so that a list already complete at first load shows the end text
        // right away.
        setLoaded(mPresenter.isLoaded());
    }

    /**
     * The role label of the long-pressed row; setRole rewrites it after a successful change.
     */
    private TextView currentRoe;
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 1000 is delete. Ids 1–999 are taken as role levels from the submenu, so a role level
        // outside that range falls through to super.
        if (item.getItemId() == 1000) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                    .setTitle(
                            "确认删除吗？")
                    .setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // Runs only on confirmation, using the member remembered at
                                    // long-press time.
                                    removeMember(currentMember.getId());
                                }
                            })
                    .setNegativeButton(
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {

                                }
                            })
                    .show();
            return true;
        } else if (item.getItemId() > 0 && item.getItemId() < 1000) {
            setRole(currentMember.getId(), item.getItemId());
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * level is final so that onNext can look up the new role name for the row label.
     */
    private void setRole(int id, final int level) {
        SetMemberRoleRequest request = new SetMemberRoleRequest();
        request.setId(id);
        request.setLevel(level);
        leagueAction.setRole(request).subscribe(new Subscriber<SetMemberRoleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                NToast.longToast(mContext, "设置失败，请重试！");
            }

            @Override
            public void onNext(SetMemberRoleResponse response) {
                if (response.getCode() == 200) {
                    NToast.longToast(mContext, "设置成功！");
                    // The row label is updated in place from the league's role list; the list data
                    // is not reloaded.
                    currentRoe.setText(getRoleName(level));
                } else {
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }

    /**
     * A linear search over league's roles returns the first alias whose level matches, or "" if
     * none does. A null role list throws.
     */
    private String getRoleName(int level) {
        String roleName = "";
        List<LeagueDetailResponse.DataBean.RolesBean> roles = league.getRoles();
        for (LeagueDetailResponse.DataBean.RolesBean role : roles) {
            if (role.getLevel() == level) {
                roleName = role.getAlias();
                break;
            }
        }
        return roleName;
    }

    /**
     * Only a toast reports the outcome; the removed member stays in the list until a refresh.
     */
    private void removeMember(int id) {
        RemoveMemberRequest request = new RemoveMemberRequest();
        request.setId(id);
        leagueAction.removeMember(request).subscribe(new Subscriber<RemoveMemberResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                NToast.longToast(mContext, "删除失败，请重试！");
            }

            @Override
            public void onNext(RemoveMemberResponse response) {
                if (response.getCode() == 200) {
                    NToast.longToast(mContext, "删除成功！");
                } else {
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }

    private void setEmpty(RecyclerView view) {
        // The empty view takes the footer slot, so the list shows it below zero rows.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    private void setFooter(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        adapter.setFooterView(footer);
    }


    /**
     * Does nothing before initList has made an adapter. When loaded is true, the footer handling
     * matches setLoaded.
     */
    @Override
    public void refreshList(boolean loaded) {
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

    /**
     * Pull-to-refresh reloads the whole league through getLeague, which re-initialises the
     * presenter's data. It is skipped while a next page is loading.
     */
    @Override
    public void onRefreshing() {
        if (!mPresenter.isLoadingNextPage()) {
            getLeague();
        }
    }

    /**
     * The bottom is reached when the last completely visible position plus one equals the adapter
     * count. For example, with 21 items, position 20 fully visible means bottom. This check runs
     * on every scroll event, so mPresenter.isLoaded and the refreshing state decide whether
     * another page is requested.
     */
    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                boolean isBottom = lastItem + 1 == count;
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>", "refresh.... ");
                    mPresenter.loadNextPage(league.getId());
                }
            }
        };
    }
}
