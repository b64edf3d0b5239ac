/*
 * Routes the activity's fine-location and camera requests. Each WithCheck method calls the granted
 * method at once when the permission is held, and otherwise asks the system using that
 * permission's own request code. onRequestPermissionsResult maps the code back and calls the
 * matching granted or denied method.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocationAwareActivityPermissionsDispatcher {
  /**
   * Request codes 0 and 1 tell the two permission results apart in onRequestPermissionsResult.
   */
  private static final int REQUEST_REQUESTGPSPERMISSION = 0;

  private static final String[] PERMISSION_REQUESTGPSPERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};

  private static final int REQUEST_REQUESTCAMERAPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = {Manifest.permission.CAMERA};

  private LocationAwareActivityPermissionsDispatcher() {
  }

  static void requestGPSPermissionWithCheck(LocationAwareActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTGPSPERMISSION)) {
      target.requestGPSPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTGPSPERMISSION, REQUEST_REQUESTGPSPERMISSION);
    }
  }

  static void requestCameraPermissionWithCheck(LocationAwareActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }
  }

  static void onRequestPermissionsResult(LocationAwareActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTGPSPERMISSION: {
        // Apps targeting below API 23 receive permissions at install rather than by prompt, so the
        // permission actually held is checked instead of grantResults, and a missing permission
        // counts as denied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTGPSPERMISSION)) {
          target.deniedGPSPermission();
          return;
        }
        // The granted method runs only when grantResults report the permission granted; any other
        // answer takes the denied path.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestGPSPermission();
        } else {
          target.deniedGPSPermission();
        }
        break;
      }
      case REQUEST_REQUESTCAMERAPERMISSION: {
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
          target.deniedCameraPermission();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestCameraPermission();
        } else {
          target.deniedCameraPermission();
        }
        break;
      }
      // Codes from other requests are ignored here.
      default:
        break;
    }
  }
}
