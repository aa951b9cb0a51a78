package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.SelectCountryStateFragmentV4

/**
 * Hosts the country / state picker of the address editor: ManageAddressFragmentV4 starts it for a
 * result with "target_fragment_name" and the picker's extras, and the picker sets the result.
 */
class EditAddressActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val targetFragmentName = intent.getStringExtra("target_fragment_name")
            // An absent or unknown name leaves the screen empty, as the other hosts do.
            if (targetFragmentName == SelectCountryStateFragmentV4::class.java.name) {
                showFragment(SelectCountryStateFragmentV4.newInstance(intent.extras), false, 0)
            }
        }
    }
}
