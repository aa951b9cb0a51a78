package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.PreferenceFragmentV4

class PreferenceActivityV4 : BaseActivityV42() {

    override fun onBackPressed() {
        // The fragment returns true when it handled back itself, which keeps the activity open.
        if (!(getCurrentFragment() as PreferenceFragmentV4).onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // No restore check here, so a new fragment is shown after each recreation.
        showFragment(PreferenceFragmentV4.newInstance(extras), false, 0)
    }
}
