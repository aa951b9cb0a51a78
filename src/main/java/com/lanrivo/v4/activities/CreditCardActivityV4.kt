/*
 * Shows either a card picker or an add-card form, chosen by the "target_fragment_name" extra, and
 * lets fragments open the add-card form through onResult. The window is marked secure, and each
 * start records the activity name in the session cache. Back presses notify the current fragment
 * before closing the activity or popping one fragment.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.AddCreditCardFragmentV4
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.CreditCardPickerFragmentV4
import com.lanrivo.v4.models.member.SupportCard

class CreditCardActivityV4 : BaseActivityV42(), BundleCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while card
        // data is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setCloseIcon(DrawableResources.v4_ab_close_hyatt_blue)

        if (savedInstanceState == null) {
            val targetFragmentName = intent.getStringExtra("target_fragment_name")
            // Compares against the simple class name, ignoring case, so callers of createIntent
            // must pass that form; a null or other name opens the add-card form.
            if (CreditCardPickerFragmentV4::class.java.simpleName.equals(targetFragmentName, true)) {
                showFragment(
                    CreditCardPickerFragmentV4.newInstance(intent.extras), true, 0
                )
            } else {
                showFragment(
                    AddCreditCardFragmentV4.newInstance(intent.extras), true, 0
                )
            }
        }
    }

    override fun onStart() {
        val sessionCache = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery("CreditCardActivityV4")
        super.onStart()
    }

    override fun onResult(data: Bundle?) {
        data?.also {
            val targetFragmentName = it.getString("target_fragment_name")
            // Only the add-card name has an effect, and a null bundle or any other name leaves the
            // current fragment in place.
            if (AddCreditCardFragmentV4::class.java.simpleName.equals(targetFragmentName, true)) {
                showFragment(AddCreditCardFragmentV4.newInstance(it), true, 0)
            }
        }
    }

    override fun onDoneClicked() {
        (currentFragment as BaseFragmentV4).apply {
            onAfterDisplay()
        }
    }

    /**
     * Does not call super. With one back stack entry the activity finishes, and otherwise the top
     * entry is popped.
     */
    override fun onBackPressed() {
        (currentFragment as BaseFragmentV4).apply {
            onBeforeDisplay()
        }
        val fm = supportFragmentManager
        fm?. apply {
            if (backStackEntryCount == 1) {
                finish()
            } else {
                popBackStackImmediate()
            }
        }
    }

    companion object {
        /**
         * targetFragmentName follows a defaulted parameter, so Kotlin callers that skip
         * initialSelectedText must name the later arguments.
         */
        fun createIntent(context: Context,
                         creditCardTypes: ArrayList<SupportCard>?,
                         displayCreditCards: ArrayList<String>?,
                         initialSelectedText: String? = null,
                         targetFragmentName: String?,
                         updateProfile: Boolean = false): Intent {
            return Intent(context, CreditCardActivityV4::class.java).apply {
                putExtra("key_credit_cards_type", creditCardTypes)
                putExtra("key_display_credit_cards", displayCreditCards)
                putExtra("initial_selected_text", initialSelectedText)
                putExtra("key_update_profile", updateProfile)
                putExtra("target_fragment_name", targetFragmentName)
            }
        }
    }
}
