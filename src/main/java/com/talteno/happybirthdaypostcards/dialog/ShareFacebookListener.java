/*
 * Passes a tap on this share option, with its view, to ShareSocialDialog.onClickView. The
 * ButterKnife base class calls doClick only once until its posted re-enable has run.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced Facebook click that forwards to ShareSocialDialog.onClickView.
 */
class ShareFacebookListener extends DebouncingOnClickListener {
  final ShareSocialDialog_ViewBinding binding;
  final ShareSocialDialog dialog;

  ShareFacebookListener(ShareSocialDialog_ViewBinding binding, ShareSocialDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
