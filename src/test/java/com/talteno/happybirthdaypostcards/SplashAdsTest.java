/*
 * Robolectric tests that run the app's splash against a local HTTP ads server and check the ad
 * handed to MainMenuActivity in the "adsPopup" extra, the "UserHelper" preferences the splash
 * writes, and the popup dialog the menu shows. Each test gets a fresh server from setUp, and
 * tearDown stops whichever server is current. AppHost starts the app, launches activities, reports
 * the next started activity and idles until a condition holds.
 */
package com.talteno.happybirthdaypostcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.talteno.happybirthdaypostcards.dialog.AdsPopupDialog;
import com.talteno.happybirthdaypostcards.model.ServerResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import adsserver.AdsServer;

/**
 * The splash asks the house-ads stand-in (started at the address the build points the app at) for
 * a popup ad, and the main menu shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdsTest {
    private int port;
    private HttpServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The property must carry an explicit port, since URI.getPort gives -1 without one and the
        // server cannot bind to that.
        port = URI.create(System.getProperty("ads.api.url")).getPort();
        // The relative image folder resolves against the working directory, so the tests must run
        // from the project root.
        server = AdsServer.start(port, Paths.get("stubs/ads-server/images"));
        app = AppHost.start();
        prefs = app.getSharedPreferences("UserHelper", 0);
    }

    @After
    public void tearDown() {
        // stop(0) closes at once and frees the port, so the next setUp or the restart in the
        // image-failure test can bind the same port.
        server.stop(0);
    }

    /**
     * Splash must always hand over to MainMenuActivity; the returned intent lets callers read the
     * ad extra or start the menu with it.
     */
    private Intent splash() throws InterruptedException {
        AppHost.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        Intent next = AppHost.nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashSendsTheLastAdIdAndCarriesTheOtherAdToTheMenu() throws Exception {
        // The server answers with the first ad whose id differs from notIn, so unless the splash
        // sends notIn=1 this is ad 1, the still PNG.
        ServerResponse first = splash().getParcelableExtra("adsPopup");
        assertEquals(1, first.getNotIn());
        assertTrue(first.getPhoto().endsWith("/images/ad-still.png"));
        assertEquals(1, prefs.getInt("saveIdAdsPrevious", 0));
        Bitmap saved = AdsPopupDialog.decodeBitmap(prefs.getString("saveAdsToBm", ""));
        assertEquals(300, saved.getWidth());

        // the second splash sends notIn=1, so the server offers the other ad, a GIF, which is not saved
        ServerResponse second = splash().getParcelableExtra("adsPopup");
        assertEquals(2, second.getNotIn());
        assertEquals("com.example.partyinvites", second.getPackageName());
        // The null default means this only passes if the key is present and cleared to "", not
        // merely missing.
        assertEquals("", prefs.getString("saveAdsToBm", null));
    }

    @Test
    public void stillAdWhoseImageFailsToLoadMovesOnToTheMenuWithoutAPopup() throws Exception {
        // The same port with an empty folder makes every image request 404, while the ad lookup
        // still answers ad 1.
        server.stop(0);
        server = AdsServer.start(port, Files.createTempDirectory("no-images"));
        // a still ad's image that an earlier test loaded would come from Picasso's memory cache
        Picasso.get().invalidate("http://127.0.0.1:" + port + "/images/ad-still.png");
        assertNull(splash().getParcelableExtra("adsPopup"));
    }

    @Test
    public void stillAdShowsTheSavedImageAndItsPhotoOpensTheStoreUntilTheUserComesBack() throws Exception {
        // setup() drives create, start and resume, and the controller is kept so pause and resume
        // can be replayed later.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class, splash()).setup();
        AdsPopupDialog popup = controller.get().adsPopupDialog;
        // The dialog appears only after the saved image is decoded, so the test idles until it
        // exists.
        AppHost.idleUntil(() -> popup.getDialog() != null);
        assertTrue(popup.getDialog().isShowing());
        ImageView photo = popup.getDialog().findViewById(R.id.imgPhoto);
        assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Tapping the photo must open the store for ad 1's package name, as served by the server.
        AppHost.click(photo);
        Intent store = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.cardsplus", store.getDataString());

        // Pausing and resuming, as when the user returns from the store, must dismiss the popup.
        controller.pause().resume();
        AppHost.idleUntil(() -> popup.getDialog() == null);
        assertFalse(popup.isAdded());
    }

    @Test
    public void gifAdLoadsThroughGlideAndCloseDismissesThePopup() throws Exception {
        // commit() writes synchronously, so the splash sends notIn=1 and gets ad 2, the GIF.
        prefs.edit().putInt("saveIdAdsPrevious", 1).commit();
        MainMenuActivity menu = AppHost.launch(MainMenuActivity.class, splash());
        AdsPopupDialog popup = menu.adsPopupDialog;
        // Glide sets its drawable asynchronously, so the test waits until the image view holds a
        // GifDrawable.
        AppHost.idleUntil(() -> popup.getDialog() != null
                && ((ImageView) popup.getDialog().findViewById(R.id.imgPhoto)).getDrawable() instanceof GifDrawable);
        ImageView photo = popup.getDialog().findViewById(R.id.imgPhoto);
        Bitmap frame = ((GifDrawable) photo.getDrawable()).getFirstFrame();
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB of the first frame's centre
        // pixel is compared.
        assertEquals(0x7B1FA2, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2) & 0xFFFFFF);

        AppHost.click(popup.getDialog().findViewById(R.id.btnClose));
        // Dismissal removes the fragment asynchronously, hence the wait before the check.
        AppHost.idleUntil(() -> !popup.isAdded());
        assertFalse(popup.isAdded());
    }
}
