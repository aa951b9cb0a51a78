package com.norrilin.acuantcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * On the trusted traveler screen (started by its class, as the debug screen does), the capture
 * SDK starts from its config, the front and back of an ID card go through the document camera, the
 * upload to the document service and its processing, the selfie through liveness and face match,
 * and the screen hands the verified document type to check-in; a passport's data page needs no back.
 * A picture with no document is refused, and the screen's retry shows its word. Native graphics, so
 * the pictures hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustedTravelerCaptureJobTest {

    private static final StaysScreens screens = StaysScreens.INSTANCE;

    @After
    public void resetCamera() {
        StandInCamera.reset();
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
        // the camera's own picture: an ID card, turned over for its back; the selfie is the front camera's face
        Activity screen = openScreen();

        capture(screen, R.string.verify_capture_front_button);
        capture(screen, R.string.verify_capture_back_button);
        capture(screen, R.string.verify_capture_selfie_button);

        assertEquals("IDENTIFICATION_CARD", verifiedDocument(screen));
    }

    @Test
    public void aPassportsDataPageAndSelfieVerifyThePassport() {
        // the camera sees a passport's open data page, which has no back to capture
        System.setProperty("document", "passport");
        try {
            Activity screen = openScreen();

            capture(screen, R.string.verify_capture_front_button);
            capture(screen, R.string.verify_capture_selfie_button);

            assertEquals("PASSPORT", verifiedDocument(screen));
        } finally {
            System.clearProperty("document");
        }
    }

    /** Once the screen shows the document verified, taps its button: the type it hands to check-in as it closes. */
    private static Object verifiedDocument(Activity screen) {
        assertTrue(screens.texts(screen), screens.waitUntil(() ->
                Integer.valueOf(View.VISIBLE).equals(viewModel(screen).getProgressVisibilityState().getValue())));
        button(screen.getWindow().getDecorView()).performClick();
        screens.idle();
        assertTrue(screen.isFinishing());
        return String.valueOf(new ViewModelProvider((FragmentActivity) screen)
                .get(CICOCheckInViewModelV4.class).getVerifiedDocument().getValue());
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
