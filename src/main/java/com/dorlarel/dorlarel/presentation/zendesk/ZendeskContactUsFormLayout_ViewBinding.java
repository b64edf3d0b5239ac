/*
 * Binds the form layout's eight views to its fields by id, and unbind clears them again. The
 * one-argument constructor searches the layout itself, which matches init inflating the form's
 * views into itself. Each findRequiredViewAsType call fails with an error naming the field when
 * the id is missing or the view has the wrong type. unbind nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ZendeskContactUsFormLayout_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings were cleared.
   */
  private ZendeskContactUsFormLayout target;

  @UiThread
  public ZendeskContactUsFormLayout_ViewBinding(ZendeskContactUsFormLayout target) {
    this(target, target);
  }

  @UiThread
  public ZendeskContactUsFormLayout_ViewBinding(ZendeskContactUsFormLayout target, View source) {
    this.target = target;

    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_email, "field 'mEmailET'", EditText.class);
    target.mFirstNameET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_first_name, "field 'mFirstNameET'", EditText.class);
    target.mLastNameET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_last_name, "field 'mLastNameET'", EditText.class);
    target.mOrderNumberET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_order_number, "field 'mOrderNumberET'", EditText.class);
    target.mIssueET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_issue, "field 'mIssueET'", EditText.class);
    target.mSubjectET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_subject, "field 'mSubjectET'", EditText.class);
    target.mDescriptionET = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_description, "field 'mDescriptionET'", EditText.class);
    target.mSubmitTV = Utils.findRequiredViewAsType(source, R.id.single_zendesk_contact_us_submit, "field 'mSubmitTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZendeskContactUsFormLayout target = this.target;
    // A repeated unbind ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailET = null;
    target.mFirstNameET = null;
    target.mLastNameET = null;
    target.mOrderNumberET = null;
    target.mIssueET = null;
    target.mSubjectET = null;
    target.mDescriptionET = null;
    target.mSubmitTV = null;
  }
}
