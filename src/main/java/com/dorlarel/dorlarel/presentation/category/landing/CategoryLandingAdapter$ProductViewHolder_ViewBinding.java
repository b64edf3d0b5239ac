/*
 * Binds a CategoryLandingAdapter.ProductViewHolder with ButterKnife to the six views of one
 * product cell: image, price, title, compare-at price holder, compare-at price and badge. The
 * constructor stores each view on the holder and fails if an id is absent from the item view or
 * the view has another type; unbind clears the same six fields.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.PortraitImageView;

public class CategoryLandingAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private CategoryLandingAdapter.ProductViewHolder target;

  @UiThread
  public CategoryLandingAdapter$ProductViewHolder_ViewBinding(
      CategoryLandingAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or cannot be cast, naming the quoted
    // field in its message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.single_product_imageView, "field 'mImageView'", PortraitImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.single_product_price, "field 'mPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_product_title, "field 'mTitle'", TextView.class);
    target.mCompareAtPriceHolder = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price_holder, "field 'mCompareAtPriceHolder'", RelativeLayout.class);
    target.mCompareAtPrice = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price, "field 'mCompareAtPrice'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.single_product_badge, "field 'mBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryLandingAdapter.ProductViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mCompareAtPriceHolder = null;
    target.mCompareAtPrice = null;
    target.mBadge = null;
  }
}
