/*
 * Fetches one product at products/<handle>.json; Retrofit encodes the handle into the path, and
 * Gson fills a ProductModel.
 */
package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ProductServiceByHandle {
    @GET("products/{handle}.json")
    Observable<ProductModel> getProduct(@Path("handle") String handle);
}
