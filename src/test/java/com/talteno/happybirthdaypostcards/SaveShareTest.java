/*
 * Robolectric tests of saving and sharing a card from the editor, and of the preview screen opened
 * after a save. setUp launches the menu and starts the editor on a provider address for a 200 by
 * 100 red photo. It then waits for loading to finish, picks a frame and places a text over the
 * photo. Tests save or share, answer the storage permission through the callback, and check the
 * saved files, their pixels, the broadcasts and the started intents, which they consume in order.
 * The preview helpers save first, then launch the preview from the intent the editor started.
 */
package com.talteno.happybirthdaypostcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.talteno.happybirthdaypostcards.dialog.ReviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    private Application app;
    private MainActivity editor;
    /**
     * The folder the editor saves cards into; it has no listing until the first save, so listFiles
     * returns null before then.
     */
    private File folder;

    /** An editor holding a red photo, the pink frame and the text "Happy birthday" over the photo. */
    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_image_name));
        File photo = AppHost.jpeg(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg"), 200, 100, Color.RED);
        MainMenuActivity menu = AppHost.launch(MainMenuActivity.class, new Intent(app, MainMenuActivity.class));
        // The editor is started through its start helper from the menu, then launched from the
        // recorded intent.
        MainActivity.start(menu, MainActivity.SOURCE_URI, FileProvider.getUriForFile(app, AppHost.PACKAGE + ".provider", photo));
        editor = AppHost.launch(MainActivity.class, AppHost.nextStartedActivity());
        // Nothing can be edited until loading finishes and its dialog closes.
        AppHost.idleUntil(() -> !editor.loadingDialog.isShowing());
        AppHost.click(editor.findViewById(R.id.layoutFrame));
        // Child 1 is the frame whose color the tests look for in the card's corner.
        editor.layoutFrameCollection.getChildAt(1).performClick();
        // Text is entered by calling the listener directly, with no dialog shown.
        new InputTextListener(editor).onTextEntered("Happy birthday");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editor.txtMessage.getLayoutParams();
        // Puts the text's top left at a quarter of the root's width and half its height, for
        // example 50 and 50 on a 200 by 100 root, which leaves photo below the text for the color
        // check.
        params.leftMargin = editor.layoutRoot.getWidth() / 4;
        params.topMargin = editor.layoutRoot.getHeight() / 2;
        editor.txtMessage.setLayoutParams(params);
        // Idling applies the new layout params before any test measures the text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants storage, saves and returns the only file in the folder, so the folder must start
     * empty.
     */
    private File saveWithPermission() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.click(editor.findViewById(R.id.layoutSave));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void saveKeepsEveryEarlierCardWhateverNumberItDraws() throws Exception {
        // Creates empty files for every number from 0 to 9999 except 1234, so only one name is
        // free. The save must land there and leave every other file empty.
        folder.mkdirs();
        for (int i = 0; i < 10000; i++) {
            if (i != 1234) {
                new File(folder, "Image-" + i + ".jpg").createNewFile();
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.click(editor.findViewById(R.id.layoutSave));
        File card = new File(folder, "Image-1234.jpg");
        assertTrue(card.length() > 0);
        for (File earlier : folder.listFiles()) {
            assertTrue(earlier.equals(card) || earlier.length() == 0);
        }
        previewIntent(card);
    }

    /**
     * Consumes the next started intent and checks it opens the preview on the card's absolute path
     * under KEY_GET_URI.
     */
    private Intent previewIntent(File card) throws InterruptedException {
        Intent preview = AppHost.nextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(card.getAbsolutePath(), preview.getStringExtra("KEY_GET_URI"));
        return preview;
    }

    @Test
    public void saveWritesTheWholeCardAsAJpegAnnouncesItAndOpensThePreviewOnIt() throws Exception {
        File card = saveWithPermission();
        assertTrue(card.getName().matches("Image-\\d+\\.jpg"));
        // The card is as wide as the editor's root layout, so the whole card is saved, not the
        // photo alone.
        Bitmap pixels = BitmapFactory.decodeFile(card.getAbsolutePath());
        assertEquals(editor.layoutRoot.getWidth(), pixels.getWidth());
        // The pixel at 3,3 lies in the chosen frame; the tolerance of 40 allows for JPEG loss.
        assertTrue(AppHost.near(0xFFE91E63, pixels.getPixel(3, 3), 40));
        Rect text = new Rect();
        editor.txtMessage.getHitRect(text);
        // Ten pixels below the text, in the middle column, the red photo must show through.
        assertTrue(AppHost.near(Color.RED, pixels.getPixel(pixels.getWidth() / 2, text.bottom + 10), 40));
        // Counts near-white pixels along the text's middle row; more than 10 shows the text was
        // drawn into the card.
        int white = 0;
        for (int x = text.left; x < text.right; x++) {
            if (AppHost.near(Color.WHITE, pixels.getPixel(x, text.centerY()), 40)) {
                white++;
            }
        }
        assertTrue("the text shows on the card", white > 10);

        // The save must broadcast a media scan for the file's URI and also scan the public
        // pictures directory through MediaScannerConnection.
        assertEquals(Uri.fromFile(card), shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get().getData());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()));
        previewIntent(card);
    }

    @Test
    public void saveWithoutThePermissionAsksForItThenADenialToastsAndAGrantSaves() throws Exception {
        // With no permission, save only asks for storage, with request code 1114, and writes
        // nothing.
        AppHost.click(editor.findViewById(R.id.layoutSave));
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(1114, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(folder.listFiles());

        // A denial toasts and still leaves the folder without a listing; only the later grant
        // saves.
        editor.onRequestPermissionsResult(1114, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("external Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(folder.listFiles());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(1114, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, folder.listFiles().length);
        previewIntent(folder.listFiles()[0]);
    }

    @Test
    public void shareAsksForThePermissionThenHandsTheCardToTheChooserAsAJpegStream() throws Exception {
        AppHost.click(editor.findViewById(R.id.layoutShare));
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // Share asks with its own request code, 1113, which differs from save's 1114.
        assertEquals(1113, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(1113, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent chooser = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must open to a card of the editor's size that shows the frame.
        assertCard(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The address opens to the card: the size of the editor's card, with its frame. */
    private void assertCard(Uri address) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(address)) {
            Bitmap card = BitmapFactory.decodeStream(in);
            assertEquals(editor.layoutRoot.getWidth(), card.getWidth());
            assertTrue(AppHost.near(0xFFE91E63, card.getPixel(3, 3), 40));
        }
    }

    /**
     * Saves with permission, then launches the preview from the intent the editor started.
     */
    private PreviewActivity preview() throws Exception {
        Intent intent = previewIntent(saveWithPermission());
        return AppHost.launch(PreviewActivity.class, intent);
    }

    @Test
    public void previewShowsTheSavedCardAndSharesItsProviderAddress() throws Exception {
        PreviewActivity preview = preview();
        // The preview image has the saved card's width.
        assertEquals(editor.layoutRoot.getWidth(), preview.imgPreview.getDrawable().getIntrinsicWidth());

        AppHost.click(preview.findViewById(R.id.img_share));
        Intent send = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The preview shares through the file provider, not through a file URI.
        assertEquals(AppHost.PACKAGE + ".provider", stream.getAuthority());
        assertCard(stream);
    }

    /**
     * Going back starts the menu with CLEAR_TOP set and finishes the preview.
     */
    private void assertBackOnTheMainMenu(PreviewActivity preview) throws InterruptedException {
        Intent menu = AppHost.nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewAddPhotoAndBackReturnToTheMainMenu() throws Exception {
        PreviewActivity preview = preview();
        AppHost.click(preview.findViewById(R.id.img_add_photo));
        assertBackOnTheMainMenu(preview);

        // A second preview from the same intent tests the back key, since the first preview is
        // already finishing.
        PreviewActivity again = AppHost.launch(PreviewActivity.class, preview.getIntent());
        again.onBackPressed();
        assertBackOnTheMainMenu(again);
    }

    private static boolean reviewShown(PreviewActivity preview) {
        return preview.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReviewDialog);
    }

    @Test
    public void ratingDialogShowsThreeSecondsAfterThePreviewOpensOnlyWhileNoRatingIsSaved() throws Exception {
        PreviewActivity preview = preview();
        // At 2.9 seconds no review dialog is shown; 0.2 seconds more passes 3 seconds, and the
        // dialog must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(reviewShown(preview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ReviewDialog dialog = AppHost.dialog(preview, ReviewDialog.class);
        ((RatingBar) dialog.getView().findViewById(R.id.ratingBar)).setRating(3);
        // A rating of 3 is enough to open the store page and save the rating.
        assertEquals("market://details?id=" + AppHost.PACKAGE, AppHost.nextStartedActivity().getDataString());
        assertTrue(preview.isRatingSaved());

        // A new preview opened after the rating is saved shows no dialog, even 4 seconds in.
        PreviewActivity later = AppHost.launch(PreviewActivity.class, preview.getIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(reviewShown(later));
    }
}
