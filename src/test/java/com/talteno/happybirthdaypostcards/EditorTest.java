/*
 * Robolectric tests that drive the photo editor, MainActivity, end to end. Each test writes a JPEG
 * of known colours and EXIF orientation into the app's pictures folder and opens it through a
 * FileProvider Uri, the way the main menu does. It then checks what reaches the screen. Touches
 * are built as raw MotionEvents and sent to the photo view. Results are read from the view's image
 * matrix or from pixels of the drawn root layout. Dialogs and picker results are reached through
 * AppHost's waiting helpers and Robolectric shadows, so each step acts only once the looper has
 * shown the view it needs.
 */
package com.talteno.happybirthdaypostcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talteno.happybirthdaypostcards.custom.AdjustableImageView;
import com.talteno.happybirthdaypostcards.dialog.CameraGalleryDialog;
import com.talteno.happybirthdaypostcards.dialog.InputTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * A fresh application for each test, with the manifest's providers created and external
     * storage mounted by AppHost.start.
     */
    private Application app;
    /**
     * The controller of the editor that editor() opened last. The camera test keeps it so it can
     * recreate that same activity.
     */
    private ActivityController<MainActivity> editorController;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    /** A photo whose left half is red and right half blue, as the camera leaves it. */
    private Uri photo(String name, int width, int height, int orientation) throws Exception {
        // Files go under the app's external pictures folder, which the provider's paths must
        // cover, or getUriForFile throws.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red covers x from 0 to width/2, so in a 200x100 photo the left 100 columns are red and
        // the rest blue.
        canvas.drawRect(0, 0, width / 2f, height, red);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is added once the JPEG is on disk; saveAttributes rewrites the file with the new
        // EXIF.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The authority is the package name plus .provider. The editor reads content Uris like
        // this one through its content resolver.
        return FileProvider.getUriForFile(app, AppHost.PACKAGE + ".provider", file);
    }

    /** The editor as the main menu opens it on a photo, once the photo is on screen. */
    private MainActivity editor(Uri uri) throws Exception {
        // The menu serves only as the context that MainActivity.start launches from; Robolectric
        // records the started intent instead of opening the activity.
        MainMenuActivity menu = AppHost.launch(MainMenuActivity.class, new Intent(app, MainMenuActivity.class));
        MainActivity.start(menu, MainActivity.SOURCE_URI, uri);
        // The recorded intent, with its source and Uri extras, builds the editor, and setup
        // carries it through create, start, resume and visible.
        editorController = Robolectric.buildActivity(MainActivity.class, AppHost.nextStartedActivity()).setup();
        MainActivity editor = editorController.get();
        // Waiting until the loading dialog is gone is the cue that the photo has been loaded and
        // fitted.
        AppHost.idleUntil(() -> !editor.loadingDialog.isShowing());
        return editor;
    }

    private static Bitmap shownBitmap(MainActivity editor) {
        // This throws ClassCastException if the view holds no BitmapDrawable. Tests that expect no
        // photo check getDrawable for null instead.
        return ((BitmapDrawable) editor.imgSelect.getDrawable()).getBitmap();
    }

    @Test
    public void openShowsThePhotoUprightByItsExifOrientationFittedToTheViewUnderALoadingDialogThatCloses() throws Exception {
        MainActivity landscape = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        // The loading dialog is the last dialog Robolectric saw, so no other dialog came up while
        // the photo loaded.
        assertSame(landscape.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(landscape.loadingDialog.isShowing());
        assertEquals(200, shownBitmap(landscape).getWidth());
        RectF shown = new RectF(0, 0, 200, 100);
        // Mapping the bitmap's bounds through the image matrix shows where it sits in the view:
        // the 2:1 photo fills the view's width, and its middle lies at half the view's height.
        landscape.imgSelect.getImageMatrix().mapRect(shown);
        assertEquals(landscape.imgSelect.getWidth(), shown.width(), 1f);
        assertEquals(landscape.imgSelect.getHeight() / 2f, shown.centerY(), 1f);

        // orientation 6: the camera was turned a quarter clockwise, so the red left half ends on top
        Bitmap upright = shownBitmap(editor(photo("turned.jpg", 200, 100, ExifInterface.ORIENTATION_ROTATE_90)));
        // The swapped size, 100 wide and 200 tall, shows the bitmap itself was turned; rows 20 and
        // 180 fall in its top and bottom halves.
        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());
        assertEquals(Color.RED, nearest(upright.getPixel(50, 20)));
        assertEquals(Color.BLUE, nearest(upright.getPixel(50, 180)));

        // orientation 8: a quarter turn the other way; the upright photo is fitted by its own size
        MainActivity turnedBack = editor(photo("turned-back.jpg", 200, 100, ExifInterface.ORIENTATION_ROTATE_270));
        // Fitted by its upright 100x200 size, the rectangle's centre lands on the view's centre in
        // both directions.
        RectF fitted = new RectF(0, 0, 100, 200);
        turnedBack.imgSelect.getImageMatrix().mapRect(fitted);
        assertEquals(turnedBack.imgSelect.getWidth() / 2f, fitted.centerX(), 1f);
        assertEquals(turnedBack.imgSelect.getHeight() / 2f, fitted.centerY(), 1f);
    }

    @Test
    public void aPhotoThatCannotBeReadLeavesTheEditorEmptyOnOpeningAndOnChangeImage() throws Exception {
        // The file is never written, so opening the Uri fails and the editor is left showing no
        // drawable.
        File missing = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gone.jpg");
        Uri gone = FileProvider.getUriForFile(app, AppHost.PACKAGE + ".provider", missing);
        assertNull(editor(gone).imgSelect.getDrawable());

        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        // A photo is shown first, so the second check proves that a failed gallery pick clears it
        // instead of keeping the old one.
        ShadowActivity.IntentForResult pick = changeImage(editor, R.id.imgGallery);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));
        assertNull(editor.imgSelect.getDrawable());
    }

    private static int nearest(int color) {
        // JPEG shifts colours slightly, so a pixel counts as red or blue by whichever channel is
        // larger; for example, (250, 3, 8) counts as red.
        return Color.red(color) > Color.blue(color) ? Color.RED : Color.BLUE;
    }

    /**
     * Builds a touch with one pointer for each x,y pair, with ids 0, 1 and so on. For example,
     * event(ACTION_MOVE, 50, 300, 350, 300) is two fingers at (50,300) and (350,300).
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // Both times are the current uptime; meta state, buttons, device, edge flags, source and
        // flags are all zero.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Hands the view a touch and gives back its image matrix afterwards. */
    private static float[] touch(MainActivity editor, int action, float... xy) {
        editor.imgSelect.dispatchTouchEvent(event(action, xy));
        float[] values = new float[9];
        // getValues fills the nine entries in Matrix order, which the tests read below by
        // MTRANS_X, MSCALE_X, MSKEW_Y and the like.
        editor.imgSelect.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * The action with pointer index 1 packed above the low byte: a second finger going down, which
     * getActionIndex reads as 1.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void oneFingerPansAPinchScalesAndTwoFingersTurningRotateThePhoto() throws Exception {
        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));

        float[] down = touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        float[] moved = touch(editor, MotionEvent.ACTION_MOVE, 150, 130);
        // One finger going from (100,100) to (150,130) moves the translation by exactly the
        // finger's travel, 50 and 30 pixels.
        assertEquals(50f, moved[Matrix.MTRANS_X] - down[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, moved[Matrix.MTRANS_Y] - down[Matrix.MTRANS_Y], 0.01f);
        touch(editor, MotionEvent.ACTION_UP, 150, 130);

        // The two fingers start 200 px apart. The scale is compared from the first move, where
        // they are 300 apart, to the next, where they are 450 apart: 450 / 300 = 1.5.
        touch(editor, MotionEvent.ACTION_DOWN, 100, 300);
        touch(editor, SECOND_DOWN, 100, 300, 300, 300);
        float[] begun = touch(editor, MotionEvent.ACTION_MOVE, 50, 300, 350, 300);
        float[] spread = touch(editor, MotionEvent.ACTION_MOVE, -25, 300, 425, 300);
        assertEquals(1.5f, spread[Matrix.MSCALE_X] / begun[Matrix.MSCALE_X], 0.01f);
        // Cancel resets both detectors' starting points, so the turn below starts afresh.
        touch(editor, MotionEvent.ACTION_CANCEL, -25, 300, 425, 300);

        // the line through the fingers turns 30 degrees counter-clockwise about its middle
        touch(editor, MotionEvent.ACTION_DOWN, 200, 300);
        // With both fingers on y=300 the line is level, angle 0, and the matrix is still
        // unrotated.
        float[] before = touch(editor, SECOND_DOWN, 200, 300, 300, 300);
        // The new positions give dx 86.6 and, with y flipped, dy 50, so atan2 gives 30 degrees.
        // The length stays 100 and the midpoint stays at (250,300), so neither scale nor pan takes
        // part.
        float[] turned = touch(editor, MotionEvent.ACTION_MOVE, 206.70f, 325f, 293.30f, 275f);
        // atan2(MSKEW_Y, MSCALE_X) is the matrix's rotation in screen coordinates, where y grows
        // downwards, so a counter-clockwise turn on screen reads as -30.
        double angleBefore = Math.toDegrees(Math.atan2(before[Matrix.MSKEW_Y], before[Matrix.MSCALE_X]));
        double angleAfter = Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X]));
        assertEquals(0, angleBefore, 0.01);
        assertEquals(-30, angleAfter, 0.1);
    }

    private static int pixel(MainActivity editor, int x, int y) {
        // Draws the whole card layout into a fresh bitmap on each call, so the pixel read includes
        // frames, filters and text.
        return AppHost.draw(editor.layoutRoot).getPixel(x, y);
    }

    @Test
    public void filterPanelTogglesTheTwelveFiltersAndATappedOneColoursThePhoto() throws Exception {
        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        AppHost.click(editor.findViewById(R.id.layoutFilter));
        assertEquals(View.VISIBLE, editor.scrollViewFilter.getVisibility());
        assertEquals(12, editor.layoutFilterCollection.getChildCount());

        // A quarter of the way across, the photo, which fills the width, shows its red left half;
        // half way down lies inside it.
        int centerX = editor.layoutRoot.getWidth() / 4;
        int centerY = editor.layoutRoot.getHeight() / 2;
        assertTrue(Color.red(pixel(editor, centerX, centerY)) > 200);
        // the ninth filter is grey scale
        AdjustableImageView grey = (AdjustableImageView) editor.layoutFilterCollection.getChildAt(8);
        grey.performClick();
        // The photo takes the thumbnail's own ColorFilter object, not an equal one.
        assertSame(grey.getColorFilter(), editor.imgSelect.getColorFilter());
        int filtered = pixel(editor, centerX, centerY);
        // Grey scale makes the red and green channels equal, here within 3 to allow for rounding.
        assertEquals(Color.red(filtered), Color.green(filtered), 3);

        AppHost.click(editor.findViewById(R.id.layoutFilter));
        // A second tap on the same panel button hides the row again.
        assertEquals(View.GONE, editor.scrollViewFilter.getVisibility());
    }

    @Test
    public void framePanelTogglesTheFramesAndATappedOneLiesOverThePhoto() throws Exception {
        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        AppHost.click(editor.findViewById(R.id.layoutFrame));
        assertEquals(View.VISIBLE, editor.scrollViewFrame.getVisibility());
        // There is one thumbnail for each entry of the frame_drawable array.
        assertEquals(app.getResources().obtainTypedArray(R.array.frame_drawable).length(),
                editor.layoutFrameCollection.getChildCount());

        editor.layoutFrameCollection.getChildAt(1).performClick();
        // The frame's colour replaces the photo at pixel (3,3), near the corner; the mask drops
        // alpha before comparing.
        assertEquals(0xE91E63, pixel(editor, 3, 3) & 0xFFFFFF);
        // The middle of the red half still shows, so there the frame covers only the edges.
        assertTrue(Color.red(pixel(editor, editor.layoutRoot.getWidth() / 4, editor.layoutRoot.getHeight() / 2)) > 200);

        AppHost.click(editor.findViewById(R.id.layoutFrame));
        assertEquals(View.GONE, editor.scrollViewFrame.getVisibility());
    }

    private static void typeText(MainActivity editor, String text, int button) throws Exception {
        AppHost.click(editor.findViewById(R.id.imgText));
        InputTextDialog dialog = AppHost.dialog(editor, InputTextDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.edtText)).setText(text);
        AppHost.click(dialog.getView().findViewById(button));
        // The dialog is found once it is shown; after the tap, waiting until it is no longer added
        // means it has closed and passed its result to the editor.
        AppHost.idleUntil(() -> !dialog.isAdded());
    }

    @Test
    public void textToolsPutTheTrimmedTextOnTheCardInTheChosenFontStyleColourAndSizeWhereItIsDragged() throws Exception {
        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        AppHost.click(editor.findViewById(R.id.layoutText));
        assertEquals(View.VISIBLE, editor.layoutManageText.getVisibility());

        typeText(editor, "  Happy birthday ", R.id.imgAccept);
        assertEquals("Happy birthday", editor.txtMessage.getText().toString());
        // An empty accept and a cancelled change both keep the earlier, trimmed text.
        typeText(editor, "", R.id.imgAccept);
        typeText(editor, "Other words", R.id.imgCancel);
        assertEquals("Happy birthday", editor.txtMessage.getText().toString());

        AppHost.click(editor.findViewById(R.id.imgTextStyle));
        assertEquals(View.VISIBLE, editor.scrollViewTextSample.getVisibility());
        // There are twenty font samples, and tapping the fourth hands its Typeface object to the
        // message.
        assertEquals(20, editor.layoutTextStyle.getChildCount());
        TextView sample = (TextView) editor.layoutTextStyle.getChildAt(3);
        sample.performClick();
        assertSame(sample.getTypeface(), editor.txtMessage.getTypeface());

        AppHost.click(editor.findViewById(R.id.imgTextBold));
        // Each style button sets its own style instead of adding to the current one: bold, then
        // italic alone, then both.
        assertEquals(Typeface.BOLD, editor.txtMessage.getTypeface().getStyle());
        AppHost.click(editor.findViewById(R.id.imgItalic));
        assertEquals(Typeface.ITALIC, editor.txtMessage.getTypeface().getStyle());
        AppHost.click(editor.findViewById(R.id.imgBoldItalic));
        assertEquals(Typeface.BOLD_ITALIC, editor.txtMessage.getTypeface().getStyle());

        AppHost.click(editor.findViewById(R.id.imgTextColor));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's content view holds the colour swatches as children. The fifth is pure
        // green: hue 120 at full saturation and value.
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        swatches.getChildAt(4).performClick();
        // After a tap on the positive button, the message shows the chosen swatch's colour.
        AppHost.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.HSVToColor(new float[]{120f, 1f, 1f}), editor.txtMessage.getCurrentTextColor());

        AppHost.click(editor.findViewById(R.id.imgTextSize));
        assertEquals(View.VISIBLE, editor.seekBarTextSize.getVisibility());
        // Showing the size bar hides the font samples, but they keep their room (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, editor.scrollViewTextSample.getVisibility());
        editor.seekBarTextSize.setProgress(80);
        // Progress maps one to one onto the text size in pixels: 80 gives 80.
        assertEquals(80f, editor.txtMessage.getTextSize(), 0.01f);

        RelativeLayout.LayoutParams start = (RelativeLayout.LayoutParams) editor.txtMessage.getLayoutParams();
        int left = start.leftMargin;
        int top = start.topMargin;
        // Dragging the message from (10,10) to (60,90) shifts its left and top margins by the same
        // 50 and 80 pixels.
        editor.txtMessage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        editor.txtMessage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 90));
        RelativeLayout.LayoutParams moved = (RelativeLayout.LayoutParams) editor.txtMessage.getLayoutParams();
        assertEquals(left + 50, moved.leftMargin);
        assertEquals(top + 80, moved.topMargin);
    }

    private static ShadowActivity.IntentForResult changeImage(MainActivity editor, int option) throws Exception {
        AppHost.click(editor.findViewById(R.id.layoutChangeImage));
        CameraGalleryDialog dialog = AppHost.dialog(editor, CameraGalleryDialog.class);
        AppHost.click(dialog.getView().findViewById(option));
        // The option starts another activity for a result. Robolectric records it instead of
        // running it, and it is returned for receiveResult.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void changeImageFromTheGalleryOrTheCameraReplacesThePhoto() throws Exception {
        MainActivity editor = editor(photo("landscape.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL));
        ShadowActivity.IntentForResult pick = changeImage(editor, R.id.imgGallery);
        // The gallery option picks with ACTION_PICK, and the result's data Uri names the chosen
        // photo.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri other = photo("portrait.jpg", 80, 120, ExifInterface.ORIENTATION_NORMAL);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(other));
        // The new photo is shown at its own 80x120 size.
        assertEquals(80, shownBitmap(editor).getWidth());
        assertEquals(120, shownBitmap(editor).getHeight());

        AppHost.installCamera();
        // Before the camera option is tapped, a camera activity that answers the capture intent is
        // installed and the CAMERA permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult capture = changeImage(editor, R.id.imgCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888);
        // The photo is written to the EXTRA_OUTPUT Uri that the editor put in the capture intent,
        // as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            taken.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // the camera app is in front while the editor is recreated
        editor = editorController.recreate().get();
        // The result carries no data, so the 150-wide photo can only come from the output Uri the
        // editor chose before it was recreated.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(150, shownBitmap(editor).getWidth());
    }
}
