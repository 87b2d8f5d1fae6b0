/*
 * Shows the finished postcard image with banner and interstitial ads, and offers sharing or a
 * return to the main menu. The image arrives as a file path string in the "KEY_GET_URI" extra
 * written by start, and readIntentData turns it back into a URI. After the image is shown, a 3000
 * ms countdown ticking every 1000 ms starts, and goToMainMenu cancels it. Both the back button and
 * the add-photo button clear the stack back to the main menu. The rating flag is read from and
 * written to the same preference file as MainMenuActivity.
 */
package com.talteno.happybirthdaypostcards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.dialog.ReviewDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PreviewActivity extends android.support.v7.app.AppCompatActivity implements ReviewDialog.ReviewListener {

    private Uri photoUri;
    private CountDownTimer countDownTimer;
    /**
     * The second dialog is opened from share only while the first is still showing.
     */
    private ReviewDialog ratingDialog;
    private ReviewDialog secondRatingDialog;
    private InterstitialAd interstitialAd;
    static String PREFS_NAME = "UserHelper";
    static int PREFS_MODE = Context.MODE_PRIVATE;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageView imgPreview;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        // readIntentData must run first, because showPreview needs photoUri and the preference
        // fields are also set there.
        readIntentData();
        showPreview();
        loadBannerAd();
        loadInterstitialAd();
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The ad unit id comes from resources, and PreviewAdListener is attached before loading so it
     * receives the load events.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new PreviewAdListener(this));
        requestInterstitialAd();
    }

    private void readIntentData() {
        photoUri = toContentUri(getIntent().getStringExtra("KEY_GET_URI"));
        prefs = getSharedPreferences(PREFS_NAME, PREFS_MODE);
        prefsEditor = prefs.edit();
    }

    private void showPreview() {
        imgPreview.setImageURI(photoUri);
        // 3000 ms in total with a tick roughly every 1000 ms, so the timer ticks about three times
        // before it finishes.
        countDownTimer = new PreviewCountDownTimer(this, 3000L, 1000L);
        countDownTimer.start();
    }

    private void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The listener routes a submitted review to onReviewSubmitted.
     */
    final void showRatingDialog() {
        ratingDialog = ReviewDialog.newInstance();
        ratingDialog.show(getSupportFragmentManager(), null);
        ratingDialog.setListener(this);
    }

    private void showSecondRatingDialog() {
        secondRatingDialog = ReviewDialog.newInstance();
        secondRatingDialog.show(getSupportFragmentManager(), null);
        secondRatingDialog.setListener(this);
    }

    /**
     * The timer is cancelled first so that it cannot fire into a finished activity. CLEAR_TOP then
     * brings MainMenuActivity to the front and removes the screens above it, and this activity
     * finishes.
     */
    final void goToMainMenu() {
        countDownTimer.cancel();
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * NO_HISTORY keeps the store out of this task's back stack, and the other flags open it as a
     * separate document. The web page is used when no store app is installed, and the rating is
     * marked done whichever page opened.
     */
    private void openStoreForRating() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        saveRatingDone();
    }

    @Override
    public void onReviewSubmitted() {
        openStoreForRating();
    }

    public boolean isRatingSaved() {
        return prefs.getBoolean("saveRatting", false);
    }

    @Override
    public void onBackPressed() {
        goToMainMenu();
    }

    /**
     * Share sends photoUri as image/jpeg through a chooser. If the user has not rated yet and the
     * first rating dialog is currently showing, a second rating dialog is shown on top of it.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_add_photo) {
            goToMainMenu();
        } else if (id == R.id.img_share) {
            ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
            shareBuilder.setStream(photoUri);
            shareBuilder.setType("image/jpeg");
            shareBuilder.startChooser();
            if (!isRatingSaved()) {
                if (ratingDialog != null && ratingDialog.isDialogShowing()) {
                    showSecondRatingDialog();
                }
            }
        }
    }

    public void saveRatingDone() {
        prefsEditor.putBoolean("saveRatting", true);
        prefsEditor.commit();
    }

    /**
     * Only the URI's path is passed, and toContentUri later rebuilds a URI from it, so the path
     * must name a real file.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("KEY_GET_URI", uri.getPath());
        context.startActivity(intent);
    }

    /**
     * API 20 and lower get a file URI. Later versions get a FileProvider content URI under the
     * package's ".provider" authority, which throws IllegalArgumentException if the file lies
     * outside the provider's configured paths.
     */
    private Uri toContentUri(String path) {
        File targetFile = new File(path);
        if (Build.VERSION.SDK_INT <= 20) {
            return Uri.fromFile(targetFile);
        } else {
            return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", targetFile);
        }
    }
}
