/*
 * Public holder for one captured card image with its side, corner points, crop flag, confidence
 * and status; a new instance starts unflipped.
 */
package com.norrilin.acuantcommon.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class CapturedImage {
    public Bitmap image;
    public boolean flipped;
    public int side;
    public Point[] corners;
    public boolean cropped;
    public float confidence;
    public StatusMessage status;

    public CapturedImage() {
        flipped = false;
    }
}
