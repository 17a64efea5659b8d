/*
 * Binds and releases the two view fields of a StockEditSizeAdapter row holder: the constructor
 * finds the count editor and the size label in the row view by id and stores them on the holder,
 * and unbind clears both along with the holder reference.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;

public class StockEditSizeAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private StockEditSizeAdapter.LeagueViewHolder target;

  @UiThread
  public StockEditSizeAdapter$LeagueViewHolder_ViewBinding(StockEditSizeAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    target.stock = Utils.findRequiredViewAsType(source, R.id.count, "field 'stock'", ClearWriteEditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size_name, "field 'size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockEditSizeAdapter.LeagueViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock = null;
    target.size = null;
  }
}
