/*
 * Fetches payload.json, relative to the adapter's base URL, as one PayloadModel.
 */
package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;

import retrofit2.http.GET;

import rx.Observable;

public interface PayloadService {
    @GET("payload.json")
    Observable<PayloadModel> getPayload();
}
