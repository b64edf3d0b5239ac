/*
 * Binds a CategoryLandingAdapter.MarqueeViewHolder to its views with ButterKnife. The constructor
 * finds the category image and title views in the item view and stores them on the holder, failing
 * if either id is missing or has the wrong type; unbind clears both fields.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CategoryLandingAdapter$MarqueeViewHolder_ViewBinding implements Unbinder {
  private CategoryLandingAdapter.MarqueeViewHolder target;

  @UiThread
  public CategoryLandingAdapter$MarqueeViewHolder_ViewBinding(
      CategoryLandingAdapter.MarqueeViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.category_imageView, "field 'mImageView'", CategoryMarqueeImage.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_textView, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryLandingAdapter.MarqueeViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
  }
}
