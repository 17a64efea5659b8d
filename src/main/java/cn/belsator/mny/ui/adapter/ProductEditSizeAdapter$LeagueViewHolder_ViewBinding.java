/*
 * Looks up the two TextViews of a ProductEditSizeAdapter.LeagueViewHolder in a row view and
 * assigns them to the holder's fields. It nulls those fields again on unbind, and the holder's
 * fields hold views only between the two calls.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ProductEditSizeAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private ProductEditSizeAdapter.LeagueViewHolder target;

  @UiThread
  public ProductEditSizeAdapter$LeagueViewHolder_ViewBinding(ProductEditSizeAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    // The size field is read from R.id.count. Each lookup throws if the id is absent from source
    // or the view found is not a TextView.
    target.size = Utils.findRequiredViewAsType(source, R.id.count, "field 'size'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock_txt, "field 'stock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditSizeAdapter.LeagueViewHolder target = this.target;
    // A second unbind call throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.stock = null;
  }
}
