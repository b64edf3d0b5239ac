/*
 * Looks up map data either by latitude and longitude or by a numeric site id; both methods build a
 * fresh Rx Retrofit on the same fixed base address and return the MapService Observable unchanged,
 * keeping no state between calls.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.MapModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.MapService;

import retrofit2.Retrofit;

import rx.Observable;

public class MapRequests {
    public static Observable<MapModel> getMapModel(double lat, double lon) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.photoblog.example");
        MapService mapService = restAdapter.create(MapService.class);

        return mapService.getMapModel(lat, lon);
    }

    public static Observable<MapModel> getMapModelWithId(int siteId) {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.photoblog.example");
        MapService mapService = restAdapter.create(MapService.class);

        return mapService.getMapModelWithId(siteId);
    }
}
