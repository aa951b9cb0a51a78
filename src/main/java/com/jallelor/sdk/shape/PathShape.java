/*
 * Converts PathData points to pixels and draws them as a rotated polygon, stroke first and fill
 * second. Nothing is cached, so each draw rescales the current point list.
 */
package com.jallelor.sdk.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.jallelor.sdk.core.scene.shape.PathData;

import java.util.List;

/**
 * Closed polygon built from normalized points, rotated about the centre of its vertices.
 */
class PathShape extends Shape {

    private PathData data;

    public PathShape(PathData data, int width, int height) {
        super(width, height);

        this.data = data;

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // An empty list skips all drawing, but save and restore still stay paired.
        final List<PointF> points = data.getPoints();
        if (points.size() > 0) {
            Path path = new Path();
            boolean isFirst = true;

            float totalX = 0f;
            float totalY = 0f;

            for (PointF point : points) {
                Point scaledPoint = scalePoint(point.x, point.y);
                if (isFirst) {
                    isFirst = false;
                    // The first scaled point starts the path, and each later point adds a straight
                    // edge to it.
                    path.moveTo(scaledPoint.x, scaledPoint.y);
                } else {
                    path.lineTo(scaledPoint.x, scaledPoint.y);
                }
                // Sums the truncated pixel coordinates to find the vertex average for the rotation
                // pivot.
                totalX += scaledPoint.x;
                totalY += scaledPoint.y;
            }
            path.close();

            // Pivot is the mean of the vertices, not the area centroid: for the points (0,0),
            // (100,0) and (0,100) it is (33.3, 33.3).
            canvas.rotate(data.getTransform().getRotation(), totalX / points.size(), totalY / points.size());

            paint.setStrokeWidth(data.getStrokeWidth());

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(data.getStrokeColor());
            canvas.drawPath(path, paint);

            // The fill after the stroke covers the stroke's inner part, as in the other shapes.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getFillColor());
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }
}
