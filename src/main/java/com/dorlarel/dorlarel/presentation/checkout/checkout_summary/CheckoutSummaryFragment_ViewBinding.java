/*
 * Connects the summary fragment's annotated fields to views in its layout and routes taps on the
 * place-order view to completeCheckout. The constructor finds every view in the inflated root. It
 * keeps the place-order view so that unbind can detach its listener. unbind nulls all fourteen
 * view fields and may be called only once.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CheckoutSummaryFragment_ViewBinding implements Unbinder {
  private CheckoutSummaryFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed in the constructor.
   */
  private View placeOrderView;

  @UiThread
  public CheckoutSummaryFragment_ViewBinding(final CheckoutSummaryFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message. A layout that no longer matches therefore fails as
    // soon as the fragment's view is bound.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPaymentDueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_paymentDue_textView, "field 'mPaymentDueTextView'", TextView.class);
    target.mShippingTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_shipping_textView, "field 'mShippingTextView'", TextView.class);
    target.mSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_subtotal_textView, "field 'mSubtotalTextView'", TextView.class);
    target.mTaxesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_taxes_textView, "field 'mTaxesTextView'", TextView.class);
    target.mDiscountLayout = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_discount_layout, "field 'mDiscountLayout'", RelativeLayout.class);
    target.mDiscountTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_discount_textView, "field 'mDiscountTextView'", TextView.class);
    target.mDiscountCodeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_discount_code, "field 'mDiscountCodeTextView'", TextView.class);
    target.mTaxesLayout = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_taxes_layout, "field 'mTaxesLayout'", RelativeLayout.class);
    target.mShippingLayout = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_shipping_layout, "field 'mShippingLayout'", RelativeLayout.class);
    target.mGiftCardLayout = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_gift_card_layout, "field 'mGiftCardLayout'", RelativeLayout.class);
    target.mGiftCardCode = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_gift_card_code, "field 'mGiftCardCode'", TextView.class);
    target.mGiftCardTextView = Utils.findRequiredViewAsType(source, R.id.fragment_checkout_summary_gift_card_textView, "field 'mGiftCardTextView'", TextView.class);
    // The fragment only switches the separator between visible and gone, so it is bound as a plain
    // View with no type check.
    target.mAndroidPaySeparator = Utils.findRequiredView(source, R.id.fragment_checkout_summary_android_pay_separator, "field 'mAndroidPaySeparator'");
    View view = Utils.findRequiredView(source, R.id.fragment_checkout_summary_placeOrder_textView, "method 'completeCheckout'");
    placeOrderView = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread.
    // This cuts down duplicate completeCheckout calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeCheckout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutSummaryFragment target = this.target;
    // Calling unbind twice reaches this throw, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPaymentDueTextView = null;
    target.mShippingTextView = null;
    target.mSubtotalTextView = null;
    target.mTaxesTextView = null;
    target.mDiscountLayout = null;
    target.mDiscountTextView = null;
    target.mDiscountCodeTextView = null;
    target.mTaxesLayout = null;
    target.mShippingLayout = null;
    target.mGiftCardLayout = null;
    target.mGiftCardCode = null;
    target.mGiftCardTextView = null;
    target.mAndroidPaySeparator = null;

    // Removing the listener stops the place-order view from keeping the fragment reachable through
    // the anonymous listener after unbind.
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
  }
}
