/*
 * ButterKnife binding that fills the price layout's three view fields from a source view and
 * clears them again on unbind. Each lookup fails at construction if its id is missing or has the
 * wrong view type. Unbind may run only once.
 */
package com.dorlarel.dorlarel.presentation.pdp.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class ProductDetailPriceLayout_ViewBinding implements Unbinder {
  private ProductDetailPriceLayout target;

  @UiThread
  public ProductDetailPriceLayout_ViewBinding(ProductDetailPriceLayout target) {
    // The layout inflates its children into itself, so the layout also serves as the view to
    // search.
    this(target, target);
  }

  @UiThread
  public ProductDetailPriceLayout_ViewBinding(ProductDetailPriceLayout target, View source) {
    this.target = target;

    target.mCompareAtPrice = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price, "field 'mCompareAtPrice'", TextView.class);
    target.mCompareAtPriceHolder = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price_holder, "field 'mCompareAtPriceHolder'", RelativeLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.single_product_price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPriceLayout target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompareAtPrice = null;
    target.mCompareAtPriceHolder = null;
    target.mPrice = null;
  }
}
