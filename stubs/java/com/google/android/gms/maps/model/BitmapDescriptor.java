// Stand-in for Google Play Services maps (not served here): a marker icon, by drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resId) {
        resourceId = resId;
    }
}
