package com.talteno.happybirthdaypostcards;

/**
 * Shows the loading dialog and closes it once the photo view has been laid out and drawn, which
 * is when the photo is fitted and on screen.
 */
class LoadingDialogRunnable implements Runnable {
    final MainActivity activity;

    LoadingDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show();
        // The dismiss is queued on imgSelect's handler, so it runs only after messages already
        // posted there, not at once.
        activity.imgSelect.post(activity.loadingDialog::dismiss);
    }
}
