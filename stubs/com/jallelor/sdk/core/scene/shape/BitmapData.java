// Stand-in for the face-liveness SDK's scene model: a picture.
package com.jallelor.sdk.core.scene.shape;

import android.graphics.Bitmap;

public final class BitmapData extends ShapeData {
    private final Bitmap bitmap;

    public BitmapData(Transform transform, Bitmap bitmap) {
        super(transform, 0, 0, 0f);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }
}
