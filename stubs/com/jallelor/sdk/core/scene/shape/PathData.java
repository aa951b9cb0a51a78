// Stand-in for the face-liveness SDK's scene model: a closed path through points (view fractions).
package com.jallelor.sdk.core.scene.shape;

import android.graphics.PointF;

import java.util.List;

public final class PathData extends ShapeData {
    private final List<PointF> points;

    public PathData(Transform transform, int strokeColor, int fillColor, float strokeWidth, List<PointF> points) {
        super(transform, strokeColor, fillColor, strokeWidth);
        this.points = points;
    }

    public List<PointF> getPoints() { return points; }
}
