package app.math;

/**
 * Aspect ratio of a crop, longer side over shorter side, so a landscape or portrait ID card both
 * give about 1.59; 0 when a side is empty.
 */
public final class AspectRatio {

    private AspectRatio() {
    }

    public static float aspectRatio(int width, int height) {
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        if (shorter <= 0) {
            return 0f;
        }
        return (float) longer / shorter;
    }
}
