/*
 * Hosts the fingerprint enable step of sign-in. The toolbar gets the sign-in title but is hidden,
 * along with the bottom navigation. The fragment held in the field is opened only on first
 * creation.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.R
import com.lanrivo.v4.fragments.FingerprintEnableFragmentV4

class FingerprintEnableActivityV4 : BaseActivityV42() {


    lateinit var fingerprintEnableFragmentV4: FingerprintEnableFragmentV4

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setupToolbar()
        if (savedInstance == null) {
              openFragment(fingerprintEnableFragmentV4, false, 0)
        }

    }

    private fun setupToolbar() {
        setToolbarTitle(resources.getString(R.string.sign_in))
        setBottomNavVisible(false)
        setToolbarVisible(false)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }


}
