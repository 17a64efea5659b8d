package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.entity.SaleCode;

import java.util.List;

/**
 * Sale codes, one per row. The code the caller currently uses (setCode) is marked with a tick.
 * A tap reports onItemClick (pick), a long press onItemLongClick (delete).
 */
public class SaleCodeListAdapter extends BaseRecyclerAdapter<SaleCode> {
    private Context mContext;
    private String code;

    public SaleCodeListAdapter(Context context, List<SaleCode> saleCodes) {
        mContext = context;
        mDatas.addAll(saleCodes);
    }

    /**
     * Marks the row whose name equals code; null or an unknown code marks none.
     */
    public void setCode(String code) {
        this.code = code;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_salecode, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, SaleCode data) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(data.getName());
        boolean chosen = code != null && code.equals(data.getName());
        holder.check.setVisibility(chosen ? View.VISIBLE : View.GONE);
        holder.name.setTextColor(mContext.getResources().getColor(chosen ? R.color.main_theme_color : R.color.text_black_color));
        // The position is read at click time: after a delete the rows below have moved up.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemClick(v, pos, mDatas.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemLongClick(v, pos, mDatas.get(pos));
                }
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.salecode_name);
            check = (ImageView) itemView.findViewById(R.id.salecode_check);
        }
    }
}
