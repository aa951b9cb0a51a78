/*
 * Hosts the guest-request screens in one activity, starting on GuestRequestsFragmentV4 and
 * swapping fragments whenever a fragment reports back through onResult. The Bundle-taking
 * replaceFragment reads the result bundle twice: first "target_fragment_name" picks which fragment
 * to push on the back stack, then "item_detail_confirm" decides whether to close the activity or
 * step back. On a back press, the front fragment gets the event first if it implements
 * BackPressHandler, and then the default back handling runs.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.Ralmemex.hyt.callback.BackPressHandler
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.GuestRequestsFragmentV4
import com.lanrivo.v4.fragments.MyRequestsFragment
import com.lanrivo.v4.fragments.RequestDetailFragment
import com.lanrivo.v4.utils.isNotNullOrEmpty

class GuestRequestsActivityV4 : BaseActivityV42(), BundleCallback {

    var backConfirmed: Boolean = false

    /**
     * This overload takes a Bundle, while the three-argument fragment overload comes from
     * BaseActivityV42. A null bundle passes through both blocks and does nothing, because every
     * later check on it is null-safe.
     */
    private fun replaceFragment(bundle: Bundle?, addToBackStack: Boolean) {
        if (bundle != null) {
            val targetFragmentName = bundle.getString("target_fragment_name", null)
            if (isNotNullOrEmpty(targetFragmentName)) {
                val fragment: Fragment =
                    if (targetFragmentName == GuestRequestsFragmentV4::class.java.name) {
                        GuestRequestsFragmentV4.factory.newInstance(bundle)
                    } else if (targetFragmentName == MyRequestsFragment::class.java.name) {
                        MyRequestsFragment.newInstance(bundle)
                    } else if (targetFragmentName == RequestDetailFragment::class.java.name) {
                        RequestDetailFragment.newInstance(bundle)
                    } else {
                        GuestRequestsFragmentV4.factory.newInstance(bundle)
                    }
                replaceFragment(fragment, addToBackStack, 1)
            }
        }
        // This runs after any navigation above, so one bundle can push a fragment and then also
        // close or go back. The compare ignores case, and a missing key gives null, which Kotlin's
        // nullable equals treats as not equal.
        if (bundle?.getString("item_detail_confirm").equals("item_detail_confirm", true)) {
            // With is_back_home true the whole activity finishes. Otherwise backConfirmed is set
            // before the back press, so the flag is already true while onBackPressed runs.
            if (bundle?.getBoolean("is_back_home", false) == true) {
                finish()
            } else {
                backConfirmed = true
                onBackPressed()
            }
        } else if (bundle?.getString("item_detail_confirm").equals("item_detail_cancel", true)) {
            onBackPressed()
        }
    }

    override fun onResult(bundle: Bundle) {
        replaceFragment(bundle, true)
    }

    override fun onBackPressed() {
        // This is a safe cast: a front fragment that does not implement BackPressHandler is
        // skipped, and super.onBackPressed still runs afterwards.
        val currentFragment = currentFragment as? BackPressHandler
        currentFragment?.onBackPressed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // Like the other activities, this checks savedInstanceState, so the first fragment is
        // added only once and is not replaced again on recreation.
        if (savedInstanceState == null) {
            replaceFragment(GuestRequestsFragmentV4.factory.newInstance(bundle), false, 0)
        }
    }
}
