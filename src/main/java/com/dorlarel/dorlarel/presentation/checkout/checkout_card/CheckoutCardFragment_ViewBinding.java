/*
 * Connects CheckoutCardFragment's two @BindView fields to views in its inflated layout and clears
 * them again. The constructor looks up the recycler view and the continue text by id. It fails if
 * either view is missing or has the wrong type. unbind nulls both fields.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CheckoutCardFragment_ViewBinding implements Unbinder {
  private CheckoutCardFragment target;

  @UiThread
  public CheckoutCardFragment_ViewBinding(CheckoutCardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_common_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContinueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_common_continue_textView, "field 'mContinueTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the
    // IllegalStateException above.
    this.target = null;

    target.mRecyclerView = null;
    target.mContinueTextView = null;
  }
}
