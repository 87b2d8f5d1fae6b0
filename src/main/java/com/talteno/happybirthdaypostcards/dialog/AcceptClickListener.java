/*
 * Hands a tap on the text dialog's accept button to InputTextDialog.onClickView with the tapped
 * view. The ButterKnife base class runs doClick only if no debounced tap came just before.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced accept click that forwards to InputTextDialog.onClickView.
 */
class AcceptClickListener extends DebouncingOnClickListener {
  final InputTextDialog_ViewBinding binding;
  final InputTextDialog dialog;

  AcceptClickListener(InputTextDialog_ViewBinding binding, InputTextDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
