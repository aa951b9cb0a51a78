package com.Ralmemex.hyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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

    /** The launcher activity's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return new Intent(main).setClassName(context, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
     * card, an icon, or a button of the dialog that shows; a list is scrolled to a row below the
     * screen. Follows the screens it leads to.
     */
    public Activity tap(String text) {
        View shown = dialog() == null ? null : locate(dialog().getWindow().getDecorView(), text);
        if (shown == null) {
            shown = locate(controller.get().getWindow().getDecorView(), text);
        }
        if (shown == null) {
            throw new IllegalStateException("nothing shows \"" + text + "\" on " + controller.get().getClass().getSimpleName());
        }
        View target = shown;
        while (!target.isClickable() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        return follow(40);
    }

    /** Presses Back, as a user would: the dialog that shows goes, or the screen goes back. */
    public Activity back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            controller.get().onBackPressed();
        }
        return follow(10);
    }

    /** The dialog that shows over the screen, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == controller.get() || !(context instanceof Activity) ? dialog : null;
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

    /** The control that shows the text, else the view that shows it, else a row that a list scrolls to. */
    private static View locate(View root, String text) {
        View shown = find(root, text);
        if (shown == null) {
            shown = shows(root, text);
        }
        for (View list : lists(root, new ArrayList<>())) {
            if (shown == null) {
                shown = scrollTo(list, root, text);
            }
        }
        return shown;
    }

    /** The shown view whose text or description is the text (a label in a row, a tab or a card; an icon). */
    private static View shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText().toString().trim()))
                || (view.getContentDescription() != null && text.contentEquals(view.getContentDescription().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shows(group.getChildAt(i), text);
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

    /** Scrolls the list row by row (the pager page by page), as a user swipes, until a row shows the text; null when none does. */
    private static View scrollTo(View list, View root, String text) {
        int rows = list instanceof RecyclerView
                ? (((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount())
                : list instanceof ViewPager
                ? (((ViewPager) list).getAdapter() == null ? 0 : ((ViewPager) list).getAdapter().getCount())
                : ((AbsListView) list).getCount();
        for (int position = 0; position < rows; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            } else if (list instanceof ViewPager) {
                ((ViewPager) list).setCurrentItem(position);
            } else {
                ((AbsListView) list).setSelection(position);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View found = shows(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the value into the visible field whose hint is the given one, as a user would, and waits. */
    public Activity type(String hint, String value) {
        View field = dialog() == null ? null : find(dialog().getWindow().getDecorView(), hint);
        if (field == null) {
            field = find(controller.get().getWindow().getDecorView(), hint);
        }
        if (!(field instanceof EditText)) {
            throw new IllegalStateException("no field \"" + hint + "\" on " + controller.get().getClass().getSimpleName());
        }
        field.requestFocus();
        ((EditText) field).setText(value);
        // The screen may ask the server as the user types (suggestions): it runs until it rests.
        return follow(20);
    }

    /** The shown field with the hint, or the shown control (a clickable text) that shows the text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && text.contentEquals(((EditText) view).getHint().toString().trim())) {
            return view;
        }
        if (view instanceof TextView && !(view instanceof EditText) && view.isClickable()
                && text.contentEquals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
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

    /** Runs the main looper until the screen starts another activity or has nothing left to do. */
    public Intent settle() {
        return settle(10);
    }

    /** The same, running at least the given number of rounds (a tap may wait for the server's answer). */
    private Intent settle(int minRounds) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < SETTLE_ROUNDS; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // An intent without a component goes to another app; this app's screen stays. While a
            // dialog shows a spinner, the screen still works (it waits for the server).
            if (shadowOf(Looper.getMainLooper()).isIdle() && i > minRounds && (dialog() == null || !spinner(dialog().getWindow().getDecorView()))) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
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
            controller = Robolectric.buildActivity(type, intent).setup();
            if (request != null) {
                forResult.put(controller.get(), request);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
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
        walk(activity.getWindow().getDecorView(), lines);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("Dialog:");
            walk(dialog.getWindow().getDecorView(), lines);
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
        String name = view.getClass().getSimpleName() + (named.getId() > 0 ? " in " + view.getResources().getResourceEntryName(named.getId()) : "");
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            for (android.view.ViewParent p = view.getParent(); p != null && (hint == null || hint.length() == 0); p = p.getParent()) {
                if (p instanceof com.google.android.material.textfield.TextInputLayout) {
                    hint = ((com.google.android.material.textfield.TextInputLayout) p).getHint();
                }
            }
            if (hint == null || hint.toString().trim().isEmpty()) found.add("field " + name);
        } else if (view instanceof TextView && (view instanceof Button || view.isClickable())) {
            // a text control that shows only an icon (a toolbar action) says what it does by its description
            boolean icon = java.util.Arrays.stream(((TextView) view).getCompoundDrawables()).anyMatch(d -> d != null) && described(view);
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
