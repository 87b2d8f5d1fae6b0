/*
 * Drives one Robolectric run of the app from a cold start. start() installs the providers and
 * repeats the launch, and idle() advances the paused main looper while real time also passes, so
 * background threads can answer. show() stacks the activity's window and any showing dialog
 * windows into one bitmap, and printTexts walks each window's view tree. The counter shot numbers
 * the screenshots in the order they are taken.
 */
package com.talteno.happybirthdaypostcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does Android's part under Robolectric, the app's host here, and no more. It creates
 * the application, installs the manifest's content providers, launches the manifest's launcher
 * activity twice (as a user opening the app twice), runs the main looper until each splash has
 * moved on, and for each screen reached prints the activity's name and the texts on screen and
 * writes a screenshot under target/screens/. It asserts nothing; `mvn test` does not run it.
 *
 * mvn -B test -Dtest=StartApp   (see README for the house-ads stand-in)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoFrameApp.class, qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative to the working directory, which under Maven is the module root; mkdirs
     * creates the folder before the first shot.
     */
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider named in the manifest is built and attached with its ProviderInfo, so
            // its authority answers as it would on a device.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        screens.mkdirs();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The application object and its files stay the same across both runs, so the second
        // launch finds whatever the first one left behind.
        for (int run = 1; run <= 2; run++) {
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            show(splash);
            Intent next = null;
            // Up to 200 rounds of 100 ms of looper time plus a 50 ms real sleep: 20 s on the
            // splash's clock, about 10 s of real time, before giving up.
            for (int i = 0; i < 200 && next == null; i++) {
                idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("the splash did not move on");
                return;
            }
            Activity menu = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds give the menu 2 s of looper time for its posted work to run before the
            // shot.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            show(menu);
        }
    }

    /** Lets the looper, the clock and the network threads move on a little. */
    private void idle() throws InterruptedException {
        // idleFor moves the paused looper's clock forward and runs the tasks that fall due; the
        // real sleep gives other threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private void show(Activity activity) throws IOException {
        System.out.println("== " + activity.getClass().getSimpleName());
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only dialog fragments whose dialog is showing are drawn; the others have no
                // window on screen.
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  dialog " + fragment.getClass().getSimpleName());
                    windows.add(dialog.getWindow().getDecorView());
                }
            }
        }
        View root = windows.get(0);
        // The canvas takes the activity window's size, and every other window is drawn on top of
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            printTexts(window);
            int save = canvas.save();
            // Dialog windows are centred over the activity. For example, with a 540x960 px root
            // (360x640 dp at hdpi), a 480x300 dialog is moved by (30, 330).
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Restoring to the saved count drops this window's translation, so the next window
            // starts from the origin again.
            canvas.restoreToCount(save);
        }
        // ++shot numbers files from 1 and %02d pads the number, so the files sort in the order
        // taken: 01-, 02- and so on.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file);
    }

    private void printTexts(View view) {
        // isShown is false when this view or any of its ancestors is not visible, so hidden
        // subtrees are skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts, such as unfilled fields, are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
