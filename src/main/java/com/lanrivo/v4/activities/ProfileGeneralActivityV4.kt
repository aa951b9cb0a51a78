/*
 * Shows either the About or the Legal screen, chosen once on first creation from the target name
 * the companion factory puts in the intent.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.fragments.AboutFragmentV4
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.LegalFragmentV4

class ProfileGeneralActivityV4 : BaseActivityV42() {

    // Builds the intent that opens this screen with the given target fragment
    companion object ProfileGeneralIntentFactory {
        fun createIntent(context: Context, targetFragment: String): Intent {
            val intent = Intent(context, ProfileGeneralActivityV4::class.java)
            // Callers must pass a simple class name, since onCreate compares against simpleName;
            // passing AboutFragmentV4::class.java.simpleName stores "AboutFragmentV4" and opens
            // About.
            intent.putExtra("target_fragment_name", targetFragment)
            return intent
        }
    }

    override fun onBackPressed() {
        (getCurrentFragment() as? BaseFragment)?.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val targetFragment = intent.getStringExtra("target_fragment_name")
            // Any other name, or a missing extra, leaves the activity with no fragment shown.
            when (targetFragment) {
                AboutFragmentV4::class.java.simpleName -> {
                    showFragment(AboutFragmentV4.newInstance(null), false, 0)
                }
                LegalFragmentV4::class.java.simpleName -> {
                    showFragment(LegalFragmentV4.newInstance(null), false, 0)
                }
            }
        }
    }
}
