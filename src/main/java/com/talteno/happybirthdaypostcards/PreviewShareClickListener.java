/*
 * Debounced share tap: rapid repeats are ignored, and accepted taps pass the view to
 * PreviewActivity.onClick, which the add-photo listener also calls.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;

class PreviewShareClickListener extends butterknife.internal.DebouncingOnClickListener {

    final PreviewActivity activity;
    final PreviewActivity_ViewBinding binding;

    PreviewShareClickListener(PreviewActivity_ViewBinding binding, PreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
