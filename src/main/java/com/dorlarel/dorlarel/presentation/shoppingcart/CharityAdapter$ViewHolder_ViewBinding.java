/*
 * Binds a CharityAdapter.ViewHolder to its row view. The donation text view is stored in
 * mDonationTextView and given a debounced click listener that calls onDonationClicked. unbind
 * clears the field and removes that listener, and it may run only once.
 */
package com.dorlarel.dorlarel.presentation.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CharityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharityAdapter.ViewHolder target;

  private View view2131690037;

  @UiThread
  public CharityAdapter$ViewHolder_ViewBinding(final CharityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.single_donation_text_view, "field 'mDonationTextView' and method 'onDonationClicked'");
    target.mDonationTextView = Utils.castView(view, R.id.single_donation_text_view, "field 'mDonationTextView'", TextView.class);
    // The same view is kept here so unbind can detach the click listener after the holder's field
    // is cleared.
    view2131690037 = view;
    // The debounced listener ignores a second tap that arrives right after the first, so one touch
    // posts one donation event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDonationTextView = null;

    view2131690037.setOnClickListener(null);
    view2131690037 = null;
  }
}
