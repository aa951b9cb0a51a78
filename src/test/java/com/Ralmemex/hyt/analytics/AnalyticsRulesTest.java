/*
 * Checks the analytics manager's rules for what it sends to the tag manager. It drops entries
 * whose value is null, and it replaces a caller's action_name with the action passed to
 * trackActionWithData. dispatches() reads back each sent line from the log, and
 * AnalyticsReportingJobTest reuses it.
 */
package com.Ralmemex.hyt.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics rules: null values never reach the tag manager, and the action name the manager
 * writes wins over one the caller put in the data.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {

    /**
     * Returns the message of each log entry tagged "Tealium", in logged order, or an empty list
     * when nothing was dispatched.
     */
    static List<String> dispatches() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tealium")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void nullValuesAreDroppedAndTheActionNameWins() {
        HyattAnalyticsManager manager = new HyattAnalyticsManager();
        manager.setupAnalytics(RuntimeEnvironment.getApplication(), true);
        // Clears the log so that lines logged during setup can't count toward the single expected
        // dispatch.
        ShadowLog.clear();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page_name", "Profile:MobileApp");
        // The key's value is null, so the key must not appear at all in the dispatched line.
        data.put("tier", null);
        data.put("action_name", "from_caller");

        manager.trackActionWithData("save", data);

        List<String> sent = dispatches();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("action_name=save"));
        assertTrue(sent.get(0), !sent.get(0).contains("tier"));
        assertTrue(sent.get(0), !sent.get(0).contains("from_caller"));
    }
}
