/*
 * Ignores ticks and, when time runs out, shows the rating dialog unless a rating is already saved.
 */
package com.talteno.happybirthdaypostcards;

import android.os.CountDownTimer;

class PreviewCountDownTimer extends CountDownTimer {

    final PreviewActivity activity;

    PreviewCountDownTimer(PreviewActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The check happens at finish rather than at start, so a rating saved during the countdown
        // suppresses the dialog.
        if (!activity.isRatingSaved()) {
            activity.showRatingDialog();
        }
    }
}
