/*
 * Connects MainActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up each required view by id, assigns it to the target, and gives each clickable control
 * its own listener built with this binding and the target. unbind reverses this: it nulls the
 * target's view fields, removes every listener, and drops the target, and it may be called only
 * once.
 */
package com.talteno.happybirthdaypostcards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteno.happybirthdaypostcards.custom.TextViews;
import com.talteno.happybirthdaypostcards.view.TouchImageView;
import com.google.android.gms.ads.AdView;

/**
 * Generic over T so that a subclass of MainActivity can use the same binding; target holds the
 * activity until unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here so that unbind can detach their listeners later.
     */
    private View layoutFilterView;
    private View layoutFrameView;
    private View layoutChangeImageView;
    private View layoutTextView;
    private View layoutSaveView;
    private View layoutShareView;
    private View imgTextView;
    private View imgTextStyleView;
    private View imgTextBoldView;
    private View imgItalicView;
    private View imgBoldItalicView;
    private View imgTextColorView;
    private View imgTextSizeView;

    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails when the id is absent from the layout or the view has another
        // class, and the quoted field name identifies the culprit in the error.
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextViews.class);
        target.imgFrame = Utils.findRequiredViewAsType(source, R.id.imgFrame, "field 'imgFrame'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", FrameLayout.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", TouchImageView.class);
        target.layoutFrameCollection = Utils.findRequiredViewAsType(source, R.id.layoutFrameCollection, "field 'layoutFrameCollection'", LinearLayout.class);
        target.layoutFilterCollection = Utils.findRequiredViewAsType(source, R.id.layoutFilterCollection, "field 'layoutFilterCollection'", LinearLayout.class);
        target.layoutManageText = Utils.findRequiredViewAsType(source, R.id.layoutManageText, "field 'layoutManageText'", LinearLayout.class);
        target.scrollViewFilter = Utils.findRequiredViewAsType(source, R.id.scrollViewFilter, "field 'scrollViewFilter'", HorizontalScrollView.class);
        target.scrollViewFrame = Utils.findRequiredViewAsType(source, R.id.scrollViewFrame, "field 'scrollViewFrame'", HorizontalScrollView.class);
        target.scrollViewTextSample = Utils.findRequiredViewAsType(source, R.id.scrollViewTextSample, "field 'scrollViewTextSample'", HorizontalScrollView.class);
        target.frameCollection = Utils.findRequiredViewAsType(source, R.id.frameCollection, "field 'frameCollection'", FrameLayout.class);
        target.layoutTextStyle = Utils.findRequiredViewAsType(source, R.id.layoutTextStyle, "field 'layoutTextStyle'", LinearLayout.class);
        target.seekBarTextSize = Utils.findRequiredViewAsType(source, R.id.seekBarTextSize, "field 'seekBarTextSize'", SeekBar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        // Each control gets its own listener class rather than a shared one. The quoted text names
        // onClickView as the handler these views are wired for, and that handler switches on the
        // view id.
        layoutFilterView = Utils.findRequiredView(source, R.id.layoutFilter, "method 'onClickView'");
        layoutFilterView.setOnClickListener(new LayoutFilterClickListener(this, target));
        layoutFrameView = Utils.findRequiredView(source, R.id.layoutFrame, "method 'onClickView'");
        layoutFrameView.setOnClickListener(new LayoutFrameClickListener(this, target));
        layoutChangeImageView = Utils.findRequiredView(source, R.id.layoutChangeImage, "method 'onClickView'");
        layoutChangeImageView.setOnClickListener(new LayoutChangeImageClickListener(this, target));
        layoutTextView = Utils.findRequiredView(source, R.id.layoutText, "method 'onClickView'");
        layoutTextView.setOnClickListener(new LayoutTextClickListener(this, target));
        layoutSaveView = Utils.findRequiredView(source, R.id.layoutSave, "method 'onClickView'");
        layoutSaveView.setOnClickListener(new LayoutSaveClickListener(this, target));
        layoutShareView = Utils.findRequiredView(source, R.id.layoutShare, "method 'onClickView'");
        layoutShareView.setOnClickListener(new LayoutShareClickListener(this, target));
        imgTextView = Utils.findRequiredView(source, R.id.imgText, "method 'onClickView'");
        imgTextView.setOnClickListener(new ImgTextClickListener(this, target));
        imgTextStyleView = Utils.findRequiredView(source, R.id.imgTextStyle, "method 'onClickView'");
        imgTextStyleView.setOnClickListener(new ImgTextStyleClickListener(this, target));
        imgTextBoldView = Utils.findRequiredView(source, R.id.imgTextBold, "method 'onClickView'");
        imgTextBoldView.setOnClickListener(new ImgTextBoldClickListener(this, target));
        imgItalicView = Utils.findRequiredView(source, R.id.imgItalic, "method 'onClickView'");
        imgItalicView.setOnClickListener(new ImgItalicClickListener(this, target));
        imgBoldItalicView = Utils.findRequiredView(source, R.id.imgBoldItalic, "method 'onClickView'");
        imgBoldItalicView.setOnClickListener(new ImgBoldItalicClickListener(this, target));
        imgTextColorView = Utils.findRequiredView(source, R.id.imgTextColor, "method 'onClickView'");
        imgTextColorView.setOnClickListener(new ImgTextColorClickListener(this, target));
        imgTextSizeView = Utils.findRequiredView(source, R.id.imgTextSize, "method 'onClickView'");
        imgTextSizeView.setOnClickListener(new ImgTextSizeClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind works only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from reaching views of a layout it no longer
        // owns.
        target.txtMessage = null;
        target.imgFrame = null;
        target.layoutRoot = null;
        target.imgSelect = null;
        target.layoutFrameCollection = null;
        target.layoutFilterCollection = null;
        target.layoutManageText = null;
        target.scrollViewFilter = null;
        target.scrollViewFrame = null;
        target.scrollViewTextSample = null;
        target.frameCollection = null;
        target.layoutTextStyle = null;
        target.seekBarTextSize = null;
        target.adView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // listener objects that point to this binding and the target.
        layoutFilterView.setOnClickListener(null);
        layoutFilterView = null;
        layoutFrameView.setOnClickListener(null);
        layoutFrameView = null;
        layoutChangeImageView.setOnClickListener(null);
        layoutChangeImageView = null;
        layoutTextView.setOnClickListener(null);
        layoutTextView = null;
        layoutSaveView.setOnClickListener(null);
        layoutSaveView = null;
        layoutShareView.setOnClickListener(null);
        layoutShareView = null;
        imgTextView.setOnClickListener(null);
        imgTextView = null;
        imgTextStyleView.setOnClickListener(null);
        imgTextStyleView = null;
        imgTextBoldView.setOnClickListener(null);
        imgTextBoldView = null;
        imgItalicView.setOnClickListener(null);
        imgItalicView = null;
        imgBoldItalicView.setOnClickListener(null);
        imgBoldItalicView = null;
        imgTextColorView.setOnClickListener(null);
        imgTextColorView = null;
        imgTextSizeView.setOnClickListener(null);
        imgTextSizeView = null;

        // Cleared last, so any repeat call fails at the null check above.
        this.target = null;
    }
}
