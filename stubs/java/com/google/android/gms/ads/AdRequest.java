/*
 * Stand-in for Google Mobile Ads' AdRequest (not served by any registry): a request that carries
 * nothing, since the stand-in ads never load.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
