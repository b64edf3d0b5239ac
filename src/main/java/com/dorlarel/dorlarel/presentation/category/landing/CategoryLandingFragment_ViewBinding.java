/*
 * Binds CategoryLandingFragment's mCategoryLandingLayout to the category_landing_layout view with
 * ButterKnife, failing if the view is absent or has another type. unbind clears the field, and a
 * second unbind throws IllegalStateException.
 */
package com.dorlarel.dorlarel.presentation.category.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class CategoryLandingFragment_ViewBinding implements Unbinder {
  private CategoryLandingFragment target;

  @UiThread
  public CategoryLandingFragment_ViewBinding(CategoryLandingFragment target, View source) {
    this.target = target;

    target.mCategoryLandingLayout = Utils.findRequiredViewAsType(source, R.id.category_landing_layout, "field 'mCategoryLandingLayout'", CategoryLandingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryLandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryLandingLayout = null;
  }
}
