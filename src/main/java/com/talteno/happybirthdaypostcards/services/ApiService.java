/*
 * Declares the ads endpoint: a GET on photo, relative to the base URL, with notIn and type query
 * parameters.
 */
package com.talteno.happybirthdaypostcards.services;

import com.talteno.happybirthdaypostcards.model.ServerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("photo")
    Call<ServerResponse> callAdsPopup(@Query("notIn") int notIn, @Query("type") int type);
}
