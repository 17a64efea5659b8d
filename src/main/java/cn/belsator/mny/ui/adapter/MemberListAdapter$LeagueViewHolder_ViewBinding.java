/*
 * Connects a MemberListAdapter.LeagueViewHolder to the seven views of one member row, and
 * disconnects it again. The constructor resolves each view by id under source into the holder's
 * fields. unbind nulls those fields and the stored holder.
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

public class MemberListAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.LeagueViewHolder target;

  @UiThread
  public MemberListAdapter$LeagueViewHolder_ViewBinding(MemberListAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, with the quoted field name
    // in the message.
    target.logo = Utils.findRequiredViewAsType(source, R.id.league_img, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.league_name_txt, "field 'name'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.exp, "field 'exp'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.memberId = Utils.findRequiredViewAsType(source, R.id.member_id, "field 'memberId'", TextView.class);
    target.delMember = Utils.findRequiredViewAsType(source, R.id.member_del, "field 'delMember'", TextView.class);
    target.setRole = Utils.findRequiredViewAsType(source, R.id.member_set_role, "field 'setRole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListAdapter.LeagueViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.exp = null;
    target.role = null;
    target.memberId = null;
    target.delMember = null;
    target.setRole = null;
  }
}
