/*
 * Shows the product lines of an order or after-sales record: an image loaded by Glide, the name, a
 * colour/size spec, a "¥price xcount" label and, when showPay is true, a "小计" subtotal line.
 * Unlike the other list adapters, it extends RecyclerView.Adapter directly and keeps its own list
 * and count. Two static helpers build the spec and subtotal text from a single product.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.order.OrderProduct;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Product lines of one order or after-sales record. With showPay each line also shows its
 * subtotal (unit price times count).
 */
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderProduct> mDatas;
    /**
     * This is fixed at construction. When it is false, the subtotal view is hidden on every bind.
     */
    private boolean showPay;

    public OrderProductAdapter(Context context, List<OrderProduct> products, boolean showPay) {
        mContext = context;
        // A record without products has a null list; it shows no lines.
        mDatas = products == null ? new ArrayList<OrderProduct>() : products;
        this.showPay = showPay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderProduct item = mDatas.get(position);
        // Glide replaces whatever image a recycled row was still showing or loading, and
        // centerCrop fills the view.
        Glide.with(mContext).load(item.getProduct_img()).centerCrop().into(holder.img);
        holder.name.setText(item.getProduct_name());
        holder.spec.setText(spec(item));
        holder.price.setText("¥" + item.getPrice() + " x" + item.getCount());
        // Visibility is set in both branches because holders are reused across rows.
        if (showPay) {
            holder.pay.setText("小计 ¥" + subtotal(item));
            holder.pay.setVisibility(View.VISIBLE);
        } else {
            holder.pay.setVisibility(View.GONE);
        }
    }

    /**
     * A null colour or size counts as empty. "Red" and "M" give "Red / M", a single missing part
     * gives only the other ("M"), and both missing give an empty string.
     */
    private static String spec(OrderProduct item) {
        String color = item.getColor() == null ? "" : item.getColor();
        String size = item.getSize() == null ? "" : item.getSize();
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(size)) {
            return color + size;
        }
        return color + " / " + size;
    }

    /** The unit price as sent when it is not a number. */
    private static String subtotal(OrderProduct item) {
        try {
            // BigDecimal keeps the decimal digits exact. For example, price " 19.90" with count 3
            // is trimmed, multiplied and printed as "59.70". toPlainString avoids exponent
            // notation.
            return new BigDecimal(item.getPrice().trim()).multiply(new BigDecimal(item.getCount())).toPlainString();
        } catch (RuntimeException e) {
            return String.valueOf(item.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView spec;
        TextView price;
        TextView pay;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.product_img);
            name = (TextView) itemView.findViewById(R.id.product_name);
            spec = (TextView) itemView.findViewById(R.id.product_spec);
            price = (TextView) itemView.findViewById(R.id.product_price);
            pay = (TextView) itemView.findViewById(R.id.product_pay);
        }
    }
}
