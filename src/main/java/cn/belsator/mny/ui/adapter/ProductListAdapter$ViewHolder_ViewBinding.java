/*
 * Looks up the fourteen views of a ProductListAdapter.ViewHolder in one row view and assigns them
 * to the holder's fields. The views are an image, several TextViews, a CardView, a CheckBox and
 * three LinearLayouts. unbind nulls all of them and allows one call only.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  @UiThread
  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has a different class. The
    // message names the holder field, such as 'productPicImg'.
    target.productPicImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productPicImg'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'productPrice'", TextView.class);
    // The hh field takes the view with id R.id.hhao_txt; ProductListAdapter fills it from
    // getArticleNo.
    target.hh = Utils.findRequiredViewAsType(source, R.id.hhao_txt, "field 'hh'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock_txt, "field 'stock'", TextView.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time_txt, "field 'editTime'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'productName'", TextView.class);
    target.editItem = Utils.findRequiredViewAsType(source, R.id.edit_item, "field 'editItem'", TextView.class);
    target.editStock = Utils.findRequiredViewAsType(source, R.id.edit_stock, "field 'editStock'", TextView.class);
    // The root card is typed as CardView, so the row layout's root element for this id must be
    // one.
    target.layoutItemRoot = Utils.findRequiredViewAsType(source, R.id.layout_item_root, "field 'layoutItemRoot'", CardView.class);
    // The select field holds the CheckBox with id R.id.dis_select, which drives the
    // selected-product list.
    target.select = Utils.findRequiredViewAsType(source, R.id.dis_select, "field 'select'", CheckBox.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", LinearLayout.class);
    target.editStatus = Utils.findRequiredViewAsType(source, R.id.edit_status, "field 'editStatus'", TextView.class);
    target.shareArea = Utils.findRequiredViewAsType(source, R.id.share_area, "field 'shareArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields means a repeated call hits the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productPicImg = null;
    target.productPrice = null;
    target.hh = null;
    target.stock = null;
    target.editTime = null;
    target.productName = null;
    target.editItem = null;
    target.editStock = null;
    target.layoutItemRoot = null;
    target.select = null;
    target.share = null;
    target.pay = null;
    target.editStatus = null;
    target.shareArea = null;
  }
}
