/*
 * On a tap, looks up the path at its bound position and passes it to the adapter's listener, doing
 * nothing while no listener is set.
 */
package com.talteno.happybirthdaypostcards.adapter;

import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {
  final int position;

  final GalleryAdapter adapter;

  GalleryItemClickListener(GalleryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null) {
      adapter.listener.onImageSelected(adapter.paths.get(position));
    }
  }
}
