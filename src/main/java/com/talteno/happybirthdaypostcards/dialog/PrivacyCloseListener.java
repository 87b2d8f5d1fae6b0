/*
 * Routes a tap on the privacy dialog's close button to PrivacyPolicyDialog.onClickView. The
 * ButterKnife base class calls doClick once, then ignores taps until its posted re-enable has run.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced close-button click that forwards to PrivacyPolicyDialog.onClickView.
 */
class PrivacyCloseListener extends DebouncingOnClickListener {
  final PrivacyPolicyDialog_ViewBinding binding;
  final PrivacyPolicyDialog dialog;

  PrivacyCloseListener(PrivacyPolicyDialog_ViewBinding binding, PrivacyPolicyDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
