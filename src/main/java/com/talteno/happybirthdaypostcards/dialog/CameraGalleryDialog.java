/*
 * Title-less dialog fragment that asks the user to pick the camera or the gallery. onCreateView
 * inflates the layout and binds it through ButterKnife, whose binding attaches click listeners to
 * the two images. onClickView tells the CameraGalleryListener registered with setListener which
 * one was picked.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talteno.happybirthdaypostcards.R;

public class CameraGalleryDialog extends DialogFragment {

    private CameraGalleryListener listener;

    public static CameraGalleryDialog newInstance() {
        CameraGalleryDialog dialogFragment = new CameraGalleryDialog();
        // Setting the style before the fragment is shown drops the dialog's title bar.
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialogFragment;
    }

    public void setListener(CameraGalleryListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told of the choice before dismiss is called, and each branch guards against a
     * null listener.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imgCamera:
                if (listener != null) listener.onCameraChosen();
                dismiss();
                break;
            case R.id.imgGallery:
                if (listener != null) listener.onGalleryChosen();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_cemera_gallery, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One method is called per tap on either image, always before the dialog is dismissed.
     */
    public interface CameraGalleryListener {
        void onCameraChosen();

        void onGalleryChosen();
    }
}
