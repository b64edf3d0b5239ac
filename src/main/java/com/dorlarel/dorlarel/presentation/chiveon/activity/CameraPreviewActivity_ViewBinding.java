/*
 * Finds CameraPreviewActivity's view fields in a root view and wires the gallery, shutter and
 * switch views to its click handlers through debouncing listeners; unbind clears the fields and
 * detaches those listeners. The three clickable views are kept in fields only so unbind can still
 * reach them after the activity's fields are nulled. A binding can be cleared once; a second
 * unbind throws.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.customview.SquareImageView;
import com.dorlarel.dorlarel.customview.TintableImageView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  private View view2131689672;

  private View view2131689671;

  private View view2131689670;

  @UiThread
  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type fails here, with the quoted field and method text
    // in the error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_camera_rootView, "field 'mRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_gallery, "field 'mGallery' and method 'onGalleryButtonClicked'");
    target.mGallery = Utils.castView(view, R.id.camera_gallery, "field 'mGallery'", TintableImageView.class);
    view2131689672 = view;
    // Debouncing listeners drop further clicks that arrive right after one is handled, which keeps
    // a double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_shutter, "field 'mTakePicture' and method 'onTakePictureButtonClicked'");
    target.mTakePicture = Utils.castView(view, R.id.camera_shutter, "field 'mTakePicture'", TintableImageView.class);
    view2131689671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'mSwitch' and method 'onSwitchButtonClicked'");
    target.mSwitch = Utils.castView(view, R.id.camera_switch, "field 'mSwitch'", TintableImageView.class);
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchButtonClicked(p0);
      }
    });
    target.mPhotoFrame = Utils.findRequiredViewAsType(source, R.id.photo_frame, "field 'mPhotoFrame'", SquareImageView.class);
    target.mTopMargin = Utils.findRequiredView(source, R.id.camera_top_margin, "field 'mTopMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mGallery = null;
    target.mTakePicture = null;
    target.mSwitch = null;
    target.mPhotoFrame = null;
    target.mTopMargin = null;

    // Listeners are removed so the views stop holding the activity through the captured target.
    view2131689672.setOnClickListener(null);
    view2131689672 = null;
    view2131689671.setOnClickListener(null);
    view2131689671 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
  }
}
