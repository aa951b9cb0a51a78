/*
 * On first creation, shows the custom payment fragment with the launching extras. Each start
 * records the activity name in the session cache, and back presses call the current fragment's
 * onBeforeDisplay before the default handling.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.CustomPaymentFragmentV4
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager

class CustomPaymentActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // let runs even when extras is null, so the fragment can receive a null bundle.
        this.intent.extras.let {
            if (savedInstanceState == null) {
                showFragment(CustomPaymentFragmentV4.newInstance(it), false, 0)
            }
        }
    }

    override fun onStart() {
        val sessionCache = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery("CustomPaymentActivityV4")
        super.onStart()
    }

    override fun onBackPressed() {
        (currentFragment as BaseFragmentV4).apply {
            onBeforeDisplay()
        }
        super.onBackPressed()
    }
}
