// Stand-in for the phone's cameras (a device): each shot gives one picture. By default the rear
// camera sees an ID card lying on a dark table (a light card of ID-1 proportions, 85.6 x 54 mm,
// with printed lines) and the front camera a face-sized light oval; a run can queue the pictures
// the next shots give instead (for example an empty table).
package device.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayDeque;
import java.util.Deque;

public final class StandInCamera {

    private static final Deque<Bitmap> queued = new ArrayDeque<>();

    private StandInCamera() {
    }

    /** The next shots give these pictures, in order, before the default scene again. */
    public static synchronized void queue(Bitmap... pictures) {
        for (Bitmap picture : pictures) {
            queued.addLast(picture);
        }
    }

    public static synchronized void reset() {
        queued.clear();
    }

    /** One shot of the rear camera (1280 x 960). */
    public static synchronized Bitmap takeRearPicture() {
        if (!queued.isEmpty()) {
            return queued.removeFirst();
        }
        Bitmap picture = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 36, 32));
        Paint card = new Paint();
        card.setColor(Color.rgb(236, 236, 228));
        float width = 1000f;
        float height = width * 54f / 85.6f;
        float left = (1280 - width) / 2f;
        float top = (960 - height) / 2f;
        canvas.drawRect(new RectF(left, top, left + width, top + height), card);
        Paint ink = new Paint();
        ink.setColor(Color.rgb(30, 30, 60));
        ink.setStrokeWidth(6f);
        for (int line = 1; line <= 6; line++) {
            float y = top + line * height / 8f;
            canvas.drawLine(left + width * 0.38f, y, left + width * 0.92f, y, ink);
        }
        canvas.drawRect(new RectF(left + width * 0.06f, top + height * 0.15f, left + width * 0.32f, top + height * 0.75f), ink);
        return picture;
    }

    /** One shot of the front camera (720 x 960). */
    public static synchronized Bitmap takeFrontPicture() {
        if (!queued.isEmpty()) {
            return queued.removeFirst();
        }
        Bitmap picture = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(90, 110, 130));
        Paint face = new Paint();
        face.setColor(Color.rgb(224, 188, 160));
        canvas.drawOval(new RectF(200, 220, 520, 660), face);
        return picture;
    }
}
