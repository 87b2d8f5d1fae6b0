/*
 * Sends a tap on the text dialog's cancel button on to InputTextDialog.onClickView. It arrives
 * through ButterKnife's debouncing base class, which lets one tap through per posted re-enable.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced cancel click that forwards to InputTextDialog.onClickView.
 */
class CancelClickListener extends DebouncingOnClickListener {
  final InputTextDialog_ViewBinding binding;
  final InputTextDialog dialog;

  CancelClickListener(InputTextDialog_ViewBinding binding, InputTextDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
