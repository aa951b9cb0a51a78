package com.Ralmemex.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.MainActivityV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * J1: the app starts from its launcher the way a phone starts it; a member who signed in before
 * comes through the splash to the main screen, which shows the home tab in its bottom navigation.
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
}
