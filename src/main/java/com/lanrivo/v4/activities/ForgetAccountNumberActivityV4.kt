/*
 * Hosts the account number request screen, opened with the launch extras on first creation. Back
 * first calls the current fragment's onBeforeDisplay, which requires it to be a BaseFragmentV4,
 * then navigates back normally.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.ReqAccountNumberFragmentV4

class ForgetAccountNumberActivityV4: BaseActivityV42() {

    public override fun onBackPressed() {
        val fragment = getCurrentFragment() as BaseFragmentV4
        fragment.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onDone()
        supportFragmentManager
        if (savedInstanceState == null) {
            val args = intent.extras
            openFragment(ReqAccountNumberFragmentV4.newInstance(args), false, 0)
        }
    }

}
