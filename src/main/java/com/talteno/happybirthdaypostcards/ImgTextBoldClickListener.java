/*
 * Forwards each click that gets through the butterknife debouncing base class to
 * MainActivity.onClickView, passing the clicked view so the activity can tell which control fired.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImgTextBoldClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  ImgTextBoldClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickView(view);
  }
}
