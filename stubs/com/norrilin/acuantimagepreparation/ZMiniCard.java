// Stand-in for the document SDK's native vision engine (com.norrilin.acuantimagepreparation.ZMiniCard,
// a JNI library that can't be had): the same calls, worked out in plain Java on the bitmap's
// pixels. A document is the region that stands out from the frame's border colour; its bounding
// box gives the corners, its aspect the card type (an ID card is about 1.59:1, a passport page
// about 1.42:1); sharpness, glare and moire are measured on the luminance.
package com.norrilin.acuantimagepreparation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import kotlin.Pair;

public class ZMiniCard {

    public enum CardType {
        none,
        id,
        passport
    }

    /** Luminance distance from the border colour that marks a document pixel. */
    private static final int CONTRAST = 40;
    /** The document must cover at least this share of the frame. */
    private static final float MIN_AREA = 0.05f;

    private Point[] region;
    private CardType cardType = CardType.none;
    private int targetWidth;
    private int targetHeight;

    public ZMiniCard() {
    }

    private static int[] luminance(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] lum = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            lum[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        return lum;
    }

    /** 1 when a document was found (corners, type and target size are then set), else 0. */
    public int detectDocumentLight(Bitmap bitmap) {
        region = null;
        cardType = CardType.none;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < 3 || h < 3) {
            return 0;
        }
        int[] lum = luminance(bitmap);
        long borderSum = 0;
        int borderCount = 0;
        for (int x = 0; x < w; x++) {
            borderSum += lum[x] + lum[(h - 1) * w + x];
            borderCount += 2;
        }
        for (int y = 0; y < h; y++) {
            borderSum += lum[y * w] + lum[y * w + w - 1];
            borderCount += 2;
        }
        int background = (int) (borderSum / borderCount);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(lum[y * w + x] - background) > CONTRAST) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < left || bottom < top) {
            return 0;
        }
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        if ((float) boxWidth * boxHeight < MIN_AREA * w * h) {
            return 0;
        }
        region = new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
        float ratio = (float) Math.max(boxWidth, boxHeight) / Math.min(boxWidth, boxHeight);
        cardType = ratio < 1.5f ? CardType.passport : CardType.id;
        targetWidth = boxWidth;
        targetHeight = boxHeight;
        return 1;
    }

    /** The MRZ is the lowest quarter of the detected document page. */
    public int detectMrz(Bitmap bitmap) {
        if (detectDocumentLight(bitmap) != 1) {
            return 0;
        }
        int left = region[0].x;
        int right = region[1].x;
        int bottom = region[2].y;
        int top = bottom - (bottom - region[0].y) / 4;
        region = new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
        return 1;
    }

    public Point[] getDocumentRegion() {
        return region;
    }

    public CardType getCardType() {
        return cardType;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    /** Crops the corners' bounding box and scales it so its longer side is targetSize. */
    public Bitmap cropDocument(Bitmap bitmap, Point[] corners, int targetSize) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (Point p : corners) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth() - 1, right);
        bottom = Math.min(bitmap.getHeight() - 1, bottom);
        Bitmap crop = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        return resize(crop, targetSize);
    }

    /** Scales so the longer side is target, keeping the aspect. */
    public Bitmap resize(Bitmap bitmap, int target) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = (float) target / longer;
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Mean absolute Laplacian of the luminance, scaled to 0..1 (1 = sharp edges everywhere). */
    public float sharpness(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < 3 || h < 3) {
            return 0f;
        }
        int[] lum = luminance(bitmap);
        long sum = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                sum += Math.abs(4 * lum[i] - lum[i - 1] - lum[i + 1] - lum[i - w] - lum[i + w]);
            }
        }
        float mean = (float) sum / ((w - 2) * (h - 2));
        return Math.min(1f, mean / 64f);
    }

    /** Share of the page that is not blown out (luminance 250 and up), 0..1 (1 = no glare). */
    public float glare(Bitmap bitmap) {
        int[] lum = luminance(bitmap);
        int bright = 0;
        for (int l : lum) {
            if (l >= 250) bright++;
        }
        return lum.length == 0 ? 0f : 1f - (float) bright / lum.length;
    }

    /**
     * Moire as (score, raw): raw is the per-mille of pixels whose luminance flips direction against
     * both horizontal neighbours (a fine periodic pattern), score is 100 less its tenth.
     */
    public Pair<Integer, Integer> moire(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] lum = luminance(bitmap);
        int flips = 0;
        int counted = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int a = lum[i] - lum[i - 1];
                int b = lum[i + 1] - lum[i];
                if (Math.abs(a) > 8 && Math.abs(b) > 8 && (a > 0) != (b > 0)) flips++;
                counted++;
            }
        }
        int raw = counted == 0 ? 0 : (int) (1000L * flips / counted);
        return new Pair<>(Math.max(0, 100 - raw / 10), raw);
    }

    /** Black and white at the mean luminance. */
    public Bitmap threshold(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] lum = luminance(bitmap);
        long sum = 0;
        for (int l : lum) sum += l;
        int mean = lum.length == 0 ? 0 : (int) (sum / lum.length);
        int[] out = new int[w * h];
        for (int i = 0; i < lum.length; i++) {
            out[i] = lum[i] > mean ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public String getCvmlVersion() {
        return "standin-1.0";
    }

    public void release() {
        region = null;
    }
}
