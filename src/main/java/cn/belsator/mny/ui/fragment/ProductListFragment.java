/*
 * Shows a paged list of products for one type and lets the user tick rows and list, unlist or buy
 * them in bulk. Each row also offers share, buy, edit and a single list/unlist switch.
 * ProductListPresenter loads pages and calls back through initList and refreshList, while the
 * fragment's own MnyAction sends the up/down requests. After a successful request, the first page
 * reloads three seconds later through a Handler. type picks the bottom buttons and goes into every
 * load, and the IWXAPI registered in onCreate backs the share dialog.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.product.ChoiceProductRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.api.response.product.Product;
import cn.belsator.mny.entity.Share;
import cn.belsator.mny.presenter.ProductListPresenter;
import cn.belsator.mny.ui.activity.CartActivity;
import cn.belsator.mny.ui.activity.CartEditActivity;
import cn.belsator.mny.ui.activity.EditProductActivity;
import cn.belsator.mny.ui.activity.ProductEditInfoActivity;
import cn.belsator.mny.ui.adapter.ProductListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ProductListFragment extends SwipeRefreshFragment implements ListViewInterface<Product> {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";


    /**
     * Created and registered in onCreate, then handed to Util.showDialog on every share tap.
     */
    private IWXAPI api ;

    private ProductListPresenter mPresenter;

    /**
     * Sends the up/down requests directly; page loading goes through mPresenter instead.
     */
    private MnyAction action = new MnyAction();
    private ProductListAdapter productListAdapter;
    Share share;
    protected Context mContext;

    /**
     * 1 shows the down and pay buttons, 2 shows the up button, and 3 hides the whole button bar.
     * It stays 1 when the arguments carry no "type".
     */
    private int type=1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Holds the single id sent by a row's status switch. It is replaced by a new list on each tap,
     * so it never touches selectedList.
     */
    List<Integer> slist;

    /**
     * Runs the delayed loads; what is still pending is dropped when the view is destroyed.
     */
    private final Handler handler = new Handler();


    public static ProductListFragment newInstance(@Nullable Bundle args, int type) {
        ProductListFragment fragment = new ProductListFragment();
        // type is taken from the parameter and kept in the arguments too, so a list the system
        // recreates reads it back in onCreate.
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("type", type);
        fragment.setType(type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * type is read back here, before onCreateView uses it to pick buttons. mContext is also set
     * here, before regToWx needs it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        mContext = getContext();
        regToWx();
    }
    private void regToWx() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(WX_APP_ID);
    }
    @BindView(R.id.submit_area)
    LinearLayout submit_area;
    @BindView(R.id.up_area)
    LinearLayout up_area;
    @BindView(R.id.down_area)
    LinearLayout down_area;
    @BindView(R.id.pay_area)
    LinearLayout pay_area;

    @BindView(R.id.products_list)
    RecyclerView recyclerView;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_products, container, false);
        ButterKnife.bind(this, rootView);
        // Any type other than 1, 2 or 3 leaves the three areas as the layout inflates them and
        // wires no listeners.
        if(type==3){
            submit_area.setVisibility(View.GONE);
        }else if(type==1){
            down_area.setVisibility(View.VISIBLE);
            down_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downProduct();
                }
            });
            pay_area.setVisibility(View.VISIBLE);
            pay_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay();
                }
            });
        }else if(type==2){
            up_area.setVisibility(View.VISIBLE);
            up_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upProduct();
                }
            });
        }
        return rootView;
    }

    @OnClick(R.id.add_product)
    void addProduct(){
        startActivity(new Intent(mContext,EditProductActivity.class));
    }

    /**
     * Sends all ticked ids in one request. Nothing is sent when none are ticked, because
     * isSelectedEmpty shows a hint instead.
     */
    private void upProduct() {
        if(!isSelectedEmpty()) {
            upProducts(selectedList);
        }
    }

    /**
     * Any non-null response counts as success, and it schedules a reload and a success toast. On
     * error, the body is read as LoginResponse to show its error text; if that read or its use
     * throws, a generic retry toast is shown instead.
     */
    private void upProducts(List<Integer> list) {
        ChoiceProductRequest request = new ChoiceProductRequest();
        request.setIds(list);

        action.upProduct(request).subscribe(new Subscriber<MnyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitException error = (RetrofitException) e;
                try {
                    LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                    LoadDialog.dismiss(mContext);
                    NToast.longToast(mContext, response.getError());
                } catch (Exception ex) {
                    NToast.longToast(mContext, "提交失败，请重试！");
                }
            }

            @Override
            public void onNext(MnyResponse productResponse) {
                if (productResponse != null) {
                    initData();
                    NToast.shortToast(mContext, "上架成功！");
                } else {
                    NToast.shortToast(mContext, "提交失败，请重试！");
                }
            }
        });
    }
    /**
     * Reloads the first page after 3000 ms instead of at once. Posting through handler lets
     * onDestroyView cancel the reload if the view goes away first.
     */
    private void initData(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.initData(type);
            }
        }, 3000);
    }
    private void downProduct() {
        if(!isSelectedEmpty()) {
            downProducts(selectedList);
        }
    }

    /**
     * Same flow as upProducts, but it calls action.downProduct; success also reloads after the
     * delay.
     */
    private void downProducts(List<Integer> list) {
        ChoiceProductRequest request = new ChoiceProductRequest();
        request.setIds(list);

        action.downProduct(request).subscribe(new Subscriber<MnyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitException error = (RetrofitException) e;
                try {
                    LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                    LoadDialog.dismiss(mContext);
                    NToast.longToast(mContext, response.getError());
                } catch (Exception ex) {
                    NToast.longToast(mContext, "提交失败，请重试！");
                }
            }

            @Override
            public void onNext(MnyResponse productResponse) {
                if (productResponse != null) {
                    initData();
                    NToast.shortToast(mContext, "下架成功！");
                } else {
                    NToast.longToast(mContext, "提交失败，请重试！");
                }
            }
        });
    }


    /**
     * Opens CartActivity with the ticked ids under "products". The cast holds because selectedList
     * is created as an ArrayList and never reassigned.
     */
    private void pay() {
        if(!isSelectedEmpty()) {
            Intent intent = new Intent(mContext, CartActivity.class);
            intent.putIntegerArrayListExtra("products", (ArrayList<Integer>) selectedList);
            startActivity(intent);
        }
    }

    /**
     * Shows the hint toast when nothing is ticked, then returns whether the selection is empty;
     * callers stop on true.
     */
    private boolean isSelectedEmpty() {
        if (selectedList.isEmpty()) {
            NToast.shortToast(mContext, "请先选择商品");
        }
        return selectedList.isEmpty();
    }

    /**
     * Ids of the ticked products. The same list object is handed to each new adapter in initList
     * and read by the up, down and pay buttons. It starts empty and is cleared on every new first
     * page.
     */
    private List<Integer> selectedList=new ArrayList<>();

    /**
     * The presenter exists before initView installs the scroll listener that calls it. The first
     * load is posted on handler with a 399 ms delay, so onDestroyView can cancel it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ProductListPresenter(this);
        mPresenter.create();
        initView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.initData(type);
            }
        }, 399);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending loads would otherwise call the destroyed presenter later.
        handler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(getScrollToBottomListener(linearLayoutManager));
    }

    /**
     * Called with each fresh first page; it builds a new adapter bound to postList and to the
     * shared selectedList.
     */
    @Override
    public void initList(List<Product> postList) {

        // A new first page shows no ticks, so no earlier choice stays selected.
        selectedList.clear();
        productListAdapter = new ProductListAdapter(this, postList,selectedList);
        // A non-empty page gets the item_footer loading footer, and an empty one gets empty_view
        // in the footer slot instead.
        if(postList.size()>0) {
            setFooter(recyclerView);
        }else{
            setEmpty(recyclerView);
        }
        productListAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            // The share uses the product name as title, the product image, and a detail page
            // address ending in the product id. The dialog gets the api registered in onCreate.
            @Override
            public void onShareClick(View view, int position, Product product) {
                share = new Share();
                share.setTitle(product.getProduct_name());
                share.setImageUrl(product.getProduct_img());
                share.setUrl("http://shop.example/app.html#/detail/"+product.getProduct_id());
                Util.showDialog(mContext, api, share);
            }

            // Buying from a row opens CartEditActivity with the product id and pay set to true.
            @Override
            public void onPayClick(View view, int position, Product product) {
                Intent intent = new Intent(mContext, CartEditActivity.class);
                intent.putExtra("id", product.getProduct_id());
                intent.putExtra("pay",true);
                startActivity(intent);
            }

            // Flips one product: a published product goes to downProducts and an unpublished one
            // to upProducts, each with a one-id list. A success reloads the page as in the bulk
            // actions.
            @Override
            public void onChangeStatus(View view, int position, Product product) {

               slist=new ArrayList<>();

                slist.add(product.getProduct_id());
                if(product.isPublish_status()) {

                    downProducts(slist);
                }else{

                    upProducts(slist);
                }
            }

            @Override
            public void onEditItem(View view, int position, Product product) {
                Intent intent = new Intent(mContext, ProductEditInfoActivity.class);
                intent.putExtra("id", product.getProduct_id());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(productListAdapter);
        // If the first page is already the last one, the footer switches straight to its finished
        // state instead of waiting for a scroll.
        setLoaded(mPresenter.isLoaded());
    }



    /**
     * After more rows join the current list, this refreshes the adapter and marks the footer
     * finished when loaded is true. Before initList has run there is no adapter and nothing
     * happens.
     */
    @Override
    public void refreshList(boolean loaded) {
        if (productListAdapter != null) {
            productListAdapter.notifyDataSetChanged();
            setLoaded( loaded);
        }
    }

    /**
     * Hides the footer's progress bar and shows the all-loaded text. It does nothing when loaded
     * is false, when there is no footer, or when the footer has no list_footer view.
     */
    private void setLoaded(boolean loaded) {
        if(loaded){

            View footerView = productListAdapter.getFooterView();
            if(footerView!=null){
                TextView footerText=(TextView)footerView.findViewById(R.id.list_footer);
                ProgressBar pb=(ProgressBar)footerView.findViewById(R.id.pb);
                if(footerText!=null){
                    pb.setVisibility(View.GONE);
                    footerText.setText("已经加载完毕");
                }
            }
        }
    }
    private void setEmpty(RecyclerView view){
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, view, false);
        productListAdapter.setFooterView(footer);

    }
    private void setFooter(RecyclerView view){
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_footer, view, false);
        productListAdapter.setFooterView(footer);
    }

    @Override
    public void setSwipeRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /**
     * A refresh that comes in while a next-page load is running is dropped, not delayed.
     */
    @Override
    public void onRefreshing() {
        if (!mPresenter.isLoadingNextPage())
            mPresenter.initData(type);
    }
    /**
     * Set once to false and never set back, so only the first bottom touch in the fragment's life
     * is skipped, even across refreshes.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private RecyclerView.OnScrollListener getScrollToBottomListener(final LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // count is the last position: with 11 items, isBottom needs lastItem 10.
                int count =productListAdapter.getItemCount() -1;
                boolean isBottom=lastItem == count;

                // The first time the bottom is reached is skipped; later ones load the next page
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mPresenter.isLoaded()) {
                    if(!mIsFirstTimeTouchBottom) {
                        Log.e("onScrolled=>", "refresh.... ");
                        mPresenter.loadNextPage(type);
                    }else{
                        mIsFirstTimeTouchBottom=false;
                    }
                }
            }
        };
    }

}
