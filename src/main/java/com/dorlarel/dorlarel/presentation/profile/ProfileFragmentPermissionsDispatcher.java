/*
 * Gates the gallery and camera actions of a ProfileFragment behind runtime permissions. Each
 * WithCheck method runs its action at once when the permission is already held, and otherwise
 * requests it with its own request code. The fragment must forward the result to
 * onRequestPermissionsResult, which uses that code to choose the branch and then opens the action,
 * reports a denial, or reports a permanent refusal.
 */
package com.dorlarel.dorlarel.presentation.profile;

import permissions.dispatcher.PermissionUtils;

final class ProfileFragmentPermissionsDispatcher {
  private static final int REQUEST_OPENGALLERY = 3;

  private static final int REQUEST_OPENCAMERA = 4;

  private static final String[] PERMISSION_OPENGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

  private ProfileFragmentPermissionsDispatcher() {
  }

  static void openGalleryWithCheck(ProfileFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENGALLERY)) {
      target.openGallery();
    } else {
      target.requestPermissions(PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
    }
  }

  static void openCameraWithCheck(ProfileFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      target.requestPermissions(PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(ProfileFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENGALLERY:
        // Below target SDK 23 the current permission state is checked first, and a missing
        // permission is reported as denied without looking at grantResults.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENGALLERY)) {
          target.onGalleryDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openGallery();
        } else {
          // After a refusal, the absence of a rationale means the user chose not to be asked
          // again, so the fragment gets the never-ask-again callback instead of a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENGALLERY)) {
            target.onGalleryNeverAskAgain();
          } else {
            target.onGalleryDenied();
          }
        }
        break;
      case REQUEST_OPENCAMERA:
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENCAMERA)) {
          target.onCameraDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENCAMERA)) {
            target.onCameraNeverAskedAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      // Request codes other than these two are ignored.
      default:
        break;
    }
  }
}
