/*
 * Decides whether ChiveMapFragment may turn on the map's location layer. If fine location is
 * already held it calls setGoogleMapLocationEnable at once; otherwise it asks the user under
 * request code 2 and later maps the answer to the granted or denied method.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import permissions.dispatcher.PermissionUtils;

final class ChiveMapFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_SETGOOGLEMAPLOCATIONENABLE = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_SETGOOGLEMAPLOCATIONENABLE = 2;

  private ChiveMapFragmentPermissionsDispatcher() {
  }

  static void setGoogleMapLocationEnableWithCheck(ChiveMapFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETGOOGLEMAPLOCATIONENABLE)) {
      target.setGoogleMapLocationEnable();
    } else {
      // The answer reaches the fragment's onRequestPermissionsResult, which passes it back here
      // with the same code.
      target.requestPermissions(PERMISSION_SETGOOGLEMAPLOCATIONENABLE, REQUEST_SETGOOGLEMAPLOCATIONENABLE);
    }
  }

  static void onRequestPermissionsResult(ChiveMapFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SETGOOGLEMAPLOCATIONENABLE:
      // For apps targeting below API 23 the grant results are not used. The permission's current
      // state decides, and if it is missing the denied method runs.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETGOOGLEMAPLOCATIONENABLE)) {
            target.onGoogleMapLocationDenied();
            return;
          }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.setGoogleMapLocationEnable();
        } else {
          target.onGoogleMapLocationDenied();
        }
        break;
      default:
        // Codes other than this request's are ignored.
        break;
    }
  }
}
