package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

/**
 * Connects MyIncomeActivity to its layout. The constructor looks up each required view by id,
 * stores the text, row and arrow views in the activity's fields, and attaches click listeners that
 * call goTotal, goExtractList, goAlipay and goApply. The four clickable views are kept here so
 * that unbind can detach their listeners and clear every field, leaving no references to the
 * activity's views.
 */
public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  private View totalView;

  private View enableView;

  private View cashView;

  private View submitView;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.availableCount = Utils.findRequiredViewAsType(source, R.id.available_count, "field 'availableCount'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.auth = Utils.findRequiredViewAsType(source, R.id.auth, "field 'auth'", LinearLayout.class);
    target.authAr = Utils.findRequiredViewAsType(source, R.id.auth_ar, "field 'authAr'", ImageView.class);
    target.authTxt = Utils.findRequiredViewAsType(source, R.id.auth_txt, "field 'authTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total, "method 'goTotal'");
    totalView = view;
    // DebouncingOnClickListener ignores clicks made right after one it has just passed on, so a
    // quick double tap runs the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTotal();
      }
    });
    view = Utils.findRequiredView(source, R.id.enable, "method 'goExtractList'");
    enableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goExtractList();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash, "method 'goAlipay'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'goApply'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableCount = null;
    target.totalCount = null;
    target.auth = null;
    target.authAr = null;
    target.authTxt = null;

    totalView.setOnClickListener(null);
    totalView = null;
    enableView.setOnClickListener(null);
    enableView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
