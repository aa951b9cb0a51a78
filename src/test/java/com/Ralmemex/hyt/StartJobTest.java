package com.Ralmemex.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.LandingActivityV4;
import com.lanrivo.v4.activities.MainActivityV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

/**
 * The app starts from its launcher the way a phone starts it; a member who signed in before
 * comes through the splash to the main screen, which shows the home tab in its bottom navigation; a new
 * user's first run shows the privacy dialog over the onboarding, whose pages lead to the landing screen.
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
    @Config(qualifiers = "w411dp-h891dp")
    public void aFirstRunAcknowledgesThePrivacyDialogAndTheOnboardingPagesLeadToTheLanding() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        ScreenWalker walker = new ScreenWalker();
        Activity onboarding = walker.start(ScreenWalker.launcherIntent());
        assertTrue(ScreenWalker.describe(onboarding).toString(), ScreenWalker.describe(onboarding).contains(app.getString(R.string.privacy_policy_title)));

        Activity pages = StartApp.steps(walker, onboarding, app.getString(R.string.i_acknowledge) + "," + app.getString(R.string.next));
        assertTrue(new AppInitRepository(app).isPrivacyPolicyAcknowledged());
        assertTrue(ScreenWalker.describe(pages).toString(), ScreenWalker.describe(pages).contains("[Button] " + app.getString(R.string.skip)));
        Activity landing = StartApp.steps(walker, pages, app.getString(R.string.onboarding_page_four_title_1) + "," + app.getString(R.string.done));
        assertTrue(ScreenWalker.describe(landing).toString(), landing instanceof LandingActivityV4);
        // the language button apart from Sign in
        assertEquals(Collections.emptyList(), com.lanrivo.v4.search.HomeScreens.INSTANCE.textsOnOneAnother(landing));
    }
}
