// Stand-in for the face-liveness SDK's scene model: an oval.
package com.jallelor.sdk.core.scene.shape;

public final class OvalData extends ShapeData {
    public OvalData(Transform transform, int strokeColor, int fillColor, float strokeWidth) {
        super(transform, strokeColor, fillColor, strokeWidth);
    }
}
