/*
 * Binds the one view that a CheckoutAddressAdapter.ViewHolder uses and releases it again. The
 * constructor finds the single address cell by id in the given source view and stores it in the
 * holder's field. unbind clears that field.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.checkout.SingleCheckoutAddressLayout;

public class CheckoutAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutAddressAdapter.ViewHolder target;

  @UiThread
  public CheckoutAddressAdapter$ViewHolder_ViewBinding(CheckoutAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCheckoutAddressLayout = Utils.findRequiredViewAsType(source, R.id.single_address_cell, "field 'mCheckoutAddressLayout'", SingleCheckoutAddressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutAddressAdapter.ViewHolder target = this.target;
    // unbind can succeed only once, because the first call nulls target and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckoutAddressLayout = null;
  }
}
