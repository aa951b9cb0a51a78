package com.Ralmemex.hyt.appstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.res.strings.StringIds;
import com.Ralmemex.hyt.R;
import com.Ralmemex.hyt.ScreenWalker;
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
 * Deep links: a web link the system hands to the app opens the screen it names (a search link the
 * search form filled with its values, the form's own dates where it has dates the app can't read); a link
 * the app does not know opens the normal start screen.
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
        Intent next = open("https://www.hotelsite.example/search?location=Tokyo&checkinDate=2030-07-01&checkoutDate=2030-07-04&adults=2&kids=1&childAge1=9");

        assertEquals(MainActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals(StringIds.book_room_menu, next.getIntExtra("convert_fragment", -1));
        // the search form shows the link's place, dates and guests
        Activity form = new ScreenWalker().start(next);
        assertEquals("Tokyo", text(form.findViewById(R.id.search_edit)));
        assertEquals("Mon, Jul 1 Thu, Jul 4", text(((ViewGroup) form.findViewById(R.id.check_in_date_column)).getChildAt(1))
                + " " + text(((ViewGroup) form.findViewById(R.id.check_out_date_column)).getChildAt(1)));
        assertTrue(text(form.findViewById(R.id.adults)), text(form.findViewById(R.id.adults)).endsWith(" 2"));
        assertTrue(text(form.findViewById(R.id.childrens)), text(form.findViewById(R.id.childrens)).endsWith(" 1"));
        assertEquals("9", text(form.findViewById(R.id.age_of_children_group)));
    }

    @Test
    public void searchLinkDatesItCannotReadAreTheFormsOwn() {
        ScreenWalker walker = new ScreenWalker();
        Activity form = walker.start(open("https://www.hotelsite.example/search?location=Chicago&checkinDate=tomorrow&checkoutDate=soon"));
        // today and tomorrow, as the form starts
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("EEE, MMM d", java.util.Locale.US);
        assertEquals(java.time.LocalDate.now().format(shown) + " " + java.time.LocalDate.now().plusDays(1).format(shown),
                text(((ViewGroup) form.findViewById(R.id.check_in_date_column)).getChildAt(1))
                + " " + text(((ViewGroup) form.findViewById(R.id.check_out_date_column)).getChildAt(1)));
        // the button below the form's title; the results list the hotel in Chicago, which opens
        walker.tap(form.getString(R.string.find_hotels) + "#2");
        assertTrue(walker.tap("Lakeside Grand Chicago") instanceof com.lanrivo.v4.activities.HotelInfoActivityV4);
    }

    /** The texts the view shows, in order, joined by spaces. */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder shown = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String each = text(((ViewGroup) view).getChildAt(i));
                if (!each.isEmpty()) shown.append(shown.length() > 0 ? " " : "").append(each);
            }
        }
        return shown.toString();
    }

    @Test
    public void unknownLinkOpensTheStartScreen() {
        Intent next = open("https://www.hotelsite.example/no-such-page");

        assertFalse(next.hasExtra("convert_fragment"));
        assertEquals(app.navigation.StartIntentFactory.createIntent(RuntimeEnvironment.getApplication(), "splash")
                .getComponent(), next.getComponent());
    }
}
