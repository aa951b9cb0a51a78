/*
 * Gives activities built on BaseDrawerActivity shared behaviour: a locale-wrapped base context,
 * one reusable loading dialog, form validation over Checkable widgets, analytics and alert-dialog
 * registry calls tied to the lifecycle, and bottom navigation helpers. Validation widgets are
 * stored on the current fragment when it is a CheckableContainer, and isValid reads them back from
 * that same place. Both lateinit managers must be assigned before onCreate runs, because onCreate,
 * onPause and onResume use them without checks.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import app.ui.base.BaseDrawerActivity
import com.Ralmemex.hyt.activities.LocaleContextWrapper
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.widgets.Checkable
import com.Ralmemex.hyt.widgets.CheckableContainer
import com.Ralmemex.hyt.widgets.ValidationContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.utils.AlertDialogRegistry
import com.lanrivo.v4.widgets.ProgressDialogV4
import app.logging.Logger2

abstract class BaseActivity : BaseDrawerActivity(), ValidationContext {

    lateinit var hyattAnalyticsManager: HyattAnalyticsManager
    lateinit var globalAlertDialogRegisterManager: AlertDialogRegistry

    /**
     * Holds validation widgets only for the case where no current fragment is found.
     */
    private val validationWidgets: ArrayList<Checkable> = arrayListOf()

    /**
     * Created on first showLoading and reused after that; onPause sets it to null, so the next
     * showLoading builds a new dialog.
     */
    private var loadingDialog: ProgressDialogV4? = null

    override fun addValidationWidget(validationWidget: Checkable) {
        // Widgets go to the current fragment's container, and the activity's own list is used when
        // there is no current fragment.
        this.findCurrentFragment()?.let { fragment ->
            if (fragment is CheckableContainer) {
                fragment.addCheckable(validationWidget)
            }
        } ?: run {
            validationWidgets.add(validationWidget)
        }
    }

    override fun showLoading() {
        // Skipped while the activity is finishing, so no dialog is shown or dismissed on a window
        // that is being torn down.
        if (!isFinishing) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialogV4(this)
            }
            loadingDialog?.show()
        }
    }

    override fun dismissLoading() {
        if (!isFinishing) {
            loadingDialog?.dismiss()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before super receives it, so resources the activity resolves
        // later come from the wrapped context.
        val context: Context =
            LocaleContextWrapper.wrap(newBase)
        super.attachBaseContext(context)
    }


    override fun setUpEnabled(enabled: Boolean) {
        Logger2.log("[setUpEnabled]")
        super.setUpEnabled(true)
    }

    override fun isValid(): Boolean {
        var widgets: List<Checkable?>? = validationWidgets
        val fragment = findCurrentFragment()
        // A CheckableContainer fragment's list replaces the activity's list entirely, even when it
        // is empty.
        if (fragment != null && fragment is CheckableContainer) {
            widgets = fragment.checkables
        }
        // Every widget is validated, even after the first failure
        var valid = true
        if (widgets != null) {
            // The loop walks from the last widget to the first and skips null entries. For
            // example, with three widgets where the middle one fails, all three validate() calls
            // run and the method returns false.
            var i = widgets!!.size
            while (--i >= 0) {
                val checkable = widgets!![i]
                if (checkable != null && !checkable.validate()) {
                    valid = false
                }
            }
        }
        return valid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens after super.onCreate, so the activity is already set up when the
        // registry receives it.
        globalAlertDialogRegisterManager.register(this)
    }

    override fun onDestroy() {
        CicoErrorHelper.logMessage(javaClass.simpleName)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        hyattAnalyticsManager.pauseLifecycleTracking(this@BaseActivity)
        globalAlertDialogRegisterManager.pause()
        // Any showing dialog is dismissed on pause and the reference is dropped, so no dialog
        // stays attached across pause and resume.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume and pairs with pauseLifecycleTracking in onPause.
        trackScreen()
        globalAlertDialogRegisterManager.resume()
    }

    /**
     * Tracks the screen change/visit in the analytics manager.
     * Called when the activity resumes.
     * Override to customize or disable screen tracking.
     */
    protected open fun trackScreen() {
        hyattAnalyticsManager.startLifecycleTracking(this@BaseActivity)
    }

    protected fun hideBottomNavigation() {
        // Only changes VISIBLE to GONE; an INVISIBLE view stays as it is.
        if (bottomNavigationView.visibility == View.VISIBLE) {
            bottomNavigationView.visibility = View.GONE
        }
    }

    protected fun setBottomNavigationListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) {
        bottomNavigationView.setOnNavigationItemSelectedListener(listener)
        // With a reselect listener set, tapping the current tab does not call the selection
        // listener, and this no-op listener makes such taps do nothing.
        bottomNavigationView.setOnNavigationItemReselectedListener(NoOpReselectListener)
    }

    protected fun selectBottomNavigationItem(
        @IdRes itemId: Int,
        listener: BottomNavigationView.OnNavigationItemSelectedListener
    ) {
        // The listener is detached while selectedItemId is set, so a selection made in code does
        // not trigger the selection callback. It is then reattached.
        if (bottomNavigationView.selectedItemId != itemId) {
            bottomNavigationView.setOnNavigationItemSelectedListener(null)
            bottomNavigationView.selectedItemId = itemId
            bottomNavigationView.setOnNavigationItemSelectedListener(listener)
        }
        // Only a GONE view is made visible again; an INVISIBLE one is left unchanged.
        if (bottomNavigationView.visibility == View.GONE) {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }


    private object NoOpReselectListener : BottomNavigationView.OnNavigationItemReselectedListener {
        override fun onNavigationItemReselected(item: MenuItem) {}
    }
}
