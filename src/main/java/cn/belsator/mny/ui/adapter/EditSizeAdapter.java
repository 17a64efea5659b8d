/*
 * Lists the sizes of one colour, each row showing the size name, a "库存 N" stock label and a delete
 * control. The inherited mDatas is the caller's own list, so rows follow whatever the caller adds
 * or removes once the adapter is notified. A delete tap is only reported: onItemClick goes to the
 * inherited listener with the row's current position and bean, and this adapter removes nothing
 * itself.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.entity.SalePropertyBean;

import java.util.List;

/**
 * Sizes of a colour with their stock. The row's delete button reports onItemClick.
 */
public class EditSizeAdapter extends BaseRecyclerAdapter<SalePropertyBean> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mContext;

    /**
     * Keeps the caller's list: sizes added with addData are the ones the activity submits.
     */
    public EditSizeAdapter(Context context, List<SalePropertyBean> sizes) {
        mContext = context;
        mDatas = sizes;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_size, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, SalePropertyBean data) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.size.setText(data.getSize());
        holder.count.setText("库存 " + data.getCount());
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when it was bound, so after an
                // earlier delete a row that has moved up reports its current index. The range
                // check drops taps on a row that is being removed (RecyclerView gives -1 then) or
                // that lies past the end of the list.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemClick(v, pos, mDatas.get(pos));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView size;
        TextView count;
        TextView del;

        ViewHolder(View itemView) {
            super(itemView);
            size = (TextView) itemView.findViewById(R.id.edit_size_name);
            count = (TextView) itemView.findViewById(R.id.edit_size_count);
            del = (TextView) itemView.findViewById(R.id.edit_size_del);
        }
    }
}
