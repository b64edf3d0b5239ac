/*
 * Connects a CustomizeFragment's view fields to the views inside a given root view. The
 * constructor looks up each id under source and stores the cast view on the target, and unbind
 * later sets those same fields to null. One instance serves one binding, so the constructor runs
 * first and unbind may run at most once.
 */
package com.dorlarel.dorlarel.presentation.buynow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;
import com.dorlarel.dorlarel.presentation.pdp.layout.NotifyMeLayout;

public class CustomizeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private CustomizeFragment target;

  @UiThread
  public CustomizeFragment_ViewBinding(CustomizeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given type,
    // and the quoted field text appears in that error message. All eight fields are set before the
    // fragment can use any of them.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_empty, "field 'mEmptyView'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_image, "field 'mImageView'", DorlaRelImageView.class);
    target.mAddToCartButton = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_addtocart_button, "field 'mAddToCartButton'", TextView.class);
    target.mNotifyMeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_notifyme_layout, "field 'mNotifyMeLayout'", NotifyMeLayout.class);
    target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_color_recyclerView, "field 'mColorRecyclerView'", RecyclerView.class);
    target.mColorTextView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_color_textView, "field 'mColorTextView'", TextView.class);
    target.mGenderRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_gender_recyclerView, "field 'mGenderRecyclerView'", RecyclerView.class);
    target.mSizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_buynow_size_recyclerView, "field 'mSizeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeFragment target = this.target;
    // A second unbind reaches this point with target already null and fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so the views can be
    // released while the fragment object lives on.
    target.mEmptyView = null;
    target.mImageView = null;
    target.mAddToCartButton = null;
    target.mNotifyMeLayout = null;
    target.mColorRecyclerView = null;
    target.mColorTextView = null;
    target.mGenderRecyclerView = null;
    target.mSizeRecyclerView = null;
  }
}
