/*
 * ButterKnife's base class ignores quick repeat taps. Each accepted tap hands its view to
 * MainMenuActivity.onClickView, alongside the other menu buttons.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;

class LayoutViewFileClickListener extends butterknife.internal.DebouncingOnClickListener {

    final MainMenuActivity activity;
    final MainMenuActivity_ViewBinding binding;

    LayoutViewFileClickListener(MainMenuActivity_ViewBinding binding, MainMenuActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }
}
