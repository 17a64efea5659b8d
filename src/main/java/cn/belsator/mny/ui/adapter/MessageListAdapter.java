/*
 * Shows messages as rows of title, content and creation date from item_message. MessageViewHolder
 * finds the three TextViews once per row view, so onBind only sets text on them. The fragment
 * argument is unused, and rows have no click handling.
 */
package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.Message;

import java.util.List;

/**
 * One row per message: title, content and date.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<Message> {

    /**
     * Keeps the caller's list by reference: the presenter appends later pages to it and then asks
     * for a refresh.
     */
    public MessageListAdapter(Fragment fragment, List<Message> messages) {
        mDatas = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, Message item) {
        // onCreate here only makes MessageViewHolder, so every row it creates passes this check. A
        // holder of any other type is left untouched.
        if (viewHolder instanceof MessageViewHolder) {
            MessageViewHolder holder = (MessageViewHolder) viewHolder;
            holder.title.setText(item.getTitle());
            holder.content.setText(item.getContent());
            holder.date.setText(item.getCreateDate());
        }
    }

    /**
     * This is an inner class of BaseRecyclerAdapter<Message>.Holder, so each instance needs an
     * enclosing adapter. Creating it inside onCreate supplies this adapter as that instance.
     */
    public class MessageViewHolder extends BaseRecyclerAdapter<Message>.Holder {
        TextView title;
        TextView content;
        TextView date;

        public MessageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title);
            content = (TextView) itemView.findViewById(R.id.message_content);
            date = (TextView) itemView.findViewById(R.id.message_date);
        }
    }
}
