/*
 * Binds PreviewActivity's layout. The constructor fills the preview image and banner fields and
 * attaches click listeners to the add-photo and share buttons, and unbind clears them. Required
 * lookups fail at bind time if an id is missing from the layout. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  private View addPhotoView;

  private View shareView;

  public PreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_add_photo, "method 'onClick'");
    addPhotoView = view;
    view.setOnClickListener(new PreviewAddPhotoClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new PreviewShareClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPreview = null;
    target.adView = null;

    // Listeners are detached before the view references are dropped, so the buttons stop referring
    // to the activity.
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
