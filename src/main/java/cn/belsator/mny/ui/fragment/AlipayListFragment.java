/*
 * Lists Alipay entries in a swipe-to-refresh list and deletes an entry when its row is tapped. The
 * presenter is created in onActivityCreated before the layout manager is set and data is
 * requested, and it is destroyed with the view. initList, called with a loaded list, builds the
 * adapter and its footer; refreshList redraws the list and marks the end of the data. A tap sends
 * a delete request, and the row is removed only when the reply code is 200. A button opens the
 * screen for adding an entry.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.commission.DelAlipayRequest;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.api.response.commission.DelAlipayResponse;
import cn.belsator.mny.presenter.AlipayListPresenter;
import cn.belsator.mny.ui.activity.AddAlipayActivity;
import cn.belsator.mny.ui.adapter.AlipayListAdapter;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.utils.NToast;

import java.util.List;

import rx.Subscriber;

public class AlipayListFragment extends SwipeRefreshFragment implements ListViewInterface<Alipay> {

    /**
     * Sends the delete request; created in onCreate.
     */
    protected MnyAction action;
    protected Context mContext;


    //判断是不是第一次上拉加载
    private boolean mIsFirstTimeTouchBottom = true;

    private AlipayListPresenter mPresenter;

    private AlipayListAdapter adapter;

    private int type = 1;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static AlipayListFragment newInstance(@Nullable Bundle args, int type) {
        AlipayListFragment fragment = new AlipayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        action = new MnyAction();
        mContext = getContext();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alipay, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The presenter must exist before initList or refreshList run, because both read its
        // loaded state; initView sets the layout manager before data is requested.
        mPresenter = new AlipayListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, matching its creation in onActivityCreated.
        mPresenter.destroy();
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void initList(List<Alipay> postList) {
        // A new adapter and click listener are built each time a full list arrives; a tap on any
        // row starts deleting that row's entry by its id.
        adapter = new AlipayListAdapter(this, postList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Alipay>() {
            @Override
            public void onItemClick(View view, final int position, Alipay data) {
                del(position, data.getId());
            }

            @Override
            public void onItemLongClick(View view, int position, Alipay data) {
            }
        });
        // A non-empty list gets the hidden loading footer and an empty list gets the empty view;
        // both use the same footer slot and are set before the adapter is attached.
        if (postList.size() > 0) {
            setFooter(recyclerView);
        } else {
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        setLoaded(mPresenter.isLoaded());

    }

    /**
     * position is the row index at the time of the tap; that row is removed from the adapter only
     * after a reply with code 200, and any other code shows the server's message instead.
     */
    private void del(final int position, int id) {
        DelAlipayRequest request = new DelAlipayRequest();
        request.setBindingBankId(id);
        action.delAlipay(request).subscribe(new Subscriber<DelAlipayResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(DelAlipayResponse response) {
                if (response.getCode() == 200) {
                    NToast.longToast(mContext, "删除成功！");
                    adapter.removeAt(position);
                } else {
                    NToast.longToast(mContext, response.getMessage());
                }
            }
        });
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
        // A result that arrives before initList has built the adapter is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            setLoaded(loaded);
        }


    }

    /**
     * Acts only when every page is loaded: it hides the footer's progress bar and shows the
     * finished text. When loaded is false, the footer is left unchanged.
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
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /**
     * A pull to refresh reloads the data unless a next page is already loading.
     */
    @Override
    public void onRefreshing() {
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData();
        }
    }


    /**
     * The add screen is opened as a plain activity, and no result is awaited.
     */
    @OnClick(R.id.btn_add_expense)
    void goAddAlipay() {
        startActivity(new Intent(mContext, AddAlipayActivity.class));
    }

}
