/*
 * Draws an oval inscribed in the transform's scaled rectangle, rotated about its float centre. The
 * stroke is drawn first and the fill second with the same paint.
 */
package com.jallelor.sdk.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.jallelor.sdk.core.scene.shape.OvalData;

class OvalShape extends Shape {

    private OvalData data;

    private RectF bounds;

    OvalShape(OvalData data, int width, int height) {
        super(width, height);

        this.data = data;

        Point topLeft = scalePoint(data.getTransform().getX(), data.getTransform().getY());
        Point size = scalePoint(data.getTransform().getWidth(), data.getTransform().getHeight());

        // Computed once; only rotation, stroke width and colors are read again on each draw.
        bounds = new RectF(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.rotate(data.getTransform().getRotation(), bounds.centerX(), bounds.centerY());

        paint.setStrokeWidth(data.getStrokeWidth());

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(data.getStrokeColor());
        canvas.drawOval(bounds, paint);

        // The fill comes after the stroke, so it paints over the part of the stroke lying inside
        // the oval's edge.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getFillColor());
        canvas.drawOval(bounds, paint);

        canvas.restore();
    }

}
