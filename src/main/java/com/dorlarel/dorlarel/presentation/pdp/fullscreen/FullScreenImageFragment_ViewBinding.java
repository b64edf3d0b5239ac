/*
 * Binds FullScreenImageFragment's mPhotoView to the full_screen_product_image view, failing if
 * that view is missing or not a DorlaRelPhotoView. unbind clears the field and may be called once;
 * a second call throws IllegalStateException.
 */
package com.dorlarel.dorlarel.presentation.pdp.fullscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelPhotoView;

public class FullScreenImageFragment_ViewBinding implements Unbinder {
  private FullScreenImageFragment target;

  @UiThread
  public FullScreenImageFragment_ViewBinding(FullScreenImageFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.full_screen_product_image, "field 'mPhotoView'", DorlaRelPhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenImageFragment target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
  }
}
