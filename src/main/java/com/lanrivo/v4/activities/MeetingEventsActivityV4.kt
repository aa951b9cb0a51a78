/*
 * Hosts MeetingEventsFragmentV4 built from the intent extras, adding it only on first creation;
 * after recreation the restored fragment stays.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.MeetingEventsFragmentV4

class MeetingEventsActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = MeetingEventsFragmentV4.newInstance(intent.getExtras())
            showFragment(fragment, false, 0)
        }
    }
}
