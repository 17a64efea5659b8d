/*
 * Binds EditColorActivity's views and clicks. The constructor looks up each required view by id in
 * the source view (the window's decor view by default) and assigns it to the activity's fields. It
 * also wires debounced clicks on the main image, add-size and submit views to upMainImage, addSize
 * and editColor. Those three views are kept so unbind can detach their listeners and clear the
 * activity's fields; a second unbind throws.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;

public class EditColorActivity_ViewBinding implements Unbinder {
  private EditColorActivity target;

  private View productImgView;
  private View addSizeView;
  private View submitView;

  @UiThread
  public EditColorActivity_ViewBinding(EditColorActivity target) {
    // The default source is the decor view, so setContentView must run before binding, as in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditColorActivity_ViewBinding(final EditColorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // main image view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.product_img, "field 'productImg' and method 'upMainImage'");
    target.productImg = Utils.castView(view, R.id.product_img, "field 'productImg'", ImageView.class);
    productImgView = view;
    // The debouncing listener blocks quick repeated clicks, so a double tap does not start two
    // uploads or two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upMainImage();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.color_name, "field 'name'", ClearWriteEditText.class);
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.size_list, "field 'sizeList'", RecyclerView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'imageList'", RecyclerView.class);
    target.sizeName = Utils.findRequiredViewAsType(source, R.id.size_name, "field 'sizeName'", ClearWriteEditText.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.add_size, "method 'addSize'");
    addSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'editColor'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editColor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditColorActivity target = this.target;
    // Clearing target first makes any later call fail at this check instead of touching fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.name = null;
    target.sizeList = null;
    target.imageList = null;
    target.sizeName = null;
    target.stock = null;

    // The listeners point back to the activity, so they are detached before the views are
    // released.
    productImgView.setOnClickListener(null);
    productImgView = null;
    addSizeView.setOnClickListener(null);
    addSizeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
