/*
 * Connects a shipping row holder's checkbox and label fields to views in its row layout, and
 * clears them again. The constructor looks up both views by id and fails if either is missing or
 * has the wrong type. unbind nulls both fields. A second unbind throws IllegalStateException
 * because the target is already cleared.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_shipping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CheckoutShippingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutShippingAdapter.ViewHolder target;

  @UiThread
  public CheckoutShippingAdapter$ViewHolder_ViewBinding(CheckoutShippingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.single_shipping_checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.single_shipping_textView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutShippingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mTextView = null;
  }
}
