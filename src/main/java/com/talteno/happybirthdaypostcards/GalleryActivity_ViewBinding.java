/*
 * A ButterKnife binding that fills GalleryActivity's four view fields from the inflated layout and
 * wires the share button; unbind clears all of it. Each required lookup throws if its id is
 * missing or the view has the wrong type.
 */
package com.talteno.happybirthdaypostcards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.custom.AdjustableImageView;
import com.google.android.gms.ads.AdView;

public class GalleryActivity_ViewBinding<T extends GalleryActivity> implements Unbinder {
  protected T target;

  private View shareView;

  public GalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.imageShow = Utils.findRequiredViewAsType(source, R.id.imageShow, "field 'imageShow'", AdjustableImageView.class);
    target.txtNoImage = Utils.findRequiredViewAsType(source, R.id.txtNoImage, "field 'txtNoImage'", TextView.class);
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgShare, "method 'onClickShare'");
    shareView = view;
    // Clicks on the share view reach the activity through this listener.
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.imageShow = null;
    target.txtNoImage = null;
    target.my_recycler_view = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the activity.
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
