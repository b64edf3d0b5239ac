/*
 * Binds the eight views of a CheckoutCardAdapter.ViewHolder from one inflated credit-card row and
 * releases them again. The constructor looks up six EditTexts, a container LinearLayout and a
 * TextView by id and assigns each to the matching holder field. unbind nulls all of them, and it
 * works only once per binding, because it clears its own target first. The field names and types
 * here must stay in step with the @BindView fields in the holder.
 */
package com.dorlarel.dorlarel.presentation.checkout.checkout_card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CheckoutCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutCardAdapter.ViewHolder target;

  @UiThread
  public CheckoutCardAdapter$ViewHolder_ViewBinding(CheckoutCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view has another type, so a
    // layout missing any of these ids fails when the holder is created.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.single_credit_card_firstName, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.single_credit_card_lastName, "field 'mLastName'", EditText.class);
    target.mCCV = Utils.findRequiredViewAsType(source, R.id.single_credit_card_ccv, "field 'mCCV'", EditText.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.single_credit_card_cardNumber, "field 'mCardNumber'", EditText.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.single_credit_card_month, "field 'mMonth'", EditText.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.single_credit_card_year, "field 'mYear'", EditText.class);
    target.mCreditCardHolder = Utils.findRequiredViewAsType(source, R.id.single_credit_card_holder, "field 'mCreditCardHolder'", LinearLayout.class);
    target.mOrderCoveredTextView = Utils.findRequiredViewAsType(source, R.id.single_credit_card_order_covered, "field 'mOrderCoveredTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutCardAdapter.ViewHolder target = this.target;
    // Guards against double unbinding: target is nulled on the first call, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views once unbinding is
    // done.
    target.mFirstName = null;
    target.mLastName = null;
    target.mCCV = null;
    target.mCardNumber = null;
    target.mMonth = null;
    target.mYear = null;
    target.mCreditCardHolder = null;
    target.mOrderCoveredTextView = null;
  }
}
