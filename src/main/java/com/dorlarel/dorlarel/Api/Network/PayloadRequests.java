/*
 * Fetches the payload model from the URL held in Config; each call builds a new Rx Retrofit and
 * PayloadService, takes no parameters and returns the service's Observable unchanged.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.Payload.PayloadModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.PayloadService;
import com.dorlarel.dorlarel.Config.Config;

import retrofit2.Retrofit;

import rx.Observable;

public class PayloadRequests {
    public static Observable<PayloadModel> getPayload() {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getPayloadURL());
        PayloadService payloadService = restAdapter.create(PayloadService.class);
        return payloadService.getPayload();
    }
}
