/*
 * Dialog fragment type that ShareSocialDialog_ViewBinding targets, exposing onClickView for its
 * share views.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

public class ShareSocialDialog extends DialogFragment {

    public void onClickView(View view) {
        throw null;
    }
}
