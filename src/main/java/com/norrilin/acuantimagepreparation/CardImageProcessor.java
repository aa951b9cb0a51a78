package com.norrilin.acuantimagepreparation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Size;

import com.norrilin.acuantcommon.model.CapturedImage;
import com.norrilin.acuantcommon.model.StatusMessage;
import com.norrilin.acuantcommon.type.ProcessingMode;
import com.norrilin.acuantimagepreparation.ZMiniCard.CardType;
import com.norrilin.acuantimagepreparation.image.ImageHolder;
import com.norrilin.acuantimagepreparation.image.ImageSource;

import app.math.AspectRatio;
import kotlin.Pair;

/**
 * Document detection, cropping and image quality helpers backed by the native ZMiniCard.
 */
class CardImageProcessor {

    // Minimum acceptable resolution; prepareDocument takes 300 instead for a DataCapture call
    private static int minTargetSize = 600;

    /**
     * Estimate the output resolution from the longer crop dimension divided by a
     * card-type-specific divisor.
     */
    private static int estimateResolution(int srcWidth, int srcHeight, ZMiniCard.CardType cardType) {
        // The result truncates toward zero. For example, 2024 / 3.37 ≈ 600.6 gives 600, and 2952 /
        // 4.92 gives 600. So a full-size ID or passport crop lands right at the default minimum of
        // 600.
        double maxDim = Math.max(srcWidth, srcHeight);
        if (cardType == ZMiniCard.CardType.id) {
            return (int) (maxDim / 3.37);
        } else if (cardType == ZMiniCard.CardType.passport) {
            return (int) (maxDim / 4.92);
        }
        // Other card types use the ID divisor
        return (int) (maxDim / 3.37);
    }

    /**
     * Prepare a document image: detect edges via light color region,
     * crop with perspective correction, and resize to target dimensions.
     *
     * @param imageSource decoded image source
     * @param processingMode DataCapture lowers the minimum resolution threshold
     * @return CapturedImage with cropped document, or with an error status on failure
     */
    static CapturedImage prepareDocument(ImageSource imageSource, ProcessingMode processingMode) {
        // The lowered minimum holds for this call only, so detectAndCrop and later calls in
        // other modes keep 600.
        int minSize = minTargetSize;
        if(processingMode == ProcessingMode.DataCapture){
            minSize = 300;
        }
        CapturedImage capturedImage = new CapturedImage();
        ZMiniCard zMiniCard = null;
        try {
            // This default is overwritten whenever detection succeeds, and it is not read when
            // detection fails.
            CardType detectedCard = CardType.id;

            zMiniCard = new ZMiniCard();
            int isSuccess = zMiniCard.detectDocumentLight(imageSource.bitmap);
            boolean success = isSuccess == 1;
            if(success) {
                capturedImage.corners = zMiniCard.getDocumentRegion();
                detectedCard = zMiniCard.getCardType();
            }

            if(success) {
                int targetSize = computeTargetSize(detectedCard, zMiniCard.getTargetWidth(), zMiniCard.getTargetHeight());
                // The card type from detection drives the target size, so the detected type has to
                // be read before cropping.
                Bitmap image = zMiniCard.cropDocument(imageSource.bitmap, capturedImage.corners, targetSize);

                int width = image.getWidth();
                int height = image.getHeight();

                if(detectedCard == CardType.passport)
                    capturedImage.flipped = true;

                capturedImage.side = estimateResolution(width, height, detectedCard);
                // The image is stored only after cropping has finished. If an error is thrown
                // before this point, the catch blocks find no image to recycle.
                capturedImage.image = image;
                capturedImage.confidence = AspectRatio.aspectRatio(image.getWidth(), image.getHeight());
                capturedImage.cropped = isAcceptableRatio(capturedImage.confidence, detectedCard);

                capturedImage.flipped = detectedCard == CardType.passport;

                if (capturedImage.side < minSize) {
                    capturedImage.status = new StatusMessage(-21, "Low resolution image");
                }
            } else {
                capturedImage.status = new StatusMessage(-7, "Could not crop image");
            }
        } catch (OutOfMemoryError ex) {
            if(capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-8, "Ran out of memory");
            // This replaces the constructor's text with the error's own message, which may be
            // null.
            capturedImage.status.message = ex.getMessage();
        } catch (Exception ex) {
            if(capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-7, "Could not crop image");
            capturedImage.status.message = ex.getMessage();
        } finally {
            // The native object is released on every path, including after an error, so each call
            // creates and frees its own instance.
            if(zMiniCard != null) zMiniCard.release();
        }
        return capturedImage;
    }

    /**
     * Same as {@link #prepareDocument} but also returns the elapsed time in ms.
     */
    static Pair<CapturedImage, Long> prepareDocumentTimed(ImageSource imageSource, ProcessingMode processingMode) {
        // Elapsed time is measured with the wall clock, so a system clock change during the call
        // can skew or even negate it.
        long start = System.currentTimeMillis();
        CapturedImage result = prepareDocument(imageSource, processingMode);
        long elapsed = System.currentTimeMillis() - start;
        return new Pair<>(result, elapsed);
    }

    /** Crop the image at the already detected corners to a target size of 1320. */
    static CapturedImage cropPortrait(ImageHolder imageHolder, CapturedImage capturedImage) {
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            // With missing corners, or a count other than four, the image is left untouched and no
            // status is set.
            if(capturedImage.corners != null && capturedImage.corners.length == 4) {
                // If cropping throws, capturedImage.image still holds the caller's previous
                // bitmap. The catch blocks then recycle that bitmap.
                capturedImage.image = zMiniCard.cropDocument(imageHolder.bitmap, capturedImage.corners, 1320);
            }
        } catch (OutOfMemoryError ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-8);
            capturedImage.status.message = ex.getMessage();
        } catch (Exception ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-7);
            capturedImage.status.message = ex.getMessage();
        } finally {
            if(zMiniCard != null) zMiniCard.release();
        }
        return capturedImage;
    }

    /**
     * Detect a document without cropping it.
     *
     * @return CapturedImage with corners and quality estimates populated, image is always null
     */
    static CapturedImage detectAndCrop(ImageHolder imageHolder) {
        CapturedImage capturedImage = new CapturedImage();
        ZMiniCard zMiniCard = null;
        try {
            CardType detectedCard = CardType.none;
            zMiniCard = new ZMiniCard();
            int isSuccess = zMiniCard.detectDocumentLight(imageHolder.bitmap);
            boolean success = isSuccess == 1;
            if (success) {
                capturedImage.corners = zMiniCard.getDocumentRegion();
                detectedCard = zMiniCard.getCardType();
                // Unlike prepareDocument, a detection with no recognised card type counts as a
                // failure here.
                success = detectedCard != CardType.none;

                // Estimate the document size from the corners since nothing is cropped here
                if (success) {
                    Size docSize = computeDocumentSize(capturedImage.corners);
                    capturedImage.side = estimateResolution(docSize.getWidth(), docSize.getHeight(), detectedCard);
                    capturedImage.confidence = AspectRatio.aspectRatio(docSize.getWidth(), docSize.getHeight());
                    capturedImage.cropped = isAcceptableRatio(capturedImage.confidence, detectedCard);
                    capturedImage.flipped = detectedCard == CardType.passport;

                    if (capturedImage.side < minTargetSize) {
                        capturedImage.status = new StatusMessage(-21, "Low resolution image");
                    }
                }
            }

            if (!success) {
                capturedImage.status = new StatusMessage(-7, "Could not crop image");
            }

        } catch (OutOfMemoryError ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-8, "Ran out of memory");
            capturedImage.status.message = ex.getMessage();
        } catch (Exception ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-7, "Could not crop image");
            capturedImage.status.message = ex.getMessage();
        } finally {
            if (zMiniCard != null) zMiniCard.release();
        }
        return capturedImage;
    }

    /**
     * Detect the MRZ region and return its corners.
     */
    static CapturedImage prepareMrzRegion(ImageHolder imageHolder) {
        CapturedImage capturedImage = new CapturedImage();
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            int isSuccess = zMiniCard.detectMrz(imageHolder.bitmap);
            boolean success = isSuccess == 1;
            if (success) {
                capturedImage.corners = zMiniCard.getDocumentRegion();
                // An MRZ result is always marked as flipped.
                capturedImage.flipped = true;
                // Largest step between neighbouring corners; the result is not used
                int maxDelta = 0;
                // Null corners would throw here and be reported through the generic -7 status.
                for (int idx = 1; idx < capturedImage.corners.length; idx++) {
                    int dx = Math.abs(capturedImage.corners[idx - 1].x - capturedImage.corners[idx].x);
                    if (dx > maxDelta) maxDelta = dx;
                    int dy = Math.abs(capturedImage.corners[idx - 1].y - capturedImage.corners[idx].y);
                    if (dy > maxDelta) maxDelta = dy;
                }
            } else {
                capturedImage.status = new StatusMessage(-7);
                capturedImage.status.message = "Could not crop image";
            }
        } catch (OutOfMemoryError ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-8);
            capturedImage.status.message = ex.getMessage();
        } catch (Exception ex) {
            if (capturedImage.image != null) capturedImage.image.recycle();
            capturedImage.status = new StatusMessage(-7);
            capturedImage.status.message = ex.getMessage();
        } finally {
            if (zMiniCard != null) zMiniCard.release();
        }

        return capturedImage;
    }

    /** Fetch the CVML version from the native library, or "-1" on error. */
    static String fetchCvmlVersion() {
        ZMiniCard zMiniCard = null;
        String result;
        try {
            zMiniCard = new ZMiniCard();
            result = zMiniCard.getCvmlVersion();
            return result;
        } catch (Exception e) {
            return "-1";
        } finally {
            if (zMiniCard != null) {
                zMiniCard.release();
            }
        }
    }

    // --- Helper methods ---

    private static int distance(Point p1, Point p2) {
        return (int) (Math.sqrt((Math.pow((double) p1.x - p2.x, 2) + Math.pow((double) p1.y - p2.y, 2))));
    }

    private static Size computeDocumentSize(Point[] corners) {
        // Anything other than exactly four corners gives 0 x 0. That makes side 0 in
        // detectAndCrop, which is then reported as low resolution rather than as a failure.
        if (corners == null || corners.length != 4) return new Size(0, 0);
        int e1 = distance(corners[0], corners[1]);
        int e2 = distance(corners[1], corners[2]);
        int e3 = distance(corners[2], corners[3]);
        int e4 = distance(corners[3], corners[0]);
        // Opposite edges are averaged, so a slightly skewed quadrilateral still gives one width
        // and one height. For example, edges 1000, 600, 990 and 610 give 995 x 605.
        int width = (e1 + e3) / 2;
        int height = (e2 + e4) / 2;
        // The longer side is always returned as the width, so the result is landscape whatever
        // order the corners come in.
        return width > height ? new Size(width, height) : new Size(height, width);
    }

    // ID: 2024px, other card types: 2952px; scaled by width/height when the target is not landscape.
    private static int computeTargetSize(CardType cardType, int detectedWidth, int detectedHeight) {
        if(cardType == CardType.id) {
            // A square target (width equal to height) takes the scaled branch. The ratio there is
            // 1, so it still yields 2024.
            if (detectedWidth > detectedHeight) {
                return 2024;
            }
            // A portrait target is scaled down by its width/height ratio. For example, 800 x 1000
            // gives 0.8 * 2024 = 1619. Float division by a zero height gives Infinity or NaN,
            // which the cast turns into Integer.MAX_VALUE or 0.
            return (int) ((float) detectedWidth / detectedHeight * 2024f);
        } else {
            if (detectedWidth > detectedHeight) {
                return 2952;
            }
            return (int) ((float) detectedWidth / detectedHeight * 2952f);
        }
    }

    /** Aspect ratio range check, 1.25-1.75 for every card type. */
    private static boolean isAcceptableRatio(float ratio, CardType cardType) {
        float min = 1.25f;
        float max = 1.75f;
        return ratio >= min && ratio <= max;
    }

    /** Measure glare on a bitmap. Returns the glare score times 100, or -1 on error. */
    static int measureGlare(Bitmap bitmap) {
        if (bitmap == null) return -1;
        int glare = -1;
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            float score = zMiniCard.glare(bitmap);
            // The score is scaled and truncated, so 0.876 becomes 87. A -1 return therefore always
            // means an error or a null bitmap.
            glare = (int) (score * 100);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(zMiniCard != null) zMiniCard.release();
        }
        return glare;
    }

    /**
     * Same as {@link #measureGlare} but also returns the elapsed time in ms.
     */
    static Pair<Integer, Long> measureGlareTimed(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        int score = measureGlare(bitmap);
        long elapsed = System.currentTimeMillis() - start;
        return new Pair<>(score, elapsed);
    }

    /** Measure moire patterns on a bitmap. Returns the native result, or (-1, -1) on error. */
    static Pair<Integer, Integer> measureMoire(Bitmap bitmap) {
        if (bitmap == null) return new Pair<>(-1, -1);
        ZMiniCard zMiniCard = null;
        // The default pair is returned unchanged if constructing the native object or calling
        // moire throws.
        Pair<Integer, Integer> pair = new Pair<>(-1, -1);
        try {
            zMiniCard = new ZMiniCard();
            pair = zMiniCard.moire(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zMiniCard != null) zMiniCard.release();
        }
        return pair;
    }

    /**
     * Same as {@link #measureMoire} but also returns the elapsed time in ms.
     */
    static Pair<Pair<Integer, Integer>, Long> measureMoireTimed(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        Pair<Integer, Integer> result = measureMoire(bitmap);
        long elapsed = System.currentTimeMillis() - start;
        return new Pair<>(result, elapsed);
    }

    /** Resize a bitmap to the target size. Returns the resized bitmap, or null on error after recycling the input. */
    static Bitmap resizeBitmap(Bitmap bitmap, int target) {
        Bitmap result = null;
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            result = zMiniCard.resize(bitmap, target);
        } catch (Exception ex) {
            // On failure the caller's input bitmap is recycled and null is returned, so the caller
            // must not use the original bitmap afterwards.
            if (bitmap != null) bitmap.recycle();
        } finally {
            if (zMiniCard != null) zMiniCard.release();
        }
        return result;
    }

    /** Measure sharpness on a bitmap. Returns the sharpness score times 100, or -1 on error. */
    static int measureSharpness(Bitmap bitmap) {
        if (bitmap == null) return -1;
        int sharpness = -1;
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            float score = zMiniCard.sharpness(bitmap);
            sharpness = (int) (score * 100);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(zMiniCard != null) zMiniCard.release();
        }
        return sharpness;
    }

    /**
     * Same as {@link #measureSharpness} but also returns the elapsed time in ms.
     */
    static Pair<Integer, Long> measureSharpnessTimed(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        int score = measureSharpness(bitmap);
        long elapsed = System.currentTimeMillis() - start;
        return new Pair<>(score, elapsed);
    }

    /** Apply thresholding to a bitmap. Returns null on error. */
    static Bitmap thresholdBitmap(Bitmap bitmap) {
        Bitmap thresholded = null;
        ZMiniCard zMiniCard = null;
        try {
            zMiniCard = new ZMiniCard();
            thresholded = zMiniCard.threshold(bitmap);
        } catch (OutOfMemoryError | Exception error) {
            error.printStackTrace();
        }finally {
            if (zMiniCard != null) zMiniCard.release();
        }
        return thresholded;
    }
}
