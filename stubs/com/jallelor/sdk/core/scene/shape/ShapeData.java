// Stand-in for the face-liveness SDK's scene model: one shape the server asks the capture screen to
// draw (placement, stroke and fill).
package com.jallelor.sdk.core.scene.shape;

public abstract class ShapeData {
    private final Transform transform;
    private final int strokeColor;
    private final int fillColor;
    private final float strokeWidth;

    protected ShapeData(Transform transform, int strokeColor, int fillColor, float strokeWidth) {
        this.transform = transform;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
    }

    public Transform getTransform() { return transform; }

    public int getStrokeColor() { return strokeColor; }

    public int getFillColor() { return fillColor; }

    public float getStrokeWidth() { return strokeWidth; }
}
