/*
 * Wires BindCardIdActivity to its layout: three ClearWriteEditText views are looked up into name,
 * cardId and cardIdVal, and the submit view gets a click listener that calls the activity's
 * submit. The submit view is kept so unbind can detach that listener, which holds the activity,
 * after nulling the fields; a second unbind throws.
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

public class BindCardIdActivity_ViewBinding implements Unbinder {
  private BindCardIdActivity target;

  private View submitView;

  @UiThread
  public BindCardIdActivity_ViewBinding(BindCardIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardIdActivity_ViewBinding(final BindCardIdActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ClearWriteEditText.class);
    target.cardId = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardId'", ClearWriteEditText.class);
    target.cardIdVal = Utils.findRequiredViewAsType(source, R.id.card_id_val, "field 'cardIdVal'", ClearWriteEditText.class);
    // The description string only feeds the error raised when no view with id submit is found.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps do not call submit twice.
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
    BindCardIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above instead of touching views
    // that are already nulled.
    this.target = null;

    target.name = null;
    target.cardId = null;
    target.cardIdVal = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
