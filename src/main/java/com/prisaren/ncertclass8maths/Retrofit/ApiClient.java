/*
 * Lazily builds one shared Retrofit instance from CommonClass's base URL, a lenient Gson converter
 * and an HTTP client with long timeouts; callers then create ApiInterface from it.
 */
package com.prisaren.ncertclass8maths.Retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Stays null until the first getApiClient call, then is reused by every later call.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getApiClient() {
        CommonClass cc = new CommonClass();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(600000, TimeUnit.MILLISECONDS)
                .connectTimeout(600000, TimeUnit.MILLISECONDS)
                .build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit == null) {
            String url = cc.commonURL();
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
        }
        return retrofit;
    }
}
