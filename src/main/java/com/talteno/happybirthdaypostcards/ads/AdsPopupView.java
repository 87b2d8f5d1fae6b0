/*
 * Receives the outcome of an ads request: showAds gets the parsed server response, and showError
 * any failure.
 */
package com.talteno.happybirthdaypostcards.ads;

import com.talteno.happybirthdaypostcards.model.ServerResponse;

public interface AdsPopupView {
    void showError();
    void showAds(ServerResponse response);
}
