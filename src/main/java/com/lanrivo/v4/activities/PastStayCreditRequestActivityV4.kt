/*
 * Hosts the past-stay credit request fragment, created from the intent extras on first creation.
 * The activity lets that fragment react to the back key before the default back handling runs.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.fragments.PastStayCreditRequestFragmentV4

class PastStayCreditRequestActivityV4 : BaseActivityV42() {
    // Builds the intent that opens this screen
    companion object PastStayCreditRequestIntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, PastStayCreditRequestActivityV4::class.java)
        }
    }

    /**
     * The fragment is told about back only when it is a credit request fragment; in every case the
     * default back step follows.
     */
    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        (fragment as? PastStayCreditRequestFragmentV4)?.onBackPressed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(PastStayCreditRequestFragmentV4.newInstance(intent.extras), false, 0)
            setToolbarTitle(getString(StringIds2.past_stay_credit_request))
        }
    }
}
