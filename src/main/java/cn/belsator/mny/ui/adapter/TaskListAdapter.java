/*
 * Fills the task rows: name, period, reward and status badge. onCreate inflates item_task into a
 * TaskViewHolder, and onBind fills it from the Task and wires a tap to the inherited listener. The
 * reward is parsed as HTML with MTagHandler, so it can show lists and strike-through. bindStatus
 * maps the status number onto the badge array.
 */
package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.Task;
import cn.belsator.mny.ui.widget.MTagHandler;

import java.util.List;

/**
 * Task rows (task pool and my tasks): name, period, reward (HTML) and the status badge. A tap goes
 * to the inherited listener.
 */
public class TaskListAdapter extends BaseRecyclerAdapter<Task> {

    /**
     * Badges for task status 1-7, in the same order as MyTaskDetailActivity.setStatusImage.
     */
    static final int[] STATUS_IMAGES = {R.drawable.img_wks, R.drawable.img_jxz, R.drawable.img_dsh,
            R.drawable.img_yjs, R.drawable.img_wtj, R.drawable.img_ygb, R.drawable.img_yqx};

    public TaskListAdapter(Fragment fragment, List<Task> tasks) {
        // The caller's list is kept as it is, not copied, so rows added to it show after a notify
        // call.
        mDatas = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Task task) {
        // A holder of any other type is left as it is.
        if (viewHolder instanceof TaskViewHolder) {
            TaskViewHolder holder = (TaskViewHolder) viewHolder;
            holder.name.setText(task.getName());
            holder.time.setText(task.getStartDate() + " ~ " + task.getEndDate());
            // Null or empty rewards skip parsing. Each row gets a new MTagHandler because the
            // handler keeps its list-nesting state while it parses.
            holder.reward.setText(TextUtils.isEmpty(task.getReward()) ? ""
                    : Html.fromHtml(task.getReward(), null, new MTagHandler()));
            bindStatus(holder.status, task.getStatus());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener must be set before a tap. The position is the one this row was
                    // bound with.
                    mListener.onItemClick(v, position, task);
                }
            });
        }
    }

    /**
     * Shows the badge of a known status (1-7) and hides the view otherwise.
     */
    static void bindStatus(ImageView view, int status) {
        // Status 1 shows STATUS_IMAGES[0] and 7 shows index 6. Status 0, 8 or a negative value
        // hides the badge instead of reading outside the array.
        if (status >= 1 && status <= STATUS_IMAGES.length) {
            view.setImageResource(STATUS_IMAGES[status - 1]);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public class TaskViewHolder extends Holder {
        TextView name;
        TextView time;
        TextView reward;
        ImageView status;

        public TaskViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.task_name);
            time = (TextView) itemView.findViewById(R.id.task_time);
            reward = (TextView) itemView.findViewById(R.id.task_reward);
            status = (ImageView) itemView.findViewById(R.id.task_status);
        }
    }
}
