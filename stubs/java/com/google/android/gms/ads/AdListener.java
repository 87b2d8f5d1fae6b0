/*
 * Stand-in for Google Mobile Ads' AdListener (not served by any registry). The stand-in ads never
 * load, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
