/*
 * Builds Retrofit 1 REST clients for the YouTube Data API v3 endpoint from one shared static
 * builder. Each call gives the builder a fresh OkHttp client with one-minute read and connect
 * timeouts. When a token is given, it also installs an interceptor that adds a bearer
 * Authorization header to every request.
 */
package com.raltenix.Common;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ServiceGenerator {

    public static final String BASE_URL = "https://www.googleapis.com/youtube/v3";
    /**
     * Shared across calls: each createService call changes this one builder before building from
     * it.
     */
    public static RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(BASE_URL);

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    /**
     * A null auth leaves the builder's request interceptor untouched, so only the client is
     * replaced by such a call.
     */
    public static <S> S createService(Class<S> serviceClass, final String auth) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(1, TimeUnit.MINUTES);
        builder.setClient(new OkClient(okHttpClient));
        if (auth != null) {
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Authorization", "bearer " + auth);
                }
            });
        }
        RestAdapter adapter = builder.build();
        return adapter.create(serviceClass);
    }
}
