/*
 * Binds MainMenuActivity's layout. The constructor looks up the banner and toolbar views and
 * installs click listeners on three tiles, and unbind reverses all of it. Each lookup is required,
 * so a view id missing from the layout fails at bind time instead of later. The constructor must
 * run before the activity uses adView or toolbar. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.talteno.happybirthdaypostcards;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

public class MainMenuActivity_ViewBinding<T extends MainMenuActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is null after unbind.
   */
  protected T target;

  private View layoutViewFileView;

  private View layoutMoreAppView;

  private View layoutStartView;

  public MainMenuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutViewFile, "method 'onClickView'");
    layoutViewFileView = view;
    view.setOnClickListener(new LayoutViewFileClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutMoreApp, "method 'onClickView'");
    layoutMoreAppView = view;
    view.setOnClickListener(new LayoutMoreAppClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutStart, "method 'onClickView'");
    layoutStartView = view;
    view.setOnClickListener(new LayoutStartClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.toolbar = null;

    // Listeners are removed before the references are dropped, so the views stop referring to the
    // activity.
    layoutViewFileView.setOnClickListener(null);
    layoutViewFileView = null;
    layoutMoreAppView.setOnClickListener(null);
    layoutMoreAppView = null;
    layoutStartView.setOnClickListener(null);
    layoutStartView = null;

    this.target = null;
  }
}
