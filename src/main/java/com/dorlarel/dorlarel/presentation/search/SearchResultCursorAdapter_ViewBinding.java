/*
 * Connects a SearchResultCursorAdapter's six view fields to the views of one inflated row and
 * later detaches them. The constructor looks up each id under source and assigns it, typed, to the
 * matching field, and unbind sets every field back to null. ButterKnife.bind in the adapter's
 * bindView creates one of these for each row it binds.
 */
package com.dorlarel.dorlarel.presentation.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

public class SearchResultCursorAdapter_ViewBinding implements Unbinder {
  private SearchResultCursorAdapter target;

  @UiThread
  public SearchResultCursorAdapter_ViewBinding(SearchResultCursorAdapter target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the stated class,
    // and the failure message names the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.single_search_result_imageView, "field 'mImageView'", DorlaRelImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.single_search_result_name_textView, "field 'mNameTV'", TextView.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.single_search_result_price_textView, "field 'mPriceTV'", TextView.class);
    target.mTermTV = Utils.findRequiredViewAsType(source, R.id.single_search_result_term, "field 'mTermTV'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.single_search_result_product, "field 'mProductLayout'", LinearLayout.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.single_search_result_load_more_textView, "field 'mLoadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultCursorAdapter target = this.target;
    // The target is cleared before the fields, so a second unbind hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameTV = null;
    target.mPriceTV = null;
    target.mTermTV = null;
    target.mProductLayout = null;
    target.mLoadMore = null;
  }
}
