/*
 * Handles toolbar menu taps for MainMenuActivity: the privacy policy dialog, more apps, the rating
 * dialog and review submission, all reached through the activity.
 */
package com.talteno.happybirthdaypostcards;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.talteno.happybirthdaypostcards.dialog.PrivacyPolicyDialog;
import com.talteno.happybirthdaypostcards.dialog.ReviewDialog;

class MainMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final MainMenuActivity activity;

    MainMenuItemClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_policy:
                PrivacyPolicyDialog.newInstance().show(activity.getSupportFragmentManager(), null);
                break;
            case R.id.menu_more_app:
                activity.openMoreApps();
                break;
            case R.id.menu_rating:
                // The rating dialog opens only while no rating is saved. The activity is set as
                // its listener so that results come back to it.
                if (!activity.isRatingSaved()) {
                    ReviewDialog dialog = ReviewDialog.newInstance();
                    dialog.show(activity.getSupportFragmentManager(), null);
                    dialog.setListener(activity);
                }
                break;
            case R.id.menu_review:
                activity.onReviewSubmitted();
                break;
        }
        // Every branch returns false, which reports the tap as not consumed.
        return false;
    }
}
