/*
 * Shows the availability fragment built from the intent extras. It implements `BundleCallback` but
 * does nothing with the results it receives.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.CheckAvailableFragmentV4

class CheckAvailabilityActivityV4 : BaseActivityV42(), BundleCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val bundle = intent.extras
        // The fragment is added only on a fresh start, because a recreated activity gets its
        // fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(
                CheckAvailableFragmentV4.newInstance(bundle),
                false,
                0
            )
        }
    }

    /**
     * Every bundle delivered here is ignored.
     */
    override fun onResult(bundle: Bundle) {
        // onResult needs to override here
    }
}
