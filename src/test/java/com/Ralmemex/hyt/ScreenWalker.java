package com.Ralmemex.hyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the app in Robolectric the way the system does: starts an activity from its intent, runs
 * the main looper while the screen works, starts each activity the screen starts in turn, and
 * reads what the screen that was reached shows.
 */
public final class ScreenWalker {

    private static final int MAX_SCREENS = 8;
    private static final int SETTLE_ROUNDS = 200;

    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    /** The screens started for a result, with the start that their result answers. */
    private final Map<Activity, ShadowActivity.IntentForResult> forResult = new HashMap<>();
    private final Map<Intent, ShadowActivity.IntentForResult> starts = new IdentityHashMap<>();
    private Intent left;

    /** The launcher activity's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        return opened(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** A link to the address tapped in another app: the intent of the app's activity that takes it. */
    public static Intent linkIntent(String address) {
        return opened(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(address)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** The intent given to the app's activity that the manifest names for it, as the system opens it. */
    private static Intent opened(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no activity for " + intent);
        }
        return new Intent(intent).setClassName(context, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The phone as a guest holds it: on Wi-Fi, with its key store, a browser and a map app that take
     * the addresses they open, and the app's shipped sounds playable by the media player; given a fix
     * ("LAT,LON"), with the location permission and that fix.
     */
    public static void phone(String location) throws IllegalAccessException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        device.keystore.AndroidKeyStoreProvider.install();
        otherApp("com.android.browser", "the browser", null, "http", "https");
        otherApp("com.google.android.apps.maps", "the map app", "maps.google.com", "https", "geo");
        for (java.lang.reflect.Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        if (location != null && !location.trim().isEmpty()) {
            String[] at = location.split(",");
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = app.getSystemService(LocationManager.class);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
            fix.setLatitude(Double.parseDouble(at[0].trim()));
            fix.setLongitude(Double.parseDouble(at[1].trim()));
            shadowOf(locations).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        }
    }

    /** The other apps on the phone, by their package: what a user calls them. */
    private static final Map<String, String> OTHER_APPS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Another app on the phone that opens the addresses of the schemes (on the host, when given). */
    private static void otherApp(String name, String label, String host, String... schemes) {
        android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName opener = new android.content.ComponentName(name, name + ".Open");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(packages).installPackage(info);
        OTHER_APPS.put(name, label);
        shadowOf(packages).addActivityIfNotPresent(opener);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        if (host != null) filter.addDataAuthority(host, null);
        shadowOf(packages).addIntentFilterForActivity(opener, filter);
    }

    /** The phone with Wi-Fi off: on the mobile network. */
    public static void wifiOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(false);
    }

    /** The phone with a fingerprint reader and an enrolled finger. */
    public static void fingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        org.robolectric.shadows.ShadowFingerprintManager reader = Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    /** The user's finger on the reader: the fingerprint prompt that shows gets a good match. Follows the screens it leads to. */
    public Activity finger() {
        org.robolectric.shadows.ShadowFingerprintManager reader = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        try {
            reader.authenticationSucceeds();
        } catch (IllegalStateException none) {
            throw new IllegalStateException("no fingerprint prompt shows on " + controller.get().getClass().getSimpleName() + ": the finger does nothing");
        }
        return follow(40);
    }

    /** An activity named on the command line with its extras ("key=value,..."; true/false and whole numbers are typed). */
    public static Intent namedIntent(String activity, String extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        if (extras != null && !extras.trim().isEmpty()) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /** Starts the intent's activity and follows the screens it leads to; returns the one reached. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        // A walk begins with the given intent: what earlier screens started is no longer pending.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        launch(intent);
        return follow(10);
    }

    /** Starts the intent's activity over the screen, as the system does for a link tapped in another app; follows the screens it leads to. */
    public Activity open(Intent intent) {
        launch(intent);
        return follow(10);
    }

    /**
     * Runs the screen until it rests: starts each activity it starts, and when it finishes, goes back
     * to the one below it, as the system's back stack does.
     */
    private Activity follow(int firstRounds) {
        for (int i = 0; i < MAX_SCREENS; i++) {
            Intent next = settle(i == 0 ? firstRounds : 10);
            if (next != null) {
                // Screens started together (a task stack) open in the order they were started;
                // the list of started screens gives the last one first.
                Deque<Intent> together = new ArrayDeque<>();
                for (; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                    if (next.getComponent() != null) together.push(next);
                }
                for (Intent each : together) {
                    launch(each);
                }
            } else if (controller.get().isFinishing() && !below.isEmpty()) {
                // Back to the screen below; a screen started for a result hands its result to it, as the system does.
                Activity done = controller.get();
                controller.pause().stop().destroy();
                controller = below.pop();
                controller.restart();
                ShadowActivity.IntentForResult request = forResult.remove(done);
                if (request != null) {
                    shadowOf(controller.get()).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                controller.resume();
            } else {
                break;
            }
        }
        return controller.get();
    }

    /**
     * Taps what shows the text or the description, as a user would: a control, a tab, a list row or
     * card, an icon, a map's marker, or a button of the dialog that shows; a list is scrolled to a
     * row below the screen. The tap goes to the window on top (a popup, else a dialog, else the
     * screen): a control under it, one of 0 px or a disabled one is refused with the reason. Follows
     * the screens it leads to.
     */
    public Activity tap(String text) {
        // "TEXT#N" is the Nth of the views that show the text
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(text);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        text = nth.matches() ? nth.group(1) : text;
        View shown = null;
        String over = null;
        for (View window : windows()) {
            if (over == null) {
                shown = locate(window, text, n);
                if (shown != null) break;
                if (window != controller.get().getWindow().getDecorView() && !passesTouches(window)) {
                    over = window == popup(controller.get()) ? "popup" : "dialog";
                }
            } else if (find(window, text, new int[] {n}, false) != null || shows(window, text, new int[] {n}, false) != null
                    || (n == 1 && marker(window, text, false))) {
                throw new IllegalStateException("\"" + text + "\" is under the " + over + " on " + controller.get().getClass().getSimpleName() + ": a user's tap goes to the " + over);
            }
        }
        if (shown == null && over == null && n == 1 && marker(controller.get().getWindow().getDecorView(), text, true)) {
            // a marker on the map, tapped
            return follow(40);
        }
        if (shown == null) {
            throw new IllegalStateException("nothing shows \"" + text + "\"" + (n > 1 ? " " + n + " times" : "") + " on " + controller.get().getClass().getSimpleName()
                    + (over != null ? " (a " + over + " shows over it)" : ""));
        }
        android.text.style.ClickableSpan link = link(shown, text);
        if (link != null) {
            // a link inside a text: the tap follows it
            link.onClick(shown);
            return follow(40);
        }
        View target = shown;
        while (!target.isClickable() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.getParent() instanceof Spinner) {
            // the spinner's shown value: the tap opens its choices
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            throw new IllegalStateException("\"" + text + "\" is disabled on " + controller.get().getClass().getSimpleName() + ": a user's tap does nothing");
        }
        if (target.isAttachedToWindow() && !target.isLayoutRequested() && (target.getWidth() == 0 || target.getHeight() == 0)) {
            throw new IllegalStateException("\"" + text + "\" is 0 px on " + controller.get().getClass().getSimpleName() + ": a user can't touch it");
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            touch(target, shown);
        }
        return follow(40);
    }

    /**
     * A finger's touch, down and up, on the shown view's middle, as the phone delivers it to the
     * control: its touch listener first, then, unless that takes the touch, its own touch handling
     * (a field takes the focus, a control is clicked).
     */
    private static void touch(View target, View shown) {
        int[] at = new int[2];
        int[] of = new int[2];
        shown.getLocationInWindow(at);
        target.getLocationInWindow(of);
        float x = at[0] - of[0] + shown.getWidth() / 2f;
        float y = at[1] - of[1] + shown.getHeight() / 2f;
        Object listeners = ReflectionHelpers.getField(target, "mListenerInfo");
        View.OnTouchListener listener = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, action == android.view.MotionEvent.ACTION_UP ? now + 50 : now, action, x, y, 0);
            if (listener == null || !listener.onTouch(target, event)) {
                target.onTouchEvent(event);
            }
            event.recycle();
        }
    }

    /** The windows of the screen, the one on top first: a popup, the dialogs (the latest first), the screen. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View popup = popup(controller.get());
        if (popup != null) windows.add(popup);
        List<Dialog> dialogs = dialogs(controller.get());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            windows.add(dialogs.get(i).getWindow().getDecorView());
        }
        windows.add(controller.get().getWindow().getDecorView());
        return windows;
    }

    /** Whether a touch outside the window goes on to the window below it (a window that is not touch-modal). */
    private static boolean passesTouches(View window) {
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0;
    }

    /** Presses Back, as a user would: the popup or the dialog that shows goes, or the screen goes back. */
    public Activity back() {
        Dialog dialog = dialog();
        View popup = popup(controller.get());
        if (popup != null) {
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            controller.get().onBackPressed();
        }
        return follow(10);
    }

    /** The dialog that shows over the screen on top, or null. */
    private Dialog dialog() {
        List<Dialog> dialogs = dialogs(controller.get());
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The dialogs that show over the screen (not those of a screen that closed or lies below), the one on top last. */
    public static List<Dialog> dialogs(Activity screen) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog);
            if (dialog.isShowing() && activityOf(dialog.getContext()) == screen) dialogs.add(dialog);
        }
        return dialogs;
    }

    /** The popup window that shows over the screen (a spinner's choices, a menu), or null. */
    private static View popup(Activity screen) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            int type = root != null && root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && root.isShown() && activityOf(root.getContext()) == screen) {
                return root;
            }
        }
        return null;
    }

    /** The activity of the context (a window's), or null. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The link (a clickable span) in the view's text whose words are the text, or its only link when its whole text is the text; else null. */
    private static android.text.style.ClickableSpan link(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof android.text.Spanned)) {
            return null;
        }
        android.text.Spanned words = (android.text.Spanned) ((TextView) view).getText();
        android.text.style.ClickableSpan[] links = words.getSpans(0, words.length(), android.text.style.ClickableSpan.class);
        for (android.text.style.ClickableSpan link : links) {
            if (text.contentEquals(words.subSequence(words.getSpanStart(link), words.getSpanEnd(link)).toString().trim())) {
                return link;
            }
        }
        return links.length == 1 && text.contentEquals(words.toString().trim()) ? links[0] : null;
    }

    /** The name of the picture that the view shows (its image, or a text's drawable), or null. */
    private static String picture(View view) {
        android.graphics.drawable.Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        for (int i = 0; view instanceof TextView && drawable == null && i < 4; i++) {
            drawable = ((TextView) view).getCompoundDrawablesRelative()[i] != null
                    ? ((TextView) view).getCompoundDrawablesRelative()[i] : ((TextView) view).getCompoundDrawables()[i];
        }
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? view.getResources().getResourceEntryName(id) : null;
    }

    /** An icon that shows neither a word nor a description, only its picture. */
    private static boolean pictureOnly(View view) {
        return !(view instanceof ViewGroup) && (!(view instanceof TextView) || ((TextView) view).getText().toString().trim().isEmpty())
                && (view.getContentDescription() == null || view.getContentDescription().toString().trim().isEmpty()) && picture(view) != null;
    }

    /** A shown spinner (a progress bar) in the view. */
    private static boolean spinner(View view) {
        if (view instanceof ProgressBar && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinner(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Nth control that shows the text, else the Nth view that shows it, those on the screen first
     * (a twin off the screen, below a scroll or on a pager's page beside, comes after), else a row
     * that a list scrolls to.
     */
    private static View locate(View root, String text, int n) {
        View shown = null;
        for (boolean onScreen : new boolean[] {true, false}) {
            if (shown == null) shown = find(root, text, new int[] {n}, onScreen);
            if (shown == null) shown = shows(root, text, new int[] {n}, onScreen);
        }
        for (View list : lists(root, new ArrayList<>())) {
            if (shown == null) {
                shown = scrollTo(list, root, text, n);
            }
        }
        return shown;
    }

    /** Whether the view shows, if only in part, on the screen (within its window and the lists and scrolls that hold it). */
    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /**
     * The shown view whose text or description is the text (a label in a row, a tab or a card; an
     * icon; a link in a text; an icon by its picture's name), the Nth one as counted down in left.
     */
    private static View shows(View view, String text, int[] left, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (((view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText().toString().trim()))
                || (view.getContentDescription() != null && text.contentEquals(view.getContentDescription().toString().trim()))
                || link(view, text) != null || (pictureOnly(view) && text.equals(picture(view)))) && (!onScreen || onScreen(view)) && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shows(group.getChildAt(i), text, left, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown lists that hold rows off the screen, and the pagers that hold pages beside it. */
    private static List<View> lists(View view, List<View> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    lists(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /**
     * Scrolls the list row by row (the pager page by page), as a user swipes, until the Nth view that
     * shows the text shows (counting those in rows that scrolled by above); null when none does.
     */
    private static View scrollTo(View list, View root, String text, int n) {
        int rows = list instanceof RecyclerView
                ? (((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount())
                : list instanceof ViewPager
                ? (((ViewPager) list).getAdapter() == null ? 0 : ((ViewPager) list).getAdapter().getCount())
                : ((AbsListView) list).getCount();
        // the times that each row (by its position) shows the text
        java.util.TreeMap<Integer, Integer> times = new java.util.TreeMap<>();
        for (int position = 0; position < rows; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            } else if (list instanceof ViewPager) {
                ((ViewPager) list).setCurrentItem(position);
            } else {
                ((AbsListView) list).setSelection(position);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            int first = Integer.MAX_VALUE;
            for (int i = 0; !(list instanceof ViewPager) && i < ((ViewGroup) list).getChildCount(); i++) {
                View row = ((ViewGroup) list).getChildAt(i);
                int at = list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row) : ((AbsListView) list).getFirstVisiblePosition() + i;
                first = Math.min(first, at);
                int[] left = {Integer.MAX_VALUE};
                shows(row, text, left, false);
                times.put(at, Integer.MAX_VALUE - left[0]);
            }
            int passed = 0;
            for (int each : times.headMap(first).values()) passed += each;
            View found = n - passed < 1 ? null : shows(root, text, new int[] {n - passed}, false);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the value into the visible field whose hint is the given one, as a user would, and waits. */
    public Activity type(String hint, String value) {
        // the field of the window on top, as a finger touches it (a field under a dialog is refused)
        View field = null;
        String over = null;
        for (View window : windows()) {
            field = find(window, hint, new int[] {1}, false);
            if (field != null && over != null) {
                throw new IllegalStateException("the field \"" + hint + "\" is under the " + over + " on " + controller.get().getClass().getSimpleName() + ": a user can't type into it");
            }
            if (field != null) break;
            if (over == null && window != controller.get().getWindow().getDecorView() && !passesTouches(window)) {
                over = window == popup(controller.get()) ? "popup" : "dialog";
            }
        }
        if (!(field instanceof EditText)) {
            throw new IllegalStateException("no field \"" + hint + "\" on " + controller.get().getClass().getSimpleName());
        }
        field.requestFocus();
        ((EditText) field).setText(value);
        // The screen may ask the server as the user types (suggestions): it runs until it rests.
        return follow(20);
    }

    /**
     * Types the value into the field that has focus, key by key as a keyboard does (the field may
     * move the focus on after a key), and waits.
     */
    public Activity typeKeys(String value) {
        for (char key : value.toCharArray()) {
            focused().onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(key), 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return follow(20);
    }

    /** Presses the keyboard's action key (Search, Go, Done, ...) on the field that has focus, and waits. */
    public Activity enter() {
        EditorInfo info = new EditorInfo();
        focused().onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        return follow(40);
    }

    /**
     * Waits a few seconds, as a user does, in real time as on the looper's clock, while the app's
     * services and scheduled work run; then follows the screens it leads to.
     */
    public Activity pause() {
        long end = System.nanoTime() + 5_000_000_000L;
        for (int i = 0; System.nanoTime() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            if (i % 10 == 9) {
                runServices(intent -> { });
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return follow(10);
    }

    /** The field that has focus, on the dialog that shows, else on the screen. */
    private EditText focused() {
        View focused = dialog() == null ? null : dialog().getWindow().getDecorView().findFocus();
        if (focused == null) {
            focused = controller.get().getWindow().getDecorView().findFocus();
        }
        if (!(focused instanceof EditText)) {
            throw new IllegalStateException("no field has focus on " + controller.get().getClass().getSimpleName() + " (tap a field first)");
        }
        return (EditText) focused;
    }

    /** The shown field with the hint, or the shown control (a clickable text) that shows the text; the Nth, as counted down in left. */
    private static View find(View view, String text, int[] left, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && text.contentEquals(((EditText) view).getHint().toString().trim()) && (!onScreen || onScreen(view)) && --left[0] == 0) {
            return view;
        }
        if (view instanceof TextView && !(view instanceof EditText) && view.isClickable()
                && text.contentEquals(((TextView) view).getText().toString().trim()) && (!onScreen || onScreen(view)) && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, left, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Activity current() {
        return controller.get();
    }

    /** The intent that went to another app last (a web page, a call, a map), or null. */
    public Intent left() {
        return left;
    }

    /** Runs the main looper until the screen starts another activity or has nothing left to do. */
    public Intent settle() {
        return settle(10);
    }

    /**
     * A frame of the phone's screen: each shown view computes its scroll (a pager's page or a scroll
     * that moves smoothly goes on to where it is headed), as drawing does.
     */
    private void frame() {
        if (controller == null) return;
        for (View window : windows()) {
            computeScroll(window);
        }
    }

    private static void computeScroll(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The same, running at least the given number of rounds (a tap may wait for the server's answer). */
    private Intent settle(int minRounds) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long began = System.nanoTime();
        for (int i = 0; i < SETTLE_ROUNDS; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            // What the app started or scheduled runs each second, as the system runs it, and before the screen rests.
            boolean ran = i % 10 == 9 && runServices(intent -> { });
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // An intent without a component goes to another app (a web page, a call, a map); this
            // app's screen stays. While a dialog shows a spinner, the screen still works (it waits
            // for the server).
            if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                System.out.println("==== the system asks for " + java.util.Arrays.toString(next.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            } else if (next != null) {
                left = next;
                ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                System.out.println("==== leaves the app for " + (taker == null ? "another app" : OTHER_APPS.getOrDefault(taker.activityInfo.packageName, taker.activityInfo.packageName))
                        + ": " + next.getAction() + " " + next.getDataString());
            }
            if (shadowOf(Looper.getMainLooper()).isIdle() && i > minRounds && (dialog() == null || !spinner(dialog().getWindow().getDecorView()))
                    && !ran && !runServices(intent -> { })) {
                break;
            }
            try {
                // The first second passes as much in real time as on the looper's clock while the app
                // has a real-time timer due in it (a coroutine's delay): it comes due, as for a user
                // who looks at the screen; otherwise rounds wait only for the server's answers.
                long waited = (System.nanoTime() - began) / 1_000_000;
                long pace = Math.min(1000, 100L * (i + 1)) - waited;
                Thread.sleep(pace > 20 && realTimeTimerWithin(1000 - waited) ? pace : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /**
     * Whether a timer of the app's that runs in real time is due within the milliseconds: a
     * coroutine's delay that no looper runs (one in a lifecycle's launchWhen block) waits on
     * kotlinx's DefaultExecutor.
     */
    private static boolean realTimeTimerWithin(long millis) {
        try {
            java.lang.reflect.Method next = Class.forName("kotlinx.coroutines.EventLoopImplBase").getDeclaredMethod("getNextTime");
            next.setAccessible(true);
            return (long) next.invoke(Class.forName("kotlinx.coroutines.DefaultExecutor").getField("INSTANCE").get(null)) <= millis * 1_000_000L;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /**
     * Runs the services that the app started and the work that it scheduled, as the system does:
     * each started service of the app (an IntentService handles its intent), the work enqueued for
     * a JobIntentService (kept by {@link KeptWork}), and each job due now that a JobService runs
     * (WorkManager's work), once. Each started service's intent is shown to seen first; true when
     * something ran.
     */
    @SuppressWarnings("unchecked")
    public static boolean runServices(java.util.function.Consumer<Intent> seen) {
        Application app = RuntimeEnvironment.getApplication();
        // What was started or enqueued until now runs; what that starts runs on the next call.
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            seen.accept(intent);
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                started.add(intent);
            }
        }
        List<Map.Entry<JobInfo, JobWorkItem>> work = new ArrayList<>(KeptWork.work());
        KeptWork.work().removeAll(work);
        // The system creates a service once for the intents that wait for it; it handles each in
        // turn (an IntentService on its own thread, here in order), then stops.
        Map<String, Service> running = new java.util.LinkedHashMap<>();
        Map<String, Integer> handled = new HashMap<>();
        boolean ran = false;
        try {
            for (Intent intent : started) {
                Service service = running(running, intent.getComponent().getClassName());
                if (service instanceof IntentService) {
                    ReflectionHelpers.callInstanceMethod(IntentService.class, service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
                } else {
                    service.onStartCommand(intent, 0, 1);
                }
                handled.merge(service.getClass().getSimpleName(), 1, Integer::sum);
            }
            for (Map.Entry<JobInfo, JobWorkItem> each : work) {
                Service service = running(running, each.getKey().getService().getClassName());
                ReflectionHelpers.callInstanceMethod(JobIntentService.class, service, "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, each.getValue().getIntent()));
                handled.merge(service.getClass().getSimpleName(), 1, Integer::sum);
            }
            for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
                Class<?> type = Class.forName(job.getService().getClassName());
                if (job.getMinLatencyMillis() > 0 || !JobService.class.isAssignableFrom(type)
                        || JobIntentService.class.isAssignableFrom(type) || !RAN.add(job)) continue;
                JobService service = Robolectric.buildService((Class<? extends JobService>) type).create().get();
                service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                        false, false, false, null, null, null));
                System.out.println("==== the system ran " + type.getSimpleName() + " (job " + job.getId() + ")");
                ran = true;
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no service " + e.getMessage(), e);
        }
        for (Service service : running.values()) {
            service.onDestroy();
        }
        handled.forEach((name, times) -> System.out.println("==== the system ran " + name + (times > 1 ? " (" + times + " starts)" : "")));
        return ran || !running.isEmpty();
    }

    /** The running service of the class, created once for the intents and work that wait for it. */
    @SuppressWarnings("unchecked")
    private static Service running(Map<String, Service> running, String className) throws ClassNotFoundException {
        Service service = running.get(className);
        if (service == null) {
            service = Robolectric.buildService((Class<? extends Service>) Class.forName(className)).create().get();
            running.put(className, service);
        }
        return service;
    }

    /** The jobs that ran (each once, as the system runs a job it was given). */
    private static final Set<JobInfo> RAN = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /**
     * The system's job scheduler, keeping the work enqueued for a job (Robolectric's drops it), so
     * that {@link #runServices} runs it. A test that runs such work names it:
     * @Config(shadows = ScreenWalker.KeptWork.class).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        private final List<Map.Entry<JobInfo, JobWorkItem>> work = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(new java.util.AbstractMap.SimpleEntry<>(job, item));
            return super.enqueue(job, item);
        }

        /** The work enqueued in this app and not run yet (none kept where the test does not name this shadow). */
        public static List<Map.Entry<JobInfo, JobWorkItem>> work() {
            Object scheduler = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class));
            return scheduler instanceof KeptWork ? ((KeptWork) scheduler).work : new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        if (controller != null) {
            Activity previous = controller.get();
            controller.pause().stop();
            if (previous.isFinishing()) {
                controller.destroy();
            } else {
                below.push(controller);
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!below.isEmpty()) {
                    below.pop().destroy();
                }
            }
        }
        ShadowActivity.IntentForResult request = controller == null ? null : requestOf(intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            android.content.ComponentName caller = request == null ? null : controller.get().getComponentName();
            controller = Robolectric.buildActivity(type, delivered(intent, type.getClassLoader()));
            if (request != null) {
                // a screen started for a result knows the screen that started it
                shadowOf(controller.get()).setCallingActivity(caller);
                forResult.put(controller.get(), request);
            }
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /** The intent as the started screen gets it: a copy, through a parcel as the system hands it on, with extras of its own. */
    private static Intent delivered(Intent intent, ClassLoader app) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app);
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** The start of the intent, when the screen below started it for a result; null otherwise. */
    private ShadowActivity.IntentForResult requestOf(Intent intent) {
        // Every start is listed with its request code (-1 when no result is asked).
        for (ShadowActivity.IntentForResult start; (start = shadowOf(controller.get()).getNextStartedActivityForResult()) != null; ) {
            starts.put(start.intent, start);
        }
        ShadowActivity.IntentForResult start = starts.remove(intent);
        return start != null && start.requestCode >= 0 ? start : null;
    }

    /** The lines that describe the screen: the activity, its fragments, then the visible texts and controls. */
    public static List<String> describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("Screen: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    lines.add("Shows: " + fragment.getClass().getSimpleName());
                }
            }
        }
        if (activity.isFinishing()) {
            int result = shadowOf(activity).getResultCode();
            lines.add("Finished, result " + (result == Activity.RESULT_OK ? "OK" : result == Activity.RESULT_CANCELED ? "CANCELED" : result));
        }
        walk(activity.getWindow().getDecorView(), lines);
        for (Dialog dialog : dialogs(activity)) {
            lines.add("Dialog:");
            walk(dialog.getWindow().getDecorView(), lines);
        }
        View popup = popup(activity);
        if (popup != null) {
            lines.add("Popup:");
            walk(popup, lines);
        }
        return lines;
    }

    private static void walk(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof BottomNavigationView) {
            BottomNavigationView nav = (BottomNavigationView) view;
            Menu menu = nav.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                boolean selected = menu.getItem(i).getItemId() == nav.getSelectedItemId();
                lines.add("[Tab" + (selected ? "*" : "") + "] " + menu.getItem(i).getTitle());
            }
            return;
        }
        if (view instanceof com.google.android.material.tabs.TabLayout) {
            // a tab bar's tabs, the selected one marked, as the bottom bar's
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                com.google.android.material.tabs.TabLayout.Tab tab = tabs.getTabAt(i);
                lines.add("[Tab" + (tab.isSelected() ? "*" : "") + "] " + (tab.getText() != null && tab.getText().length() > 0 ? tab.getText() : tab.getContentDescription()));
            }
            return;
        }
        if (view instanceof com.amap.api.maps.MapView) {
            for (com.amap.api.maps.model.Marker marker : ((com.amap.api.maps.MapView) view).getMap().getMapScreenMarkers()) {
                lines.add("[Marker] " + name(marker));
            }
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            lines.add("[Field] " + (field.getText().length() > 0 ? field.getText() : field.getHint()));
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            lines.add("[" + (box.isChecked() ? "x" : " ") + "] " + (box.getText().length() == 0 && box.getContentDescription() != null ? box.getContentDescription() : box.getText()));
        } else if (view instanceof Button) {
            lines.add("[Button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            lines.add((view.isClickable() ? "[Link] " : "") + ((TextView) view).getText().toString().trim());
        } else if (view.isClickable() && pictureOnly(view)) {
            // an icon control that shows neither a word nor a description: its picture's name
            lines.add("[Icon] " + picture(view));
        } else if (view.isClickable() && view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            // an icon control (a heart, a close, a menu icon) that shows its description only
            lines.add("[Icon] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
        }
    }

    /** A map marker's name: its title, else its place ("LAT LON"), where a user sees it on the map. */
    private static String name(com.amap.api.maps.model.Marker marker) {
        return marker.getTitle() != null && !marker.getTitle().trim().isEmpty() ? marker.getTitle().trim()
                : marker.getPosition().latitude + " " + marker.getPosition().longitude;
    }

    /** Whether a shown map under the view has a marker of that name; tapped (as the map's touch handling reports it) when tap is true. */
    private static boolean marker(View view, String text, boolean tap) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof com.amap.api.maps.MapView) {
            com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) view).getMap();
            for (com.amap.api.maps.model.Marker marker : map.getMapScreenMarkers()) {
                if (text.equals(name(marker))) {
                    return !tap || map.clickMarker(marker);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (marker(((ViewGroup) view).getChildAt(i), text, tap)) return true;
        }
        return false;
    }

    /**
     * Screens started together through a context (TaskStackBuilder) go to the system by a call that
     * Robolectric does not list; this lists them as the screens that an activity starts together, in
     * their order. A test that starts them names it: @Config(shadows = ScreenWalker.StartedTogether.class).
     */
    @Implements(Instrumentation.class)
    public static class StartedTogether extends ShadowInstrumentation {
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
                Intent[] intents, Bundle options, int userId) {
            execStartActivities(who, contextThread, token, target, intents, options);
            return 0;
        }
    }

    /**
     * The visible controls under the view that leave the user guessing: a button or clickable text with
     * no word, a clickable row with no word in it, a field with no hint (its own or its input layout's),
     * an image control with no picture or no description, and a clickable view of 0 px.
     */
    public static List<String> wordless(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof BottomNavigationView) {
            return found;
        }
        View named = view;
        while (named.getId() <= 0 && named.getParent() instanceof View) {
            named = (View) named.getParent();
        }
        // an id that the code assigns (no resource package in its top byte) is named by its number
        int id = named.getId();
        String name = view.getClass().getSimpleName() + (id > 0 ? " in " + ((id >>> 24) != 0 ? view.getResources().getResourceEntryName(id) : "id " + id) : "");
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            for (android.view.ViewParent p = view.getParent(); p != null && (hint == null || hint.length() == 0); p = p.getParent()) {
                if (p instanceof com.google.android.material.textfield.TextInputLayout) {
                    hint = ((com.google.android.material.textfield.TextInputLayout) p).getHint();
                }
            }
            if (hint == null || hint.toString().trim().isEmpty()) found.add("field " + name);
        } else if (view instanceof TextView && (view instanceof Button || view.isClickable())) {
            // a text control that shows only an icon (a toolbar action) says what it does by its description,
            // or by its picture alone (an action that the code adds with its icon only, tapped by the picture's name)
            boolean icon = java.util.Arrays.stream(((TextView) view).getCompoundDrawables()).anyMatch(d -> d != null)
                    && (described(view) || view instanceof androidx.appcompat.view.menu.ActionMenuItemView);
            if (((TextView) view).getText().toString().trim().isEmpty() && !icon) found.add("control " + name);
        } else if (view instanceof ViewGroup && view.isClickable() && !(view instanceof android.widget.AdapterView)) {
            List<String> words = new ArrayList<>();
            walk(view, words);
            // a row that shows a picture (a photo page) says what it shows by the picture's description
            if (words.isEmpty() && !described(view)) found.add("row " + name);
        } else if (view instanceof ImageView && view.isClickable()
                && (((ImageView) view).getDrawable() == null || view.getContentDescription() == null || view.getContentDescription().toString().trim().isEmpty())) {
            found.add("icon " + name);
        }
        if (view.isClickable() && view.isAttachedToWindow() && !view.isLayoutRequested() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            found.add("0 px " + name);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(wordless(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** Whether the view, or a shown view inside it, has a description. */
    private static boolean described(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view.getContentDescription() != null && !view.getContentDescription().toString().trim().isEmpty()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (described(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
