/*
 * Connects the address layout's view fields to views found by id, and disconnects them again on
 * unbind. The constructor fills every field from the source view. unbind sets the same fields back
 * to null, after which this binding cannot be used again.
 */
package com.dorlarel.dorlarel.presentation.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelTextInputLayout;

public class SingleCheckoutAddressLayout_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null state is how a second unbind call is detected.
   */
  private SingleCheckoutAddressLayout target;

  @UiThread
  public SingleCheckoutAddressLayout_ViewBinding(SingleCheckoutAddressLayout target) {
    // Uses the layout itself as the source view. This works once init has inflated the address
    // layout into it, because every lookup below needs that content present.
    this(target, target);
  }

  @UiThread
  public SingleCheckoutAddressLayout_ViewBinding(SingleCheckoutAddressLayout target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type. A layout mismatch therefore shows up here instead of as a null field later.
    target.mStoredAddresses = Utils.findRequiredViewAsType(source, R.id.single_address_stored_address_editText, "field 'mStoredAddresses'", EditText.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.single_credit_card_title, "field 'mTitleTextView'", TextView.class);
    target.mFlagLayout = Utils.findRequiredViewAsType(source, R.id.single_address_flag, "field 'mFlagLayout'", RelativeLayout.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.single_address_email_editText, "field 'mEmailEditText'", EditText.class);
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.single_address_firstName_editText, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.single_address_lastName_editText, "field 'mLastNameEditText'", EditText.class);
    target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.single_address_address_editText, "field 'mAddressEditText'", EditText.class);
    target.mAddress2EditText = Utils.findRequiredViewAsType(source, R.id.single_address_address2_editText, "field 'mAddress2EditText'", EditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.single_address_city_editText, "field 'mCityEditText'", EditText.class);
    target.mCountryEditText = Utils.findRequiredViewAsType(source, R.id.single_address_country_editText, "field 'mCountryEditText'", EditText.class);
    target.mStateEditText = Utils.findRequiredViewAsType(source, R.id.single_address_state_editText, "field 'mStateEditText'", EditText.class);
    target.mZipCodeEditText = Utils.findRequiredViewAsType(source, R.id.single_address_zip_editText, "field 'mZipCodeEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.single_address_phone_editText, "field 'mPhoneEditText'", EditText.class);
    // Looked up as the app's own DorlaRelTextInputLayout type, whose hint setStateAndCountry
    // changes.
    target.mZipInputLayout = Utils.findRequiredViewAsType(source, R.id.single_address_zip_inputLayout, "field 'mZipInputLayout'", DorlaRelTextInputLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.single_address_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mSameAddressCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.single_address_edit_layout, "field 'mSameAddressCheckboxLayout'", LinearLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.single_address_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the fields can still be cleared below after this.target
    // is set to null.
    SingleCheckoutAddressLayout target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the layout's view fields are null, so its view-touching methods, including the
    // save on detach, must not run after unbind.
    target.mStoredAddresses = null;
    target.mTitleTextView = null;
    target.mFlagLayout = null;
    target.mEmailEditText = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mAddressEditText = null;
    target.mAddress2EditText = null;
    target.mCityEditText = null;
    target.mCountryEditText = null;
    target.mStateEditText = null;
    target.mZipCodeEditText = null;
    target.mPhoneEditText = null;
    target.mZipInputLayout = null;
    target.mCheckBox = null;
    target.mSameAddressCheckboxLayout = null;
    target.mLinearLayout = null;
  }
}
