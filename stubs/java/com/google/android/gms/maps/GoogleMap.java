// Stand-in for Google Play Services maps (not served here): keeps the camera position, the markers
// (as pin views in the fragment's plain view, each the size of its icon and placed by its offset
// from the camera's target; clicking one is tapping the marker) and the listeners, and fires them.
// No tiles are drawn.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        for (int i = 0; i < mView.getChildCount(); i++) {
            place(mView.getChildAt(i));
        }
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
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (options.getIcon() != null) {
            Drawable icon = ContextCompat.getDrawable(mView.getContext(), options.getIcon().resourceId);
            pin.setBackground(icon);
            width = icon.getIntrinsicWidth();
            height = icon.getIntrinsicHeight();
        }
        pin.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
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
        place(pin);
        return marker;
    }

    /**
     * Puts a pin's bottom centre on its marker's position: its offset from the camera's target
     * (at the view's centre) in Web Mercator, where the world is 256 dp wide at zoom 0.
     */
    private void place(View pin) {
        LatLng position = ((Marker) pin.getTag()).getPosition();
        LatLng target = mCameraPosition.target;
        double world = 256 * mView.getResources().getDisplayMetrics().density * Math.pow(2, mCameraPosition.zoom);
        pin.setTranslationX((float) ((position.longitude - target.longitude) / 360 * world));
        pin.setTranslationY((float) ((mercator(target.latitude) - mercator(position.latitude)) / (2 * Math.PI) * world
                - pin.getLayoutParams().height / 2.0));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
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
