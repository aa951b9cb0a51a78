/*
 * Walks through password creation in two steps. On first creation the first step fragment is shown
 * with the launching extras. A callback bundle whose "target_fragment_name" equals the second
 * step's fully qualified class name opens the second step with that bundle, and any other or empty
 * name is ignored.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.CreatePwdStepOneFragmentV4
import com.lanrivo.v4.fragments.CreatePwdStepTwoFragmentV4

class CreatePasswordActivityV4 : BaseActivityV42(), BundleCallback,
    FragmentManager.OnBackStackChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = supportFragmentManager
        if (savedInstanceState == null) {
            val bundle = intent.extras
            showFragment(CreatePwdStepOneFragmentV4.newInstance(bundle), false, 0)
        }
    }

    override fun onResult(bundle: Bundle) {
        val targetFragmentName = bundle.getString("target_fragment_name", null)
        if (!TextUtils.isEmpty(targetFragmentName)) {
            if (targetFragmentName == CreatePwdStepTwoFragmentV4::class.java.name) {
                showFragment(CreatePwdStepTwoFragmentV4.newInstance(bundle), true, 0)
            }
        }
    }

    override fun onBackStackChanged() {
    }

    /**
     * Throws ClassCastException if the current fragment is not a BaseFragmentV4, and the
     * fragment's onBeforeDisplay runs before the default back handling.
     */
    override fun onBackPressed() {
        (currentFragment as BaseFragmentV4).apply {
            onBeforeDisplay()
        }
        super.onBackPressed()
    }
}
