package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.fragments.PastStayDetailFragmentV4

class PastStayDetailActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(StringIds2.past_stay_details))
        // Runs only on a first creation; after rotation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            showFragment(PastStayDetailFragmentV4.newInstance(intent.extras), false, 0)
        }
    }
}
