/*
 * Wires the three clickable views of the avatar picker dialog to the fragment's cancel,
 * photo-album and camera callbacks. It keeps a reference to each view so that unbind can detach
 * its listener and drop every reference to the fragment.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarel.dorlarel.R;

public class AvatarPickerDialogFragment_ViewBinding implements Unbinder {
  private AvatarPickerDialogFragment target;

  private View cancelView;
  private View pickFromPhotoAlbumView;
  private View useCameraView;

  @UiThread
  public AvatarPickerDialogFragment_ViewBinding(final AvatarPickerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCanceled'");
    cancelView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run the
    // callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanceled();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_avatar_dialog_pick_from_photo_album, "method 'onPickFromPhotoAlbumClicked'");
    pickFromPhotoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickFromPhotoAlbumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_avatar_dialog_use_camera, "method 'onUseCameraClicked'");
    useCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseCameraClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the views, and calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the final target parameter, so removing them is what stops
    // the views from keeping the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    pickFromPhotoAlbumView.setOnClickListener(null);
    pickFromPhotoAlbumView = null;
    useCameraView.setOnClickListener(null);
    useCameraView = null;
  }
}
