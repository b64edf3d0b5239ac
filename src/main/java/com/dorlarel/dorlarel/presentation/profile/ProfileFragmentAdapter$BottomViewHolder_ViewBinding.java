/*
 * Connects a BottomViewHolder to its inflated layout: the constructor looks up the version and
 * logout text views, assigns them to the holder, and attaches click listeners that call the
 * holder's logout, help, about, terms and privacy methods. Each clicked view is kept in a field so
 * unbind can later detach its listener, and unbind may run only once.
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

public class ProfileFragmentAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private ProfileFragmentAdapter.BottomViewHolder target;

  private View view2131690073;

  private View view2131690068;

  private View view2131690069;

  private View view2131690070;

  private View view2131690071;

  @UiThread
  public ProfileFragmentAdapter$BottomViewHolder_ViewBinding(
      final ProfileFragmentAdapter.BottomViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView; the quoted text names the field in that error.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    // The logout view is both a field and a click target, so it is looked up once here and then
    // cast, instead of being found twice.
    view = Utils.findRequiredView(source, R.id.log_out, "field 'mLogoutButton' and method 'onLogoutClicked'");
    target.mLogoutButton = Utils.castView(view, R.id.log_out, "field 'mLogoutButton'", TextView.class);
    // Kept so unbind can remove this listener; the holder's own field is cleared separately.
    view2131690073 = view;
    // The debouncing listener ignores a second click that lands in quick succession, so one tap on
    // logout does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClicked'");
    view2131690068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onAboutUsClicked'");
    view2131690069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsOfUseClicked'");
    view2131690070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfUseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
    view2131690071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentAdapter.BottomViewHolder target = this.target;
    // A second unbind fails here instead of reaching the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mLogoutButton = null;

    // Removing each listener drops the anonymous class's reference to the holder, not just this
    // binding's reference to the view.
    view2131690073.setOnClickListener(null);
    view2131690073 = null;
    view2131690068.setOnClickListener(null);
    view2131690068 = null;
    view2131690069.setOnClickListener(null);
    view2131690069 = null;
    view2131690070.setOnClickListener(null);
    view2131690070 = null;
    view2131690071.setOnClickListener(null);
    view2131690071 = null;
  }
}
