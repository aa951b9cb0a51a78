package com.Ralmemex.hyt.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Ralmemex.hyt.R;
import com.lanrivo.v4.activities.ContactHyattActivityV4;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.StandIn;

/**
 * Analytics reporting: what the member does on a screen goes to the tag manager (the Tealium
 * stand-in writes each dispatch to the log) with the screen's page name.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportingJobTest {

    @Test
    public void feedbackTapOnTheContactScreenIsReported() {
        StandIn.start();
        ContactHyattActivityV4 activity = Robolectric.buildActivity(ContactHyattActivityV4.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();

        View feedback = activity.findViewById(R.id.sendAppFeedbackRow);
        feedback.performClick();
        // The row's throttled click handler runs on the main dispatcher.
        ShadowLooper.idleMainLooper();

        List<String> sent = AnalyticsRulesTest.dispatches();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("action_name=feedback"));
        assertTrue(sent.get(0), sent.get(0).contains("page_name=Contact:Hyatt:MobileApp"));
    }
}
