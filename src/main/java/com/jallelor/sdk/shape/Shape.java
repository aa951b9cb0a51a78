/*
 * Converts normalized scene shape data into drawable shapes for a Canvas of a given pixel size.
 * create picks the subclass from the runtime type of the data. Each subclass turns coordinates
 * into pixels through scalePoint and implements draw. Every instance owns one Paint, which the
 * subclasses reset on each draw.
 */
package com.jallelor.sdk.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jallelor.sdk.core.scene.shape.BitmapData;
import com.jallelor.sdk.core.scene.shape.OvalData;
import com.jallelor.sdk.core.scene.shape.PathData;
import com.jallelor.sdk.core.scene.shape.RectData;
import com.jallelor.sdk.core.scene.shape.ShapeData;
import com.jallelor.sdk.core.scene.shape.TextData;

public abstract class Shape {

    /**
     * Per instance and package-visible, so subclasses set style, color and width before each use.
     */
    Paint paint = new Paint();
    private int scaleX;
    private int scaleY;

    Shape(int scaleX, int scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    int getScaleX() {
        return scaleX;
    }

    /**
     * Returns null for null data or for any ShapeData type not listed, so callers must check the
     * result.
     */
    public static Shape create(ShapeData data, int width, int height) {
        if (data instanceof RectData) {
            return new RectShape((RectData) data, width, height);
        } else if (data instanceof OvalData) {
            return new OvalShape((OvalData) data, width, height);
        } else if (data instanceof PathData) {
            return new PathShape((PathData) data, width, height);
        } else if (data instanceof BitmapData) {
            return new BitmapShape((BitmapData) data, width, height);
        } else if (data instanceof TextData) {
            return new TextShape((TextData) data, width, height);
        } else {
            return null;
        }
    }

    /**
     * Multiplies by the scale and truncates toward zero. With a scale of 1080, x = 0.3333 gives
     * 359.96, which becomes 359.
     */
    Point scalePoint(float x, float y) {
        return new Point((int) (x * scaleX), (int) (y * scaleY));
    }

    public abstract void draw(Canvas canvas);
}
