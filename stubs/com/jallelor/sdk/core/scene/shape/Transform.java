// Stand-in for the face-liveness SDK's scene model (com.jallelor.sdk.core.scene.shape): where a
// shape sits on the screen, in fractions of the view (x, y, width, height) with a rotation in
// degrees.
package com.jallelor.sdk.core.scene.shape;

public final class Transform {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final float rotation;

    public Transform(float x, float y, float width, float height, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float getRotation() { return rotation; }
}
