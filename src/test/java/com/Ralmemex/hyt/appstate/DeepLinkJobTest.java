package com.Ralmemex.hyt.appstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import app.res.strings.StringIds;
import com.Ralmemex.hyt.activities.SplashActivity;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.MainActivityV4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StandIn;

/**
 * J21 deep links: a web link the system hands to the app opens the screen it names; a link the app
 * does not know opens the normal start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @Before
    public void setUp() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Not the first start (the onboarding would come first otherwise).
        new AppInitRepository(app).setFirstInV4(false);
    }

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
            // The splash waits for the stand-in's answers, which come on their own threads.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }

    @Test
    public void searchLinkOpensHotelSearchWithItsCriteria() {
        Intent next = open("https://www.hotelsite.example/search?location=Chicago&adults=2&rooms=1");

        assertEquals(MainActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals(StringIds.book_room_menu, next.getIntExtra("convert_fragment", -1));
        assertEquals("Chicago", SessionCache.getInstance().getFindHotelRequest().location);
        assertEquals(2, SessionCache.getInstance().getFindHotelRequest().numAdults);
    }

    @Test
    public void unknownLinkOpensTheStartScreen() {
        Intent next = open("https://www.hotelsite.example/no-such-page");

        assertFalse(next.hasExtra("convert_fragment"));
        assertEquals(app.navigation.StartIntentFactory.createIntent(RuntimeEnvironment.getApplication(), "splash")
                .getComponent(), next.getComponent());
    }
}
