/*
 * Share-button handler for the gallery screen. The debouncing base class drops repeated clicks
 * that arrive in quick succession, and each accepted click calls the gallery's share action.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;

class ShareClickListener extends butterknife.internal.DebouncingOnClickListener {
    final GalleryActivity activity;
    final GalleryActivity_ViewBinding binding;

    ShareClickListener(GalleryActivity_ViewBinding galleryActivity_ViewBinding, GalleryActivity galleryActivity) {
        super();
        this.binding = galleryActivity_ViewBinding;
        this.activity = galleryActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickShare();
    }
}
