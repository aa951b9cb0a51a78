/*
 * Draws the bitmap from BitmapData stretched into a rectangle, rotated about that rectangle's
 * centre. The transform's normalized position and size are converted to pixels once, in the
 * constructor.
 */
package com.jallelor.sdk.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.core.scene.shape.BitmapData;

class BitmapShape extends Shape {

    private BitmapData data;

    private Rect bounds;

    public BitmapShape(BitmapData data, int width, int height) {
        super(width, height);

        this.data = data;

        Point topLeft = scalePoint(data.getTransform().getX(), data.getTransform().getY());
        Point size = scalePoint(data.getTransform().getWidth(), data.getTransform().getHeight());

        // Bounds are fixed here, so later changes to the transform's position or size do not move
        // the bitmap; rotation is still read on every draw.
        bounds = new Rect(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.rotate(data.getTransform().getRotation(), bounds.centerX(), bounds.centerY());

        Bitmap bitmap = data.getBitmap();
        // A null bitmap draws nothing, but save and restore still stay paired.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }

        canvas.restore();
    }
}
