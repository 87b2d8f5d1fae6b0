/*
 * Robolectric tests that drive the main menu through its tiles and toolbar items, then check the
 * intents, dialogs and saved state each one produces. setUp builds a fresh, visible menu for every
 * test. Helpers open the source dialog and click an option, open the gallery from the view-files
 * tile, or wait for a toolbar item before performing it. Started activities are read back one at a
 * time through AppHost.nextStartedActivity or the shadow's started-for-result queue, so each test
 * consumes intents in the order the menu starts them. Native graphics mode lets the tests decode
 * JPEGs and read real pixel colors.
 */
package com.talteno.happybirthdaypostcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talteno.happybirthdaypostcards.dialog.CameraGalleryDialog;
import com.talteno.happybirthdaypostcards.dialog.PrivacyPolicyDialog;
import com.talteno.happybirthdaypostcards.dialog.ReviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    private Application app;
    /**
     * The controller is kept so the camera test can recreate the activity; menu is then replaced
     * by the recreated instance.
     */
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        controller = Robolectric.buildActivity(MainMenuActivity.class, new Intent(app, MainMenuActivity.class)).setup();
        menu = controller.get();
    }

    /**
     * Opens the source dialog from the start tile and clicks the option with the given id, such as
     * R.id.imgCamera or R.id.imgGallery.
     */
    private void choose(int option) throws InterruptedException {
        AppHost.click(menu.findViewById(R.id.layoutStart));
        CameraGalleryDialog dialog = AppHost.dialog(menu, CameraGalleryDialog.class);
        AppHost.click(dialog.getView().findViewById(option));
    }

    /**
     * Consumes the next started intent, so it must run after the menu has handled the camera or
     * gallery result.
     */
    private void assertEditorOpensOn(Uri uri) throws InterruptedException {
        Intent editor = AppHost.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(MainActivity.SOURCE_URI, editor.getIntExtra("getType", 0));
        assertEquals(uri, editor.getParcelableExtra("getImage"));
    }

    @Test
    public void cameraWithThePermissionTakesAPhotoIntoAProviderFileAndOpensTheEditorOnIt() throws Exception {
        // A camera app is set up and the permission granted before choosing, so the choice leads
        // straight to the capture intent.
        AppHost.installCamera();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        choose(R.id.imgCamera);

        ShadowActivity.IntentForResult capture = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(MainMenuActivity.CAMERA_REQUEST_CODE, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a file provider address, while photoPath holds the real file in the
        // app's private pictures folder.
        assertEquals("com.talteno.happybirthdaypostcards.provider", output.getAuthority());
        File photo = new File(menu.photoPath);
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());

        // Writes a 40 by 30 red JPEG where the camera would have saved its photo, so the provider
        // address opens to real bytes.
        AppHost.jpeg(photo, 40, 30, Color.RED);
        // the camera app is in front while the menu is recreated
        menu = controller.recreate().get();
        // The result is delivered to the recreated instance, so the editor can only open on the
        // output address if that address outlives the first instance.
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEditorOpensOn(output);
        // Reading one byte through the content resolver shows the provider address resolves to the
        // written file.
        try (InputStream in = app.getContentResolver().openInputStream(output)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void cameraWithoutThePermissionAsksForItThenAGrantOpensTheCameraAndADenialToasts() throws Exception {
        AppHost.installCamera();
        choose(R.id.imgCamera);
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The next intent started for result must exist and must not be a capture.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());

        // A denial is fed straight into the callback; it must toast and start nothing.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        // The shadow grants the permission first, so its permission state matches the granted
        // result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void galleryPicksAnImageAndOpensTheEditorOnIt() throws Exception {
        // The gallery option starts a pick over external images for a result.
        choose(R.id.imgGallery);
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A content address returned as result data must reach the editor unchanged.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEditorOpensOn(picked);
    }

    /**
     * Checks that the tile targets the gallery and launches it from that intent, because
     * Robolectric records started intents without running them.
     */
    private GalleryActivity openViewFiles() throws InterruptedException {
        AppHost.click(menu.findViewById(R.id.layoutViewFile));
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.launch(GalleryActivity.class, intent);
    }

    /**
     * Reads the center pixel of the large image view; each card is a single color, so one pixel
     * tells which card is shown.
     */
    private static int shownColor(GalleryActivity gallery) {
        Bitmap bitmap = ((BitmapDrawable) gallery.imageShow.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void viewFilesShowsTheFirstSavedCardThenATappedOneAndSharesTheShownCard() throws Exception {
        // Cards come from the folder named by folder_image_name under external storage: Image-0
        // red, Image-1 green and Image-2 blue, each 60 by 40.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_image_name));
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            AppHost.jpeg(new File(folder, "Image-" + i + ".jpg"), 60, 40, colors[i]);
        }
        GalleryActivity gallery = openViewFiles();
        RecyclerView list = gallery.my_recycler_view;
        // Waits until all three rows are laid out, so view holders exist for every position.
        AppHost.idleUntil(() -> list.getChildCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.txtNoImage.getVisibility());
        // the list keeps the folder's own order
        File first = folder.listFiles()[0];
        File third = folder.listFiles()[2];
        // Image- is six characters long, so charAt(6) is the color index; for Image-2.jpg it gives
        // 2, which picks blue. The tolerance of 8 allows for JPEG loss.
        assertTrue(AppHost.near(colors[first.getName().charAt(6) - '0'], shownColor(gallery), 8));

        // Tapping position 2 must show the third file of the folder's listing.
        AppHost.click(list.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(AppHost.near(colors[third.getName().charAt(6) - '0'], shownColor(gallery), 8));

        // Share must send the card now shown, the third, through the provider.
        AppHost.click(gallery.findViewById(R.id.imgShare));
        Intent chooser = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talteno.happybirthdaypostcards.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + third.getName()));
    }

    @Test
    public void viewFilesWithNoSavedCardShowsNoImage() throws Exception {
        // No cards are written here.
        GalleryActivity gallery = openViewFiles();
        assertEquals(View.VISIBLE, gallery.txtNoImage.getVisibility());
        assertEquals(0, gallery.my_recycler_view.getAdapter().getItemCount());
    }

    @Test
    public void moreAppsOpensTheStoreSearchAndTheWebPageWhenNoStoreAppAnswers() throws Exception {
        // Without activity checks, the store search is recorded as started even though no store
        // app is installed.
        AppHost.click(menu.findViewById(R.id.layoutMoreApp));
        assertEquals("market://search?q=pub:Talteno", AppHost.nextStartedActivity().getDataString());

        // Once resolution is checked, an intent with no handler fails to start, so the menu must
        // fall back to the web address. A browser activity with an http VIEW filter is registered
        // so the fallback can resolve.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The fallback is reached through the toolbar item, so both entry points are covered.
        menuItem(R.id.menu_more_app);
        assertEquals("http://play.google.com/store/search?q=pub:Talteno", AppHost.nextStartedActivity().getDataString());
    }

    /**
     * Waits for the item first because the toolbar menu may be filled in after the views are
     * ready, then runs the item's handler.
     */
    private void menuItem(int id) throws InterruptedException {
        AppHost.idleUntil(() -> menu.toolbar.getMenu().findItem(id) != null);
        menu.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyAddressAndCloseDismissesIt() throws Exception {
        menuItem(R.id.menu_policy);
        PrivacyPolicyDialog dialog = AppHost.dialog(menu, PrivacyPolicyDialog.class);
        TextView text = dialog.getView().findViewById(R.id.tvPolicyLink);
        Spanned spanned = (Spanned) text.getText();
        // There must be exactly one link, running from character 25 to the end. Clicking it must
        // open the part of privacy_policy_link from index 25 on.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(25, spanned.getSpanStart(links[0]));
        assertEquals(spanned.length(), spanned.getSpanEnd(links[0]));

        links[0].onClick(text);
        Intent browse = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(app.getString(R.string.privacy_policy_link).substring(25), browse.getDataString());

        AppHost.click(dialog.getView().findViewById(R.id.btnClose));
        // Dismissal is asynchronous, so the test waits until the dialog is no longer added.
        AppHost.idleUntil(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void ratingBelowThreeOnlyClosesThreeOrMoreOpensTheStoreAndSavesItAndThenItIsNotAskedAgain() throws Exception {
        menuItem(R.id.menu_rating);
        // A rating of 2 must close the dialog without starting anything or saving the rating.
        ReviewDialog low = AppHost.dialog(menu, ReviewDialog.class);
        ((RatingBar) low.getView().findViewById(R.id.ratingBar)).setRating(2);
        AppHost.idleUntil(() -> !low.isAdded());
        assertFalse(low.isAdded());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(menu.isRatingSaved());

        menuItem(R.id.menu_rating);
        // A rating of 4 must open the store page for the app's package and save the rating.
        ReviewDialog high = AppHost.dialog(menu, ReviewDialog.class);
        ((RatingBar) high.getView().findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("market://details?id=" + AppHost.PACKAGE, AppHost.nextStartedActivity().getDataString());
        assertTrue(menu.isRatingSaved());

        AppHost.idleUntil(() -> !high.isAdded());
        // With a rating saved, choosing the item again must add no review dialog. The looper is
        // idled so that any pending fragment transaction would already have run.
        menuItem(R.id.menu_rating);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ReviewDialog));
    }

    @Test
    public void reviewOpensTheStorePageAndSavesTheRatingAtOnce() throws Exception {
        // Review skips the dialog and saves the rating as soon as it opens the store page.
        menuItem(R.id.menu_review);
        assertEquals("market://details?id=" + AppHost.PACKAGE, AppHost.nextStartedActivity().getDataString());
        assertTrue(menu.isRatingSaved());
    }
}
