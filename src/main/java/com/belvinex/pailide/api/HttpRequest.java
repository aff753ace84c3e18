/*
 * Hands out one shared HttpInterface built by Retrofit over OkHttp. It uses a 15 s connect
 * timeout, 20 s read and write timeouts, Gson conversion and RxJava Observables.
 */
package com.belvinex.pailide.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit-built HttpInterface. It is built on first use and built again when
 * Global.BASE_URL has changed since.
 */
public class HttpRequest {

    private static HttpInterface sHttpInterface;
    /**
     * The base URL the current instance was built with. It is compared with Global.BASE_URL on
     * every call.
     */
    private static String sBaseUrl;

    /**
     * Synchronized so that concurrent first calls, or calls right after a URL change, build only
     * one instance.
     */
    public static synchronized HttpInterface getHttpInstance() {
        if (sHttpInterface == null || !Global.BASE_URL.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Global.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            sHttpInterface = retrofit.create(HttpInterface.class);
            sBaseUrl = Global.BASE_URL;
        }
        return sHttpInterface;
    }
}
