/*
 * Plain holder pairing a bitmap with a string; both fields start null.
 */
package com.norrilin.acuantdocumentprocessing.model;

import android.graphics.Bitmap;

public class CardImage {

    public Bitmap bitmap = null;
    public String data = null;

}
