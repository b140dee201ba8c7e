package com.quanotia.earnmoney.API;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit over Api. The game server's base URL is the setting earnmoney.server (a system
 * property, read once), http://localhost:8080/ when it is not set.
 */
public class RetrofitClient {
    public static final String BASE_URL = System.getProperty("earnmoney.server", "http://localhost:8080/");
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
