// Stand-in for the face-liveness SDK's scene model: a rectangle.
package com.jallelor.sdk.core.scene.shape;

public final class RectData extends ShapeData {
    public RectData(Transform transform, int strokeColor, int fillColor, float strokeWidth) {
        super(transform, strokeColor, fillColor, strokeWidth);
    }
}
