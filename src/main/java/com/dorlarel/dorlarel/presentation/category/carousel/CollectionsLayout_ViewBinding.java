/*
 * Finds the title, recycler-view and see-all views of a CollectionsLayout by resource id and
 * stores them in that object's fields, then sets those fields back to null on unbind. The
 * one-argument constructor searches the target itself as the view root. Each binding can be
 * unbound once.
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

public class CollectionsLayout_ViewBinding implements Unbinder {
  private CollectionsLayout target;

  @UiThread
  public CollectionsLayout_ViewBinding(CollectionsLayout target) {
    this(target, target);
  }

  /**
   * Each lookup throws if source has no view with that id or the view is of another class, and the
   * quoted field name appears in the error message.
   */
  @UiThread
  public CollectionsLayout_ViewBinding(CollectionsLayout target, View source) {
    this.target = target;

    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.single_category_title, "field 'mCategoryTitle'", TextView.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.single_category_recyclerView, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.mSeeAllButton = Utils.findRequiredViewAsType(source, R.id.single_category_see_all_button, "field 'mSeeAllButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsLayout target = this.target;
    // target is cleared before the fields are, so a second unbind on the same binding ends at this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTitle = null;
    target.mCategoryRecyclerView = null;
    target.mSeeAllButton = null;
  }
}
