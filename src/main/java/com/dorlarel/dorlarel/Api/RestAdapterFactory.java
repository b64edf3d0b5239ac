package com.dorlarel.dorlarel.Api;

import com.dorlarel.dorlarel.Config.Config;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit adapters of every request class. A base URL on another host than
 * Config.getServerUrl() is sent there under a path named after its host, so that
 * "https://api.example/x/" becomes "http://127.0.0.1:8765/api.example/x/".
 */
public class RestAdapterFactory {

    public static Retrofit getRxAdapter(String baseUrl) {
        return builder(baseUrl, new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Sends HTTP basic authentication with token as the user and secret as the password.
     */
    public static Retrofit getRxAdapter(String baseUrl, String token, String secret) {
        final String credentials = Credentials.basic(token, secret);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().header("Authorization", credentials).build();
                return chain.proceed(request);
            }
        }).build();
        return builder(baseUrl, client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Without the Rx call adapter: its services return Call.
     */
    public static Retrofit getAdapter(String baseUrl) {
        return builder(baseUrl, new OkHttpClient()).build();
    }

    private static Retrofit.Builder builder(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(route(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
    }

    static String route(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        HttpUrl server = HttpUrl.parse(Config.getServerUrl());
        if (server != null && !(url.host().equals(server.host()) && url.port() == server.port())) {
            url = server.newBuilder().addPathSegment(url.host())
                    .addEncodedPathSegments(url.encodedPath().substring(1)).build();
        }
        String routed = url.toString();
        return routed.endsWith("/") ? routed : routed + "/";
    }
}
