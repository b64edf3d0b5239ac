/*
 * Fills the six view fields of a RelatedProductAdapter.ViewHolder from its item view: the image,
 * price, title, the tappable host layout, the compare-at price and its container. unbind sets all
 * six back to null. Unlike the layout bindings, there is only a two-argument constructor, because
 * the holder is not a view; the item view passed as source is the root that is searched.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class RelatedProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedProductAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call throws if the item view lacks that id or holds a view of
   * another class. The quoted field name is used in the error.
   */
  @UiThread
  public RelatedProductAdapter$ViewHolder_ViewBinding(RelatedProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.single_product_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.single_product_price, "field 'mPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.single_product_title, "field 'mTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.single_product_layout_host, "field 'mLinearLayout'", LinearLayout.class);
    target.mCompareAtPrice = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price, "field 'mCompareAtPrice'", TextView.class);
    target.mCompareAtPriceContainer = Utils.findRequiredViewAsType(source, R.id.single_product_compare_at_price_holder, "field 'mCompareAtPriceContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProductAdapter.ViewHolder target = this.target;
    // Clearing target first means any second unbind hits this exception. The holder's fields stay
    // null after unbind until a new binding is made.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mLinearLayout = null;
    target.mCompareAtPrice = null;
    target.mCompareAtPriceContainer = null;
  }
}
