package com.Ralmemex.hyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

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
                launch(next);
            } else if (controller.get().isFinishing() && !below.isEmpty()) {
                controller.pause().stop().destroy();
                controller = below.pop();
                controller.restart().resume();
            } else {
                break;
            }
        }
        return controller.get();
    }

    /** Taps the visible control (a clickable view) that shows the text, as a user would, and follows the screens it leads to. */
    public Activity tap(String text) {
        View control = find(controller.get().getWindow().getDecorView(), text);
        if (control == null) {
            throw new IllegalStateException("no control shows \"" + text + "\" on " + controller.get().getClass().getSimpleName());
        }
        control.performClick();
        return follow(40);
    }

    /** Types the value into the visible field whose hint is the given one, as a user would. */
    public void type(String hint, String value) {
        View field = find(controller.get().getWindow().getDecorView(), hint);
        if (!(field instanceof EditText)) {
            throw new IllegalStateException("no field \"" + hint + "\" on " + controller.get().getClass().getSimpleName());
        }
        field.requestFocus();
        ((EditText) field).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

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
            // An intent without a component goes to another app; this app's screen stays.
            if (shadowOf(Looper.getMainLooper()).isIdle() && i > minRounds) {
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
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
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
            lines.add("[" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
        } else if (view instanceof Button) {
            lines.add("[Button] " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                lines.add((view.isClickable() ? "[Link] " : "") + text.toString().trim());
            }
        } else if (view instanceof ImageView && view.isClickable() && view.getContentDescription() != null) {
            lines.add("[Image button] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
        }
    }

    /**
     * The visible controls under the view that leave the user guessing: a button or clickable text with
     * no word, a clickable row with no word in it, a field with no hint (its own or its input layout's).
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
            if (((TextView) view).getText().toString().trim().isEmpty()) found.add("control " + name);
        } else if (view instanceof ViewGroup && view.isClickable() && !(view instanceof android.widget.AdapterView)) {
            List<String> words = new ArrayList<>();
            walk(view, words);
            if (words.isEmpty()) found.add("row " + name);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(wordless(group.getChildAt(i)));
            }
        }
        return found;
    }
}
