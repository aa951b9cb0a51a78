/*
 * Hosts the feedback screen. On first creation it creates a FeedbackFragment, keeps it in a field
 * and opens it. Done is forwarded to the current fragment's onAfterDisplay, so whatever fragment
 * is showing must be a BaseFragmentV4.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.FeedbackFragment

class FeedbackWebActivityV4 : BaseActivityV42() {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, FeedbackWebActivityV4::class.java)
    }

    private var fragment: Fragment? = null

    public override fun onDoneClicked() {
        (getCurrentFragment() as BaseFragmentV4).onAfterDisplay()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        if (savedInstance == null) {
            if (fragment == null) {
                fragment = FeedbackFragment.newInstance()
            }
            openFragment(fragment!!, false, 1)
        }
    }

}
