/*
 * Forwards the file path of an image chosen in the gallery adapter to the gallery activity, which
 * then shows that image.
 */
package com.talteno.happybirthdaypostcards;

import com.talteno.happybirthdaypostcards.adapter.GalleryAdapter;

class GalleryPathListener implements GalleryAdapter.OnImageSelectedListener {
    final GalleryActivity galleryActivity;

    GalleryPathListener(GalleryActivity galleryActivity) {
        this.galleryActivity = galleryActivity;
    }

    @Override
    public void onImageSelected(String path) {
        this.galleryActivity.showImage(path);
    }
}
