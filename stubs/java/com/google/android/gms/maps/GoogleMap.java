// Stand-in for Google Play Services maps (not served here): keeps the camera position, the markers
// (as pin views in the fragment's plain view; clicking one is tapping the marker) and the
// listeners, and fires them. No tiles are drawn.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final ViewGroup mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap(ViewGroup view) {
        mView = view;
    }

    /** Moves the camera; the change listener hears of it after the move, on the main thread. */
    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.mPosition;
        mCameraPosition = position;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) mOnCameraChangeListener.onCameraChange(position);
            }
        });
    }

    public void clear() {
        mView.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        View pin = new View(mView.getContext());
        pin.setContentDescription(marker.getTitle());
        if (options.getIcon() != null) pin.setBackgroundResource(options.getIcon().resourceId);
        pin.setTag(marker);
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless the listener consumes the tap, the camera centres on the marker.
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mCameraPosition.zoom));
                }
            }
        });
        mView.addView(pin);
        return marker;
    }

    /** Needs a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && ContextCompat.checkSelfPermission(mView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }
}
