/*
 * Binds a PrivacyPolicyDialog's close button. The constructor finds it by id, sets a click
 * listener holding this binding and the dialog, and keeps the view. unbind removes the listener,
 * drops both references and throws if the binding was already cleared.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.R;

public class PrivacyPolicyDialog_ViewBinding<T extends PrivacyPolicyDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  public PrivacyPolicyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickView'");
    viewBtnClose = view;
    view.setOnClickListener(new PrivacyCloseListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    this.target = null;
  }
}
