/*
 * Connects a carousel product row's view holder to its views. The constructor finds each id under
 * the row's root view and stores the cast view in the holder. Unbind sets all seven fields to null
 * and forgets the holder. The constructor must run before unbind, and unbind works only once.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class CategoryCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a repeated unbind is detected this way.
   */
  private CategoryCarouselAdapter.ViewHolder target;

  @UiThread
  public CategoryCarouselAdapter$ViewHolder_ViewBinding(CategoryCarouselAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups fail fast: a missing id or a view of another class throws, and the message names the
    // field from the quoted text.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.single_product_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.single_product_price, "field 'mPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_product_title, "field 'mTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.single_product_layout_host, "field 'mLinearLayout'", LinearLayout.class);
    target.mCompareAtPrice = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price, "field 'mCompareAtPrice'", TextView.class);
    target.mCompareAtPriceHolder = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price_holder, "field 'mCompareAtPriceHolder'", RelativeLayout.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.single_product_badge, "field 'mBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryCarouselAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be released separately from the holder.
    target.mImageView = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mLinearLayout = null;
    target.mCompareAtPrice = null;
    target.mCompareAtPriceHolder = null;
    target.mBadge = null;
  }
}
