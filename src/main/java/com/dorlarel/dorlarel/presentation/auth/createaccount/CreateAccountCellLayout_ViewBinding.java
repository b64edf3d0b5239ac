/*
 * Butter Knife binding for CreateAccountCellLayout. The constructor finds each required view by id
 * and casts it into the matching field. It also attaches debouncing click listeners that send the
 * date of birth field, the create account button and the Facebook button to onViewClicked. The
 * clickable views are kept in fields so unbind can detach their listeners as well as null the
 * target's fields. unbind may run only once.
 */
package com.dorlarel.dorlarel.presentation.auth.createaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CreateAccountCellLayout_ViewBinding implements Unbinder {
  private CreateAccountCellLayout target;

  private View dobView;
  private View createAccountView;
  private View facebookLoginView;

  @UiThread
  public CreateAccountCellLayout_ViewBinding(CreateAccountCellLayout target) {
    // The layout itself is the root, as with ButterKnife.bind(this) on a view that inflated its
    // content into itself.
    this(target, target);
  }

  @UiThread
  public CreateAccountCellLayout_ViewBinding(CreateAccountCellLayout target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_firstname, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_lastName, "field 'mLastName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_email, "field 'mEmail'", EditText.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_userName, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_password, "field 'mPassword'", EditText.class);
    target.mVerifyPassword = Utils.findRequiredViewAsType(source, R.id.single_login_create_account_verify_password, "field 'mVerifyPassword'", EditText.class);
    // The DOB field is both a bound field and a click target. It is found once with
    // findRequiredView and cast separately, and its description names both uses for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.single_login_create_account_dob, "field 'mDOB' and method 'onViewClicked'");
    target.mDOB = Utils.castView(view, R.id.single_login_create_account_dob, "field 'mDOB'", EditText.class);
    dobView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTermTV = Utils.findRequiredViewAsType(source, R.id.single_login_term, "field 'mTermTV'", TextView.class);
    // The create account and Facebook buttons are click targets only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.single_login_create_account_createAccount, "method 'onViewClicked'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'onViewClicked'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountCellLayout target = this.target;
    // The target is nulled first so a second unbind throws rather than touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mUserName = null;
    target.mPassword = null;
    target.mVerifyPassword = null;
    target.mDOB = null;
    target.mTermTV = null;

    // Listeners are removed because each anonymous listener holds a reference to the target.
    dobView.setOnClickListener(null);
    dobView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
