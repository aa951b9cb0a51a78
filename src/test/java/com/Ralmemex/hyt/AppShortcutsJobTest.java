package com.Ralmemex.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.MainActivityV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.stream.Collectors;

/**
 * J21: once the app has started, its launcher shortcuts are published to the system; starting the
 * stays shortcut, as the launcher does, opens the stays screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppShortcutsJobTest {

    @Test
    public void startPublishesShortcutsAndTheStaysShortcutOpensStays() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        SessionCache.getInstance().saveSession("session-1", true, null);
        new ScreenWalker().start(ScreenWalker.launcherIntent());

        ShortcutManager shortcutManager = (ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE);
        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
        List<String> labels = shortcuts.stream().map(s -> s.getShortLabel().toString()).collect(Collectors.toList());
        assertEquals(labels.toString(), 4, shortcuts.size());
        String stays = app.getString(R.string.stays_reservations_menu);
        ShortcutInfo staysShortcut = shortcuts.get(labels.indexOf(stays));

        Intent launch = new Intent(staysShortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity reached = new ScreenWalker().start(launch);

        assertTrue(reached instanceof MainActivityV4);
        List<String> screen = ScreenWalker.describe(reached);
        assertTrue(screen.toString(), screen.contains("Shows: ReservationListFragmentV4"));
    }
}
