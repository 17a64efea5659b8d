/*
 * Lists the user's Alipay accounts so one can be picked and its id returned to the calling
 * activity. newInstance stores type in both the arguments and the field, and onCreate reads it
 * back. onActivityCreated creates the AlipayListPresenter, sets up the list and calls initData,
 * whose rows come back through initList, where type is given to the adapter as its band id.
 * Tapping a row sets RESULT_OK with the account id and finishes the activity. Pull-to-refresh
 * reloads the list unless the presenter is loading a page.
 */
package cn.belsator.mny.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.presenter.AlipayListPresenter;
import cn.belsator.mny.ui.activity.ApplyCashActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.ChoiceAlipayListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChoiceAlipayListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChoiceAlipayListFragment extends SwipeRefreshFragment implements ListViewInterface<Alipay> {
    protected LeagueAction leagueAction;
    protected Context mContext;
    private AlipayListPresenter mPresenter;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Defaults to 1 and is overwritten from the arguments in onCreate; the adapter receives it
     * through setBandId.
     */
    private int type = 1;
    private boolean mIsFirstTimeTouchBottom = true;
    private ChoiceAlipayListAdapter adapter;
    @BindView(R.id.add_alipay)
    Button addAlipay;

    public ChoiceAlipayListFragment() {
        // Required empty public constructor
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static ChoiceAlipayListFragment newInstance(@Nullable Bundle args, int type) {
        ChoiceAlipayListFragment fragment = new ChoiceAlipayListFragment();
        if (args == null) {
            args = new Bundle();
        }
        // Stored in the arguments so a recreated fragment gets type back in onCreate; setType
        // covers the instance returned here.
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, the current field value is kept.
            type = getArguments().getInt("type", type);
        }
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_alipay, container, false);
        ButterKnife.bind(this, rootView);
        // The layout's add button is hidden; this screen only picks from existing accounts.
        addAlipay.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and layout manager are ready before initData, so rows reach a configured
        // RecyclerView.
        mPresenter = new AlipayListPresenter(this);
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
    }

    @Override
    public void initList(List<Alipay> postList) {
        adapter = new ChoiceAlipayListAdapter(this, postList);
        adapter.setBandId(type);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Alipay>() {
            @Override
            public void onItemClick(View view, int position, Alipay data) {
                // The intent only carries the id back through setResult to the activity that
                // started this one for a result; it is never started itself.
                Intent intent = new Intent(mContext, ApplyCashActivity.class);
                intent.putExtra("id",data.getId());
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position, Alipay data) {

            }
        });
        // A non-empty list gets a hidden loading footer; an empty one shows the empty view as its
        // footer.
        if (postList.size() > 0)
            setFooter(recyclerView);
        else
            setEmpty(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void setEmpty(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    private void setFooter(RecyclerView view) {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        adapter.setFooterView(footerView);
    }

    @Override
    public void refreshList(boolean loaded) {
        // Does nothing until initList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    @Override
    public void onRefreshing() {
        // A pull reloads from the start, skipped while the presenter is loading a next page so the
        // two loads do not overlap.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData();
        }
    }
}
