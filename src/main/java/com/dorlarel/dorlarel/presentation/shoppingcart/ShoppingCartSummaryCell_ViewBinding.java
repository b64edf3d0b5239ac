/*
 * Connects ShoppingCartSummaryCell's annotated fields and its click method to views in the
 * inflated layout, and later breaks those links. The constructor looks up each view by id in a
 * source view, checks its type and assigns it to the cell's field. It then attaches a debounced
 * click listener that calls onInfoClicked. unbind reverses every assignment, detaches the listener
 * and may run only once.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ShoppingCartSummaryCell_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShoppingCartSummaryCell target;

  /**
   * Kept only so unbind can remove the click listener from the info button.
   */
  private View view2131690107;

  @UiThread
  public ShoppingCartSummaryCell_ViewBinding(ShoppingCartSummaryCell target) {
    // The cell is itself the root holding its inflated layout, so it serves as both target and
    // source.
    this(target, target);
  }

  @UiThread
  public ShoppingCartSummaryCell_ViewBinding(final ShoppingCartSummaryCell target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout change fails here rather than as a later null.
    target.mDonationRecyclerView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_donationRecyclerView, "field 'mDonationRecyclerView'", RecyclerView.class);
    target.mDonationViewHolder = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_donationRecyclerViewHolder, "field 'mDonationViewHolder'", TextView.class);
    target.mGiftCardEditText = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_gift_card_edit_text, "field 'mGiftCardEditText'", EditText.class);
    target.mGiftCardLayout = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_gift_card_layout, "field 'mGiftCardLayout'", RelativeLayout.class);
    target.mGiftCardTextView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_gift_card_text_view, "field 'mGiftCardTextView'", TextView.class);
    target.mGiftCardCode = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_gift_card_code, "field 'mGiftCardCode'", TextView.class);
    target.mDiscountEditText = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_discount_edit_text, "field 'mDiscountEditText'", EditText.class);
    target.mDiscountLayout = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_discount_layout, "field 'mDiscountLayout'", RelativeLayout.class);
    target.mDiscountTextView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_discount_textView, "field 'mDiscountTextView'", TextView.class);
    target.mSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.single_shopping_cart_summary_subtotal_text_view, "field 'mSubtotalTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.single_shopping_cart_summary_donate_info, "method 'onInfoClicked'");
    view2131690107 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap posts the info event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartSummaryCell target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDonationRecyclerView = null;
    target.mDonationViewHolder = null;
    target.mGiftCardEditText = null;
    target.mGiftCardLayout = null;
    target.mGiftCardTextView = null;
    target.mGiftCardCode = null;
    target.mDiscountEditText = null;
    target.mDiscountLayout = null;
    target.mDiscountTextView = null;
    target.mSubtotalTextView = null;

    // Removes the listener, which holds the cell, from the info button before dropping the
    // reference.
    view2131690107.setOnClickListener(null);
    view2131690107 = null;
  }
}
