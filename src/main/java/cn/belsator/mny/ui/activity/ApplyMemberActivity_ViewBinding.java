/*
 * ButterKnife binding for ApplyMemberActivity. The constructor assigns the eight display views,
 * then attaches debounced click listeners that call pass on commit_btn and reject on cancel_btn.
 * It keeps both button views so that unbind can clear their listeners after nulling the activity's
 * fields. baseLayout is not handled here, because the activity looks it up itself.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ApplyMemberActivity_ViewBinding implements Unbinder {
  private ApplyMemberActivity target;

  private View commitBtnView;
  private View cancelBtnView;

  @UiThread
  public ApplyMemberActivity_ViewBinding(ApplyMemberActivity target) {
    // This form searches the decor view, which holds the content only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMemberActivity_ViewBinding(final ApplyMemberActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.sectionName = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'sectionName'", TextView.class);
    target.sectionCode = Utils.findRequiredViewAsType(source, R.id.section_code, "field 'sectionCode'", TextView.class);
    target.depName = Utils.findRequiredViewAsType(source, R.id.dep_name, "field 'depName'", TextView.class);
    target.applyDate = Utils.findRequiredViewAsType(source, R.id.apply_date, "field 'applyDate'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // The button views are not assigned to activity fields; they are kept only here, so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'pass'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'reject'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMemberActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.groupName = null;
    target.storeName = null;
    target.sectionName = null;
    target.sectionCode = null;
    target.depName = null;
    target.applyDate = null;
    target.logo = null;

    // Clearing the listeners removes the anonymous classes that hold the final target reference
    // from the views.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
