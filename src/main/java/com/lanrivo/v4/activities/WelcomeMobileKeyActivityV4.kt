/*
 * Hosts the welcome mobile key fragment without a toolbar, adding it only on first creation so a
 * recreated activity keeps the restored fragment.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.WelcomeMobileKeyFragmentV4

class WelcomeMobileKeyActivityV4 : BaseActivityV42() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbar()
        if (savedInstanceState == null)
            showFragment(WelcomeMobileKeyFragmentV4.newInstance(), false, 0)
    }
}
