// Stand-in for the phone's cameras (a device): each shot gives one picture, as a phone's 8 MP camera
// takes it. By default the rear camera sees an ID card (ID-1, 85.6 x 54 mm, rounded corners) lying on
// a dark wooden table, held so that it fills two thirds of the picture: its security print (fine
// guilloche lines), printed fields and the holder's photo on the front, the machine-readable zone on
// the back; the card is turned over when the capture asks for its other side. With -Ddocument=passport
// it sees a passport's open data page (125 x 88 mm: fields, photo, a two-line machine-readable zone)
// instead. The front camera sees the user's face, head and shoulders against a wall. A run can queue
// the pictures the next shots give instead (for example an empty table).
package device.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayDeque;
import java.util.Deque;

public final class StandInCamera {

    private static final Deque<Bitmap> queued = new ArrayDeque<>();
    /** The ID card lies with its back up. */
    private static boolean backUp;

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
        backUp = false;
    }

    /** The user turns the document over (the capture asks for its other side); a passport's data page stays open. */
    public static synchronized void turnOver() {
        backUp = !backUp;
    }

    /** One shot of the rear camera (3264 x 2448). */
    public static synchronized Bitmap takeRearPicture() {
        if (!queued.isEmpty()) {
            return queued.removeFirst();
        }
        Bitmap picture = table(3264, 2448);
        Canvas canvas = new Canvas(picture);
        if ("passport".equals(System.getProperty("document"))) {
            passportPage(canvas, 132, 168, 3000);
        } else if (backUp) {
            idCardBack(canvas, 532, 530, 2200);
        } else {
            idCardFront(canvas, 532, 530, 2200);
        }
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
        face(canvas, new RectF(0, 0, 720, 960));
        return picture;
    }

    /** A dark wooden table: brown with faint grain along its length. */
    private static Bitmap table(int width, int height) {
        int[] wood = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grain = (int) (6 * Math.sin(y / 9.0 + 3 * Math.sin(x / 410.0)) + 3 * Math.sin(y / 2.3 + x / 700.0));
                wood[y * width + x] = Color.rgb(44 + grain, 36 + grain, 30 + grain);
            }
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.setPixels(wood, 0, width, 0, 0, width, height);
        return picture;
    }

    /**
     * The document's paper: a rounded sheet covered with security print, two families of fine wavy
     * lines (guilloche) in the ink given, one pixel wide and four apart, as a camera close up sees it.
     */
    private static void paper(Canvas canvas, float left, float top, float width, float height, float radius,
            int paperColor, int guillocheColor) {
        Paint paper = new Paint(Paint.ANTI_ALIAS_FLAG);
        paper.setColor(paperColor);
        RectF sheet = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(sheet, radius, radius, paper);
        int w = (int) width;
        int h = (int) height;
        int[] print = new int[w * h];
        Bitmap region = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double rising = y + 18 * Math.sin(x / 37.0) + 7 * Math.sin(x / 11.0 + y / 90.0);
                double falling = y - 18 * Math.sin(x / 37.0 + 1.3) - 7 * Math.sin(x / 13.0 - y / 70.0);
                boolean ink = Math.floorMod((int) Math.floor(rising), 4) == 0 || Math.floorMod((int) Math.floor(falling), 4) == 2;
                print[y * w + x] = ink ? guillocheColor : Color.TRANSPARENT;
            }
        }
        region.setPixels(print, 0, w, 0, 0, w, h);
        canvas.save();
        Path clip = new Path();
        clip.addRoundRect(sheet, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawBitmap(region, left, top, null);
        canvas.restore();
    }

    private static Paint ink(float size, boolean bold, boolean mono) {
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(28, 30, 52));
        ink.setTextSize(size);
        ink.setTypeface(Typeface.create(mono ? Typeface.MONOSPACE : Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL));
        return ink;
    }

    /** Printed fields: a small label over each value, from (x, y) down. */
    private static void fields(Canvas canvas, float x, float y, float size, String... labelsAndValues) {
        Paint label = ink(size * 0.55f, false, false);
        Paint value = ink(size, true, false);
        for (int i = 0; i + 1 < labelsAndValues.length; i += 2) {
            canvas.drawText(labelsAndValues[i], x, y, label);
            canvas.drawText(labelsAndValues[i + 1], x, y + size * 1.1f, value);
            y += size * 2.1f;
        }
    }

    /** The front of an ID card: title, the holder's photo, name, birth date, number, expiry, signature. */
    private static void idCardFront(Canvas canvas, float left, float top, float width) {
        float height = width * 54f / 85.6f;
        paper(canvas, left, top, width, height, width * 3.18f / 85.6f, Color.rgb(236, 234, 224), Color.rgb(150, 160, 190));
        canvas.drawText("IDENTITY CARD", left + width * 0.06f, top + height * 0.11f, ink(width * 0.045f, true, false));
        canvas.drawText("UTOPIA", left + width * 0.78f, top + height * 0.11f, ink(width * 0.03f, true, false));
        RectF photo = new RectF(left + width * 0.06f, top + height * 0.17f, left + width * 0.32f, top + height * 0.75f);
        Paint backdrop = new Paint();
        backdrop.setColor(Color.rgb(196, 206, 216));
        canvas.drawRect(photo, backdrop);
        face(canvas, photo);
        fields(canvas, left + width * 0.38f, top + height * 0.22f, width * 0.032f,
                "Surname", "TURING", "Given names", "ALAN MATHISON", "Date of birth", "23 06 1912",
                "Document no.", "L01X00T47", "Date of expiry", "14 08 2031");
        Paint signature = ink(width * 0.006f, false, false);
        signature.setStyle(Paint.Style.STROKE);
        Path stroke = new Path();
        float sx = left + width * 0.08f;
        float sy = top + height * 0.86f;
        stroke.moveTo(sx, sy);
        for (int i = 1; i <= 8; i++) {
            stroke.quadTo(sx + (i - 0.5f) * width * 0.025f, sy + (i % 2 == 0 ? 1 : -1) * height * 0.05f, sx + i * width * 0.025f, sy);
        }
        canvas.drawPath(stroke, signature);
    }

    /** The back of an ID card: address, issuing office and the three-line machine-readable zone. */
    private static void idCardBack(Canvas canvas, float left, float top, float width) {
        float height = width * 54f / 85.6f;
        paper(canvas, left, top, width, height, width * 3.18f / 85.6f, Color.rgb(236, 234, 224), Color.rgb(150, 160, 190));
        fields(canvas, left + width * 0.06f, top + height * 0.12f, width * 0.03f,
                "Address", "2 HIGH STREET, WILMSLOW", "Issued by", "CITY OF WILMSLOW", "Date of issue", "14 08 2021");
        Paint mrz = ink(width * 0.034f, false, true);
        String[] lines = {"IDUTOL01X00T471<<<<<<<<<<<<<<<", "1206230M3108147UTO<<<<<<<<<<<2", "TURING<<ALAN<MATHISON<<<<<<<<<"};
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left + width * 0.05f, top + height * (0.72f + i * 0.1f), mrz);
        }
    }

    /** A passport's data page: title, the holder's photo, fields and the two-line machine-readable zone. */
    private static void passportPage(Canvas canvas, float left, float top, float width) {
        float height = width * 88f / 125f;
        paper(canvas, left, top, width, height, width * 0.01f, Color.rgb(238, 230, 226), Color.rgb(186, 150, 170));
        canvas.drawText("PASSPORT", left + width * 0.05f, top + height * 0.09f, ink(width * 0.035f, true, false));
        canvas.drawText("UTOPIA", left + width * 0.75f, top + height * 0.09f, ink(width * 0.025f, true, false));
        RectF photo = new RectF(left + width * 0.05f, top + height * 0.15f, left + width * 0.30f, top + height * 0.66f);
        Paint backdrop = new Paint();
        backdrop.setColor(Color.rgb(200, 208, 214));
        canvas.drawRect(photo, backdrop);
        face(canvas, photo);
        fields(canvas, left + width * 0.35f, top + height * 0.17f, width * 0.024f,
                "Type / Passport no.", "P   U47X00T12", "Surname", "TURING", "Given names", "ALAN MATHISON",
                "Nationality / Date of birth", "UTOPIAN   23 06 1912", "Date of issue / expiry", "14 08 2021   14 08 2031");
        Paint mrz = ink(width * 0.027f, false, true);
        canvas.drawText("P<UTOTURING<<ALAN<MATHISON<<<<<<<<<<<<<<<<<<", left + width * 0.04f, top + height * 0.84f, mrz);
        canvas.drawText("U47X00T124UTO1206230M3108147<<<<<<<<<<<<<<06", left + width * 0.04f, top + height * 0.93f, mrz);
    }

    /** A face filling the frame given as a portrait does: shoulders, neck, ears, hair, brows, eyes, nose, mouth. */
    private static void face(Canvas canvas, RectF frame) {
        float w = frame.width();
        float h = frame.height();
        float cx = frame.centerX();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.save();
        canvas.clipRect(frame);
        paint.setColor(Color.rgb(52, 64, 92));
        canvas.drawOval(new RectF(cx - w * 0.55f, frame.top + h * 0.78f, cx + w * 0.55f, frame.top + h * 1.4f), paint);
        int skin = Color.rgb(224, 188, 160);
        paint.setColor(Color.rgb(206, 168, 140));
        canvas.drawRect(new RectF(cx - w * 0.11f, frame.top + h * 0.6f, cx + w * 0.11f, frame.top + h * 0.84f), paint);
        paint.setColor(skin);
        canvas.drawOval(new RectF(cx - w * 0.33f, frame.top + h * 0.36f, cx - w * 0.23f, frame.top + h * 0.5f), paint);
        canvas.drawOval(new RectF(cx + w * 0.23f, frame.top + h * 0.36f, cx + w * 0.33f, frame.top + h * 0.5f), paint);
        RectF head = new RectF(cx - w * 0.28f, frame.top + h * 0.18f, cx + w * 0.28f, frame.top + h * 0.7f);
        canvas.drawOval(head, paint);
        paint.setColor(Color.rgb(70, 48, 34));
        canvas.drawArc(new RectF(head.left - w * 0.02f, head.top - h * 0.04f, head.right + w * 0.02f, head.top + h * 0.26f), 180, 180, true, paint);
        float eyeY = frame.top + h * 0.42f;
        canvas.drawRect(new RectF(cx - w * 0.2f, eyeY - h * 0.05f, cx - w * 0.06f, eyeY - h * 0.035f), paint);
        canvas.drawRect(new RectF(cx + w * 0.06f, eyeY - h * 0.05f, cx + w * 0.2f, eyeY - h * 0.035f), paint);
        for (float side : new float[]{-1, 1}) {
            float ex = cx + side * w * 0.13f;
            paint.setColor(Color.WHITE);
            canvas.drawOval(new RectF(ex - w * 0.065f, eyeY - h * 0.018f, ex + w * 0.065f, eyeY + h * 0.018f), paint);
            paint.setColor(Color.rgb(80, 110, 60));
            canvas.drawCircle(ex, eyeY, h * 0.016f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(ex, eyeY, h * 0.007f, paint);
        }
        paint.setColor(Color.rgb(190, 150, 124));
        Path nose = new Path();
        nose.moveTo(cx, eyeY + h * 0.02f);
        nose.lineTo(cx - w * 0.05f, eyeY + h * 0.13f);
        nose.lineTo(cx + w * 0.05f, eyeY + h * 0.13f);
        nose.close();
        canvas.drawPath(nose, paint);
        paint.setColor(Color.rgb(170, 80, 80));
        canvas.drawArc(new RectF(cx - w * 0.1f, eyeY + h * 0.13f, cx + w * 0.1f, eyeY + h * 0.21f), 0, 180, true, paint);
        canvas.restore();
    }
}
