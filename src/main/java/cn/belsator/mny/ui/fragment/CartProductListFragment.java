/*
 * Shows a list of cart products passed in as integer ids and lets the user pick a color and size
 * for each one on an edit screen. It keeps a running total and sends the picks off to get a
 * payment QR code. newInstance stores the ids, onCreate reads them back from the arguments, and
 * onActivityCreated builds the presenter and passes them to initData, whose rows come back through
 * initList. Each result from the edit screen updates cartHashMap, the amount total and the tapped
 * row's views. pay then sends every value of cartHashMap as one request.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.product.PayQRCodeRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.cart.CartProductResponse;
import cn.belsator.mny.api.response.product.PayQRCodeResponse;
import cn.belsator.mny.entity.Cart;
import cn.belsator.mny.presenter.CartProductListPresenter;
import cn.belsator.mny.ui.activity.CartEditActivity;
import cn.belsator.mny.ui.activity.PayQRCodeActivity;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.CartProductListAdapter;
import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CartProductListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartProductListFragment extends SwipeRefreshFragment implements ListViewInterface<CartProductResponse> {
    /**
     * Client that pay uses to request the payment QR code; it is created in onCreate.
     */
    protected MnyAction action;
    /**
     * Picked items keyed by size id, so picking the same size again replaces its entry instead of
     * adding one; the values become the items of the pay request.
     */
    public HashMap<Integer, Cart> cartHashMap;
    protected Context mContext;
    private CartProductListPresenter mPresenter;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private int type = 1;
    private boolean mIsFirstTimeTouchBottom = true;
    private CartProductListAdapter adapter;
    private List<Integer> products;
    @BindView(R.id.amount)
    TextView amount;
    /**
     * Running sum of price times count over the entries of cartHashMap, kept in step by
     * onActivityResult and shown in amount; it starts at zero.
     */
    private BigDecimal amountCount=new BigDecimal(0);
    /**
     * Row view tapped last; onItemClick sets it before opening the edit screen, and
     * onActivityResult draws the returned pick into it. It is not bound by ButterKnife.
     */
    LinearLayout selectView;

    public CartProductListFragment() {
        // Required empty public constructor
    }

    public List<Integer> getProducts() {
        return products;
    }

    public void setProducts(List<Integer> products) {
        this.products = products;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The products list is kept in a field and in args, from which a fragment the system recreates
     * reads it back in onCreate. onActivityCreated hands it to the presenter's initData.
     */
    public static CartProductListFragment newInstance(@Nullable Bundle args, List<Integer> products) {
        CartProductListFragment fragment = new CartProductListFragment();
        if (args == null) {
            args = new Bundle();
        }
        // Bundle stores only an ArrayList, so the list is copied into one; a null list is stored
        // as null.
        args.putIntegerArrayList("products", products == null ? null : new ArrayList<Integer>(products));
        fragment.setArguments(args);
        fragment.setProducts(products);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            products = getArguments().getIntegerArrayList("products");
        }
        action = new MnyAction();
        cartHashMap = new HashMap<>();
        // Taken once here and used later for toasts, the loading dialog and the intents.
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binds recyclerView and amount and wires pay; this must happen before initView or
        // initList touch those views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created and the layout manager set before initData runs, so rows handed
        // to initList land in a configured RecyclerView.
        mPresenter = new CartProductListPresenter(this);
        mPresenter.create();
        initView();
        mPresenter.initData(products);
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The switch is on resultCode, not requestCode: RESULT_OK and 2 both carry a picked cart,
        // and any other code changes nothing.
        switch (resultCode){
            case Activity.RESULT_OK:
            case 2:
                // The edit screen returns a Serializable Cart under "cart"; its size id keys
                // cartHashMap.
                Cart cart=(Cart)intent.getSerializableExtra("cart");
                // Replace the old subtotal of this size, or add a new one
                if (cartHashMap.containsKey(cart.getSizeId())){
                    Cart oldCart=cartHashMap.get(cart.getSizeId());
                    // The same size was picked before, so its old subtotal is swapped for the new
                    // one: a total of 50.00 holding 2 × 10.00 becomes 50.00 − 20.00 + 3 × 10.00 =
                    // 60.00.
                    amountCount=amountCount.subtract(oldCart.getPrice().multiply(new BigDecimal(oldCart.getCount())))
                            .add(cart.getPrice().multiply(new BigDecimal(cart.getCount())));
                }else {
                    // A new size adds its subtotal, e.g. 0 + 2 × 15.50 = 31.00.
                    amountCount=amountCount.add(cart.getPrice().multiply(new BigDecimal(cart.getCount())));
                }
                amount.setText(amountCount.toString());
                // The put comes after the total is updated, so the containsKey branch still reads
                // the old entry.
                cartHashMap.put(cart.getSizeId(),cart);
                // Switches the tapped row from its unselected layout to the selected one, filled
                // with color, size and count; selectView must already hold that row.
                LinearLayout selected=(LinearLayout)selectView.findViewById(R.id.selected);
                LinearLayout unselected=(LinearLayout)selectView.findViewById(R.id.un_select);
                TextView color=(TextView)selected.findViewById(R.id.color);
                color.setText(cart.getColorName());
                TextView size=(TextView)selected.findViewById(R.id.size);
                size.setText(cart.getSizeName());
                TextView count=(TextView)selected.findViewById(R.id.count);
                count.setText(cart.getCount()+"件");
                selected.setVisibility(View.VISIBLE);
                unselected.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.pay)
    void pay(){
        // With nothing picked, only a toast appears and no request is sent.
        if (cartHashMap.isEmpty()){
            NToast.longToast(mContext,"请选择商品的颜色和尺码");
        }else {
            PayQRCodeRequest request=new PayQRCodeRequest();
            List<Cart> carts=new ArrayList<>();
            // Items follow HashMap iteration order, not the order they were picked.
            for (Cart cart:cartHashMap.values()){
                carts.add(cart);
            }
            request.setItems(carts);
            // onError dismisses the dialog in both of its branches; onNext leaves by starting the
            // QR screen.
            LoadDialog.show(mContext);
            action.createPayQRCode(request).subscribe(new Subscriber<PayQRCodeResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    // Inside the try, the error body is parsed as LoginResponse and its error text
                    // is toasted; any exception there falls to the catch, which shows a fixed
                    // message.
                    RetrofitException error=(RetrofitException)throwable;
                    try {
                        LoginResponse response=error.getErrorBodyAs(LoginResponse.class);
                        LoadDialog.dismiss(CartProductListFragment.this.mContext);
                        NToast.shortToast(CartProductListFragment.this.mContext,response.getError());
                    } catch (Exception e) {
                        LoadDialog.dismiss(CartProductListFragment.this.mContext);
                        NToast.longToast(CartProductListFragment.this.mContext,"提交失败，请重试！");
                    }
                }

                @Override
                public void onNext(PayQRCodeResponse response) {
                    // A response passes amount and url to PayQRCodeActivity and finishes the host
                    // activity, removing the cart from the back stack; a null response only shows
                    // a toast.
                    if(response != null){
                        Intent intent = new Intent(mContext, PayQRCodeActivity.class);
                        intent.putExtra("amount",response.getAmount());
                        intent.putExtra("url",response.getUrl());
                        startActivity(intent);
                        getActivity().finish();
                    }else {
                        NToast.longToast(CartProductListFragment.this.mContext,"提交失败，请重试！");
                    }
                }
            });
        }
    }

    @Override
    public void initList(List<CartProductResponse> postList) {
        // Called by the presenter with the rows; each call builds a new adapter.
        adapter = new CartProductListAdapter(this,postList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CartProductResponse>() {
            @Override
            public void onItemClick(View view, int position, CartProductResponse data) {
                // The row is stored so onActivityResult can fill it; request code 1 is not checked
                // when the result returns.
                selectView=(LinearLayout)view;
                Intent intent=new Intent(mContext,CartEditActivity.class);
                intent.putExtra("id",data.getId());
                startActivityForResult(intent,1);
            }

            @Override
            public void onItemLongClick(View view, int position, CartProductResponse data) {

            }
        });
        // A non-empty list gets a hidden footer; an empty list gets the empty view as its footer
        // instead.
        if(postList.size()>0)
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
            // The loading footer is attached but kept hidden.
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
        if (!mPresenter.isLoadingNextPage()){
        }
    }
}
