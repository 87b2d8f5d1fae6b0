/*
 * Full-screen, title-less dialog fragment that shows an ad image and reports taps on it.
 * newInstance packs a Base64 image and a ServerResponse into the fragment arguments, and
 * onCreateDialog reads them back into fields. onCreateView then either loads the ad's photo URL as
 * an animated GIF through Glide or decodes the Base64 string into a bitmap. Clicks reach
 * onClickView through AdsPopupDialog_ViewBinding: the close button dismisses, and the image passes
 * the ad's package name to the AdsPopupListener given to setListener.
 */
package com.talteno.happybirthdaypostcards.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.talteno.happybirthdaypostcards.R;
import com.talteno.happybirthdaypostcards.model.ServerResponse;

import java.net.URLConnection;

public class AdsPopupDialog extends DialogFragment {
    private AdsPopupListener listener;
    private ServerResponse adData;
    private String imageBase64;

    public static AdsPopupDialog newInstance(String imageBase64, ServerResponse adsData) {
        AdsPopupDialog dialogFragment = new AdsPopupDialog();
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreateDialog reads. The ServerResponse travels as a
        // Parcelable inside the arguments, which the framework keeps when the fragment is
        // recreated.
        bundle.putString("adsPopupBitmap", imageBase64);
        bundle.putParcelable("adsPopupData",adsData);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * If the bytes are not a decodable image, decodeByteArray returns null.
     */
    public static Bitmap decodeBitmap(String imageBase64) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException before any image
        // decoding is tried.
        byte[] decodedBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static boolean isGifUrl(String url) {
        // guessContentTypeFromName looks only at the name's extension and never fetches the URL; a
        // null result for an unknown extension counts as not a GIF.
        String type = URLConnection.guessContentTypeFromName(url);
        return type != null && type.startsWith("image/gif");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // DialogFragment builds its dialog while obtaining the layout inflater, so this runs
        // before onCreateView, which reads these fields. Both fields are filled only when the
        // image string argument is present; otherwise both stay null.
        if (getArguments().getString("adsPopupBitmap") != null) {
            imageBase64 = getArguments().getString("adsPopupBitmap");
            adData = getArguments().getParcelable("adsPopupData");
        }
        // setStyle comes before super.onCreateDialog so the full-screen theme is the one this
        // dialog is built with.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // requestFeature has to precede setting the window's content, which DialogFragment does
        // only after onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches no longer dismiss, leaving the close button or back as the ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(AdsPopupListener listener) {
        this.listener = listener;
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.imgPhoto:
                // Only a non-null package name is reported. The listener is used without a null
                // check, so setListener must be called before the image can be tapped.
                if (adData.getPackageName() != null) {
                    listener.onAdClicked(adData.getPackageName());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ads_popup, null);
        ImageView imageViewBanner = view.findViewById(R.id.imgPhoto);
        // ButterKnife.bind constructs AdsPopupDialog_ViewBinding for this fragment, which attaches
        // the close and image click listeners; the image view found just above is the same one
        // that receives a listener.
        ButterKnife.bind(this, view);
        // A GIF URL is fetched by Glide with every disk cache strategy on. Any other photo URL is
        // not loaded; instead the Base64 bitmap given to newInstance is shown, or nothing if
        // decoding returned null.
        if (isGifUrl(adData.getPhoto())) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif();

            requestBuilder.load(adData.getPhoto());
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

            requestBuilder.apply(requestOptions);

            requestBuilder.into(imageViewBanner);
        } else {
            imageViewBanner.setImageBitmap(decodeBitmap(imageBase64));
        }
        return view;
    }

    /**
     * Callback for a tap on the ad image; it receives the package name from the ServerResponse,
     * which onClickView has already checked is not null.
     */
    public interface AdsPopupListener {
        void onAdClicked(String packageName);
    }
}
