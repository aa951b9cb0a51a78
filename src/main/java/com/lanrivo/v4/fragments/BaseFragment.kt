/*
 * Common base for the app's fragments: it collects the checkable widgets registered with it, shows
 * and hides one reused loading dialog tied to the host activity, exposes a view-model factory and
 * an analytics manager that must be set before use, and reads account info from the shared session
 * cache.
 */
package com.lanrivo.v4.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BackPressHandler
import com.Ralmemex.hyt.injection.Injectable
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.widgets.Checkable
import com.Ralmemex.hyt.widgets.CheckableContainer
import com.lanrivo.v4.widgets.ProgressDialogV4

abstract class BaseFragment : Fragment(), CheckableContainer, Injectable, BackPressHandler {
    /**
     * Returned as is by checkables, so callers see and can change this very list.
     */
    private val widgets: ArrayList<Checkable> = ArrayList()

    var loadingDialog: ProgressDialogV4? = null
        private set

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var hyattAnalyticsManager: HyattAnalyticsManager

    override fun addCheckable(widget: Checkable) {
        widgets.add(widget)
    }

    override val checkables: java.util.ArrayList<Checkable>
        get() = widgets

    override fun onBackPressed(): Boolean = false

    /**
     * Read from the session cache singleton on each access, not stored in the fragment.
     */
    protected val myAccountInfo: MyAccountInfo
        get() = HyattAppStateManager.getInstance().accountInfo

    fun dismissLoadingDialog() {
        activity?.let { if (!it.isFinishing) loadingDialog?.dismiss() }
    }

    open fun onBeforeDisplay() {}
    open fun onAfterDisplay() {}

    fun showLoadingDialog() {
        activity?.let {
            if (!it.isFinishing) {
                // Created once and reused by later calls, so repeated shows open the same dialog.
                if (loadingDialog == null) {
                    loadingDialog = ProgressDialogV4(it)
                }
                loadingDialog!!.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
