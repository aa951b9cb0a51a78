/*
 * Sets the currency title on the toolbar and, only on first creation, shows the currency fragment
 * with the launching extras; on recreation the fragment is restored instead.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.fragments.CurrencySettingFragmentV4

class CurrencySettingActivityV4 : BaseActivityV42() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(StringIds2.change_currency_title))

        if (savedInstanceState == null) {
            showFragment(CurrencySettingFragmentV4.newInstance(intent.extras), false, 0)
        }
    }
}
