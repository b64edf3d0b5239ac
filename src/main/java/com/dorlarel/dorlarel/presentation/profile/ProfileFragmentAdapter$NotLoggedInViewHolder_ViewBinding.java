/*
 * Binds a NotLoggedInViewHolder: the constructor finds the login button in the given layout,
 * throwing if it is absent, and routes its debounced clicks to onLogInButtonClicked; unbind
 * detaches that listener and may be called only once.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ProfileFragmentAdapter$NotLoggedInViewHolder_ViewBinding implements Unbinder {
  private ProfileFragmentAdapter.NotLoggedInViewHolder target;

  private View view2131690079;

  @UiThread
  public ProfileFragmentAdapter$NotLoggedInViewHolder_ViewBinding(
      final ProfileFragmentAdapter.NotLoggedInViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.single_profile_not_logged_in_button, "method 'onLogInButtonClicked'");
    view2131690079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentAdapter.NotLoggedInViewHolder target = this.target;
    // Because target is cleared right after this check, any later unbind call fails here with the
    // already-cleared error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's hold on the holder.
    view2131690079.setOnClickListener(null);
    view2131690079 = null;
  }
}
