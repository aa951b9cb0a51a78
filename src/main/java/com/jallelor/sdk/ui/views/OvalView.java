/*
 * Draws a tinted overlay with an oval outline and lays out every child view inside the oval's
 * bounding box. onSizeChanged computes the oval rectangle from the view size, and both onLayout
 * and onDraw read it, so they depend on a size change having happened first. A ReticleView passed
 * to setReticleView is shown or hidden along with the oval cut-out. It also receives the stroke
 * paint whenever the color changes.
 */
package com.jallelor.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.resources.ColorResources;

public class OvalView extends ViewGroup {
    private RectF ovalRect;
    /**
     * A copy of ovalRect shrunk by 20px on each side; the outline and cut-out are drawn on this,
     * while children fill the full ovalRect.
     */
    private RectF ovalInset;

    private boolean reticleHidden;

    @Nullable
    private ReticleView reticleView;

    /**
     * Field initializers run after the ViewGroup constructor, so getContext is already available
     * here.
     */
    private int strokeColor = getContext().getResources().getColor(ColorResources.jallelor__white);
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint clearPaint = new Paint();

    public OvalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // A ViewGroup skips onDraw by default; without this the overlay would never be painted.
        setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(strokeColor);
        fillPaint.setAlpha(50);

        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode erases pixels already drawn, which punches the oval hole through the tinted
        // fill.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private RectF getRectForOval() {
        float[] dims = computeOvalSize(getWidth(), getHeight());
        // This centers the oval: a 972x1296 oval in a 1080x1920 view gives left (1080-972)/2=54
        // and top (1920-1296)/2=312.
        float left = (getWidth() - dims[0]) / 2;
        float top = (getHeight() - dims[1]) / 2;
        return new RectF(left, top, left + dims[0], top + dims[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tinted background with the oval cut out unless the reticle is hidden
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        if (!reticleHidden) {
            canvas.drawOval(ovalInset, clearPaint);
        }
        canvas.drawOval(ovalInset, strokePaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each child gets the same bounds, the oval's rectangle truncated to ints, whatever
            // its own measured size.
            view.layout(
                    (int) ovalRect.left,
                    (int) ovalRect.top,
                    (int) ovalRect.right,
                    (int) ovalRect.bottom
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ovalRect = getRectForOval();
        ovalInset = new RectF(ovalRect);
        ovalInset.inset(20, 20);
    }

    public void setReticleHidden(boolean hidden) {
        reticleHidden = hidden;
        // onDraw reads the flag to decide whether to cut out the oval, and a hidden reticle
        // becomes GONE so it takes no layout space.
        int reticleVisibility = hidden ? View.GONE : View.VISIBLE;
        if (reticleView != null) {
            reticleView.setVisibility(reticleVisibility);
        }
    }

    public void setReticleView(ReticleView reticleView) {
        this.reticleView = reticleView;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        // setColor also replaces the alpha with the color's own, so the 50 alpha has to be applied
        // again afterwards.
        fillPaint.setAlpha(50);

        if (reticleView != null) {
            // The reticle draws with this same Paint object, so its corners follow the stroke
            // color and width.
            reticleView.setPaint(strokePaint);
        }
        invalidate();
    }

    // Oval is 75% of the height tall with a 3:4 aspect, capped at 90% of the width
    private static float[] computeOvalSize(float w, float h) {
        // Worked example with w=1080 and h=1920: height 1440 and width 1080 exceed the 972 cap, so
        // width becomes 972 and height 972/0.75=1296.
        float ovalHeight = (float) h * 0.75f;
        float ovalWidth = ovalHeight * 0.75f;

        float maxWidth = (float) w * 0.90f;

        if (ovalWidth > maxWidth) {
            ovalWidth = maxWidth;
            ovalHeight = ovalWidth / 0.75f;
        }

        return new float[]{ovalWidth, ovalHeight};
    }
}
