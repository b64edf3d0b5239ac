/*
 * Connects a confirmation dialog fragment to its layout: the constructor finds the required image,
 * price, options and title views in the given root, stores them on the fragment, and sends taps on
 * the checkout and close views to the fragment's handlers. unbind undoes this by clearing those
 * fields and listeners, and it may run only once for each binding.
 */
package com.dorlarel.dorlarel.presentation.pdp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class ProductConfirmationDialogFragment_ViewBinding implements Unbinder {
  private ProductConfirmationDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners set on these views, which the fragment holds no
   * field for.
   */
  private View checkoutView;
  private View closeView;

  @UiThread
  public ProductConfirmationDialogFragment_ViewBinding(final ProductConfirmationDialogFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_product_confirmation_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.fragment_product_confirmation_price, "field 'mPrice'", TextView.class);
    target.mOptions = Utils.findRequiredViewAsType(source, R.id.fragment_product_confirmation_options, "field 'mOptions'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_product_confirmation_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_product_confirmation_checkout, "method 'onCheckoutClicked'");
    checkoutView = view;
    // The debouncing listener ignores a repeat tap that comes before the previous one is handled,
    // so one quick double tap starts checkout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_product_confirmation_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductConfirmationDialogFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mPrice = null;
    target.mOptions = null;
    target.mTitle = null;

    // Removing the listeners drops the links from these views back to the fragment's handlers.
    checkoutView.setOnClickListener(null);
    checkoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
