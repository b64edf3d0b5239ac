/*
 * Declares one GET whose three path segments, the site id, context and SKU, Retrofit fills and
 * encodes in turn; the JSON array answer becomes a list of RelatedProductModel.
 */
package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Products recommended beside the product of a SKU.
 */
public interface RelatedProductService {
    @GET("{siteId}/{context}/{sku}")
    Observable<ArrayList<RelatedProductModel>> getRelatedProducts(@Path("siteId") String siteId,
                                                                  @Path("context") String context,
                                                                  @Path("sku") String sku);
}
