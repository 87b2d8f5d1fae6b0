/*
 * Click listener for the ad dialog's close button. DebouncingOnClickListener filters rapid repeat
 * clicks, and doClick forwards the view to AdsPopupDialog.onClickView, which dismisses on that id.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdsCloseListener extends DebouncingOnClickListener {
  final AdsPopupDialog_ViewBinding binding;
  final AdsPopupDialog dialog;

  AdsCloseListener(AdsPopupDialog_ViewBinding binding, AdsPopupDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
