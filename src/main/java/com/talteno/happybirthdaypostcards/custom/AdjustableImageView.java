/*
 * ImageView that, once setAdjustViewBounds(true) is called, sizes itself from its drawable's
 * intrinsic aspect ratio when exactly one of the two measure specs is EXACTLY. onMeasure derives
 * the free dimension by cross-multiplying. It then caps that dimension at the offered size unless
 * hasPressDelayingParent finds an ancestor that delays its children's pressed state. Every other
 * case is left to ImageView's own measuring.
 */
package com.talteno.happybirthdaypostcards.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {
    /**
     * Copy of the flag last passed to setAdjustViewBounds, read only by onMeasure; it is false
     * until that method is called with true.
     */
    boolean adjustViewBounds;

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Walks up the parent chain, stopping at the first parent that is not a ViewGroup. Returns
     * true as soon as any ancestor reports shouldDelayChildPressedState; onMeasure uses this to
     * decide whether a derived size may exceed the size it was offered.
     */
    private boolean hasPressDelayingParent() {
        ViewParent parent = getParent();

        while (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parent;
            if (parentViewGroup.shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    // When only one dimension is fixed, the other is derived from the drawable's aspect ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // With no drawable there is no aspect ratio to keep, so measuring is left entirely to
        // ImageView.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (this.adjustViewBounds) {
            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();
            int heightSize = MeasureSpec.getSize(heightMeasureSpec); //height
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);  //width

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            if ((heightMode == MeasureSpec.EXACTLY) && (widthMode != MeasureSpec.EXACTLY)) {
                // Example: a 200x100 drawable under an exact height of 300 gives width 300 * 200 /
                // 100 = 600, with integer division truncating any fraction.
                int width = heightSize * dWidth / dHeight;

                // Under a press-delaying ancestor the derived width is kept even when it exceeds
                // the width on offer.
                if (hasPressDelayingParent()) {
                    setMeasuredDimension(width, heightSize);
                } else {
                    // Otherwise the width is capped at the spec's size: with 500 offered, the 600
                    // above becomes 500, which changes the shown ratio instead of shrinking the
                    // height.
                    width = width > widthSize ? widthSize : width;
                    setMeasuredDimension(width, heightSize);
                }
            } else if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)) {
                // Mirror of the height case: an exact width of 300 on a 200x100 drawable gives
                // height 300 * 100 / 200 = 150, capped at the offered height unless a
                // press-delaying ancestor exists.
                int height = widthSize * dHeight / dWidth;

                if (hasPressDelayingParent()) {
                    setMeasuredDimension(widthSize, height);
                } else {
                    height = height > heightSize ? heightSize : height;

                    setMeasuredDimension(widthSize, height);
                }
            } else {
                // Both sides exact, or neither, leaves no single fixed side to derive from, so
                // ImageView measures as usual.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Stored here so onMeasure can read it, then passed on so ImageView applies its own
        // handling of the flag as well.
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
