/*
 * Fills the email field and the submit button of a forgot-password view holder from a row view,
 * and empties both again on unbind. The constructor looks up each view by its id, casts it to the
 * declared type and stores it on the holder. unbind() may run only once per binding.
 */
package com.dorlarel.dorlarel.presentation.auth.forgetpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

@SuppressWarnings("ALL")
public class ForgetPasswordAdapter$ForgetPasswordViewHolder_ViewBinding implements Unbinder {
  private ForgetPasswordAdapter.ForgetPasswordViewHolder target;

  @UiThread
  public ForgetPasswordAdapter$ForgetPasswordViewHolder_ViewBinding(ForgetPasswordAdapter.ForgetPasswordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or holds
    // a view of another type, so a layout change shows up when the row is built.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.single_login_forget_password_email, "field 'mEmail'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.single_login_forget_password_button, "field 'mButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordAdapter.ForgetPasswordViewHolder target = this.target;
    // A second unbind() throws, because target has already been set to null; callers must pair
    // each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mButton = null;
  }
}
