/*
 * Hosts the language settings fragment under a titled toolbar. It adds the fragment only on first
 * creation, and back notifies the current fragment, cast to BaseFragmentV4, before default
 * handling.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.R
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.LanguageFragmentV4

class LanguageSettingActivityV4 : BaseActivityV42() {

    override fun onBackPressed() {
        (currentFragment as BaseFragmentV4).onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.languages_menu))

        if (savedInstanceState == null) {
            showFragment(LanguageFragmentV4.newInstance(intent.extras), false, 0)
        }
    }
}
