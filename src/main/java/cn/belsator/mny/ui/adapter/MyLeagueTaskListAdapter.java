/*
 * Shows my league's tasks: the name, a "start ~ end" period, and a status badge. The badge's image
 * and visibility come from TaskListAdapter.bindStatus, so this list and the task list show the
 * same badges. A row tap goes to the inherited listener with the bound position and task. The
 * given list is kept as mDatas, and the fragment argument is unused.
 */
package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.Task;

import java.util.List;

/**
 * Rows of my league's tasks: name, period and status badge. A tap goes to the inherited listener.
 */
public class MyLeagueTaskListAdapter extends BaseRecyclerAdapter<Task> {

    /**
     * Keeps the caller's list itself, so changes made to it appear once the adapter is notified.
     */
    public MyLeagueTaskListAdapter(Fragment fragment, List<Task> tasks) {
        mDatas = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_task, parent, false);
        return new LeagueTaskViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Task task) {
        if (viewHolder instanceof LeagueTaskViewHolder) {
            LeagueTaskViewHolder holder = (LeagueTaskViewHolder) viewHolder;
            holder.name.setText(task.getName());
            holder.time.setText(task.getStartDate() + " ~ " + task.getEndDate());
            // bindStatus shows a badge only for statuses 1 to 7 and hides the view otherwise. For
            // example, status 3 picks the third image, while 0 or 8 hides the badge, so a recycled
            // row never keeps an old one.
            TaskListAdapter.bindStatus(holder.status, task.getStatus());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is called without a null check, so a listener must be set before
                    // any row is tapped. The position is the one captured at bind time.
                    mListener.onItemClick(v, position, task);
                }
            });
        }
    }

    public class LeagueTaskViewHolder extends Holder {
        TextView name;
        TextView time;
        ImageView status;

        public LeagueTaskViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.task_name);
            time = (TextView) itemView.findViewById(R.id.task_time);
            status = (ImageView) itemView.findViewById(R.id.task_status);
        }
    }
}
