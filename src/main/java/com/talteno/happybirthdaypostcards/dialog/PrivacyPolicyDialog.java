/*
 * Title-less dialog showing the privacy policy text, with a span over part of it and a close
 * button. onCreateView turns the link string resource into a Spannable, attaches a
 * PrivacyLinkSpanListener span and enables LinkMovementMethod on the TextView. onCreateDialog
 * makes the window transparent and not closable by outside touches, and onClickView dismisses on
 * the close button's id.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.R;

public class PrivacyPolicyDialog extends DialogFragment {

    Dialog dialog;

    public static PrivacyPolicyDialog newInstance() {
        PrivacyPolicyDialog dialogFragment = new PrivacyPolicyDialog();
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy, null);

        TextView tvPolicyLink = view.findViewById(R.id.tvPolicyLink);
        Spannable span = Spannable.Factory.getInstance()
                .newSpannable(getString(R.string.privacy_policy_link));
        // The span runs from offset 25 to the length of the TextView's text as inflated, not of
        // the new string. The resource string must therefore be at least that long, or setSpan
        // throws IndexOutOfBoundsException.
        span.setSpan(new PrivacyLinkSpanListener(this), 25,
                tvPolicyLink.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicyLink.setText(span);
        // LinkMovementMethod is what dispatches taps to clickable spans in this text.
        tvPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must precede setting the window's content, which happens after
        // onCreateView.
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
}
