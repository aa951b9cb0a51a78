package com.norrilin.acuantcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.Ralmemex.hyt.R;
import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.search.Pickers;
import com.lanrivo.v4.stays.StaysScreens;
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4;
import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4;

import device.camera.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

/**
 * J22: on the trusted traveler screen (started by its class, as the debug screen does), the capture
 * SDK starts from its config, the front and back of an ID card go through the document camera, the
 * upload to the document service and its processing, the selfie through liveness and face match,
 * and the screen hands the verified document type to check-in. A picture with no document is
 * refused, and the screen's retry shows its word. Native graphics, so the pictures hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustedTravelerCaptureJobTest {

    private static final StaysScreens screens = StaysScreens.INSTANCE;

    @After
    public void resetCamera() {
        StandInCamera.reset();
    }

    /**
     * A side of an ID card (85.6 x 54 mm) lying on a dark table, in focus: its fine print (a pixel
     * pattern), printed lines, and a photo on the front.
     */
    private static Bitmap idCard(boolean front) {
        Bitmap picture = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 36, 32));
        int left = 140, top = 165, width = 1000, height = Math.round(width * 54f / 85.6f);
        int[] print = new int[width * height];
        Random random = new Random(front ? 1 : 2);
        for (int i = 0; i < print.length; i++) {
            print[i] = random.nextBoolean() ? Color.rgb(245, 245, 238) : Color.rgb(125, 125, 120);
        }
        picture.setPixels(print, 0, width, left, top, width, height);
        Paint ink = new Paint();
        ink.setColor(Color.rgb(30, 30, 60));
        ink.setStrokeWidth(6f);
        for (int line = 1; line <= 6; line++) {
            float y = top + line * height / 8f;
            canvas.drawLine(left + width * (front ? 0.38f : 0.08f), y, left + width * 0.92f, y, ink);
        }
        if (front) {
            canvas.drawRect(new RectF(left + width * 0.06f, top + height * 0.15f, left + width * 0.32f, top + height * 0.75f), ink);
        }
        return picture;
    }

    private static Bitmap emptyTable() {
        Bitmap picture = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(40, 36, 32));
        return picture;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The screen's button (its one MaterialButton), which takes the step it names. */
    private static MaterialButton button(View view) {
        if (view instanceof MaterialButton && view.isShown()) return (MaterialButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialButton found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean buttonShows(Activity screen, String text) {
        MaterialButton button = button(screen.getWindow().getDecorView());
        return button != null && text.contentEquals(button.getText());
    }

    /** The screen, once the SDK has started and it asks for the front of the document. */
    private static Activity openScreen() {
        Activity screen = screens.launch(screens.intentFor("com.lanrivo.v4.activities.TrustedTravelerActivityV4")
                .putExtra("debug_mode", true));
        assertTrue(screens.texts(screen), screens.waitUntil(() -> buttonShows(screen, text(R.string.verify_capture_front_button))));
        return screen;
    }

    /** Once the button shows the step, taps it, and the capture screen it starts hands its picture back. */
    private static void capture(Activity screen, int step) {
        boolean shown = screens.waitUntil(() -> buttonShows(screen, text(step)));
        assertTrue(screens.texts(screen), shown);
        button(screen.getWindow().getDecorView()).performClick();
        assertTrue(screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        Pickers.INSTANCE.answer(screen, Pickers.INSTANCE.open(screen));
    }

    private static TrustedTravelerViewModelV4 viewModel(Activity screen) {
        return new ViewModelProvider(((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0))
                .get(TrustedTravelerViewModelV4.class);
    }

    @Test
    public void frontBackAndSelfieVerifyTheIdCard() {
        // the camera shoots a document's two sides each time; the screen takes the first; the selfie is
        // the front camera's face
        StandInCamera.queue(idCard(true), idCard(false), idCard(false), idCard(false));
        Activity screen = openScreen();

        capture(screen, R.string.verify_capture_front_button);
        capture(screen, R.string.verify_capture_back_button);
        capture(screen, R.string.verify_capture_selfie_button);
        assertTrue(screens.texts(screen), screens.waitUntil(() ->
                Integer.valueOf(View.VISIBLE).equals(viewModel(screen).getProgressVisibilityState().getValue())));

        button(screen.getWindow().getDecorView()).performClick();
        screens.idle();
        assertEquals("IDENTIFICATION_CARD", new ViewModelProvider((FragmentActivity) screen)
                .get(CICOCheckInViewModelV4.class).getVerifiedDocument().getValue());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPictureWithoutADocumentIsRefused() {
        StandInCamera.queue(emptyTable(), emptyTable(), emptyTable());
        Activity screen = openScreen();

        capture(screen, R.string.verify_capture_front_button);

        assertTrue(screens.texts(screen), screens.waitForText(screen, "Camera failed to return valid image path"));
        // its retry says what it does
        assertEquals(java.util.Collections.emptyList(), com.Ralmemex.hyt.ScreenWalker.wordless(screen.getWindow().getDecorView()));
    }
}
