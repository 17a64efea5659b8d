/*
 * Connects AddAlipayActivity to its layout: the constructor finds the two ClearWriteEditText
 * fields by id and routes clicks on the submit view through a DebouncingOnClickListener to submit.
 * unbind reverses this, nulling the fields and removing the listener, and may run only once.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;

public class AddAlipayActivity_ViewBinding implements Unbinder {
  private AddAlipayActivity target;

  private View submitView;

  @UiThread
  public AddAlipayActivity_ViewBinding(AddAlipayActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayActivity_ViewBinding(final AddAlipayActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or of another type; the quoted text names the field in that
    // message.
    target.account = Utils.findRequiredViewAsType(source, R.id.code, "field 'account'", ClearWriteEditText.class);
    target.reAccount = Utils.findRequiredViewAsType(source, R.id.code_val, "field 'reAccount'", ClearWriteEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlipayActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.reAccount = null;

    // Removing the listener stops the button from keeping the activity reachable after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
