/*
 * Builds a GPU camera preview on a GPUImageView and drives its effects from detection results. The
 * constructor sizes the filters from the screen's display metrics and sets the view rotation from
 * the camera orientation. addFilters then creates a fixed sequence of filter stages from
 * FilterFactory, keeping the shade, flashing and scanner stages in fields. updateFrame changes
 * those three stages on each call, and release starts the shade fade once. The remaining methods
 * pass straight through to the view.
 */
package com.jallelor.sdk.preview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;

import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.graphics.gpuimage.GPUImageView;
import com.jallelor.sdk.graphics.gpuimage.c.b;
import com.jallelor.sdk.graphics.gpuimage.if_;
import com.jallelor.sdk.render.filter.FilterFactory;
import com.jallelor.sdk.preview.color.ColorUtil;
import com.jallelor.sdk.preview.filter.FlashingFilter;
import com.jallelor.sdk.preview.filter.ScannerFilter;
import com.jallelor.sdk.preview.filter.ShadeFilter;

public class PreviewRenderer {
    private final FilterFactory filterFactory;

    /**
     * Full display size in pixels, not the view's own size; the same object goes to FilterFactory,
     * so every stage is built for it.
     */
    private final GPUImageView.b size;
    private final b filters = new b();
    private final GPUImageView view;
    private final JalleLor.Options.UI options;

    /**
     * These three stages are null until addFilters runs in the constructor; updateFrame and
     * release dereference them afterwards.
     */
    private ShadeFilter shade;
    private FlashingFilter flashing;
    private ScannerFilter scanner;

    private boolean started;

    public PreviewRenderer(
            Context context,
            GPUImageView view,
            JalleLor.Options.UI options,
            Orientation orientation) {
        this.view = view;
        this.options = options;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size = new GPUImageView.b(metrics.widthPixels, metrics.heightPixels);

        // Created after size because the factory is built from it and from the UI options.
        filterFactory = new FilterFactory(size, options);

        view.setRotation(toRotation(orientation.angleDegrees));

        view.setRenderMode(1);
        view.setScaleType(if_.int_.CENTER_INSIDE);

        // Runs before setFilter so every stage, and the shade, flashing and scanner fields, exist
        // before the view receives the group.
        addFilters();

        view.setFilter(this.filters);
    }

    private static com.jallelor.sdk.graphics.gpuimage.new_.if_ toRotation(int degrees) {
        // Set before the try so result is already defined when the conversion throws and the catch
        // only logs.
        com.jallelor.sdk.graphics.gpuimage.new_.if_ result = com.jallelor.sdk.graphics.gpuimage.new_.if_.ROTATION_270;

        try {
            result = com.jallelor.sdk.graphics.gpuimage.new_.if_.a(degrees);

        } catch (IllegalArgumentException e) {
            // Unsupported angle, fall back to 270 degrees.
            e.printStackTrace();
        }

        return result;
    }

    private void addFilters() {
        // pre processing stages
        filters.v(filterFactory.createFilter(FilterFactory.FilterType.TRANSFORMATION));
        filters.v(filterFactory.createFilter(FilterFactory.FilterType.LUMINANCE));
        filters.v(filterFactory.createFilter(FilterFactory.FilterType.HORIZONTAL_BLUR));
        filters.v(filterFactory.createFilter(FilterFactory.FilterType.VERTICAL_BLUR));

        filters.v(filterFactory.createFilter(FilterFactory.FilterType.SOBEL));
        filters.v(filterFactory.createFilter(FilterFactory.FilterType.SUPRESSION));

        filters.v(filterFactory.createFilter(FilterFactory.FilterType.INCLUSION));

        // main effects
        shade = (ShadeFilter) filterFactory.createFilter(FilterFactory.FilterType.SHADE_N_FADE);
        filters.v(shade);

        flashing = (FlashingFilter) filterFactory.createFilter(FilterFactory.FilterType.FLASHING);
        filters.v(flashing);

        scanner = (ScannerFilter) filterFactory.createFilter(FilterFactory.FilterType.SCANNER);
        filters.v(scanner);
    }

    public float getZoom() {
        return view.getGPUImage().p();
    }

    /**
     * Shade is forced to full intensity on every call. Unless the scan line is disabled in the
     * options, a new scan animation runs toward spoofScore over timeLeft. The flashing colors
     * become frameColors and its complementary color, both converted by ColorUtil to GL form.
     */
    public void updateFrame(@ColorInt int frameColors, float spoofScore, long timeLeft) {
        shade.setIntensity(1f);

        if (!options.scanLineDisabled) {
            scanner.startAnimation(spoofScore, timeLeft);
        }

        flashing.setPrimaryColor(ColorUtil.toGlColor(frameColors));
        flashing.setSecondaryColor(ColorUtil.toGlColor(ColorUtil.complementaryColor(frameColors)));
    }

    public void runOnGpuThread(Runnable op) {
        view.getGPUImage().m(op);
    }

    public void pushFrame(byte[] data, int width, int height) {
        view.c(data, width, height);
    }

    /**
     * The started flag lets only the first call begin the fade; later calls do nothing.
     */
    public void release() {
        if (!started) {
            started = true;
            shade.startFade();
        }
    }

    public String describeSize() {
        return size.a + " x " + size.b;
    }
}
