/*
 * Registers an email for a notification about one product variant by building an Rx Retrofit on a
 * fixed third-party base address and passing the email, product id and variant id straight to
 * NotifyMeService.sendNotify, whose Observable is returned as is.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.NotifyMe.NotifyMeModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.NotifyMeService;

import retrofit2.Retrofit;

import rx.Observable;

public class NotifyMeRequests {
    public static Observable<NotifyMeModel> getEmailNotification(String email, String productId, String variantId) {

        String backInStockEndpoint = "https://app.backinstock.org";
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(backInStockEndpoint);
        NotifyMeService notifyMeService = restAdapter.create(NotifyMeService.class);
        return notifyMeService.sendNotify(email, productId, variantId);
    }
}
