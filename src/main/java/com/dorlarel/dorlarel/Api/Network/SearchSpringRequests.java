/*
 * Wraps a product search service: collection queries driven by a map of query options,
 * related-product lookups by SKU, and autocomplete suggestions delivered as JSONP. Each method
 * builds its own Retrofit, so calls share no state. The three collection methods make the same
 * service call and differ only in what they emit: the raw collection, the collection paired with a
 * caller position, or a SearchSpringFilterModel. The autocomplete path bridges an enqueued
 * Retrofit callback into an Observable by hand and parses the body itself.
 */
package com.dorlarel.dorlarel.Api.Network;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.dorlarel.dorlarel.Api.Model.Related.RelatedProductModel;
import com.dorlarel.dorlarel.Api.Model.Search.SearchModel;
import com.dorlarel.dorlarel.Api.Model.Search.SearchProduct;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.CollectionWrapper;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;
import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringFilterModel;
import com.dorlarel.dorlarel.Api.RestAdapterFactory;
import com.dorlarel.dorlarel.Api.Service.RelatedProductService;
import com.dorlarel.dorlarel.Api.Service.SearchSpringServiceAsJsonp;
import com.dorlarel.dorlarel.Api.Service.SearchSpringServiceByMap;
import com.dorlarel.dorlarel.Config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SearchSpringRequests {

    public static Observable<SearchSpringCollection> getSearchSpringCollectionByMap(Map<String, String> options) {

        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.searchspring.net");
        SearchSpringServiceByMap searchSpringServiceByMap = restAdapter.create(SearchSpringServiceByMap.class);
        return searchSpringServiceByMap.getCollectionByMap(options);
    }

    /**
     * The request is the same as the overload above; the caller's position travels with each
     * result inside CollectionWrapper. Example: position 2 and a collection c emit new
     * CollectionWrapper(c, 2).
     */
    public static Observable<CollectionWrapper> getSearchSpringCollectionByMap(Map<String, String> options, final int position) {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.searchspring.net");
        SearchSpringServiceByMap searchSpringServiceByMap = restAdapter.create(SearchSpringServiceByMap.class);

        return searchSpringServiceByMap.getCollectionByMap(options).flatMap(new Func1<SearchSpringCollection, Observable<CollectionWrapper>>() {
            @Override
            public Observable<CollectionWrapper> call(SearchSpringCollection searchSpringCollection) {
                return Observable.just(new CollectionWrapper(searchSpringCollection, position));
            }
        });
    }

    public static Observable<SearchSpringFilterModel> getSearchSpringCollectionByFilter(Map<String, String> options) {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://api.searchspring.net/");
        SearchSpringServiceByMap searchSpringServiceByMap = restAdapter.create(SearchSpringServiceByMap.class);

        // Same collection request again; each response is passed to the SearchSpringFilterModel
        // constructor before emission.
        return searchSpringServiceByMap.getCollectionByMap(options).flatMap(new Func1<SearchSpringCollection, Observable<SearchSpringFilterModel>>() {
            @Override
            public Observable<SearchSpringFilterModel> call(SearchSpringCollection searchSpringCollection) {
                return Observable.just(new SearchSpringFilterModel(searchSpringCollection));
            }
        });
    }

    public static Observable<SearchModel> getSearchSpringServiceAsJsonp(final Map<String, String> options) {

        // Observable.create defers the work: nothing is requested until subscription, and every
        // subscriber triggers its own adapter, service and HTTP call.
        return Observable.create(new Observable.OnSubscribe<SearchModel>() {
            @Override
            public void call(final Subscriber<? super SearchModel> subscriber) {
                // This service returns a Retrofit Call of raw ResponseBody, which is enqueued
                // asynchronously and parsed by hand below instead of being converted into a model.
                Retrofit restAdapter = RestAdapterFactory.getAdapter("https://autocomplete2.searchspring.net/");
                SearchSpringServiceAsJsonp searchSpringServiceAsJsonp = restAdapter.create(SearchSpringServiceAsJsonp.class);
                searchSpringServiceAsJsonp.getSuggestions(options).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // All parsing stays inside this try: a null body from an unsuccessful HTTP
                        // response, a missing key or a malformed value throws, and each such
                        // exception reaches the subscriber through onError instead of escaping the
                        // callback.
                        try {
                            // Strip the JSONP callback wrapper to get the JSON payload
                            String outString = response.body().string();
                            // Keeps the text between the first '(' and the last ')':
                            // cb({"query":"hat"}) becomes {"query":"hat"}. Without a ')',
                            // lastIndexOf gives -1 and substring throws, which the catch turns
                            // into onError.
                            outString = outString.substring(outString.indexOf("(") + 1, outString.lastIndexOf(")"));
                            JSONObject searchModelObject = JSONObjectInstrumentation.init(outString);
                            String queryString = searchModelObject.getString("query");
                            // The query and terms keys are required; getString and getJSONArray
                            // throw JSONException when either is absent, and the terms are copied
                            // into a List<String> in their original order.
                            JSONArray termsJsonArray = searchModelObject.getJSONArray("terms");
                            List<String> termsArray = new ArrayList<>();

                            for (int termIndex = 0; termIndex < termsJsonArray.length(); termIndex++) {
                                termsArray.add(termsJsonArray.getString(termIndex));
                            }

                            List<SearchProduct> searchProducts = new ArrayList<>();
                            JSONArray productJsonArray = searchModelObject.getJSONArray("products");

                            // Every product needs name, url, price, sku and thumbnailImageUrl; one
                            // missing field aborts the whole response rather than skipping that
                            // product. getDouble also accepts numeric strings such as "19.99".
                            for (int i = 0; i < productJsonArray.length(); i++) {
                                JSONObject productJson = productJsonArray.getJSONObject(i);
                                SearchProduct product = new SearchProduct();
                                product.setName(productJson.getString("name"));
                                product.setUrl(productJson.getString("url"));
                                product.setPrice(productJson.getDouble("price"));
                                product.setSku(productJson.getString("sku"));
                                product.setThumbnailImageUrl(productJson.getString("thumbnailImageUrl"));
                                searchProducts.add(product);
                            }

                            SearchModel searchModel = new SearchModel();
                            searchModel.setQuery(queryString);
                            searchModel.setTerms(termsArray);
                            searchModel.setSearchProducts(searchProducts);

                            subscriber.onNext(searchModel);

                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as no connection or a timeout arrive here and
                        // are passed to the subscriber unchanged.
                        subscriber.onError(t);
                    }
                });
            }
        });
    }

    public static Observable<ArrayList<RelatedProductModel>> getRelatedProduct(String productSku) {
        Retrofit restAdapter = RestAdapterFactory.getRxAdapter("https://www.intellisuggest.com/widget/index/");
        RelatedProductService service = restAdapter.create(RelatedProductService.class);

        // The site id comes from Config and the middle argument is the literal "product"; the SKU
        // selects which product the related items are fetched for.
        return service.getRelatedProducts(Config.getSearchSpringSiteId(),"product",productSku);
    }
}
