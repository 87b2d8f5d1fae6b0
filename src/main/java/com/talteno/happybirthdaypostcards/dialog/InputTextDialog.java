/*
 * Dialog fragment that collects a line of text. Its ButterKnife binding fills edtText and puts
 * click listeners on the accept and cancel images. onClickView hands a trimmed, non-empty entry to
 * the TextInputListener on accept, calls onCancel on cancel, and dismisses either way.
 * onActivityCreated stretches the window to full width with a transparent background.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.R;

public class InputTextDialog extends DialogFragment {

    /**
     * Package-private so InputTextDialog_ViewBinding can assign it; it is null before binding and
     * after unbind.
     */
    EditText edtText;
    private TextInputListener listener;

    public static InputTextDialog newInstance() {
        InputTextDialog dialogFragment = new InputTextDialog();
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialogFragment;
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imgAccept:
                // The emptiness check uses the untrimmed text, so input of three spaces passes and
                // is delivered as an empty string after trim.
                if (listener != null && edtText.getText().length() > 0) {
                    listener.onTextEntered(edtText.getText().toString().trim());
                }
                // Dismissed even when nothing was delivered, so accepting an empty field closes
                // the dialog without calling onCancel.
                dismiss();
                break;
            case R.id.imgCancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_input_text, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        // getDialog returns null when the fragment is not shown as a dialog, hence the check
        // before touching the window.
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public interface TextInputListener {
        void onTextEntered(String txt);

        void onCancel();
    }
}
