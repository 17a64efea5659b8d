package cn.belsator.mny.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with an optional footer row after the data rows (loading footer or empty view).
 * Subclasses only build and bind the data rows; clicks are wired by them in onBind through mListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of footer rows count down from here, so they never clash with a subclass's item types. */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    protected List<T> mDatas = new ArrayList<>();
    protected OnItemClickListener<T> mListener;

    private View mFooterView;
    /**
     * Every new footer view gets its own view type, so RecyclerView never re-shows a recycled holder
     * that still wraps the previous footer view.
     */
    private int mFooterType = TYPE_FOOTER;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public void setFooterView(View footerView) {
        if (footerView != mFooterView) {
            mFooterType--;
        }
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    /** Removes one data row; the rows after it are rebound so the positions they captured stay right. */
    public void removeAt(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(position);
        if (position < mDatas.size()) {
            notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void replaceData(int position, T data) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.set(position, data);
        notifyItemChanged(position);
    }

    private boolean isFooter(int position) {
        return mFooterView != null && position == mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? mFooterType : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterView != null && viewType == mFooterType) {
            return new Holder(mFooterView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            return;
        }
        onBind(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (mFooterView != null ? 1 : 0);
    }

    /** In a grid the footer takes the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : previous.getSpanSize(position);
                }
            });
        }
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int position, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);

        void onItemLongClick(View view, int position, T data);
    }
}
