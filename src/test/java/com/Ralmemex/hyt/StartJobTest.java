package com.Ralmemex.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.MainActivityV4;
import com.lanrivo.v4.activities.PastStayDetailActivityV4;
import com.lanrivo.v4.network.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * J1: the app starts from its launcher the way a phone starts it; a member who signed in before
 * comes through the splash to the main screen, which shows the home tab in its bottom navigation.
 * The start command's steps go as a user's taps do: tabs, rows, a picker's choice back on the form, Back.
 * A new user's "Continue as guest" offers its choices each with its word or picture.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobTest {

    @Test
    public void launcherLeadsToTheMainScreenWithItsTabs() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        SessionCache.getInstance().saveSession("session-1", true, null);

        Activity reached = new ScreenWalker().start(ScreenWalker.launcherIntent());

        assertTrue(reached instanceof MainActivityV4);
        List<String> screen = ScreenWalker.describe(reached);
        assertTrue(screen.toString(), screen.contains("Shows: HomeFragmentV4"));
        assertEquals(screen.toString(), 5, screen.stream().filter(line -> line.startsWith("[Tab")).count());
        assertTrue(screen.toString(), screen.stream().anyMatch(line -> line.startsWith("[Tab*] ")));
    }

    @Test
    public void theStartCommandsStepsTapTabsAndRowsTakeAPickersChoiceAndGoBack() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        StandInSession.INSTANCE.signIn("123456789A", "Secret#2024");
        ScreenWalker walker = new ScreenWalker();
        Activity main = walker.start(ScreenWalker.launcherIntent());
        String senior = app.getResources().getStringArray(R.array.special_rates_display_list)[4];

        // the book tab, its special rates picker and a choice in it, which the form then shows
        Activity form = StartApp.steps(walker, main, app.getString(R.string.book_room_menu) + "," + app.getString(R.string.special_rates) + "," + senior);
        assertTrue(form instanceof MainActivityV4);
        assertTrue(ScreenWalker.describe(form).toString(), ScreenWalker.describe(form).contains(senior));

        // back to home, the stays tab and a past stay's row (below the upcoming one), then back to the list
        Activity stay = StartApp.steps(walker, form, "back," + app.getString(R.string.stays_reservations_menu) + ",Garden Tower Tokyo");
        assertTrue(ScreenWalker.describe(stay).toString(), stay instanceof PastStayDetailActivityV4);
        List<String> stays = ScreenWalker.describe(StartApp.steps(walker, stay, "back"));
        assertTrue(stays.toString(), stays.contains("Shows: ReservationListFragmentV4"));
    }

    @Test
    @Config(shadows = ScreenWalker.StartedTogether.class)
    public void theLandingScreensGuestDialogShowsEachChoice() throws Exception {
        StartApp.startServerStandIn();
        ScreenWalker walker = new ScreenWalker();
        StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), "Skip,Continue as guest");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(Collections.emptyList(), ScreenWalker.wordless(dialog.getWindow().getDecorView()));
    }
}
