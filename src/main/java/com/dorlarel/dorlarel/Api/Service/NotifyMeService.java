/*
 * Posts a stock-notification sign-up, sending the email, product id and variant id as URL-encoded
 * form fields, with the ids passed as strings.
 */
package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.NotifyMe.NotifyMeModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface NotifyMeService {
    @FormUrlEncoded
    @POST("stock_notification/create.json")
    Observable<NotifyMeModel> sendNotify(@Field("email") String email, @Field("product_id") String productId,
                                         @Field("variant_id") String variantId);
}
