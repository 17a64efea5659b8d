/*
 * Shows a paged, pull-to-refresh list of Rma entries that RmaListPresenter loads by list type.
 * onCreate reads the type from the arguments and onCreateView inflates and binds the RecyclerView.
 * onActivityCreated then creates the presenter, attaches the layout manager and scroll listener,
 * and requests the first page. The fragment is handed to the presenter as its ListViewInterface.
 * Results come back through initList, which builds the adapter and footer, and through
 * refreshList, which redraws the list and marks the footer finished. Tapping or long-pressing an
 * entry opens RmaDetailActivity with that entry's id.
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
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.order.Rma;
import cn.belsator.mny.presenter.RmaListPresenter;
import cn.belsator.mny.ui.activity.RmaDetailActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.RmaListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;

import java.util.List;

/**
 * Fragment showing a paged list of RMA entries.
 * Use the {@link RmaListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RmaListFragment extends SwipeRefreshFragment implements ListViewInterface<Rma>{
    protected MnyAction leagueAction;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    protected Context mContext;
    private RmaListAdapter adapter;
    private RmaListPresenter mPresenter;
    /**
     * List type, passed unchanged to every presenter request: the first page, a pull-to-refresh
     * reload and each next page.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnLoadedLeagueListener {
        void onLoad(int order);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param args arguments; the list type is read from the "type" key.
     * @return A new instance of fragment RmaListFragment.
     */
    public static RmaListFragment newInstance( @Nullable Bundle args,  int type) {
        RmaListFragment fragment = new RmaListFragment();
        fragment.setArguments(args);
        // The list type comes from args under the "type" key, 0 when the key or args is absent;
        // that value is what setType stores.
        int t = args == null ? 0 : args.getInt("type",0);
        fragment.setType(t);
        return fragment;
    }

    public RmaListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A fragment the system recreates gets only its arguments back, not the field.
            type = getArguments().getInt("type", type);
        }
        leagueAction = new MnyAction();
        // Kept for building the detail Intents in the click listener; read here, after the
        // fragment has been attached.
        mContext = getContext();
    }

    @Nullable

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void initData(LeagueDetailResponse league) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView, because the scroll listener calls it. The
        // layout manager is attached before the first page is requested, so the RecyclerView is
        // set up whenever initList delivers data.
        mPresenter = new RmaListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the create call made in onActivityCreated.
        mPresenter.destroy();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This listener drives paging: reaching the last item asks the presenter for the next
        // page.
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    @Override
    public void initList(List<Rma> list) {
        // Each call builds a new adapter with a freshly inflated footer, replacing any earlier
        // adapter on the RecyclerView.
        adapter = new RmaListAdapter(this, list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Rma>() {
            @Override
            public void onItemClick(View view, int position, Rma data) {
                Intent intent  = new Intent(mContext, RmaDetailActivity.class);
                // Tap and long press act the same: both open the detail screen with the entry's
                // Rma id under the "id" extra.
                intent.putExtra("id",data.getRma_id());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position, Rma data) {
                Intent intent  = new Intent(mContext, RmaDetailActivity.class);
                intent.putExtra("id",data.getRma_id());
                startActivity(intent);
            }
        });
        // Only one footer slot exists. A non-empty list gets the loading footer (progress bar plus
        // text), and an empty list gets the empty view in its place.
        if(list.size()>0){
            setFooter(recyclerView);
        }else{
            setEmpty(recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }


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
        // Does nothing until initList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            //如果加载完毕，则不显示
            if(loaded){
                // A footer without a list_footer view, such as the empty view, yields a null
                // footerText, so the text and progress bar are left unchanged.
                View footerView =  adapter.getFooterView();
                if (footerView != null) {
                    TextView footerText = ((TextView)footerView.findViewById(R.id.list_footer));
                    ProgressBar pb  = ((ProgressBar)footerView.findViewById(R.id.pb));
                    if(footerText!=null){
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
        // A reload is skipped while a next page is still loading, so two page requests never run
        // at once.
        if (!mPresenter.isLoadingNextPage()) {
            mPresenter.initData(type);
        }
    }

    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with count 10, a last fully visible position of 9 gives 9 + 1 == 10,
                // which means bottom; position 8 does not. When no item is completely visible the
                // position is -1, so bottom is true only if the count is 0.
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = adapter.getItemCount();
                boolean bottom = lastItem + 1 == count;

                // Next-page loading is blocked while a pull-to-refresh is running and once the
                // presenter reports that every page is loaded.
                if (!mSwipeRefreshLayout.isRefreshing()&&bottom&& !mPresenter.isLoaded()) {
                    Log.e("onScrolled=>","refresh.... ");
                    mPresenter.loadNextPage(type);
                }
            }
        };
    }

}
