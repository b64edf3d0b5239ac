/*
 * Binds a product title row: the constructor finds the price layout and the title text in the row
 * view, stores them on the holder, and sends taps on the share view to the holder's share handler.
 * unbind clears those fields and that listener, and it throws if called a second time.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.pdp.layout.ProductDetailPriceLayout;

public class ProductDetailAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ProductDetailAdapter.TitleViewHolder target;

  /**
   * The share view has no field on the holder, so this reference is the only way unbind can reach
   * it to clear its listener.
   */
  private View shareView;

  @UiThread
  public ProductDetailAdapter$TitleViewHolder_ViewBinding(final ProductDetailAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here at once, naming the field in the error.
    target.mProductDetailPriceLayout = Utils.findRequiredViewAsType(source, R.id.single_product_title_price, "field 'mProductDetailPriceLayout'", ProductDetailPriceLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_product_title_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.single_product_title_share, "method 'onShareButtonClicked'");
    shareView = view;
    // Debounced so quick repeat taps start only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductDetailPriceLayout = null;
    target.mTitle = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
