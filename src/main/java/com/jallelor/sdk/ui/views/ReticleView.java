/*
 * Draws four L-shaped corner brackets around the view's bounds and animates them inward and back.
 * zoomIn and zoomOut switch a two-value state and run one of two animators. Each animator rebuilds
 * the drawn rectangle as the base rectangle inset by the animated amount. Nothing is drawn until
 * onSizeChanged has set the rectangles and setPaint has supplied a paint.
 */
package com.jallelor.sdk.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ReticleView extends View {

    private enum ZoomState {
        ZOOMED_OUT, ZOOMED_IN
    }

    /**
     * Fallback length used until a base rectangle with nonzero height exists; after that it is 10%
     * of that height.
     */
    private float cornerLength = 120;

    private ZoomState zoomState = ZoomState.ZOOMED_OUT;
    /**
     * Zoom in insets from 0 to 20px over 200ms after a 50ms delay; zoom out goes back from 20 to 0
     * over 100ms with no delay.
     */
    private ValueAnimator zoomInAnimator = createZoomAnimator(0, 20, 200, 50);
    private ValueAnimator zoomOutAnimator = createZoomAnimator(20, 0, 100, 0);

    private RectF baseRect;
    private RectF currentRect;
    private Paint paint;

    public ReticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private ValueAnimator createZoomAnimator(int fromValue, int toValue, int duration, int startDelay) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromValue, toValue).setDuration(duration);
        valueAnimator.addUpdateListener(animation -> updateRect(animation));
        valueAnimator.setStartDelay(startDelay);
        return valueAnimator;
    }

    private void updateRect(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // The copy is inset so baseRect keeps its size and every frame is measured from the same
        // rectangle.
        RectF updatedRect = new RectF(baseRect);
        updatedRect.inset(animatedValue, animatedValue);
        currentRect = updatedRect;
        invalidate();
    }

    private void updateCornerLength() {
        if (baseRect == null || baseRect.height() == 0f) {
            cornerLength = 120;
        } else {
            // For example, a base height of 800 gives 80px brackets.
            cornerLength = baseRect.height() * 0.10f;
        }
    }

    public void zoomIn() {
        // Repeated calls in the same state are ignored, so a running animation is not restarted.
        if (zoomState == ZoomState.ZOOMED_IN) return;
        zoomState = ZoomState.ZOOMED_IN;

        if (zoomOutAnimator.isRunning()) {
            // end() snaps the opposite animation to its final inset and stops it before this one
            // begins, so the two never run together.
            zoomOutAnimator.end();
        }
        zoomInAnimator.start();
    }

    public void zoomOut() {
        if (zoomState == ZoomState.ZOOMED_OUT) return;
        zoomState = ZoomState.ZOOMED_OUT;

        if (zoomInAnimator.isRunning()) {
            zoomInAnimator.end();
        }
        zoomOutAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentRect != null && paint != null) {
            // Each corner gets one vertical and one horizontal segment of cornerLength, both
            // pointing inward from that corner.
            canvas.drawLine(currentRect.left, currentRect.top, currentRect.left, currentRect.top + cornerLength, paint);
            canvas.drawLine(currentRect.left, currentRect.top, currentRect.left + cornerLength, currentRect.top, paint);
            canvas.drawLine(currentRect.left, currentRect.bottom, currentRect.left, currentRect.bottom - cornerLength, paint);
            canvas.drawLine(currentRect.left, currentRect.bottom, currentRect.left + cornerLength, currentRect.bottom, paint);

            canvas.drawLine(currentRect.right, currentRect.top, currentRect.right, currentRect.top + cornerLength, paint);
            canvas.drawLine(currentRect.right, currentRect.top, currentRect.right - cornerLength, currentRect.top, paint);
            canvas.drawLine(currentRect.right, currentRect.bottom, currentRect.right, currentRect.bottom - cornerLength, paint);
            canvas.drawLine(currentRect.right, currentRect.bottom, currentRect.right - cornerLength, currentRect.bottom, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 4px inset keeps the lines off the view edge. A size change resets the drawn
        // rectangle to unzoomed but leaves zoomState as it was. baseRect shares this object, which
        // updateRect never mutates.
        currentRect = new RectF(0, 0, w, h);
        currentRect.inset(4, 4);
        baseRect = currentRect;
        updateCornerLength();
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }
}
