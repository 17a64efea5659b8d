/*
 * Shows one row per size of a product colour, each with the size name and an editable stock count,
 * and writes every edit straight back into that row's bean. The adapter edits the list it was
 * given, so the caller sees the new counts in that list and through getmDatas. After each edit it
 * reports the row position and the updated bean to the listener from setOnItemClickListener, which
 * must be set before the first edit.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;

import java.util.List;

public class StockEditSizeAdapter extends RecyclerView.Adapter {

    /**
     * Called on every count change without a null check, so it has to be set before any edit.
     */
    protected StockEditSizeAdapter.OnItemClickListener mListener;

    private Context mContext;

    private List<ProductDetailResponse.ColorsBean.SalePropertyBean> mDatas;

    public static interface OnItemClickListener<T> {
        void onTextChanged(int position, T t);
    }

    public List<ProductDetailResponse.ColorsBean.SalePropertyBean> getmDatas() {
        return mDatas;
    }

    public void setDatas(List<ProductDetailResponse.ColorsBean.SalePropertyBean> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener<ProductDetailResponse.ColorsBean.SalePropertyBean> li) {
        mListener = li;
    }


    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public StockEditSizeAdapter(Context activity, List<ProductDetailResponse.ColorsBean.SalePropertyBean> list) {
        mContext = activity;
        mDatas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the holder binds its views in its own
        // constructor.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_size, parent, false);
        return new StockEditSizeAdapter.LeagueViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof StockEditSizeAdapter.LeagueViewHolder) {
            final StockEditSizeAdapter.LeagueViewHolder holder = (StockEditSizeAdapter.LeagueViewHolder) viewHolder;
            final ProductDetailResponse.ColorsBean.SalePropertyBean model = mDatas.get(position);
            // A reused holder still has the watcher of the row it showed before; it goes first, so
            // neither the setText below nor later edits reach that row's bean.
            holder.stock.removeTextChangedListener(holder.watcher);
            holder.size.setText(model.getSize());
            // No watcher is attached at this point, so showing the stored count neither changes
            // this bean nor calls the listener.
            holder.stock.setText(String.valueOf(model.getCount()));
            // Each bind makes a new watcher that captures this row's bean and position; it is kept
            // on the holder so the next bind can detach it.
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text, for example after the field is cleared, is stored as 0; any
                    // other text is parsed as an int, so typing 12 sets the count to 12.
                    String t = holder.stock.getText().toString();
                    if (TextUtils.isEmpty(t)) t = "0";
                    model.setCount(Integer.parseInt(t));
                    // The listener receives the bean after its count is already updated.
                    mListener.onTextChanged(position, model);
                }
            };
            holder.stock.addTextChangedListener(holder.watcher);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class LeagueViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.count)
        ClearWriteEditText stock;

        @BindView(R.id.size_name)
        TextView size;

        /** The count watcher of the row this holder is bound to. */
        TextWatcher watcher;


        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
