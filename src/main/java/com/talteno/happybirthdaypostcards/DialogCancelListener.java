/*
 * Dialog button handler with an empty body; pressing the button runs none of this program's code.
 */
package com.talteno.happybirthdaypostcards;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
