/*
 * Ends the splash delay by opening the main menu, reaching the activity through the
 * SplashStartRunnable that scheduled it.
 */
package com.talteno.happybirthdaypostcards;

class SplashFinishRunnable implements Runnable {
    final SplashStartRunnable splashRunnable;

    SplashFinishRunnable(SplashStartRunnable splashRunnable) {
        this.splashRunnable = splashRunnable;
    }

    @Override
    public void run() {
        splashRunnable.activity.goToMainMenu();
    }
}
