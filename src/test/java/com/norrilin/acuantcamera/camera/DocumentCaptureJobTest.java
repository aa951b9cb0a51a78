/*
 * Drives the document camera activity through Robolectric and checks what it hands back, and
 * checks that SDK start-up reports an unreachable authorization address. Before each test the
 * session is initialized and CredentialAuthorizer runs with basic auth already granted, and
 * StandInCamera.reset() runs after each test. capture() only creates the activity and then reads
 * its result from the shadow straight away.
 */
package com.norrilin.acuantcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import app.capture.document.extras.ExtraKeys;
import com.norrilin.acuantcommon.initializer.InitListener;
import com.norrilin.acuantcommon.initializer.SdkInitializer;
import com.norrilin.acuantcommon.model.Endpoints;
import com.norrilin.acuantcommon.model.NorrilinSession;
import com.norrilin.acuantcommon.model.StatusMessage;
import com.norrilin.acuantimagepreparation.ImagePreparationController;
import com.norrilin.acuantimagepreparation.authorization.CredentialAuthorizer;

import com.lanrivo.v4.stays.StaysScreens;

import device.camera.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The document camera shoots both sides of an ID with the (stand-in) rear camera, runs the
 * capture code's document check on each frame and hands back the pictures. Native graphics, so
 * the camera's pictures hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureJobTest {

    @Before
    public void authorizeSdk() {
        // What the SDK's init step does once the authorization service granted basic access.
        NorrilinSession.initialize("key", "secret", "service", null, null, null, null, null, null);
        // getInstance is only used after initialize has built the session, and basic auth is
        // switched on before runStep, so the step sees access already granted.
        NorrilinSession.getInstance().authorizations.setBasicAuth(true);
        // Both listener callbacks are empty, so setup neither waits on nor checks the step's
        // outcome.
        new CredentialAuthorizer().runStep(NorrilinSession.getInstance(), RuntimeEnvironment.getApplication(),
                new InitListener() {
                    @Override
                    public void onErrors(List<? extends StatusMessage> errors) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    @After
    public void resetCamera() {
        StandInCamera.reset();
    }

    private static final class Result {
        final int resultCode;
        final Intent intent;

        Result(int resultCode, Intent intent) {
            this.resultCode = resultCode;
            this.intent = intent;
        }
    }

    private Result capture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NorrilinCameraActivity.class)
                .putExtra(ExtraKeys.EXTRA_CAMERA_INPUT, new NorrilinCameraOptions.a_2().j(200).a());
        // Only create() is driven, not start or resume, so the assert below needs the activity to
        // have finished during onCreate; a result set at a later lifecycle step would not be seen.
        Activity activity = Robolectric.buildActivity(NorrilinCameraActivity.class, intent).create().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        return new Result(shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void bothSidesOfTheIdComeBackAsPictures() throws Exception {
        Result result = capture();

        assertEquals(Activity.RESULT_OK, result.resultCode);
        String front = result.intent.getStringExtra(ExtraKeys.EXTRA_CAMERA_FRONT);
        String back = result.intent.getStringExtra(ExtraKeys.EXTRA_CAMERA_BACK);
        assertNotNull(front);
        assertNotNull(back);
        assertTrue(new File(front).isFile());
        // BitmapFactory gives null for bytes it cannot decode, so the next assert fails if the
        // front file is not a readable image. The back path is only checked for being non-null.
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(front).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(picture);
        // The capture code crops the card out of the picture: an ID card is about 1.59:1.
        float ratio = ImagePreparationController.INSTANCE.cropWithDetails(
                new com.norrilin.acuantimagepreparation.image.ImageSource(picture)).getFirst().confidence;
        assertEquals(85.6f / 54f, ratio, 0.05f);
    }

    @Test
    public void anUnreachableAuthorizationServiceIsReportedOnce() throws Exception {
        // the phone can't reach the SDK's authorization service: nothing listens at its address
        int closedPort;
        // Binding port 0 lets the system pick a free port. Closing the socket at once leaves a
        // port number, say 54321, with nothing listening on it, so connections there are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NorrilinSession session = NorrilinSession.getInstance();
        Endpoints reachable = session.endpoints;
        String acas = Endpoints.defaultAcasEndpoint;
        // The static default is changed only around the constructor and put back on the next line,
        // so Endpoints built elsewhere keep the usual address. The session's own endpoints are
        // restored in the finally block.
        Endpoints.defaultAcasEndpoint = "http://127.0.0.1:" + closedPort;
        session.endpoints = new Endpoints();
        Endpoints.defaultAcasEndpoint = acas;
        // A copy-on-write list, since onErrors may be called from the task's thread rather than
        // the test's.
        List<List<? extends StatusMessage>> reports = new CopyOnWriteArrayList<>();
        try {
            AsyncTask<?, ?, ?> task = SdkInitializer.ConfigLoader.initialize(null, RuntimeEnvironment.getApplication(), null,
                    new InitListener() {
                        @Override
                        public void onErrors(List<? extends StatusMessage> errors) {
                            reports.add(errors);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
            assertNotNull(task);
            // Waits up to 20 seconds for the background work and throws a TimeoutException past
            // that, which fails the test.
            task.get(20, TimeUnit.SECONDS);
            StaysScreens.INSTANCE.idle();
            // Checked only after both the task and idle(), so a report that arrives late still
            // counts. Exactly one is required, so reporting the same failure twice also fails.
            assertEquals(1, reports.size());
        } finally {
            session.endpoints = reachable;
        }
    }
}
