/*
 * Binds and releases the three view fields of a TagAdapter row holder: the bordered select
 * container, the check image and the tag name label, each found by id in the row view. unbind
 * clears them and drops the holder, so a second unbind throws an IllegalStateException.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class TagAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.LeagueViewHolder target;

  @UiThread
  public TagAdapter$LeagueViewHolder_ViewBinding(TagAdapter.LeagueViewHolder target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", LinearLayout.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_check, "field 'selectImage'", ImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.LeagueViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.selectImage = null;
    target.tagName = null;
  }
}
