/*
 * Checks that the manifest's launcher entry is SplashActivity and that, with no ads server
 * started, the splash still moves on to MainMenuActivity with no ad extra and no popup, while the
 * menu's custom action bar title shows the app name.
 */
package com.talteno.happybirthdaypostcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashEndsOnMainMenuWithoutPopupWhenNoAdsServerAnswers() throws Exception {
        Application app = AppHost.start();
        // getLaunchIntentForPackage resolves the launcher activity from the merged manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(AppHost.PACKAGE);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        AppHost.launch(SplashActivity.class, launch);
        Intent next = AppHost.nextStartedActivity();

        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getParcelableExtra("adsPopup"));
        MainMenuActivity menu = AppHost.launch(MainMenuActivity.class, next);
        assertEquals(app.getString(R.string.app_name),
                ((TextView) menu.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText());
        assertNull(menu.adsPopupDialog);
    }
}
