/*
 * Base activity that gives subclasses one progress dialog, form validation and theme-driven close
 * transitions on top of BaseDrawerActivity. Validation widgets go to the current fragment when it
 * is a CheckableContainer, and otherwise to this activity's own list; isValid reads from the same
 * place. showLoading, onReset, dismissLoading and clearLoadingState all act on one lazily created
 * ProgressDialogV4. onDone reads the close animations from the theme, and finish replays them.
 * lifecycleHelper and analyticsManager are public fields set from outside, for example by
 * BaseActivityV4MembersInjector, and must be set before onCreate and onResume use them.
 */
package com.lanrivo.v4.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.Ralmemex.hyt.activities.LocaleContextWrapper;
import com.Ralmemex.hyt.activities.SearchActivityCallbacks;
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import app.ui.base.BaseDrawerActivity;
import com.Ralmemex.hyt.utils.CicoErrorHelper;
import com.Ralmemex.hyt.widgets.Checkable;
import com.Ralmemex.hyt.widgets.CheckableContainer;
import com.Ralmemex.hyt.widgets.ValidationContext;
import com.adobe.mobile.Config;
import com.lanrivo.v4.utils.AlertDialogRegistry;
import com.lanrivo.v4.widgets.ProgressDialogV4;
import com.lanrivo.v4.widgets.ValidationEditTextV4;

import java.util.ArrayList;

import app.logging.Logger2;

public abstract class BaseActivityV42 extends BaseDrawerActivity implements ValidationContext, SearchActivityCallbacks {

    /**
     * Public so that code outside can set it; onCreate, onPause and onResume call it with no null
     * check.
     */
    public AlertDialogRegistry lifecycleHelper;

    /**
     * Stays null until the first showLoading call, then the same dialog is reused; the other
     * dialog methods check for null.
     */
    protected ProgressDialogV4 loadingDialog = null;
    // Validation widgets
    private ArrayList<Checkable> validationWidgets = new ArrayList<>();

    @Override
    public void addValidationWidget(Checkable widget) {
        // The target depends on the fragment current at call time. A current fragment that is not
        // a CheckableContainer means the widget is recorded neither in the fragment nor in this
        // list.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof CheckableContainer) {
                CheckableContainer container = (CheckableContainer) fragment;
                container.addCheckable(widget);
            }
        } else {
            // Only reached when no fragment is current; isValid reads this list back in that case.
            this.validationWidgets.add(widget);
        }
    }

    @Override
    public void showLoading() {
        // A finishing activity gets no dialog shown.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialogV4(this);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onReset() {
        // Makes the loading dialog impossible to cancel by touch or key
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false);
            // Returning true consumes every key, Back included, so keys cannot dismiss the dialog.
            // If showLoading has not yet created the dialog, onReset does nothing.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onDone() {
        try {
            // Animations Support
            TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
            // The theme only points to a window animation style, so that style's id is read first;
            // the close animations are then read from inside it. 0 is used when an attribute is
            // absent.
            int windowAnimationStyleResId = ta.getResourceId(0, 0);
            ta.recycle();

            ta = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                    android.R.attr.activityCloseEnterAnimation,
                    android.R.attr.activityCloseExitAnimation

            });
            // Indexes 0 and 1 follow the order of the attribute array above.
            closeEnterAnimRes = ta.getResourceId(0, 0);
            closeExitAnimRes = ta.getResourceId(1, 0);

            ta.recycle();

            hasCustomTransition = true;

        } catch (Exception e) {
            // Any failure in the lookup leaves finish with the default transition.
            hasCustomTransition = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context becomes this activity's base, so resources and configuration come
        // from whatever LocaleContextWrapper.wrap returns.
        super.attachBaseContext(LocaleContextWrapper.wrap(base));
    }

    // Custom Animations
    private int closeEnterAnimRes = 0;
    private int closeExitAnimRes = 0;

    /**
     * Only onDone sets this, so before onDone runs, finish keeps the default transition.
     */
    private boolean hasCustomTransition = false;

    @Override
    public void finish() {
        super.finish();
        if (hasCustomTransition) {
            // Placed after super.finish so that the override applies to this closing activity.
            overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
        }
    }

    @Override
    public boolean isValid() {
        ArrayList<Checkable> validationWidgets = this.validationWidgets;
        Fragment fragment = getCurrentFragment();
        // Same routing as addValidationWidget: a CheckableContainer fragment supplies its own
        // list, and every other case uses this activity's list.
        if (fragment != null && fragment instanceof CheckableContainer) {
            CheckableContainer container = (CheckableContainer) fragment;
            validationWidgets = container.getCheckables();
        }
        boolean valid = true;
        // A null or empty list gives true. Example: widgets A, B and C with B invalid are visited
        // C, B, A; A is still checked and the result is false.
        if (validationWidgets != null) {
            // Every widget is checked, not only up to the first invalid one
            for (int i = validationWidgets.size() - 1; i >= 0; i--) {
                Checkable validationWidget = validationWidgets.get(i);
                if (validationWidget != null && validationWidget.isValid() == false) {
                    if (validationWidget instanceof ValidationEditTextV4) {
                        Logger2.log("[checkFieldsValidation] not valid - validationWidget id=" + ((ValidationEditTextV4) validationWidget).getId());
                    }
                    valid = false;
                }
            }
        }

        return valid;
    }

    @Override
    public void dismissLoading() {
        // Also skips a destroyed activity, whereas showLoading and clearLoadingState check only
        // isFinishing.
        if (!isFinishing() && !isDestroyed()) {
            if (loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
        }
    }

    public void clearLoadingState() {
        if (!isFinishing()) {
            if (loadingDialog != null) {
                // Uses resetAndDismiss instead of dismiss; the dialog object stays in the field
                // for the next showLoading.
                loadingDialog.resetAndDismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and passes the application context, not the activity, to
        // Config.
        Config.setContext(this.getApplicationContext());
        // lifecycleHelper must already be set here.
        lifecycleHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Logged before super.onDestroy, while the activity is still intact.
        CicoErrorHelper.logMessage(getClass().getSimpleName());
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        analyticsManager.pauseLifecycleTracking(this);
        lifecycleHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // analyticsManager must already be set; the order mirrors onPause, with tracking and the
        // registry each getting the matching call.
        analyticsManager.startLifecycleTracking(this);
        lifecycleHelper.resume();
    }

    /**
     * Set through BaseActivityV4MembersInjector.injectAnalyticsManager.
     */
    public HyattAnalyticsManager analyticsManager;
}
