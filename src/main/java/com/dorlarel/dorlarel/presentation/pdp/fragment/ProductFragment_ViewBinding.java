/*
 * Fills ProductFragment's three view fields from the given view when constructed, and sets them
 * back to null on unbind.
 */
package com.dorlarel.dorlarel.presentation.pdp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.pdp.layout.BuynowLayout;

/**
 * Finds the product page's sticky buy bar, detail list and loading view; unbind clears them.
 */
public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    // target is kept only so unbind can clear it; source is the view searched for each id.
    this.target = target;

    // Each lookup throws if the id is not found under source, or if the view is not of the named
    // class.
    target.mBuynowLayout = Utils.findRequiredViewAsType(source, R.id.activity_product_buynow, "field 'mBuynowLayout'", BuynowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_detail_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_product_detail, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuynowLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
