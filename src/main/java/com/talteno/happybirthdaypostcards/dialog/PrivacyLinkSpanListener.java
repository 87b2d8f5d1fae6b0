package com.talteno.happybirthdaypostcards.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talteno.happybirthdaypostcards.R;

/**
 * The clickable part of the policy text: it is the policy's address, from character 25 of
 * privacy_policy_link on, and a tap opens it in a browser.
 */
class PrivacyLinkSpanListener extends ClickableSpan {
    final PrivacyPolicyDialog dialog;

    PrivacyLinkSpanListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // Precondition: privacy_policy_link has at least 25 characters, or substring throws. Only
        // the text from index 25 on is parsed as the address.
        String address = dialog.getString(R.string.privacy_policy_link).substring(25);
        dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
