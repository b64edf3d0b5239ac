/*
 * Builds the options for one site's map marker. The marker sits at the site's coordinates, uses
 * the green pin drawable, and is titled with the site's id so a tap can be traced back to it.
 */
package com.dorlarel.dorlarel.presentation.chiveon.fragment;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorlarel.dorlarel.Api.Model.ChiveOn.Site;
import com.dorlarel.dorlarel.R;

public class MarkerFactory {

    public static MarkerOptions newMarkerOption(Context context, Site site) {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(site.getLatitude(), site.getLongitude()));
        // The id becomes decimal text, which ChiveMapFragment.onMarkerClick parses back into an
        // int.
        markerOption.title(site.getId() + "");
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));

        return markerOption;
    }
}
