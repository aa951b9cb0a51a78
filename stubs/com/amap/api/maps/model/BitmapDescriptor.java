// Stand-in for the AMap SDK's BitmapDescriptor (com.amap.api.maps.model): a marker image, either a
// drawable resource (decoded when first asked for) or a bitmap drawn from a view.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    static Context context;

    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        if (resourceId != 0 || other.resourceId != 0) {
            return resourceId == other.resourceId;
        }
        return bitmap != null && other.bitmap != null && bitmap.sameAs(other.bitmap);
    }

    @Override
    public int hashCode() {
        return resourceId;
    }
}
