/*
 * Draws the text from TextData centred in a rotated box. The text and its size are copied in the
 * constructor, while color and rotation are read on each draw. Text wider than the full target
 * width is cut to a centred substring.
 */
package com.jallelor.sdk.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.core.scene.shape.TextData;

class TextShape extends Shape {

    private TextData data;

    private Rect bounds;

    private String text;
    private float textSize;

    TextShape(TextData data, int width, int height) {
        super(width, height);

        this.data = data;

        Point topLeft = scalePoint(data.getTransform().getX(), data.getTransform().getY());
        Point size = scalePoint(data.getTransform().getWidth(), data.getTransform().getHeight());

        // Text and text size are copied here, so later changes to the data do not reach draw.
        bounds = new Rect(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y);
        text = data.getText();
        textSize = data.getTextSize();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.rotate(data.getTransform().getRotation(), bounds.exactCenterX(), bounds.exactCenterY());

        paint.setColor(data.getTextColor());
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // keep the centered part of the text that fits into the width
        int maxTextWidth = paint.breakText(text, true, getScaleX(), null);
        int chars = text.length();
        // Centres the kept slice: with 20 characters and 12 fitting, startIndex is 4 and endIndex
        // is 16. When all fit, the slice is the whole text.
        int startIndex = (chars - maxTextWidth) / 2;
        int endIndex = startIndex + maxTextWidth;
        float drawX = bounds.exactCenterX();
        // drawText treats y as the baseline, so the glyphs sit mostly above the box centre.
        float drawY = bounds.exactCenterY();
        canvas.drawText(text, startIndex, endIndex, drawX, drawY, paint);

        canvas.restore();
    }
}
