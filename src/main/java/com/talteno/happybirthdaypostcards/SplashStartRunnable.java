/*
 * Schedules SplashFinishRunnable 3000 ms later on a Handler bound to the calling thread's Looper.
 * It must therefore run on a thread that has one.
 */
package com.talteno.happybirthdaypostcards;

import android.os.Handler;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new SplashFinishRunnable(this), 3000L);
    }
}
