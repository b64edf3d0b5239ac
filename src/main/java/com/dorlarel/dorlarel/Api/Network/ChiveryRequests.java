/*
 * Fetches a single product by its handle: each call asks RestAdapterFactory for an Rx-enabled
 * Retrofit built on the domain API base from Config, lets Retrofit generate the
 * ProductServiceByHandle implementation, and returns that service's Observable.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.dorlarel.dorlarel.Api.Model.Product.ProductModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.ProductServiceByHandle;
import com.dorlarel.dorlarel.Config.Config;

import retrofit2.Retrofit;

import rx.Observable;

public class ChiveryRequests {
    public static Observable<ProductModel> getProductObservableByHandle(String handle)
    {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter(Config.getDomainApi());
        ProductServiceByHandle productService = restAdapter.create(ProductServiceByHandle.class);
        return productService.getProduct(handle);
    }
}
