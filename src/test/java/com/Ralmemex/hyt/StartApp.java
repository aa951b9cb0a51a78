package com.Ralmemex.hyt;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command (not a test: the normal test run leaves it out by its name):
 *
 *   mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=CLASS] [-Dextras=k=v,...] [-Ddata=ADDRESS] [-Dlocation=LAT,LON] [-Dwifi=off] [-Dfingerprint] [-Dtaps=TEXT,HINT=VALUE,back,...]
 *
 * Starts the server stand-in, creates the Application that the manifest names, holds the phone on
 * Wi-Fi (off with -Dwifi=off; with the location given; with a fingerprint reader and an enrolled
 * finger with -Dfingerprint), starts the launcher activity (or the named one with its extras, or
 * the one that takes the -Ddata link), follows the screens the app moves to and runs the services it
 * starts, does the -Dtaps steps in turn as a user would (TEXT taps what shows that text, description,
 * link or picture name, TEXT#N the Nth; HINT=VALUE types VALUE into the field with the hint HINT;
 * =VALUE types it key by key into the field that has focus; enter presses the keyboard's action key;
 * back presses Back; wait waits a few seconds; link taps the -Ddata link again; finger puts the
 * finger on the reader) and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp", shadows = {ScreenWalker.StartedTogether.class, ScreenWalker.KeptWork.class})
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The application is created on first use, after the stand-in is up, so the object graph
        // that it builds talks to the stand-in.
        startServerStandIn();
        ScreenWalker.phone(System.getProperty("location"));
        if ("off".equals(System.getProperty("wifi"))) ScreenWalker.wifiOff();
        if (System.getProperty("fingerprint") != null) ScreenWalker.fingerprint();
        String activity = System.getProperty("activity");
        String data = System.getProperty("data");
        Intent intent = activity != null && !activity.isEmpty()
                ? ScreenWalker.namedIntent(activity, System.getProperty("extras"))
                : data != null && !data.isEmpty() ? ScreenWalker.linkIntent(data) : ScreenWalker.launcherIntent();
        if (activity != null && !activity.isEmpty() && data != null && !data.isEmpty()) {
            intent.setData(android.net.Uri.parse(data));
        }
        ScreenWalker walker = new ScreenWalker();
        Activity reached = walker.start(intent);
        reached = steps(walker, reached, System.getProperty("taps"));
        System.out.println("==== " + intent.getComponent().getClassName() + " led to:");
        for (String line : ScreenWalker.describe(reached)) {
            System.out.println(line);
        }
        // the controls that leave a user guessing (no word, no hint, no picture, 0 px), on the screen and a dialog that shows
        java.util.List<String> wordless = ScreenWalker.wordless(reached.getWindow().getDecorView());
        for (android.app.Dialog dialog : ScreenWalker.dialogs(reached)) wordless.addAll(ScreenWalker.wordless(dialog.getWindow().getDecorView()));
        System.out.println("Wordless: " + wordless);
    }

    /** Does the steps ("TEXT,HINT=VALUE,back,...") on the screen reached, as a user would; returns the screen they lead to. */
    static Activity steps(ScreenWalker walker, Activity reached, String taps) {
        if (taps != null && !taps.trim().isEmpty()) {
            // A comma that belongs to a text is written "\,".
            for (String step : taps.split("(?<!\\\\),")) {
                step = step.replace("\\,", ",");
                int eq = step.indexOf('=');
                if (step.trim().equals("back")) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": back");
                    reached = walker.back();
                } else if (step.trim().equals("link")) {
                    // the -Ddata link tapped in the other app again (a first run opens the onboarding, not the link)
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": link " + System.getProperty("data"));
                    reached = walker.open(ScreenWalker.linkIntent(System.getProperty("data")));
                } else if (step.trim().equals("wait")) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": wait");
                    reached = walker.pause();
                } else if (step.trim().equals("finger")) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": finger on the reader");
                    reached = walker.finger();
                } else if (step.trim().equals("enter")) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": enter");
                    reached = walker.enter();
                } else if (eq == 0) {
                    String value = mailed(step.substring(1).trim());
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": type " + value);
                    reached = walker.typeKeys(value);
                } else if (eq > 0) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": type into \"" + step.substring(0, eq).trim() + "\"");
                    reached = walker.type(step.substring(0, eq).trim(), mailed(step.substring(eq + 1).trim()));
                } else {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": tap \"" + step.trim() + "\"");
                    reached = walker.tap(step.trim());
                }
            }
        }
        return reached;
    }

    /**
     * The value with what the server e-mailed in place, as the member reads it: "{e-mailed code}" the
     * signed-in member's mobile key code, "{e-mailed password}" the last temporary password.
     */
    private static String mailed(String value) {
        if (value.contains("{e-mailed code}")) {
            value = value.replace("{e-mailed code}", String.valueOf(server.MobileKeyRoutes.SENT_CODES.get(
                    com.Ralmemex.hyt.appstate.SessionCache.getInstance().getAccountInfo().getGpNumber())));
        }
        if (value.contains("{e-mailed password}")) {
            java.util.List<String> sent = server.AccountRoutes.SENT_PASSWORDS;
            value = value.replace("{e-mailed password}", sent.isEmpty() ? "(none e-mailed)" : sent.get(sent.size() - 1));
        }
        return value;
    }

    static void startServerStandIn() throws Exception {
        try {
            Class.forName("server.StandIn").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no server stand-in in this build)");
        }
    }
}
