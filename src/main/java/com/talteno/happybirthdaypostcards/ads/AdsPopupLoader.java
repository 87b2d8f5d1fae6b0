/*
 * Contract for starting an ads request with a notIn value that is sent to the server.
 */
package com.talteno.happybirthdaypostcards.ads;

public interface AdsPopupLoader {
    void requestAds(int notIn);
}
