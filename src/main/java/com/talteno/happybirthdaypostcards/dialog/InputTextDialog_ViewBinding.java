/*
 * Binds an InputTextDialog. It writes the required EditText into the dialog's edtText field,
 * attaches distinct click listeners to the accept and cancel images, and keeps those views for
 * unbind. unbind clears the dialog's field as well as the listeners, so edtText is null
 * afterwards, and a second unbind throws.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.R;

public class InputTextDialog_ViewBinding<T extends InputTextDialog> implements Unbinder {
  protected T target;

  private View viewImgAccept;

  private View viewImgCancel;

  public InputTextDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's type, failing with a message naming edtText
    // when the view is not an EditText.
    target.edtText= Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgAccept, "method 'onClickView'");
    viewImgAccept = view;
    view.setOnClickListener(new AcceptClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.imgCancel, "method 'onClickView'");
    viewImgCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The dialog's field is cleared first so the fragment no longer references the view once the
    // bindings are gone.
    target.edtText = null;
    viewImgAccept.setOnClickListener(null);
    viewImgAccept = null;
    viewImgCancel.setOnClickListener(null);
    viewImgCancel = null;

    this.target = null;
  }
}
