package com.dorlarel.dorlarel.Api.Service;

import com.dorlarel.dorlarel.Api.Model.SearchSpring.SearchSpringCollection;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Collection search. The options are the search's own parameters (filter.*, q, page); the site id
 * is fixed here and must equal Config's searchspring.site.id, which an annotation cannot read.
 */
public interface SearchSpringServiceByMap {
    @GET("api/search/search.json?siteId=standin&resultsFormat=native")
    Observable<SearchSpringCollection> getCollectionByMap(@QueryMap Map<String, String> options);
}
