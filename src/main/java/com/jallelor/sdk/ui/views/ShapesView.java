/*
 * Paints a list of Shape objects built from a ShapeSequence, and replaces the whole list on each
 * call to setShapes.
 */
package com.jallelor.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jallelor.sdk.core.shapes.ShapeSequence;
import com.jallelor.sdk.core.scene.shape.ShapeData;
import com.jallelor.sdk.shape.Shape;

import java.util.ArrayList;

public class ShapesView extends View {

    private ArrayList<Shape> shapes = new ArrayList<>();

    public ShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Shape shape : shapes) {
            shape.draw(canvas);
        }
    }

    public void setShapes(ShapeSequence shapeSequence) {
        ArrayList<Shape> newShapes = new ArrayList<>();
        for (ShapeData data : shapeSequence.getShapes()) {
            // Shapes are built against the view's current size, which is 0x0 before the first
            // layout.
            Shape shape = Shape.create(data, getWidth(), getHeight());
            newShapes.add(shape);
        }
        this.shapes = newShapes;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
