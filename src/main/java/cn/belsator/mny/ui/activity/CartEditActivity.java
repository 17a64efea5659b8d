/*
 * Loads one product by id, turns its colours into radio buttons and each colour's sizes into a
 * four-column grid. The picked colour, size and count live in fields that showCount renders as the
 * count and price × count. Choosing a colour resets the size, and choosing a size may lower the
 * count to that size's stock. confirm checks the selection and stock, then builds a Cart that is
 * either handed back to the caller or sent off for payment.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.cart.CartItemRequest;
import cn.belsator.mny.api.request.product.PayQRCodeRequest;
import cn.belsator.mny.api.response.cart.CartProductResponse;
import cn.belsator.mny.api.response.product.PayQRCodeResponse;
import cn.belsator.mny.entity.Cart;
import cn.belsator.mny.ui.adapter.SizeAdapter;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Choose colour, size and count of one product (int extra "id"). "确定" returns RESULT_OK with the
 * Serializable extra "cart"; with the boolean extra "pay" it creates the payment QR code for this
 * one item at once and opens PayQRCodeActivity instead.
 */
public class CartEditActivity extends BaseActivity {
    /**
     * Comes from the "id" extra and is 0 when that extra is absent; it is used in the request and
     * as the cart's product id when the server returns no positive id.
     */
    private int productId;
    private boolean pay;
    private CartProductResponse product;
    private CartProductResponse.ColorsBean selectedColor;
    private CartProductResponse.ColorsBean.SalePropertyBean selectedSize;
    /**
     * Stays zero until the product loads, or when its unit price cannot be parsed, so the total
     * reads 0 in the meantime.
     */
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * Never drops below 1, because the minus button stops there.
     */
    private int count = 1;

    private TextView name;
    private TextView priceText;
    private RadioGroup colorGroup;
    private RecyclerView sizeList;
    private TextView countText;
    private TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_edit);
        setTitle("选择规格");
        productId = getIntent().getIntExtra("id", 0);
        pay = getIntent().getBooleanExtra("pay", false);
        name = (TextView) findViewById(R.id.cart_edit_name);
        priceText = (TextView) findViewById(R.id.cart_edit_price);
        colorGroup = (RadioGroup) findViewById(R.id.cart_edit_colors);
        sizeList = (RecyclerView) findViewById(R.id.cart_edit_sizes);
        countText = (TextView) findViewById(R.id.cart_edit_count);
        total = (TextView) findViewById(R.id.cart_edit_total);
        sizeList.setLayoutManager(new GridLayoutManager(this, 4));
        sizeList.setNestedScrollingEnabled(false);
        findViewById(R.id.cart_edit_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count > 1) {
                    count--;
                    showCount();
                }
            }
        });
        findViewById(R.id.cart_edit_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no size picked there is no cap; once a size is picked, count may not pass
                // its stock, e.g. with stock 3 and count 3 the step to 4 is refused.
                if (selectedSize != null && count >= selectedSize.getCount()) {
                    NToast.shortToast(mContext, "库存不足");
                } else {
                    count++;
                    showCount();
                }
            }
        });
        findViewById(R.id.cart_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Shows count 1 and total 0 until the product arrives.
        showCount();
        getProduct();
    }

    private void getProduct() {
        CartItemRequest request = new CartItemRequest();
        request.setId(String.valueOf(productId));
        action.getMyProduct(request).subscribe(new Subscriber<CartProductResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // showError also dismisses any LoadDialog and prefers the server's message over
                // this fallback.
                LoginActivity.showError(mContext, e, "获取商品失败");
            }

            @Override
            public void onNext(CartProductResponse response) {
                if (response != null) {
                    bindView(response);
                } else {
                    NToast.shortToast(mContext, "获取商品失败");
                }
            }
        });
    }

    private void bindView(CartProductResponse response) {
        product = response;
        name.setText(response.getName());
        priceText.setText("￥" + response.getUnit_price());
        try {
            // A null or non-numeric price throws here and leaves the price at zero, while the
            // label above still shows the raw text.
            price = new BigDecimal(response.getUnit_price());
        } catch (RuntimeException e) {
            price = BigDecimal.ZERO;
        }
        // The listener is detached while the buttons are rebuilt, then attached again with a
        // listener bound to the new colour list.
        colorGroup.setOnCheckedChangeListener(null);
        colorGroup.removeAllViews();
        final List<CartProductResponse.ColorsBean> colors = response.getColors() != null
                ? response.getColors() : new ArrayList<CartProductResponse.ColorsBean>();
        for (int i = 0; i < colors.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id so RadioGroup can track and check it; the tag holds its
            // index into colors.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(colors.get(i).getDesc());
            colorGroup.addView(button);
        }
        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = group.findViewById(checkedId);
                if (button != null) {
                    selectColor(colors.get((Integer) button.getTag()));
                }
            }
        });
        if (!colors.isEmpty()) {
            // Checking the first button runs the listener, which selects that colour and fills the
            // size grid.
            colorGroup.check(colorGroup.getChildAt(0).getId());
        }
        // Recomputes the total with the newly parsed price.
        showCount();
    }

    private void selectColor(CartProductResponse.ColorsBean color) {
        selectedColor = color;
        // A new colour clears the picked size and every checked flag, so a size must be chosen
        // again before confirm succeeds.
        selectedSize = null;
        final List<CartProductResponse.ColorsBean.SalePropertyBean> sizes = color.getSale_property() != null
                ? color.getSale_property() : new ArrayList<CartProductResponse.ColorsBean.SalePropertyBean>();
        for (CartProductResponse.ColorsBean.SalePropertyBean size : sizes) {
            size.setChecked(false);
        }
        final SizeAdapter adapter = new SizeAdapter(this, sizes);
        adapter.setOnItemClickListener(new SizeAdapter.OnItemClickListener<CartProductResponse.ColorsBean.SalePropertyBean>() {
            @Override
            public void onItemClick(View view, int position, CartProductResponse.ColorsBean.SalePropertyBean size) {
                for (CartProductResponse.ColorsBean.SalePropertyBean other : sizes) {
                    // Only the clicked size ends up checked; notifyDataSetChanged then redraws the
                    // grid with it.
                    other.setChecked(other == size);
                }
                selectedSize = size;
                adapter.notifyDataSetChanged();
                // Lowers count to the stock, e.g. count 5 on a size with stock 2 becomes 2; a
                // stock of 0 leaves the count as is, and confirm then refuses it.
                if (size.getCount() > 0 && count > size.getCount()) {
                    count = size.getCount();
                }
                showCount();
            }

            @Override
            public void onItemLongClick(View view, int position, CartProductResponse.ColorsBean.SalePropertyBean size) {
            }
        });
        sizeList.setAdapter(adapter);
    }

    private void showCount() {
        countText.setText(String.valueOf(count));
        // For example, price 12.50 and count 3 show 37.50; the scale follows the parsed price.
        total.setText(price.multiply(new BigDecimal(count)).toString());
    }

    private void confirm() {
        if (product == null || selectedColor == null || selectedSize == null) {
            NToast.shortToast(mContext, "请选择颜色和尺码");
            return;
        }
        // Stock is checked again because the count may have been raised before any size was
        // picked.
        if (selectedSize.getCount() < count) {
            NToast.shortToast(mContext, "库存不足");
            return;
        }
        Cart cart = new Cart();
        // Prefers the id from the server and falls back to the one from the intent.
        cart.setProductId(product.getId() > 0 ? product.getId() : productId);
        cart.setSizeId(selectedSize.getSize_id());
        cart.setColorName(selectedColor.getDesc());
        cart.setSizeName(selectedSize.getSize());
        cart.setPrice(price);
        cart.setCount(count);
        // In pay mode no result is returned; the screen closes only once the QR code has been
        // created.
        if (pay) {
            createPayQRCode(cart);
        } else {
            Intent intent = new Intent();
            intent.putExtra("cart", cart);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void createPayQRCode(Cart cart) {
        // The payment request takes a list, which here holds just this one item.
        List<Cart> carts = new ArrayList<>();
        carts.add(cart);
        PayQRCodeRequest request = new PayQRCodeRequest();
        request.setItems(carts);
        LoadDialog.show(mContext);
        action.createPayQRCode(request).subscribe(new Subscriber<PayQRCodeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(mContext);
                LoginActivity.showError(mContext, e, "提交失败，请重试！");
            }

            @Override
            public void onNext(PayQRCodeResponse response) {
                LoadDialog.dismiss(mContext);
                if (response != null) {
                    Intent intent = new Intent(mContext, PayQRCodeActivity.class);
                    intent.putExtra("amount", response.getAmount());
                    intent.putExtra("url", response.getUrl());
                    startActivity(intent);
                    // Finishing here means going back from the QR screen does not return to this
                    // one.
                    finish();
                } else {
                    // On a null response the dialog is gone and the screen stays open for another
                    // try.
                    NToast.longToast(mContext, "提交失败，请重试！");
                }
            }
        });
    }
}
