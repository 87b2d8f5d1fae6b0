/*
 * Splash screen that fetches promotional popup data and then moves to the main menu. On create it
 * loads an interstitial and asks AdsPopupRequester for ads, passing the id saved from the previous
 * response. Results come back through the AdsPopupView callbacks: showAds saves the response's id
 * and runs SplashImageLoadRunnable on the UI thread, and showError runs SplashStartRunnable. A
 * delayed start is posted on resume and removed on pause, with the remaining time carried over.
 */
package com.talteno.happybirthdaypostcards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.talteno.happybirthdaypostcards.model.ServerResponse;
import com.talteno.happybirthdaypostcards.ads.AdsPopupLoader;
import com.talteno.happybirthdaypostcards.ads.AdsPopupRequester;
import com.talteno.happybirthdaypostcards.ads.AdsPopupView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Target;

import java.net.URLConnection;

public class SplashActivity extends Activity implements AdsPopupView {

    /**
     * Holds the remaining delay in ms before onResume, and the wall-clock time of the last resume
     * after it.
     */
    long delayMillis = 3000;
    Handler handler;

    long remainingDelay;
    private InterstitialAd interstitialAd;
    private AdsPopupLoader adsLoader;
    /**
     * Posted by onResume and removed by onPause, so the delayed start only counts down while the
     * activity is in the foreground.
     */
    Runnable delayedStartRunnable;

    Target imageLoadCallback = new SplashPicassoTarget(this);

    ServerResponse adsPopupData;

    static int PREFS_MODE = Context.MODE_PRIVATE;
    static String PREFS_NAME = "UserHelper";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acitivity_splash);

        handler = new Handler();
        initPreferences();
        setupInterstitial();
        checkAdsAndStart(true);
    }

    private void initPreferences() {
        prefs = getSharedPreferences(PREFS_NAME, PREFS_MODE);
        prefsEditor = prefs.edit();
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Starts the main menu without popup data and finishes, so Back does not return to the splash
     * screen.
     */
    final void goToMainMenu() {
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(delayedStartRunnable);
        // Remaining delay minus the time spent resumed. Example: the first resume posts 3000 and
        // stores the current time; a pause 1200 ms later sets delayMillis to 3000 - 1200 = 1800,
        // which the next resume posts.
        delayMillis = remainingDelay - (System.currentTimeMillis() - delayMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        remainingDelay = delayMillis;
        handler.postDelayed(delayedStartRunnable, remainingDelay);
        delayMillis = System.currentTimeMillis();
    }

    /**
     * Starts the main menu with the given popup data; being static, it lets helper classes call
     * the private startMainMenu.
     */
    static void showAdsPopup(SplashActivity activity, ServerResponse adsPopupInfo) {
        activity.startMainMenu(adsPopupInfo);
    }

    /**
     * The response travels as the "adsPopup" parcelable extra that MainMenuActivity.onCreate
     * reads.
     */
    private void startMainMenu(ServerResponse adsPopupInfo) {
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.putExtra("adsPopup", adsPopupInfo);
        startActivity(intent);
        finish();
    }

    private void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new SplashAdListener(this));
        loadInterstitialAd();
    }

    /**
     * Called here only with true, which requests popup data keyed by the last saved id; false goes
     * straight to the main menu.
     */
    private void checkAdsAndStart(boolean requestAds) {
        if (requestAds) {
            adsLoader = new AdsPopupRequester(this);
            adsLoader.requestAds(getSavedAdId());
        }else {
            goToMainMenu();
        }
    }

    public void setSavedAdId(int id) {
        prefsEditor.putInt("saveIdAdsPrevious", id);
        prefsEditor.commit();
    }

    /**
     * Returns 0 when nothing has been saved yet, and that is the id the first request sends.
     */
    public int getSavedAdId() {
        return prefs.getInt("saveIdAdsPrevious", 0);
    }

    /**
     * Written to the same preference file from which MainMenuActivity.getSavedAdsUrl reads
     * "saveAdsToBm".
     */
    public void setSavedAdsUrl(String url) {
        prefsEditor.putString("saveAdsToBm", url);
        prefsEditor.commit();
    }

    @Override
    public void showAds(ServerResponse response) {
        adsPopupData = response;
        setSavedAdId(response.getNotIn());
        runOnUiThread(new SplashImageLoadRunnable(this, response));
    }

    @Override
    public void showError() {
        runOnUiThread(new SplashStartRunnable(this));
    }

    /**
     * Same extension-based MIME guess as MainMenuActivity.isGifFile.
     */
    public static boolean isGifFile(String url) {
        String mimeType = URLConnection.guessContentTypeFromName(url);
        return mimeType != null && mimeType.startsWith("image/gif");
    }
}
