/*
 * Connects an AdsPopupDialog's layout to its click handling. The constructor finds the close
 * button and the ad image by id and gives each a debounced listener that forwards to the dialog's
 * onClickView. It keeps both views so that unbind can detach them. unbind clears the listeners and
 * references and can run successfully only once.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.R;

public class AdsPopupDialog_ViewBinding<T extends AdsPopupDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  private View viewImgPhoto;

  public AdsPopupDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickView'");
    viewBtnClose = view;
    view.setOnClickListener(new AdsCloseListener(this, target));
    view = Utils.findRequiredView(source, R.id.imgPhoto, "method 'onClickView'");
    viewImgPhoto = view;
    view.setOnClickListener(new AdsPhotoListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;

    this.target = null;
  }
}
