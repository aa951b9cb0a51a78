package com.lanrivo.v4.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandIn;
import server.StandInServer;

/**
 * Device logging: an error the app logs is stored on the device, and the logging service
 * uploads the stored batch to the server and then drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoggingJobTest {

    private Application app;

    @Before
    public void setUp() {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    private int storedLogs() throws InterruptedException {
        AtomicInteger count = new AtomicInteger(-1);
        DeviceLogsManager.getInstance(app).getRecordsCount(count::set);
        for (int i = 0; i < 100 && count.get() < 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return count.get();
    }

    @Test
    public void loggedErrorIsUploadedAndThenDropped() throws Exception {
        // The app clears the stored logs at its start when more than 80 are kept (the logs of the
        // earlier tests stay in the store): the test begins once that clearing is through.
        int before = storedLogs();
        for (int i = 0; i < 100 && before > 80; i++) {
            Thread.sleep(20);
            before = storedLogs();
        }
        DeviceLoggingService.logMessage("Reservation refresh failed", "ERROR");
        for (int i = 0; i < 100 && storedLogs() == before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, storedLogs());

        DeviceLoggingService service = Robolectric.buildService(DeviceLoggingService.class).create().get();
        // Each run sends one batch of the stored logs; the app enqueues a run for each new log.
        for (int i = 0; i < 200 && storedLogs() != 0; i++) {
            service.onHandleWork(new Intent());
            Thread.sleep(20);
        }
        List<JsonObject> received = StandInServer.deviceLogs();
        assertTrue(received.toString(), received.toString().contains("Reservation refresh failed"));
        JsonObject sent = null;
        for (JsonObject log : received) {
            if (log.toString().contains("Reservation refresh failed")) sent = log;
        }
        // A custom log has no web details, so the writer classes it as a UI action.
        assertEquals("UI_Action", sent.get("type").getAsString());
        assertEquals(0, storedLogs());
    }
}
