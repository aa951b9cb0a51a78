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
        if (savedInstanceState == null) {
            val extras = intent.extras
            // A new fragment is shown only on first creation; the restored one is kept after recreation.
            showFragment(PreferenceFragmentV4.newInstance(extras), false, 0)
        }
    }
}
