package com.lanrivo.v4.activities

import android.os.Bundle
import app.res.strings.StringIds
import com.lanrivo.v4.fragments.UsingMobileKeyFragmentFactory

class UsingMobileKeyActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = UsingMobileKeyFragmentFactory.newInstance()
        // Shown without adding to the back stack, so back leaves the activity instead of popping
        // an empty container. After recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            showFragment(fragment, false, 0)
        }
        setToolbarTitle(getString(StringIds.using_your_mobile_key))
    }
}
