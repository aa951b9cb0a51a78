/*
 * Two Robolectric tests start the app from its launcher intent through ScreenWalker and then read
 * the dynamic shortcuts that the ShortcutManager holds. Each test starts one shortcut's intent in
 * a second ScreenWalker and checks the activity reached and the lines that ScreenWalker.describe
 * gives for it. All app state (the saved session, or the issued and stored key) is set before the
 * launcher start, because the shortcuts are read only after that start returns.
 */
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
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.assaabloy.mobilekeys.api.LocalMobileKeys;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.lanrivo.v4.activities.MainActivityV4;
import com.lanrivo.v4.activities.MyRoomActivityV4;
import com.lanrivo.v4.stays.StaysScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Once the app has started, its launcher shortcuts are published to the system; starting the
 * stays shortcut, as the launcher does, opens the stays screen, and a stay's mobile key shortcut
 * opens that stay's key.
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
        // The failure message is the list of labels, so a wrong count shows which shortcuts were
        // published.
        assertEquals(labels.toString(), 4, shortcuts.size());
        String stays = app.getString(R.string.stays_reservations_menu);
        // indexOf gives -1 when no label equals the stays menu string, and get(-1) then throws
        // IndexOutOfBoundsException, failing the test here.
        ShortcutInfo staysShortcut = shortcuts.get(labels.indexOf(stays));

        Intent launch = new Intent(staysShortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fresh walker has an empty back stack, and start drops any activity starts still
        // pending from the first walk before launching.
        Activity reached = new ScreenWalker().start(launch);

        assertTrue(reached instanceof MainActivityV4);
        List<String> screen = ScreenWalker.describe(reached);
        // List.contains compares whole lines, so one line must be exactly this; describe writes
        // one such line for each visible fragment.
        assertTrue(screen.toString(), screen.contains("Shows: ReservationListFragmentV4"));
    }

    /**
     * The in-house guest's stay whose key is on the phone gets its "Mobile key - room" shortcut
     * (the stay travels in it); started as the launcher does, it opens the stay's room and its key.
     */
    @Test
    public void theStayWithItsKeyOnThePhoneGetsAShortcutThatOpensTheKey() throws Exception {
        StartApp.startServerStandIn();
        new AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false);
        MobileKeyScreens keys = MobileKeyScreens.INSTANCE;
        String uuid = keys.keyIssued(keys.codeAccepted(keys.myRoom("Bayfront House San Francisco", "987654321B", "Turing#1912"), "987654321B"),
                "N40000002", 6, () -> "issued=" + server.MobileKeyRoutes.KEYS).get("uuid").getAsString();
        // The vendor hands the key to the phone's SDK; the app, opened again, finds it there.
        Calendar end = Calendar.getInstance();
        // end is two days after now; the MobileKey gets the current time and end as its last two
        // arguments.
        end.add(Calendar.DATE, 2);
        ((LocalMobileKeys) MobileKeysApi.getInstance().getMobileKeys()).storeMobileKey(new MobileKey("ASSA", "1203", "SEOS", uuid, uuid, Calendar.getInstance(), end));
        new ScreenWalker().start(ScreenWalker.launcherIntent());

        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcutManager = (ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE);
        // The expected label pairs the mobile_key string with 1203, the same value given to the
        // MobileKey above.
        String label = app.getString(R.string.mobile_key) + " - 1203";
        // The supplier queries the ShortcutManager afresh on each call, so waiting on it sees a
        // shortcut published after the launcher start returned; it yields null while no label
        // matches.
        Supplier<ShortcutInfo> keyShortcut = () -> shortcutManager.getDynamicShortcuts().stream()
                .filter(s -> s.getShortLabel().toString().equals(label)).findFirst().orElse(null);
        // The message argument is built before waitUntil runs, so on failure it lists the labels
        // from before the wait.
        assertTrue(shortcutManager.getDynamicShortcuts().stream().map(ShortcutInfo::getShortLabel).collect(Collectors.toList()).toString(),
                StaysScreens.INSTANCE.waitUntil(() -> keyShortcut.get() != null));

        Activity reached = new ScreenWalker().start(new Intent(keyShortcut.get().getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        List<String> screen = ScreenWalker.describe(reached);
        assertTrue(screen.toString(), reached instanceof MyRoomActivityV4);
        // Both checks match whole lines of describe: one line must be exactly 1203 and another
        // exactly the hold_your_phone_against string.
        assertTrue(screen.toString(), screen.contains("1203") && screen.contains(app.getString(R.string.hold_your_phone_against)));
    }
}
