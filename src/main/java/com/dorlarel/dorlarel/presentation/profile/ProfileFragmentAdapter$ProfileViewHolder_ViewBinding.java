/*
 * Binds a ProfileViewHolder to its layout: the avatar is both a field and a click target, five
 * text views become fields, and the points button gets only a click listener. Debounced clicks go
 * to onAvatarClicked and onPointClicked, and both clicked views are kept so unbind can detach
 * their listeners after clearing the holder's view fields.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class ProfileFragmentAdapter$ProfileViewHolder_ViewBinding implements Unbinder {
  private ProfileFragmentAdapter.ProfileViewHolder target;

  private View view2131690074;

  private View view2131690080;

  @UiThread
  public ProfileFragmentAdapter$ProfileViewHolder_ViewBinding(
      final ProfileFragmentAdapter.ProfileViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.single_profile_avatar, "field 'mAvatar' and method 'onAvatarClicked'");
    // Binding fails here if the layout's view is not a DorlaRelImageView.
    target.mAvatar = Utils.castView(view, R.id.single_profile_avatar, "field 'mAvatar'", DorlaRelImageView.class);
    view2131690074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    // Each lookup throws if its id is missing or the view is not a TextView, so the layout must
    // contain all five.
    target.mName = Utils.findRequiredViewAsType(source, R.id.single_profile_name, "field 'mName'", TextView.class);
    target.mMembershipDate = Utils.findRequiredViewAsType(source, R.id.single_profile_member_date, "field 'mMembershipDate'", TextView.class);
    target.mPendingPoints = Utils.findRequiredViewAsType(source, R.id.single_profile_pending_points, "field 'mPendingPoints'", TextView.class);
    target.mTotalPoint = Utils.findRequiredViewAsType(source, R.id.single_profile_total_point, "field 'mTotalPoint'", TextView.class);
    target.mTotalPointEarned = Utils.findRequiredViewAsType(source, R.id.single_profile_total_point_earned, "field 'mTotalPointEarned'", TextView.class);
    // The points button has no holder field; this binding's own field is the only reference kept,
    // and unbind uses it.
    view = Utils.findRequiredView(source, R.id.point_button, "method 'onPointClicked'");
    view2131690080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentAdapter.ProfileViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the holder outlive its views without keeping them reachable.
    target.mAvatar = null;
    target.mName = null;
    target.mMembershipDate = null;
    target.mPendingPoints = null;
    target.mTotalPoint = null;
    target.mTotalPointEarned = null;

    view2131690074.setOnClickListener(null);
    view2131690074 = null;
    view2131690080.setOnClickListener(null);
    view2131690080 = null;
  }
}
