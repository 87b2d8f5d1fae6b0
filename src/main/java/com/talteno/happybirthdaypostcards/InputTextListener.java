/*
 * Takes the text entered in the input dialog and puts it on the main activity's message view;
 * cancelling the dialog leaves the message unchanged.
 */
package com.talteno.happybirthdaypostcards;

import com.talteno.happybirthdaypostcards.dialog.InputTextDialog;

class InputTextListener implements InputTextDialog.TextInputListener {
    final MainActivity activity;

    @Override
    public void onCancel() {
    }

    InputTextListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTextEntered(String text) {
        this.activity.txtMessage.setText(text);
    }
}
