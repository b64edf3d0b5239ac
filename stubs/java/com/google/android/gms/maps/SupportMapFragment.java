// Stand-in for Google Play Services maps (not served here): a fragment whose view is a plain
// FrameLayout holding one pin view per marker (no map tiles are drawn).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        mMap = new GoogleMap(view);
        return view;
    }

    /** Hands the map to the callback on the main thread, once the view is made. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMap != null) callback.onMapReady(mMap);
            }
        });
    }
}
