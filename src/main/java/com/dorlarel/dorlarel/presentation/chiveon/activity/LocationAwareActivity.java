/*
 * Base activity that keeps a cached device location fresh and asks for location and camera
 * permissions at run time. onCreate sets a full-screen portrait window with no title, then
 * requests fine-location permission through the dispatcher, which once granted registers GPS
 * updates that arrive as a "location" broadcast. Between onResume and onPause a receiver listens
 * for that broadcast, refreshes the cache from the GPS, network and passive providers in turn, and
 * passes the result to onLocationChanged. Denied permissions lead to dialogs that either retry or
 * finish the activity; subclasses read the cache through getLastKnownLocation, which may still
 * return null.
 */
package com.dorlarel.dorlarel.presentation.chiveon.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dorlarel.dorlarel.presentation.base.BaseActivity;
import com.dorlarel.dorlarel.presentation.chiveon.fragment.ChiveMapFragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activity that obtains the device location.
 */
@RuntimePermissions
public class LocationAwareActivity extends BaseActivity {
    public static final double CHICAGO_LAT = 41.878247;
    public static final double CHICAGO_LONG = -87.629767;
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000), used both as the staleness limit in
     * onCreate and as the minimum time between GPS updates.
     */
    private static final long GPS_UPDATE_INTERVAL = 2 * 60 * 1000;
    private LocationManager locationManager = null;
    private Location lastKnownLocation = null;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Matches the action of the intent wrapped by pendingIntent, so location broadcasts reach
     * locationReceiver while it is registered.
     */
    private IntentFilter intentFilter = new IntentFilter("location");
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to come before any content is set, so it and the window flags
        // run ahead of super.onCreate and of the subclass's setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Obtain Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        final Intent locationIntent = new Intent("location");
        // Updates are delivered as broadcasts of this intent rather than to a listener object, so
        // they reach whichever LocationReceiver is registered at the time.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, locationIntent, 0);

        // No recent location known.
        if (lastKnownLocation == null
                || (System.currentTimeMillis() - lastKnownLocation.getTime() >= GPS_UPDATE_INTERVAL)) {
            // Start requesting GPS location.
            requestGPSUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // activity is in the foreground.
        registerReceiver(locationReceiver, intentFilter);
        // Refreshes the cache on each resume, picking up fixes the providers made while the
        // activity was paused.
        tryToGetNewLocation();
        // Updates removed in onPause start again, once the fine location asked for is granted.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Called directly rather than through the dispatcher because the permission is already
            // held, so no prompt is shown.
            requestGPSPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onResume requests updates again.
        locationManager.removeUpdates(pendingIntent);
        unregisterReceiver(locationReceiver);
    }

    public Location getLastKnownLocation() {

        // Only a null cache triggers a lookup; an old but non-null location is returned as it is,
        // and the result can still be null when no provider has a fix or permission is missing.
        if (lastKnownLocation == null) {
            // User location was null. Try to fetch the location again.
            tryToGetNewLocation();

        }
        return lastKnownLocation;
    }

    private void tryToGetNewLocation() {
        // Providers are tried in the order GPS, network, passive, each only when the previous one
        // gave null; with fine or coarse permission the cache is replaced by the result, null
        // included, and without either permission it is left unchanged.
        try {
            if (isPermissionGranted()) {
                lastKnownLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager
                            .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            // Logged rather than rethrown, so callers simply see the cache as it stood.
            Log.e(getClass().getSimpleName(), "Error", e);
        }
    }

    /**
     * Check if GPS is enabled.
     *
     * @return true if enabled, otherwise false.
     */
    protected boolean isGPSEnabled() {

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Called when a location broadcast is received. Refreshes the last known
     * location and passes it on.
     */
    protected void onLocationChanged() {
        tryToGetNewLocation();
        // Goes through getLastKnownLocation, so a cache that is still null gets one more lookup
        // before the overload runs.
        onLocationChanged(getLastKnownLocation());
    }

    /**
     * This method will be called when device's location changes.
     *
     * @param location a Location object the device has been moved to.
     */
    protected void onLocationChanged(Location location) {
        // A null location is ignored, so the saved user location is replaced only by a real fix.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            ChiveMapFragment.saveNewUserLocation(this, latitude, longitude);
        }
    }

    private boolean isPermissionGranted() {
        // Either fine or coarse permission counts here, although the dispatcher asks only for
        // fine.
        return (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Inner class, so it can call the enclosing activity's onLocationChanged; it ignores the
     * intent's contents and rereads the providers instead.
     */
    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onLocationChanged();
        }

    }

    private void requestGPSUpdates() {
        // The dispatcher either calls requestGPSPermission at once when fine location is held, or
        // prompts the user and routes the answer through onRequestPermissionsResult.
        LocationAwareActivityPermissionsDispatcher.requestGPSPermissionWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestGPSPermission() {
        // Updates are registered only when the GPS provider exists and is enabled; otherwise no
        // broadcasts arrive, and the cache changes only on resume or on demand.
        if (isPermissionGranted() && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_INTERVAL, 2, pendingIntent); //update every 2 minutes or 2 meters.
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void deniedGPSPermission() {
        // The dialog cannot be dismissed, so the user must either ask again, which repeats the
        // permission prompt, or leave the activity.
        showPermissionDialog("GPS permission is required.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestGPSUpdates();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }


    /**
     * Asks for camera permission through the dispatcher; when it is already held,
     * requestCameraPermission runs and does nothing more.
     */
    void initCamera() {
            LocationAwareActivityPermissionsDispatcher.requestCameraPermissionWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestCameraPermission() {
        // Nothing to do once the permission is granted.
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void deniedCameraPermission() {
        // The rationale check is false once the user has chosen not to be asked again, and a new
        // prompt would then not appear, so that case gets a single OK button that finishes.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showPermissionDialog("Camera permission is required.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initCamera();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            showNeverShowAgainDialog("Camera permission is required. Please go to setting to change permission", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher map the request code back to the granted or denied method
        // for GPS or camera.
        LocationAwareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Not cancelable, so the back button and touches outside cannot close it without one of the
     * two listeners running.
     */
    public void showPermissionDialog(String message, DialogInterface.OnClickListener permit, DialogInterface.OnClickListener deny) {
        new AlertDialog.Builder(this)
                .setPositiveButton("Proceed", permit)
                .setNegativeButton("Cancel", deny)
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    public void showNeverShowAgainDialog(String message, DialogInterface.OnClickListener proceed) {
        new AlertDialog.Builder(this)
                .setPositiveButton("OK", proceed)
                .setCancelable(false)
                .setMessage(message)
                .show();
    }
}
