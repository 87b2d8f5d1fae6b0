/*
 * Passes a tap on the review dialog's close button, with its view, to ReviewDialog.onClickView.
 * ButterKnife's debouncing base class drops any tap that comes before it re-enables.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced close-button click that forwards to ReviewDialog.onClickView.
 */
class ReviewCloseListener extends DebouncingOnClickListener {
  final ReviewDialog_ViewBinding binding;
  final ReviewDialog dialog;

  ReviewCloseListener(ReviewDialog_ViewBinding binding, ReviewDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
