/*
 * Builds one Retrofit instance in a static initializer, when the class is first used, and makes
 * API service implementations from it through createService. Requests go through an OkHttp client
 * with a 30-second connect timeout and a logging interceptor. JSON is parsed by a lenient Gson.
 */
package com.talteno.happybirthdaypostcards.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    private static OkHttpClient.Builder httpClient;
    private static Retrofit.Builder retrofitBuilder;
    private static Retrofit retrofit;

    static {
        // BODY level logs the headers and the full request and response bodies of every call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30L, TimeUnit.SECONDS);
        httpClient.addInterceptor(loggingInterceptor);

        retrofitBuilder = new Retrofit.Builder()
                // The ads.api.url system property points the app at another house-ads server.
                .baseUrl(System.getProperty("ads.api.url", "https://api-host.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Relative paths in service annotations resolve against the base URL, so a replacement URL
     * given through the property must end in a slash, as Retrofit requires.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
