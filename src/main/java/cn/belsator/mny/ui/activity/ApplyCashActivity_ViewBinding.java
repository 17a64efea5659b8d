/*
 * ButterKnife binding for ApplyCashActivity. The constructor looks up each required view in source
 * and assigns it to the activity's fields. It also forwards text changes in the amount field to
 * changeAmount, and clicks on submit and alipay to submit and goChoiceAlipay. The views that
 * received listeners are kept in fields so that unbind can detach those listeners and clear every
 * reference.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ApplyCashActivity_ViewBinding implements Unbinder {
  private ApplyCashActivity target;

  private View amountView;
  private TextWatcher amountViewTextWatcher;
  private View submitView;
  private View alipayView;

  @UiThread
  public ApplyCashActivity_ViewBinding(ApplyCashActivity target) {
    // This form searches the activity's decor view, so it needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCashActivity_ViewBinding(final ApplyCashActivity target, View source) {
    this.target = target;

    View view;
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipay_account, "field 'alipayAccount'", TextView.class);
    target.availableCount = Utils.findRequiredViewAsType(source, R.id.available_amount, "field 'availableCount'", TextView.class);
    // The amount view gets two things: it is assigned to a field, and it also gets a text watcher.
    // It is kept in amountView so that unbind can remove the watcher.
    view = Utils.findRequiredView(source, R.id.amount, "field 'amount' and method 'changeAmount'");
    target.amount = Utils.castView(view, R.id.amount, "field 'amount'", TextView.class);
    amountView = view;
    // Only onTextChanged forwards to the activity. It fires on every change to the text, including
    // changes made through setText.
    amountViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeAmount();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(amountViewTextWatcher);
    target.procedureFee = Utils.findRequiredViewAsType(source, R.id.procedure_fee, "field 'procedureFee'", TextView.class);
    target.amountAccount = Utils.findRequiredViewAsType(source, R.id.amount_account, "field 'amountAccount'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double
    // tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "method 'goChoiceAlipay'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChoiceAlipay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCashActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayAccount = null;
    target.availableCount = null;
    target.amount = null;
    target.procedureFee = null;
    target.amountAccount = null;
    target.code = null;
    target.mGetCode = null;

    ((TextView) amountView).removeTextChangedListener(amountViewTextWatcher);
    amountViewTextWatcher = null;
    amountView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
