/*
 * Binds the task detail screen's views into MyTaskDetailActivity's fields and wires five clickable
 * views to its handler methods. The constructor looks up each view by id under a root view,
 * assigns the typed view to the target's field, and for clickable ones attaches a
 * DebouncingOnClickListener that calls the matching target method. Each clickable view is also
 * kept in a private field so unbind can detach its listener. The constructor must run before the
 * target reads any bound field, and unbind may run only once, after which the target's bound
 * fields are null.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class MyTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MyTaskDetailActivity target;

  /**
   * Views that carry click listeners, held here so unbind can remove each listener; upload and
   * upload_two both route to logoListener.
   */
  private View moreView;
  private View taskGiveupView;
  private View submitTaskView;
  private View uploadView;
  private View uploadTwoView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's inflated content.
   */
  @UiThread
  public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every required view under source; the lookups throw as soon as an id is absent or has
   * the wrong type, so the target is never left with only some fields bound.
   */
  @UiThread
  public MyTaskDetailActivity_ViewBinding(final MyTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the view is missing or
    // mismatched.
    target.taskId = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'taskId'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.taskDes = Utils.findRequiredViewAsType(source, R.id.task_des, "field 'taskDes'", TextView.class);
    target.taskMode = Utils.findRequiredViewAsType(source, R.id.task_mode, "field 'taskMode'", TextView.class);
    target.taskExp = Utils.findRequiredViewAsType(source, R.id.task_exp, "field 'taskExp'", TextView.class);
    target.taskBeginTime = Utils.findRequiredViewAsType(source, R.id.task_begin_time, "field 'taskBeginTime'", TextView.class);
    target.taskEndTime = Utils.findRequiredViewAsType(source, R.id.task_end_time, "field 'taskEndTime'", TextView.class);
    target.taskParticipant = Utils.findRequiredViewAsType(source, R.id.task_participant, "field 'taskParticipant'", TextView.class);
    target.taskReward = Utils.findRequiredViewAsType(source, R.id.task_reward, "field 'taskReward'", TextView.class);
    target.imgArea = Utils.findRequiredViewAsType(source, R.id.img_area, "field 'imgArea'", LinearLayout.class);
    target.auStatusArea = Utils.findRequiredViewAsType(source, R.id.aut_status_area, "field 'auStatusArea'", LinearLayout.class);
    target.auImgArea = Utils.findRequiredViewAsType(source, R.id.au_img_area, "field 'auImgArea'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'getMore'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", LinearLayout.class);
    moreView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a double tap calls getMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMore();
      }
    });
    target.moreTask = Utils.findRequiredViewAsType(source, R.id.more_task, "field 'moreTask'", LinearLayout.class);
    target.auTask = Utils.findRequiredViewAsType(source, R.id.au_task, "field 'auTask'", LinearLayout.class);
    target.submitArea = Utils.findRequiredViewAsType(source, R.id.submit_area, "field 'submitArea'", LinearLayout.class);
    // Bound for its click only; the activity keeps no field for the give-up button.
    view = Utils.findRequiredView(source, R.id.task_giveup, "method 'giveUpTask'");
    taskGiveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveUpTask();
      }
    });
    target.submitAuArea = Utils.findRequiredViewAsType(source, R.id.submit_au_area, "field 'submitAuArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_task, "method 'submitTask'");
    submitTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitTask();
      }
    });
    target.auImgFirst = Utils.findRequiredViewAsType(source, R.id.au_img_area_first, "field 'auImgFirst'", LinearLayout.class);
    target.auImagTwo = Utils.findRequiredViewAsType(source, R.id.au_img_area_two, "field 'auImagTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'logoListener'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", LinearLayout.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoListener();
      }
    });
    // Shares logoListener with the first upload area; the handler gets no View argument, so it
    // cannot tell which area was tapped.
    view = Utils.findRequiredView(source, R.id.upload_two, "field 'uploadTwo' and method 'logoListener'");
    target.uploadTwo = Utils.castView(view, R.id.upload_two, "field 'uploadTwo'", LinearLayout.class);
    uploadTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoListener();
      }
    });
    target.submitAuTxt = Utils.findRequiredViewAsType(source, R.id.submit_au_txt, "field 'submitAuTxt'", TextView.class);
    // The status_img field is bound to the view with id status_bar.
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_img'", ImageView.class);
    target.auStatus = Utils.findRequiredViewAsType(source, R.id.au_status, "field 'auStatus'", TextView.class);
    target.taskAuDes = Utils.findRequiredViewAsType(source, R.id.task_au_des, "field 'taskAuDes'", EditText.class);
  }

  /**
   * Throws IllegalStateException if called a second time; the target reference is cleared before
   * the fields, so the guard holds even if a later step throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from reaching views of a layout it no longer
    // owns.
    target.taskId = null;
    target.taskName = null;
    target.taskDes = null;
    target.taskMode = null;
    target.taskExp = null;
    target.taskBeginTime = null;
    target.taskEndTime = null;
    target.taskParticipant = null;
    target.taskReward = null;
    target.imgArea = null;
    target.auStatusArea = null;
    target.auImgArea = null;
    target.more = null;
    target.moreTask = null;
    target.auTask = null;
    target.submitArea = null;
    target.submitAuArea = null;
    target.auImgFirst = null;
    target.auImagTwo = null;
    target.upload = null;
    target.uploadTwo = null;
    target.submitAuTxt = null;
    target.status_img = null;
    target.auStatus = null;
    target.taskAuDes = null;

    // The listeners are anonymous classes that capture the target, so removing them breaks the
    // view-to-activity reference.
    moreView.setOnClickListener(null);
    moreView = null;
    taskGiveupView.setOnClickListener(null);
    taskGiveupView = null;
    submitTaskView.setOnClickListener(null);
    submitTaskView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    uploadTwoView.setOnClickListener(null);
    uploadTwoView = null;
  }
}
