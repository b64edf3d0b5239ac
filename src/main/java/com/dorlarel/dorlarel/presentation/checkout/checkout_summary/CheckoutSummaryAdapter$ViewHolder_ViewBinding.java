/*
 * Wires the views of one checkout summary row into the ViewHolder fields and clears them again.
 * The constructor looks up each view by id in the row's root and assigns it. unbind then nulls the
 * same five fields, and it may run only once per binding.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class CheckoutSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutSummaryAdapter.ViewHolder target;

  @UiThread
  public CheckoutSummaryAdapter$ViewHolder_ViewBinding(CheckoutSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view is not of the expected type.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.single_summary_price_textView, "field 'mPrice'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.single_summary_quantity_textView, "field 'mQuantity'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_summary_title_textView, "field 'mTitle'", TextView.class);
    target.mVariantTitle = Utils.findRequiredViewAsType(source, R.id.single_summary_variantTitle_textView, "field 'mVariantTitle'", TextView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.single_summary_imageView, "field 'mThumbnail'", DorlaRelImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutSummaryAdapter.ViewHolder target = this.target;
    // A second unbind reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mQuantity = null;
    target.mTitle = null;
    target.mVariantTitle = null;
    target.mThumbnail = null;
  }
}
