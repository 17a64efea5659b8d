/*
 * Connects the layout's views to the EditProductActivity fields, and the commit and sale-code-area
 * clicks to save and goSalecode; unbind undoes all of it. The constructor finds each view by id
 * under a root view, then either assigns it to a field or attaches a click listener. unbind nulls
 * those fields and detaches the listeners, and it can run only once per binding.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;

public class EditProductActivity_ViewBinding implements Unbinder {
  private EditProductActivity target;

  private View commitBtnView;

  private View saleCodeAreaView;

  @UiThread
  public EditProductActivity_ViewBinding(EditProductActivity target) {
    // Binds against the activity's window decor view, so setContentView must run first, as
    // onCreate does before it calls ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProductActivity_ViewBinding(final EditProductActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field or method in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'name'", ClearWriteEditText.class);
    target.cPrice = Utils.findRequiredViewAsType(source, R.id.unit_price_txt, "field 'cPrice'", ClearWriteEditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'price'", ClearWriteEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.sku_code_txt, "field 'code'", ClearWriteEditText.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", ClearWriteEditText.class);
    target.brandSpinner = Utils.findRequiredViewAsType(source, R.id.brand_sp, "field 'brandSpinner'", Spinner.class);
    target.catSpinner = Utils.findRequiredViewAsType(source, R.id.cat_sp, "field 'catSpinner'", Spinner.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", RecyclerView.class);
    target.salecode = Utils.findRequiredViewAsType(source, R.id.sale_code, "field 'salecode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'save'");
    // Kept so that unbind can detach the listener.
    commitBtnView = view;
    // The debouncing listener drops a click that comes right after another one, which limits
    // double submits of save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_code_area, "method 'goSalecode'");
    saleCodeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSalecode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProductActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cPrice = null;
    target.price = null;
    target.code = null;
    target.desc = null;
    target.brandSpinner = null;
    target.catSpinner = null;
    target.tagList = null;
    target.salecode = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    saleCodeAreaView.setOnClickListener(null);
    saleCodeAreaView = null;
  }
}
