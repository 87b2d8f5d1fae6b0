/*
 * Forwards a tap on the gallery image, with the tapped view, to CameraGalleryDialog.onClickView.
 * ButterKnife's debouncing base class lets it through first and drops taps that follow too
 * closely.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced gallery image click that forwards to CameraGalleryDialog.onClickView.
 */
class GalleryClickListener extends DebouncingOnClickListener {
  final CameraGalleryDialog_ViewBinding binding;
  final CameraGalleryDialog dialog;

  GalleryClickListener(CameraGalleryDialog_ViewBinding binding, CameraGalleryDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickView(view);
  }
}
