/*
 * Connects a LeagueListAdapter.LeagueViewHolder to the views of one inflated row, and later
 * disconnects it. The constructor looks up each of the eight views by id under source and stores
 * it in the matching holder field. unbind clears the same fields and drops the holder, and it may
 * run only once.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class LeagueListAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private LeagueListAdapter.LeagueViewHolder target;

  @UiThread
  public LeagueListAdapter$LeagueViewHolder_ViewBinding(LeagueListAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted text names the field in that error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.league_img, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.league_name_txt, "field 'name'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.exp, "field 'exp'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", ImageView.class);
    target.applied = Utils.findRequiredViewAsType(source, R.id.applied, "field 'applied'", ImageView.class);
    target.wd = Utils.findRequiredViewAsType(source, R.id.wd, "field 'wd'", ImageView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
    target.currentCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'currentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueListAdapter.LeagueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.exp = null;
    target.apply = null;
    target.applied = null;
    target.wd = null;
    target.levelImg = null;
    target.currentCount = null;
  }
}
