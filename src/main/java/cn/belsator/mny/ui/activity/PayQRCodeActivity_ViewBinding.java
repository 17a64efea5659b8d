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

/**
 * Binds the QR image, the amount text and the cancel button of PayQRCodeActivity.
 */
public class PayQRCodeActivity_ViewBinding implements Unbinder {
  private PayQRCodeActivity target;

  private View cancelView;

  @UiThread
  public PayQRCodeActivity_ViewBinding(PayQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayQRCodeActivity_ViewBinding(final PayQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode_img, "field 'qrcode'", ImageView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.amount = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
