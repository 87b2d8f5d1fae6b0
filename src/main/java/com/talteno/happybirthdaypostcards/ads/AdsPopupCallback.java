/*
 * Receives the result of the asynchronous ads request that AdsPopupRequester starts, and reports
 * it to that requester's view. The response body goes to showAds when the HTTP status is
 * successful; any other status, and any transport failure, goes to showError.
 */
package com.talteno.happybirthdaypostcards.ads;

import com.talteno.happybirthdaypostcards.model.ServerResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdsPopupCallback implements Callback<ServerResponse> {
    final AdsPopupRequester presenter;

    AdsPopupCallback(AdsPopupRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ServerResponse> call, Throwable t) {
        presenter.view.showError();
    }

    @Override
    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
        if (response.isSuccessful()) {
            ServerResponse responseData = response.body();
            presenter.view.showAds(responseData);
        } else {
            presenter.view.showError();
        }
    }
}
