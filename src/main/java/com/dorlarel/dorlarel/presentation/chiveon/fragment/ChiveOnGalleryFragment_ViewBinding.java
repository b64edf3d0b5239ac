package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.DorlaRelImageView;

/**
 * Fills ChiveOnGalleryFragment's image field from the inflated layout. findRequiredViewAsType
 * throws if the id is missing or the view is not a DorlaRelImageView.
 */
public class ChiveOnGalleryFragment_ViewBinding implements Unbinder {
  private ChiveOnGalleryFragment target;

  @UiThread
  public ChiveOnGalleryFragment_ViewBinding(ChiveOnGalleryFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_chive_on_gallery_imageView, "field 'mImageView'", DorlaRelImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChiveOnGalleryFragment target = this.target;
    // Unbinding works only once. A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
