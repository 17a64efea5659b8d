/*
 * Butter Knife binding for TaskDetailActivity. It finds the nine TextViews, submitArea and imgArea
 * under the given root. The submit area is looked up once and serves both as a field and as the
 * click target that calls receiveTask through a debouncing listener. unbind nulls every field and
 * removes the listener; since the target is cleared first, a second call throws
 * IllegalStateException.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View submitAreaView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.taskId = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'taskId'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.taskDes = Utils.findRequiredViewAsType(source, R.id.task_des, "field 'taskDes'", TextView.class);
    target.taskMode = Utils.findRequiredViewAsType(source, R.id.task_mode, "field 'taskMode'", TextView.class);
    target.taskExp = Utils.findRequiredViewAsType(source, R.id.task_exp, "field 'taskExp'", TextView.class);
    target.taskBeginTime = Utils.findRequiredViewAsType(source, R.id.task_begin_time, "field 'taskBeginTime'", TextView.class);
    target.taskEndTime = Utils.findRequiredViewAsType(source, R.id.task_end_time, "field 'taskEndTime'", TextView.class);
    target.taskParticipant = Utils.findRequiredViewAsType(source, R.id.task_participant, "field 'taskParticipant'", TextView.class);
    target.taskReward = Utils.findRequiredViewAsType(source, R.id.task_reward, "field 'taskReward'", TextView.class);
    // A single lookup serves both the field, via castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.submit_area, "field 'submitArea' and method 'receiveTask'");
    target.submitArea = Utils.castView(view, R.id.submit_area, "field 'submitArea'", LinearLayout.class);
    submitAreaView = view;
    // The debouncing listener keeps rapid taps from calling receiveTask twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveTask();
      }
    });
    target.imgArea = Utils.findRequiredViewAsType(source, R.id.img_area, "field 'imgArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.taskId = null;
    target.taskName = null;
    target.taskDes = null;
    target.taskMode = null;
    target.taskExp = null;
    target.taskBeginTime = null;
    target.taskEndTime = null;
    target.taskParticipant = null;
    target.taskReward = null;
    target.submitArea = null;
    target.imgArea = null;

    // Nulling the field alone would leave the listener on the view, so it is removed from the view
    // itself.
    submitAreaView.setOnClickListener(null);
    submitAreaView = null;
  }
}
