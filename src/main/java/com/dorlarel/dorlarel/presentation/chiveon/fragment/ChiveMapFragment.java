/*
 * Shows a map of sites around the user and opens a site's gallery when its pin is tapped. Once the
 * map is ready, a fine-location permission check leads, whether granted or denied, to
 * setUpLocation. That method centres the camera on a starting point and loads the sites there.
 * Each later camera move asks for sites around the new centre, with one request allowed at a time,
 * and the reply replaces all pins. Pending requests sit in a composite subscription that onDestroy
 * cancels.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.MapModel;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.Api.Network.MapRequests;
import com.dorlarel.dorlarel.analytics.ChiveGoogleAnalytics;
import com.dorlarel.dorlarel.presentation.chiveon.activity.ChiveOnGalleryActivity;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@RuntimePermissions
public class ChiveMapFragment extends SupportMapFragment implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {


    private static final String TAG = "ChiveMapFragment";

    /**
     * Zoom that setUpLocation applies when it centres the camera on the starting point.
     */
    public static final int MY_LOCATION_ZOOM_LEVEL = 12;
    private static final String SETTINGS_USER_LAST_LOCATION_LAT_KEY = "user_last_location_lat";
    private static final String SETTINGS_USER_LAST_LOCATION_LONG_KEY = "user_last_location_long";

    /**
     * While this is true, getSites ignores new calls. It is set once a request is subscribed and
     * cleared in onNext or onError, so camera moves made while a request is pending are dropped,
     * not queued.
     */
    private boolean isUpdatingSites = false;
    /**
     * Holds every map request so that onDestroy can cancel them together and a late reply no
     * longer reaches onNext.
     */
    private CompositeSubscription mMarkerSubscriptions = new CompositeSubscription();
    private GoogleMap mGoogleMap;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map arrives later in onMapReady. Until then mGoogleMap is null, which the null
        // checks below guard against.
        getMapAsync(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMarkerSubscriptions != null && !mMarkerSubscriptions.isUnsubscribed()) {
            mMarkerSubscriptions.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChiveGoogleAnalytics.trackScreenName(getClass().getSimpleName());
    }

    /**
     * Picks the starting point in layers: fallback coordinates, then the last saved location, then
     * the provider's last known fix if either location permission is held. A new fix is saved for
     * next time. mGoogleMap must already be set, because the camera is moved without a check.
     */
    private void setUpLocation() {

        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria locationCriteria = new Criteria();
        // Passing true limits the choice to enabled providers. The result is null when none is
        // enabled, and then the fix lookup is skipped.
        final String locationProvider = locationManager.getBestProvider(locationCriteria, true);
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Preferences hold floats, so the defaults are floats too. The saved pair is written by
        // saveNewUserLocation.
        double latitude = sharedPrefs.getFloat(SETTINGS_USER_LAST_LOCATION_LAT_KEY, 30.274702f);
        double longitude = sharedPrefs.getFloat(SETTINGS_USER_LAST_LOCATION_LONG_KEY, -97.740340f);

        // Either permission is enough here, so on the denied path a coarse-location grant can
        // still supply a fix.
        if(getActivity().checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                getActivity().checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationProvider != null) {
                Location lastLocation = locationManager.getLastKnownLocation(locationProvider);

                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    ChiveMapFragment.saveNewUserLocation(getActivity(), latitude, longitude);
                }
            }
        }

        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), MY_LOCATION_ZOOM_LEVEL));
        // Loads sites for the same point the camera was just moved to.
        getSites(latitude,longitude);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        final LatLng target = cameraPosition.target;
        if (target != null) {
            getSites(target.latitude, target.longitude);
        }
    }

    /**
     * Runs the request on an IO thread and delivers the reply on the main thread, where the map
     * may be changed.
     */
    private void getSites(double lat, double lon) {

        if (!isUpdatingSites){
            Subscription subscription =  MapRequests.getMapModel(lat, lon)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MapModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isUpdatingSites = false;
                    }

                    @Override
                    public void onNext(MapModel mapModel) {

                        isUpdatingSites = false;
                        if (mGoogleMap != null) {
                            // Clears every marker first, so the map shows only the latest reply.
                            // For example, 5 pins followed by a reply with 3 sites leaves 3 pins.
                            mGoogleMap.clear();
                            List<Site> sites = mapModel.getSites();
                            for (Site site : sites) {
                                // Each marker's title carries its site id, which onMarkerClick
                                // reads back.
                                mGoogleMap.addMarker(MarkerFactory.newMarkerOption(getActivity(), site));
                            }
                        }
                    }
                });

            isUpdatingSites = true;
            mMarkerSubscriptions.add(subscription);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The title is the site id that MarkerFactory wrote as decimal text. parseInt throws
        // NumberFormatException on any other title.
        int id = Integer.parseInt(marker.getTitle());
        Intent intent  = new Intent(getActivity(), ChiveOnGalleryActivity.class);
        intent.putExtra(ChiveOnGalleryActivity.EXTRA_PARENT_ID, id);
        startActivity(intent);
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        return true;
    }

    /**
     * Casting to float loses precision. Near a longitude of -97.74 the float step is about
     * 0.0000076 degrees, under a metre. commit writes synchronously on the calling thread.
     */
    public static void saveNewUserLocation(Context context, double latitude, double longitude) {
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putFloat(SETTINGS_USER_LAST_LOCATION_LAT_KEY, (float) latitude);
        editor.putFloat(SETTINGS_USER_LAST_LOCATION_LONG_KEY, (float) longitude);
        editor.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which turns it into a call to
        // setGoogleMapLocationEnable or onGoogleMapLocationDenied.
        ChiveMapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once fine location is granted. It turns on the map's my-location layer and then sets up
     * the starting view, and it does nothing if the map is not set yet.
     */
    @NeedsPermission({android.Manifest.permission.ACCESS_FINE_LOCATION})
    void setGoogleMapLocationEnable() {

        if(mGoogleMap != null) {
            mGoogleMap.setMyLocationEnabled(true);
            setUpLocation();
        }
    }

    /**
     * The denied path still places the camera and loads sites, using saved or fallback coordinates
     * and keeping the my-location layer off.
     */
    @OnPermissionDenied({android.Manifest.permission.ACCESS_FINE_LOCATION})
    void onGoogleMapLocationDenied() {

        if(mGoogleMap != null) {
            mGoogleMap.setMyLocationEnabled(false);
            setUpLocation();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        if (mGoogleMap != null) {
            // Need to do a run-time check for Marshmallow
            ChiveMapFragmentPermissionsDispatcher.setGoogleMapLocationEnableWithCheck(ChiveMapFragment.this);

            // Listeners are added after the permission check, which may return while the user is
            // still answering the prompt.
            mGoogleMap.setOnCameraChangeListener(ChiveMapFragment.this);
            mGoogleMap.setOnMarkerClickListener(ChiveMapFragment.this);
        }
    }
}
