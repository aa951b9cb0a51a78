/*
 * Shows fingerprint settings under a fingerprint toolbar title, opening
 * FingerprintSettingsFragment with the launch extras only on first creation.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.R
import com.lanrivo.v4.fragments.FingerprintSettingsFragment

class FingerprintSettingActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setToolbarTitle(getString(R.string.fingerprint))

        if (savedInstance == null) {
            val args = intent.extras
            openFragment(FingerprintSettingsFragment.newInstance(args), false, 0)
        }

    }
}
