/*
 * Shows IncomeDetail records for one type, chosen through newInstance, with a footer that can
 * report when all records have loaded. type is stored in the arguments and the field, read back in
 * onCreate, and passed to IncomeDetailPresenter.initData in onActivityCreated once the presenter
 * and layout manager are set. The presenter answers through initList and refreshList. No scroll
 * listener is set here, so this fragment never requests a next page.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.response.commission.IncomeDetail;
import cn.belsator.mny.presenter.IncomeDetailPresenter;
import cn.belsator.mny.ui.adapter.IncomeDetailAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IncomeDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IncomeDetailFragment extends SwipeRefreshFragment implements ListViewInterface<IncomeDetail> {
    protected MnyAction action;
    protected Context mContext;
    private IncomeDetailPresenter mPresenter;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    /**
     * Defaults to 0; onCreate replaces it from the arguments, and it is passed to initData.
     */
    private int type = 0;
    private boolean mIsFirstTimeTouchBottom = true;
    private IncomeDetailAdapter adapter;

    public IncomeDetailFragment() {
        // Required empty public constructor
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static IncomeDetailFragment newInstance(@Nullable Bundle args, int type) {
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        if (args == null) {
            args = new Bundle();
        }
        // Stored in the arguments so a recreated fragment restores type in onCreate.
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        action = new MnyAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_income_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new IncomeDetailPresenter(this);
        mPresenter.create();
        initView();
        // type selects which records the presenter loads; the presenter and layout manager are
        // ready before this call.
        mPresenter.initData(type);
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
    public void initList(List<IncomeDetail> postList) {
        adapter = new IncomeDetailAdapter(this, postList);
        if (postList.size() > 0)
            setFooter(recyclerView);
        else
            setEmpty(recyclerView);
        recyclerView.setAdapter(adapter);
        // If the presenter already reports everything loaded, the footer text is switched at once.
        setLoaded(mPresenter.isLoaded());
    }

    private void setEmpty(RecyclerView view) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        adapter.setFooterView(footer);
    }

    private void setFooter(RecyclerView view) {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        if (footerView != null) {
            // The footer is inflated hidden.
            footerView.setVisibility(View.GONE);
        }
        adapter.setFooterView(footerView);
    }

    @Override
    public void refreshList(boolean loaded) {
        // Does nothing until initList has created the adapter; loaded then updates the footer.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setLoaded(loaded);
        }
    }

    private void setLoaded(boolean loaded) {
        // Only true acts: the progress bar is hidden and the finished text is shown, and nothing
        // changes when the footer lacks list_footer.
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
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    @Override
    public void onRefreshing() {
    }
}
