/*
 * Title-less rating dialog that closes as soon as the user sets a rating. onCreateView registers
 * this fragment as the RatingBar's change listener and binds the close button. onRatingChanged
 * dismisses in every case and, for ratings of 3 or more, also notifies the ReviewListener given to
 * setListener. isDialogShowing reports whether the dialog built in onCreateDialog is on screen.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.R;

public class ReviewDialog extends DialogFragment implements RatingBar.OnRatingBarChangeListener {
    private ReviewListener listener;
    Dialog dialog;
    RatingBar ratingBar;

    public static ReviewDialog newInstance() {
        ReviewDialog dialogFragment = new ReviewDialog();
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_review, null);
        // The RatingBar is looked up directly, since the ButterKnife binding covers only the close
        // button.
        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: 2.5 stars only dismisses, while 3.0 dismisses and then calls onReviewSubmitted.
        // fromUser is not consulted, so a rating set from code takes the same path.
        if (rating < 3) {
            dismiss();
        } else {
            dismiss();
            // Called after dismiss and without a null check, so setListener must run before a
            // rating of 3 or more can be chosen.
            listener.onReviewSubmitted();
        }
    }

    public Boolean isDialogShowing() {
        // dialog is assigned only in onCreateDialog, so this needs the dialog to have been created
        // first.
        return dialog.isShowing();
    }

    public void setListener(ReviewListener listener) {
        this.listener = listener;
    }

    public interface ReviewListener {
        void onReviewSubmitted();
    }
}
