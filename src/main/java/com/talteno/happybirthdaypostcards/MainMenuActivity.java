/*
 * Main menu screen that gets an image from the camera or the gallery and opens the editor
 * (MainActivity) with its URI. It also opens the saved-files gallery and the store's publisher
 * search, and shows a banner ad plus an optional promotional popup. Choosing Start shows a
 * camera/gallery dialog whose callbacks lead to requestCameraPermission or the gallery pick
 * intent, and both results come back through onActivityResult. The camera path depends on
 * photoPath: createImageFile sets it before the camera starts, and onSaveInstanceState keeps it
 * across recreation. A single preference file holds the rating flag and the saved ad URL.
 */
package com.talteno.happybirthdaypostcards;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.model.ServerResponse;
import com.talteno.happybirthdaypostcards.dialog.AdsPopupDialog;
import com.talteno.happybirthdaypostcards.dialog.CameraGalleryDialog;
import com.talteno.happybirthdaypostcards.dialog.ReviewDialog;
import com.talteno.happybirthdaypostcards.common.Common;
import com.talteno.happybirthdaypostcards.services.AdsService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.arnaudguyon.perm.Perm;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the callback interfaces of its review, camera/gallery and ads popup dialogs, so each
 * dialog reports its choice back to this activity.
 */
public class MainMenuActivity extends android.support.v7.app.AppCompatActivity implements Common.Tag, ReviewDialog.ReviewListener,
        CameraGalleryDialog.CameraGalleryListener, AdsPopupDialog.AdsPopupListener {
    /**
     * Request codes are matched in onActivityResult; the camera permission request uses
     * CAMERA_REQUEST_CODE as well.
     */
    public static int CAMERA_REQUEST_CODE = 1;
    public static int PICK_REQUEST_CODE = 2;

    /**
     * Same preference file name and mode as SplashActivity and PreviewActivity, so the rating flag
     * and the saved ad URL are shared across these screens.
     */
    static int PREFS_MODE = Context.MODE_PRIVATE;
    static String PREFS_NAME = "UserHelper";

    /**
     * Kept so that onResume can dismiss the popup after the user returns from the store.
     */
    AdsPopupDialog adsPopupDialog;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Absolute path of the file the camera writes to. createImageFile sets it, and on API 20 and
     * lower openCamera sets it again from the file URI, which gives the same path. getPhotoUri and
     * scanSavedPhoto read it.
     */
    String photoPath;

    Toolbar toolbar;
    AdView adView;

    Common adsHelper;
    public String photoFileName = "photo.jpg";

    /**
     * Popup data handed over by SplashActivity in the "adsPopup" extra; it stays null when the
     * launch carried none.
     */
    private ServerResponse adsPopupData = null;
    /**
     * Set when an ad click opens the store; onResume uses it to close the popup once the user
     * comes back.
     */
    private boolean openedMarket = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may write its photo while this activity is recreated.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set the app to fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);

        // Binding after setContentView fills toolbar and adView and attaches click listeners to
        // the three menu tiles; setupToolbar and loadBannerAd below depend on those fields being
        // set.
        ButterKnife.bind(this);
        Log.d("fong", "fong");
        if (getIntent().getParcelableExtra("adsPopup") != null) {
            adsPopupData = getIntent().getParcelableExtra("adsPopup");
        }


        // Preferences must be ready before showAdsPopup, which reads the saved ad URL from them.
        initPreferences();
        setupToolbar();
        showAdsPopup();
        loadBannerAd();
        adsHelper = new Common();
    }

    /**
     * Starts the camera with a file target. The file is created first so that photoPath is known,
     * and then its URI is passed as EXTRA_OUTPUT. If no camera app resolves the intent, or the
     * file cannot be created, nothing is launched.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Toast.makeText(this, "Could not create the photo file", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri uri;
                // API 20 and lower get a plain file URI. Newer versions get a content URI from the
                // FileProvider authority, which must match a provider declared in the manifest.
                if (Build.VERSION.SDK_INT <= 20) {
                    uri = Uri.fromFile(photoFile);
                    photoPath = uri.getPath();
                } else {
                    uri = FileProvider.getUriForFile(this,
                            "com.talteno.happybirthdaypostcards.provider",
                            photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }

    }


    /**
     * The camera opens at once if the permission is held. Otherwise the request is made with code
     * CAMERA_REQUEST_CODE, and an extra toast appears when it was denied before.
     */
    private void requestCameraPermission() {

        Perm perm = new Perm(this, Manifest.permission.CAMERA);
        if (perm.isGranted()) {
            openCamera();
        } else if (perm.isDenied()) {
            Toast.makeText(this, "Camera Permission already denied", Toast.LENGTH_LONG).show();
            perm.askPermission(CAMERA_REQUEST_CODE);
        } else {
            perm.askPermission(CAMERA_REQUEST_CODE);
        }

    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * Guesses the MIME type from the file extension only: "promo.gif" gives image/gif and returns
     * true, while an unknown or missing extension gives null and returns false.
     */
    public static boolean isGifFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image/gif");
    }

    /**
     * Asks the media scanner to index the file at photoPath so the new photo is listed by gallery
     * apps.
     */
    private void scanSavedPhoto() {
        Uri contentUri = Uri.fromFile(new File(photoPath));
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        sendBroadcast(scanIntent);
    }

    /**
     * Creates an empty JPEG in the app's external Pictures folder and records its absolute path in
     * photoPath before the camera writes into it. The prefix is JPEG_ plus a yyyyMMdd_HHmmss
     * timestamp, and createTempFile appends random characters, so two photos taken in the same
     * second still get distinct names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the popup only when all of these hold: splash data arrived, AdsService.isAdsDisabled
     * returns false, and there is something to show, meaning either the photo is a GIF or a saved
     * ad URL exists. The listener is attached so that clicks reach onAdClicked.
     */
    private void showAdsPopup() {
        if (adsPopupData != null && !AdsService.isAdsDisabled(this) &&
                (isGifFile(adsPopupData.getPhoto()) || !getSavedAdsUrl().isEmpty())) {
            adsPopupDialog = AdsPopupDialog.newInstance(getSavedAdsUrl(), adsPopupData);
            adsPopupDialog.show(getSupportFragmentManager(), null);
            adsPopupDialog.setListener(this);
        }
    }

    private void initPreferences() {
        prefs = getSharedPreferences(PREFS_NAME, PREFS_MODE);
        prefsEditor = prefs.edit();
    }

    /**
     * Replaces the action bar title with a custom toolbar view that shows the app name; toolbar
     * must already be bound. Menu item clicks go to MainMenuItemClickListener.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            View customNav = LayoutInflater.from(this).inflate(R.layout.toolbar, null);
            ((TextView) customNav.findViewById(R.id.title)).setText(getString(R.string.app_name));
            getSupportActionBar().setCustomView(customNav);
        }
        toolbar.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onAdClicked(String packageName) {
        openedMarket = true;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onCameraChosen() {
        requestCameraPermission();
    }

    /**
     * Builds the URI of the captured photo from photoPath: a file URI up to API 20, and a
     * FileProvider content URI after that. A failure to create the DEV folder is only logged.
     * Returns null when external storage is not mounted, and then onActivityResult skips opening
     * the editor.
     */
    public Uri getPhotoUri(String photoFileName) {
        if (isExternalStorageMounted()) {
            File mediaStorageDir = new File(getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "DEV");
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d("DEV", "failed to create directory");
            }
            // Return the file target for the photo based on filename
            File file = new File(photoPath);
            if (Build.VERSION.SDK_INT <= 20) {
                return Uri.fromFile(file);
            } else {
                return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            }
        }
        return null;
    }

    @Override
    public void onReviewSubmitted() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        saveRatingDone();
    }

    @Override
    public void onGalleryChosen() {
        pickImageFromGallery();
    }

    /**
     * Returns the URL stored under "saveAdsToBm" in the shared preference file, or an empty string
     * when none exists, which showAdsPopup treats as no URL.
     */
    public String getSavedAdsUrl() {
        return prefs.getString("saveAdsToBm", "");
    }

    /**
     * Handles successful results only, so a cancelled camera or picker leaves the screen as it is.
     * Camera results use the file chosen before capture; picker results use the returned data URI.
     * Both open the editor with SOURCE_URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                Uri takenPhotoUri = getPhotoUri(photoFileName);
                if (takenPhotoUri != null) {
                    scanSavedPhoto();
                    MainActivity.start(this, MainActivity.SOURCE_URI, takenPhotoUri);
                }
            } else if (requestCode == PICK_REQUEST_CODE) {
                // The picker returns the chosen image's content URI as the intent data.
                Uri uri = data.getData();
                MainActivity.start(this, MainActivity.SOURCE_URI, uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches by view id: layoutMoreApp opens the publisher's store search, layoutStart opens
     * the camera/gallery choice dialog, and layoutViewFile opens the gallery. Any other id does
     * nothing.
     */
    public void onClickView(View v) {
        int id = v.getId();
        if (id != R.id.layoutMoreApp) {
            if (id != R.id.layoutStart) {
                if (id == R.id.layoutViewFile) {
                    GalleryActivity.start(this);
                }
            } else {
                CameraGalleryDialog cameraGalleryDialog = CameraGalleryDialog.newInstance();
                // The listener lets onCameraChosen or onGalleryChosen receive the user's choice.
                cameraGalleryDialog.setListener(this);
                cameraGalleryDialog.show(getSupportFragmentManager(), null);
            }
        } else {
            openMoreApps();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must match the code given to perm.askPermission in requestCameraPermission.
        if (requestCode == CAMERA_REQUEST_CODE) {
            fr.arnaudguyon.perm.PermResults results = new fr.arnaudguyon.perm.PermResults(permissions, grantResults);
            // Granted opens the camera; denied shows a toast, and any other outcome is reported as
            // cancelled.
            if (results.isGranted()) {
                openCamera();
            } else if (results.isDenied()) {
                Toast.makeText(this, "Camera Permission denied", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Camera Permission cancelled", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the store opened by onAdClicked. The flag is cleared first, so
        // the popup is dismissed only once per store visit.
        if(openedMarket && adsPopupDialog != null) {
            openedMarket = false;
            adsPopupDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved state stops the fragment dialogs from being restored after the
        // activity is recreated; only the camera's photo path is kept.
        outState.clear();
        outState.putString("photoPath", photoPath);
    }

    /**
     * Requests a standard ad for the bound banner; adView must be bound before this is called.
     */
    void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Searches the store for the publisher named in R.string.play_store_name, using the store app
     * link first and the web page when no store app is installed.
     */
    void openMoreApps() {
        String appName = getResources().getString(R.string.play_store_name);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + appName)));
        }
    }

    /**
     * Rating flag under the key "saveRatting", shared with PreviewActivity through the same
     * preference file; it is false until saveRatingDone runs.
     */
    public boolean isRatingSaved() {
        return prefs.getBoolean("saveRatting", false);
    }

    public void saveRatingDone() {
        prefsEditor.putBoolean("saveRatting", true);
        // commit writes the flag synchronously before returning.
        prefsEditor.commit();
    }
}
