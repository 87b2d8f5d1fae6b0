/*
 * Application class whose onCreate only calls the platform default.
 */
package com.talteno.happybirthdaypostcards;

import android.app.Application;

public class PhotoFrameApp extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
