package com.talteno.happybirthdaypostcards;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

/**
 * Connects the preview image, the banner and the two buttons; both buttons call onClick.
 */
public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  private View addPhotoListener;

  private View shareListener;

  public PreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Must run before onCreate reads imgPreview and adView.
    target.imgPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_add_photo, "method 'onClick'");
    addPhotoListener = view;
    view.setOnClickListener(new PreviewViewClickListenerOne(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareListener = view;
    view.setOnClickListener(new PreviewViewClickListenerTwo(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPreview = null;
    target.adView = null;

    addPhotoListener.setOnClickListener(null);
    addPhotoListener = null;
    shareListener.setOnClickListener(null);
    shareListener = null;

    this.target = null;
  }
}
