/*
 * Draws an axis-aligned rectangle from RectData, rotated about its exact centre, with the stroke
 * drawn before the fill. Position and size are scaled to pixels once, in the constructor.
 */
package com.jallelor.sdk.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.core.scene.shape.RectData;

class RectShape extends Shape {

    private RectData data;

    private Rect bounds;

    RectShape(RectData data, int width, int height) {
        super(width, height);

        this.data = data;

        Point topLeft = scalePoint(data.getTransform().getX(), data.getTransform().getY());
        Point size = scalePoint(data.getTransform().getWidth(), data.getTransform().getHeight());

        // Truncated integer bounds, fixed at construction.
        bounds = new Rect(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // exactCenterX keeps half pixels: for left 0 and right 101 the pivot x is 50.5.
        canvas.rotate(data.getTransform().getRotation(), bounds.exactCenterX(), bounds.exactCenterY());

        paint.setStrokeWidth(data.getStrokeWidth());

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(data.getStrokeColor());
        canvas.drawRect(bounds, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getFillColor());
        canvas.drawRect(bounds, paint);

        canvas.restore();
    }
}
