package com.dorlarel.dorlarel.Api.Service;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Autocomplete, answered as JSONP text (options: callback, query). The site id must equal
 * Config's searchspring.site.id.
 */
public interface SearchSpringServiceAsJsonp {
    @GET("?siteId=standin")
    Call<ResponseBody> getSuggestions(@QueryMap Map<String, String> options);
}
