/*
 * Binds SetAnnouncementActivity's contentText from the window's decor view and nulls it on unbind,
 * which throws if it is called a second time.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class SetAnnouncementActivity_ViewBinding implements Unbinder {
  private SetAnnouncementActivity target;

  @UiThread
  public SetAnnouncementActivity_ViewBinding(SetAnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAnnouncementActivity_ViewBinding(SetAnnouncementActivity target, View source) {
    this.target = target;

    // This fails at bind time if the content id is missing or that view is not an EditText.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
  }
}
