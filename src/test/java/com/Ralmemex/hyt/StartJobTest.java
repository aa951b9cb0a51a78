package com.Ralmemex.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.mobilekey.MobileKeyDatabase;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.lanrivo.v4.activities.LandingActivityV4;
import com.lanrivo.v4.activities.MainActivityV4;
import com.lanrivo.v4.activities.PastStayDetailActivityV4;
import com.lanrivo.v4.network.StandInSession;
import com.lanrivo.v4.stays.StayFlow;
import com.lanrivo.v4.stays.StaysScreens;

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
 * The start command's steps go as a user's taps do: tabs, rows, a picker's choice back on the form, Back;
 * a control under a dialog or of 0 px is refused, the Nth of a text is scrolled to, an e-mailed password typed;
 * the screen reached shows its own dialogs only.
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
    public void aFirstRunShowsThePrivacyDialogAMomentLaterAndItsButtonAcceptsItBeforeTheScreenBelowTakesATap() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        ScreenWalker walker = new ScreenWalker();
        Activity onboarding = walker.start(ScreenWalker.launcherIntent());

        assertTrue(ScreenWalker.describe(onboarding).toString(), ScreenWalker.describe(onboarding).contains(app.getString(R.string.privacy_policy_title)));
        try {
            StartApp.steps(walker, onboarding, "Skip");
            fail("a control under the dialog was tapped");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("under the dialog"));
        }
        Activity landing = StartApp.steps(walker, onboarding, app.getString(R.string.i_acknowledge) + ",Skip");
        assertTrue(new AppInitRepository(app).isPrivacyPolicyAcknowledged());
        assertTrue(ScreenWalker.describe(landing).toString(), landing instanceof com.lanrivo.v4.activities.LandingActivityV4);
        // the language button apart from Sign in
        assertEquals(Collections.emptyList(), com.lanrivo.v4.search.HomeScreens.INSTANCE.textsOnOneAnother(landing));
    }

    @Test
    public void theNthAddOnBelowTheScreenIsScrolledToAndAControlOf0pxIsRefused() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        StandInSession.INSTANCE.signIn("123456789A", "Secret#2024");
        ScreenWalker walker = new ScreenWalker();

        // the fourth add-on's check box (Late check-out, below the screen) alone: its price is the total
        Activity addOns = StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), app.getString(R.string.stays_reservations_menu) + ",Add ons,"
                + app.getString(R.string.add) + "#4");
        assertTrue(ScreenWalker.describe(addOns).toString(), ((android.widget.TextView) addOns.findViewById(R.id.tv_total_price)).getText().toString().equals("$50*"));
        // Continue, laid out with no width, as a layout fault leaves it
        android.view.View next = addOns.findViewById(R.id.tv_continue);
        next.getLayoutParams().width = 0;
        next.requestLayout();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        try {
            StartApp.steps(walker, addOns, app.getString(R.string.addons_continue));
            fail("a control of 0 px was tapped");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("0 px"));
        }
    }

    @Test
    public void theScreenReachedShowsNoDialogOfAScreenThatClosed() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        ScreenWalker walker = new ScreenWalker();

        // a currency chosen: its screen closes, back on the app settings, which show it
        Activity settings = StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()),
                "Sign in,Member number=123456789A,Sign in last name or surname hint=Lovelace,Password hint=Secret#2024,Sign in," + app.getString(R.string.my_account) + ","
                + app.getString(R.string.app_settings) + "," + app.getString(R.string.currency) + ",Euro");
        List<String> screen = ScreenWalker.describe(settings);
        assertTrue(screen.toString(), screen.contains("Screen: AppSettingsActivityV4") && screen.contains("Euro") && !screen.contains("Dialog:"));
    }

    @Test
    public void aForgottenPasswordsEmailedTemporaryPasswordIsTypedAndAsksForANewOne() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        ScreenWalker walker = new ScreenWalker();

        Activity update = StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), "Sign in," + app.getString(R.string.forgot_password)
                + ",Member number=123456789A,Email=ada@example.com," + app.getString(R.string.submit) + "," + app.getString(R.string.dialog_ok)
                + ",Member number=123456789A,Sign in last name or surname hint=Lovelace,Password hint={e-mailed password},Sign in");
        assertTrue(ScreenWalker.describe(update).toString(), ScreenWalker.describe(update).contains("Shows: UpdatePasswordFragmentV4"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theOnboardingPagesShowSkipAndTheLastPagesDoneLeadsOn() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        ScreenWalker walker = new ScreenWalker();
        Activity pages = StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), app.getString(R.string.i_acknowledge) + "," + app.getString(R.string.next));

        assertTrue(ScreenWalker.describe(pages).toString(), ScreenWalker.describe(pages).contains("[Button] " + app.getString(R.string.skip)));
        assertEquals(Collections.emptyList(), ScreenWalker.wordless(pages.getWindow().getDecorView()));
        Activity landing = StartApp.steps(walker, pages, app.getString(R.string.onboarding_page_four_title_1) + "," + app.getString(R.string.done));
        assertTrue(ScreenWalker.describe(landing).toString(), landing instanceof LandingActivityV4);
    }

    @Test
    public void theCodeTypedKeyByKeyFillsTheBoxesAndTheKeyServiceThatItLeadsToRuns() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        ScreenWalker walker = new ScreenWalker();
        Activity landing = walker.start(ScreenWalker.launcherIntent());
        String box = app.getString(R.string.enter_passcode);

        // signed in, My room of the in-house stay, the key's welcome, where Send email is disabled until the terms are accepted
        Activity welcome = StartApp.steps(walker, landing, "Sign in,Member number=444000222D,Sign in last name or surname hint=Hopper,Password hint=Hopper#1906,Sign in,"
                + app.getString(R.string.stays_reservations_menu) + ",Harbor Dock Boston,"
                + app.getString(R.string.your_room_title) + "," + app.getString(R.string.mobilekey_setting_authorize));
        try {
            StartApp.steps(walker, welcome, app.getString(R.string.send_email));
            fail("a disabled control was tapped");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("disabled"));
        }
        // the code asked for, a wrong code typed into the first box
        Activity passcode = StartApp.steps(walker, welcome, app.getString(R.string.accept_term_conditions) + "," + app.getString(R.string.send_email) + "," + box + ","
                + "=" + ("1111".equals(server.MobileKeyRoutes.SENT_CODES.get("444000222D")) ? "2222" : "1111"));
        assertTrue(ScreenWalker.describe(passcode).toString(), ScreenWalker.describe(passcode).contains(app.getString(R.string.mobilekey_setting_passcode_error)));

        // the e-mailed code is taken; back on the home screen the key is asked for and issued
        StartApp.steps(walker, passcode, box + ",={e-mailed code}," + app.getString(R.string.done) + ",back,back," + app.getString(R.string.home_menu));
        for (int i = 0; i < 8 && TextUtils.isEmpty(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid); i++) {
            StartApp.steps(walker, walker.current(), "wait");
        }
        String uuid = MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").uuid;
        assertTrue(server.MobileKeyRoutes.KEYS.toString(), server.MobileKeyRoutes.KEYS.stream().anyMatch(key -> key.get("uuid").getAsString().equals(uuid)));
    }

    @Test
    public void aFreeTextDestinationIsSearchedWithTheKeyboardsActionKey() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        new AppInitRepository(app).setFirstInV4(false);
        StandInSession.INSTANCE.signIn("123456789A", "Secret#2024");
        ScreenWalker walker = new ScreenWalker();

        Activity form = StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), app.getString(R.string.book_room_menu) + ","
                + app.getString(R.string.find_hotels_hint) + "," + app.getString(R.string.find_hotels) + "=United States,enter");
        assertTrue(ScreenWalker.describe(form).toString(), ScreenWalker.describe(form).contains("[Field] United States"));
    }

    @Test
    public void fromHomeTheNthOfATextAnIconByItsPictureAnAddressForAnotherAppAndTheTvOnWifi() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        // the in-house member's home, with the stay
        StayFlow.INSTANCE.openHome("987654321B", "Turing#1912", "Bayfront House San Francisco");
        ScreenWalker.phone(null);
        ScreenWalker walker = new ScreenWalker();
        Activity main = walker.start(ScreenWalker.launcherIntent());
        assertTrue(ScreenWalker.describe(main).toString(), StaysScreens.INSTANCE.waitForText(main, "Promotions and offers"));

        // the second "learn more" (the offers card), then its offer's Register: the offer's page, opened in another app
        Activity offers = StartApp.steps(walker, main, app.getString(R.string.display_offer_learn_more) + "#2,Register");
        assertEquals(Intent.ACTION_VIEW, walker.left().getAction());
        assertTrue(walker.left().getDataString(), walker.left().getDataString().endsWith("/offers/summer"));
        // the directory's filter icon, which shows only its picture, by the picture's name
        Activity filter = StartApp.steps(walker, offers, "back,Explore hotels and resorts,v4_ic_filter_40dp");
        assertTrue(ScreenWalker.describe(filter).toString(), ScreenWalker.describe(filter).contains("Shows: RegionFilterFragment"));
        // the phone on Wi-Fi pairs with the room's TV
        Activity tv = StartApp.steps(walker, filter, "back,back," + app.getString(R.string.drawer_chromecast_title) + "," + app.getString(R.string.chromecast_connect_button));
        assertTrue(ScreenWalker.describe(tv).toString(), ScreenWalker.describe(tv).contains("Shows: ChromecastConnectedFragment"));
    }

    @Test
    public void theMembersOnlyScreenGetsOkBackFromSignInAndItsTipsLinkIsFollowed() throws Exception {
        StartApp.startServerStandIn();
        ScreenWalker walker = new ScreenWalker();
        Intent membersOnly = ScreenWalker.namedIntent("com.Ralmemex.hyt.activities.InterstitialActivity", "INTERSTITIAL_FOR_SLH=true");

        Activity signedIn = StartApp.steps(walker, walker.start(membersOnly),
                "Sign in,Member number=987654321B,Sign in last name or surname hint=Turing,Password hint=Turing#1912,Sign in");
        assertTrue(ScreenWalker.describe(signedIn).toString(), ScreenWalker.describe(signedIn).containsAll(List.of("Screen: InterstitialActivity", "Finished, result OK")));
        Activity joined = StartApp.steps(walker, walker.start(membersOnly), "Join to book tip Join now");
        assertTrue(ScreenWalker.describe(joined).toString(), ScreenWalker.describe(joined).contains("Finished, result OK"));
    }

    @Test
    public void aSpinnersShownValueOpensItsChoicesAndATapOnOneChoosesIt() throws Exception {
        StartApp.startServerStandIn();
        Application app = RuntimeEnvironment.getApplication();
        // the hotel's morning: arrival is offered from its check-in time, 3:00 PM
        List<String> arrival = StaysScreens.INSTANCE.hotelMorning("tyoph", () -> {
            StayFlow.INSTANCE.openHome("555000111C", "Hopper#1906", "Garden Tower Tokyo");
            ScreenWalker walker = new ScreenWalker();
            Activity main = walker.start(ScreenWalker.launcherIntent());
            // the stay's card, once the stays are in from the server
            assertTrue(ScreenWalker.describe(main).toString(), StaysScreens.INSTANCE.waitForText(main, app.getString(R.string.stay_check_in_cta)));
            Activity times = StartApp.steps(walker, main, app.getString(R.string.stay_check_in_cta) + ",3:00 PM");
            assertTrue(ScreenWalker.describe(times).toString(), ScreenWalker.describe(times).contains("Popup:"));
            return ScreenWalker.describe(StartApp.steps(walker, times, "4:00 PM"));
        });
        assertTrue(arrival.toString(), arrival.contains("4:00 PM") && !arrival.contains("3:00 PM") && !arrival.contains("Popup:"));
    }

    @Test
    public void aSearchLinkTappedInAnotherAppOpensTheSearch() throws Exception {
        StartApp.startServerStandIn();
        new AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false);

        Activity search = new ScreenWalker().start(ScreenWalker.linkIntent("https://www.hotelsite.example/search?location=Chicago&adults=2&rooms=1"));
        assertTrue(ScreenWalker.describe(search).toString(), ScreenWalker.describe(search).containsAll(List.of("Screen: MainActivityV4", "Shows: SearchAndRecentFragmentV4")));
    }

    @Test
    @Config(shadows = ScreenWalker.StartedTogether.class)
    public void theLandingScreensGuestDialogShowsEachChoice() throws Exception {
        StartApp.startServerStandIn();
        ScreenWalker walker = new ScreenWalker();
        StartApp.steps(walker, walker.start(ScreenWalker.launcherIntent()), RuntimeEnvironment.getApplication().getString(R.string.i_acknowledge) + ",Skip,Continue as guest");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(Collections.emptyList(), ScreenWalker.wordless(dialog.getWindow().getDecorView()));
    }
}
