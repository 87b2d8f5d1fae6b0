/*
 * Binds a ShareSocialDialog's three share entries. The constructor finds the views with ids
 * txtFacebook, txtTwitter and txtEmail, gives each its own click listener carrying this binding
 * and the dialog, and keeps all three so unbind can detach them. unbind clears each listener and
 * reference in turn, then the target, and throws if called a second time.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.R;

public class ShareSocialDialog_ViewBinding<T extends ShareSocialDialog> implements Unbinder {
  protected T target;

  private View viewTxtFacebook;

  private View viewTxtTwitter;

  private View viewTxtEmail;

  public ShareSocialDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views are bound one by one, so a missing later id throws after the earlier views already
    // have their listeners.
    view = Utils.findRequiredView(source, R.id.txtFacebook, "method 'onClickView'");
    viewTxtFacebook = view;
    view.setOnClickListener(new ShareFacebookListener(this, target));
    view = Utils.findRequiredView(source, R.id.txtTwitter, "method 'onClickView'");
    viewTxtTwitter = view;
    view.setOnClickListener(new ShareTwitterListener(this, target));
    view = Utils.findRequiredView(source, R.id.txtEmail, "method 'onClickView'");
    viewTxtEmail = view;
    view.setOnClickListener(new ShareEmailListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewTxtFacebook.setOnClickListener(null);
    viewTxtFacebook = null;
    viewTxtTwitter.setOnClickListener(null);
    viewTxtTwitter = null;
    viewTxtEmail.setOnClickListener(null);
    viewTxtEmail = null;

    this.target = null;
  }
}
