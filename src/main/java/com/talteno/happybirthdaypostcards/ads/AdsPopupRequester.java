/*
 * Starts the ads request. Each requestAds call builds a service through ApiClient, queries it with
 * the given notIn and type 1, and enqueues the call. The reply then arrives asynchronously in
 * AdsPopupCallback, which reports it to view.
 */
package com.talteno.happybirthdaypostcards.ads;

import com.talteno.happybirthdaypostcards.model.ServerResponse;
import com.talteno.happybirthdaypostcards.services.ApiClient;
import com.talteno.happybirthdaypostcards.services.ApiService;

import retrofit2.Call;

public class AdsPopupRequester implements AdsPopupLoader {

    AdsPopupView view;

    public AdsPopupRequester(AdsPopupView view) {
        this.view = view;
    }

    @Override
    public void requestAds(int notIn) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<ServerResponse> call = apiService.callAdsPopup(notIn, 1);
        call.enqueue(new AdsPopupCallback(this));
    }
}
