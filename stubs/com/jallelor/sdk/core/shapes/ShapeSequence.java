// Stand-in for the face-liveness SDK's ShapeSequence: the shapes the capture screen draws at one
// step, in drawing order.
package com.jallelor.sdk.core.shapes;

import com.jallelor.sdk.core.scene.shape.ShapeData;

import java.util.List;

public final class ShapeSequence {
    private final List<ShapeData> shapes;

    public ShapeSequence(List<ShapeData> shapes) {
        this.shapes = shapes;
    }

    public List<ShapeData> getShapes() { return shapes; }
}
