/*
 * Shows the cart by placing a CartProductListFragment in the container. The fragment gets the
 * integer product list passed in the launching intent.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.CartProductListFragment;

import java.util.ArrayList;

/**
 * des: 购物车列表
 */

public class CartActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout mContainer;

    private CartProductListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setTitle("扫码支付");
        ButterKnife.bind(this);

        // This is null when the intent has no "products" extra, and it is handed on as is.
        ArrayList<Integer> products = getIntent().getIntegerArrayListExtra("products");

        mListFragment = CartProductListFragment.newInstance(null, products);
        // replace swaps out whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }
}
