package com.Ralmemex.hyt;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command (not a test: the normal test run leaves it out by its name):
 *
 *   mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=CLASS] [-Dextras=k=v,...] [-Dtaps=TEXT,HINT=VALUE,...]
 *
 * Starts the server stand-in, creates the Application that the manifest names, starts the launcher
 * activity (or the named one with its extras), follows the screens the app moves to, taps the controls
 * that show the -Dtaps texts in turn and types VALUE into the field with the hint HINT (as a user would,
 * e.g. Skip on a first run's onboarding, then signing in) and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The application is created on first use, after the stand-in is up, so the object graph
        // that it builds talks to the stand-in.
        startServerStandIn();
        String activity = System.getProperty("activity");
        Intent intent = activity == null || activity.isEmpty()
                ? ScreenWalker.launcherIntent()
                : ScreenWalker.namedIntent(activity, System.getProperty("extras"));
        ScreenWalker walker = new ScreenWalker();
        Activity reached = walker.start(intent);
        String taps = System.getProperty("taps");
        if (taps != null && !taps.trim().isEmpty()) {
            for (String step : taps.split(",")) {
                int eq = step.indexOf('=');
                if (eq > 0) {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": type into \"" + step.substring(0, eq).trim() + "\"");
                    walker.type(step.substring(0, eq).trim(), step.substring(eq + 1).trim());
                } else {
                    System.out.println("==== " + reached.getClass().getSimpleName() + ": tap \"" + step.trim() + "\"");
                    reached = walker.tap(step.trim());
                }
            }
        }
        System.out.println("==== " + intent.getComponent().getClassName() + " led to:");
        for (String line : ScreenWalker.describe(reached)) {
            System.out.println(line);
        }
    }

    static void startServerStandIn() throws Exception {
        try {
            Class.forName("server.StandIn").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no server stand-in in this build)");
        }
    }
}
