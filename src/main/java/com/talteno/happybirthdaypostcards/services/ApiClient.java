package com.talteno.happybirthdaypostcards.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.I;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance built once in the static initializer and shared by every service.
 */
public class ApiClient {
    private static Gson gson = new GsonBuilder()
            .b()
            .create();

    private static d.b.a_2 loggingInterceptor = new d.b.a_2();

    private static I.a_2 httpClient;
    private static Retrofit.Builder retrofitBuilder;
    private static Retrofit retrofit;

    static {
        // BODY level logs full request and response bodies.
        loggingInterceptor.a(d.b.a_2.a_3.BODY);

        httpClient = new I.a_2();
        // 30 second timeout.
        httpClient.a(30L, TimeUnit.SECONDS);
        httpClient.a(loggingInterceptor);

        retrofitBuilder = new Retrofit.Builder()
                .baseUrl("https://api-host.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.a());
        retrofit = retrofitBuilder.build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
