/*
 * Binds the fragment's list and continue text views from its inflated layout and releases them
 * again. The constructor looks both views up by id in the source view and assigns them to the
 * fragment's fields. unbind nulls both fields, and the binding can be cleared only once.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CheckoutAddressFragment_ViewBinding implements Unbinder {
  private CheckoutAddressFragment target;

  @UiThread
  public CheckoutAddressFragment_ViewBinding(CheckoutAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the requested type, so a layout mismatch fails here instead of later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_common_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContinueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_common_continue_textView, "field 'mContinueTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutAddressFragment target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContinueTextView = null;
  }
}
