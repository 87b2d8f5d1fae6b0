package com.talteno.happybirthdaypostcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What Android does for the app and Robolectric leaves out: the manifest's content providers, a
 * mounted external storage, and time passing on the main looper while other threads work.
 */
final class AppHost {
    static final String PACKAGE = "com.talteno.happybirthdaypostcards";

    private AppHost() {
    }

    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots for the life of the process; every test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The providers are created after the cache is cleared, so FileProvider reads its roots
        // afresh for this test's folders.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // Without this, a check for mounted external storage finds none under Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 300 rounds, 30 s of looper clock, then gives up silently.
        // nextStartedActivity and dialog can then return null.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets other threads do work that the looper's clock does not wait for.
            Thread.sleep(20);
        }
    }

    /**
     * A user's tap: on a view that is on screen, then a moment's pause, in which ButterKnife's
     * debounce lets the next tap through again.
     */
    static void click(View view) throws InterruptedException {
        // Waits until the view is attached, because a user can only tap a view that is on screen.
        idleUntil(view::isAttachedToWindow);
        view.performClick();
        // Runs what the tap posted, including the debounce reset, so the next click goes through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStartedActivity() throws InterruptedException {
        // A one-slot array is used because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each call takes the intent off the queue, so it is kept as soon as it is seen.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The dialog of that type that the activity shows, once it is on screen. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // getDialog stays null until the fragment has built its dialog. If several match,
                // the last one in the list wins.
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the window is attached
        // afterwards.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    static void installCamera() {
        // The component and filter only make the capture intent resolve to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** Whether two colours match within a tolerance on each channel (JPEG shifts them a little). */
    static boolean near(int expected, int actual, int tolerance) {
        // The check is strictly less than, so a tolerance of 10 accepts a difference of 9 but not
        // 10. Alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) < tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < tolerance;
    }

    /** A JPEG of one colour, as a camera or the gallery would hand it over. */
    static File jpeg(File file, int width, int height, int color) throws Exception {
        // Parent folders are created because a fresh test directory may not have them.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 95 JPEG shifts colours slightly, which is why near() is needed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
