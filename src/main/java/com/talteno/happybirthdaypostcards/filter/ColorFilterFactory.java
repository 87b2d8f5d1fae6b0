/*
 * Builds a fixed set of ColorMatrixColorFilter objects for image filtering. Seven presets first
 * zero the saturation so red, green and blue all carry one gray level, and most of those then
 * apply a second matrix that maps that gray to a tint. The remaining five scale every channel
 * about the midpoint 127.5. createAllFilters is the only public entry and builds new filter
 * objects on every call.
 */
package com.talteno.happybirthdaypostcards.filter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ColorFilterFactory {
    List<Transformation> transformations = new ArrayList<>();
    private Context context;

    public ColorFilterFactory(Context context) {
        this.context = context;
    }

    private ColorMatrixColorFilter createSepiaFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(new float[]{
                .393f, .739f, .189f, 0, 0,
                .349f, .686f, .168f, 0, 0,
                .278f, .537f, -.131f, 0, 0,
                0, 0, 0, 1, 0});

        // postConcat applies colorScale after the desaturation, so each output channel is its row
        // sum times the gray level: gray 100 gives red 132.1, green 120.3, blue 68.4.
        colorMatrix.postConcat(colorScale);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createVintageFilter() {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(new float[]{
                -0.360f, 1.691f, -0.320f, 0, 0,
                0.325f, 0.398f, 0.275f, 0, 0,
                0.790f, 0.796f, -0.760f, 0, 0,
                0, 0, 0, 1, 0});

        // Row sums turn gray 100 into red 101.1, green 99.8, blue 82.6.
        colorMatrix.postConcat(colorScale);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createMonochromeFilter() {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(new float[]{
                .5f, 0.5f, 0.5f, 0, 0,
                .5f, 0.5f, 0.5f, 0, 0,
                .5f, 0.5f, 0.5f, 0, 0,
                0, 0, 0, 1, 0});

        // Every row sums to 1.5, so gray 100 becomes 150 in all three channels; the filter clamps
        // results above 255.
        colorMatrix.postConcat(colorScale);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createWarmFilter() {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(new float[]{
                1.438f, -0.062f, -0.062f, 0, 0,
                -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0,
                -0.03f, 0.05f, -0.02f, 1f, 0});

        colorMatrix.postConcat(colorScale);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createGrayscaleFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createInvertFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(new float[] {
                -1.0f,     0.0f,     0.0f,    0.0f,   255.0f,
                0.0f,    -1.0f,     0.0f,    0.0f,   255.0f,
                0.0f,     0.0f,    -1.0f,    0.0f,   255.0f,
                0.0f,     0.0f,     0.0f,    1.0f,   0.0f
        });
        // After desaturation each channel becomes 255 minus the gray level, so gray 100 turns into
        // 155.
        colorMatrix.postConcat(colorScale);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    private ColorMatrixColorFilter createFadedFilter() {

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        final ColorMatrix colorScale = new ColorMatrix();
        colorScale.setScale(1F, 0.95F, 0.82F, 1F);
        // setConcat(colorScale, cm) runs the desaturation first and the scale second, so gray 100
        // becomes red 100, green 95, blue 82.
        cm.setConcat(colorScale, cm);

        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Returns twelve filters in a fixed order; the first is the identity, since a value of 0 gives
     * scale 1 and offset 0.
     */
    public List<ColorMatrixColorFilter> createAllFilters() {
        final List<ColorMatrixColorFilter> filters = new ArrayList<>();
        filters.add(createBrightnessFilter(0F));
        filters.add(createBrightnessFilter(0.5F));
        filters.add(createBrightnessFilter(1.05f));
        filters.add(createBrightnessFilter(2.5F));
        filters.add(createBrightnessFilter(3.5F));
        filters.add(createSepiaFilter());
        filters.add(createVintageFilter());
        filters.add(createFadedFilter());
        filters.add(createGrayscaleFilter());
        filters.add(createMonochromeFilter());
        filters.add(createWarmFilter());
        filters.add(createInvertFilter());
        return filters;
    }

    private ColorMatrixColorFilter createBrightnessFilter(final float value) {
        float scale = 1f + value;
        // The offset keeps the midpoint fixed: for value 0.5, scale is 1.5 and translate is
        // -63.75, so 127.5 stays 127.5, 200 becomes 236.25 and 50 becomes 11.25.
        float translate = (-.5f * scale + .5f) * 255.f;

        float[] matrixValues = {
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0};
        final ColorMatrix cm = new ColorMatrix(matrixValues);
        return new ColorMatrixColorFilter(cm);
    }
}
