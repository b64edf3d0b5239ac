package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.ChiveOn.MapModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MapService {

    /** The sites near a point. */
    @GET("map")
    Observable<MapModel> getMapModel(@Query("lat") double lat, @Query("lon") double lon);

    /** The photos of one site. */
    @GET("map")
    Observable<MapModel> getMapModelWithId(@Query("children_of") int siteId);
}
