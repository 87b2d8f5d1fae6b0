/*
 * Binds a CameraGalleryDialog's layout. The constructor looks up the camera and gallery images by
 * id and attaches a separate click listener to each, carrying this binding and the dialog. It
 * holds both views so that unbind can remove those listeners; unbind then drops every reference
 * and throws if called again.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.R;

public class CameraGalleryDialog_ViewBinding<T extends CameraGalleryDialog> implements Unbinder {
  protected T target;

  private View viewImgCamera;

  private View viewImgGallery;

  public CameraGalleryDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the inflated layout lacks the id, so a missing gallery image fails
    // only after the camera image already has its listener.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClickView'");
    viewImgCamera = view;
    view.setOnClickListener(new CameraClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.imgGallery, "method 'onClickView'");
    viewImgGallery = view;
    view.setOnClickListener(new GalleryClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgGallery.setOnClickListener(null);
    viewImgGallery = null;

    this.target = null;
  }
}
