/*
 * Fills and later clears the three view fields of an AlsoAvailableAsLayout, looking each one up by
 * id under a root view. Unbind may run once, after which the instance holds no target.
 */
package com.dorlarel.dorlarel.presentation.category.carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class AlsoAvailableAsLayout_ViewBinding implements Unbinder {
  private AlsoAvailableAsLayout target;

  @UiThread
  public AlsoAvailableAsLayout_ViewBinding(AlsoAvailableAsLayout target) {
    // The layout is itself the root of its inflated views, so it serves as both the target and the
    // search source.
    this(target, target);
  }

  @UiThread
  public AlsoAvailableAsLayout_ViewBinding(AlsoAvailableAsLayout target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view found there has another type.
    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.single_category_title, "field 'mCategoryTitle'", TextView.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.single_category_recyclerView, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.mSeeAllButton = Utils.findRequiredViewAsType(source, R.id.single_category_see_all_button, "field 'mSeeAllButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlsoAvailableAsLayout target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTitle = null;
    target.mCategoryRecyclerView = null;
    target.mSeeAllButton = null;
  }
}
