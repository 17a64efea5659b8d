/*
 * Connects a ProductEditColorAdapter.LeagueViewHolder to the five views of one color row, and
 * disconnects it again. The constructor resolves each id under source into the holder's field, and
 * throws an exception naming the field when a view is missing or of another type. unbind nulls the
 * fields and the stored holder.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ProductEditColorAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private ProductEditColorAdapter.LeagueViewHolder target;

  @UiThread
  public ProductEditColorAdapter$LeagueViewHolder_ViewBinding(
      ProductEditColorAdapter.LeagueViewHolder target, View source) {
    this.target = target;

    target.product_img = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'product_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.size_list, "field 'sizeList'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", Button.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditColorAdapter.LeagueViewHolder target = this.target;
    // Only one unbind is allowed; the second sees target as null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_img = null;
    target.name = null;
    target.sizeList = null;
    target.edit = null;
    target.del = null;
  }
}
