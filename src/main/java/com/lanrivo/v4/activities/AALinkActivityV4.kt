/*
 * Hosts the account-link screens and chooses which fragment to show from the
 * "target_fragment_name" extra. `onCreate` opens the named fragment when the extra is present, and
 * otherwise opens the link-detail fragment. `onResult` reuses the same lookup for bundles passed
 * back through `BundleCallback`, with different animation arguments. After each fragment refresh,
 * and on back press, the front fragment is told about it.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.AAAccountLinkedFragmentV4
import com.lanrivo.v4.fragments.AALinkDetailFragmentV4
import com.lanrivo.v4.fragments.AALinkIneligibleFragmentV4
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.utils.isNotNullOrEmpty

class AALinkActivityV4 : BaseActivityV42(), BundleCallback {
    /**
     * Looks up the target by comparing the extra with the full class names of two fragments. A
     * null bundle shows nothing. Any other name, including the empty string that `orEmpty` gives
     * for a missing key, matches no branch, so nothing is shown either.
     */
    private fun openTargetFragment(bundle: Bundle?, noStartAnim: Boolean, animationType: Int) {
        if (bundle == null) return
        val fragmentName = bundle.getString("target_fragment_name").orEmpty()
        when (fragmentName) {
            AAAccountLinkedFragmentV4::class.java.name -> showFragment(
                AAAccountLinkedFragmentV4.newInstance(bundle),
                noStartAnim = noStartAnim,
                animationType = animationType
            )
            AALinkIneligibleFragmentV4::class.java.name -> showFragment(
                AALinkIneligibleFragmentV4.newInstance(
                    bundle
                ),
                noStartAnim = noStartAnim,
                animationType = animationType
            )
        }
    }

    /**
     * Unlike `onCreate`, which passes false and 0, this path asks for no start animation and
     * animation type 1.
     */
    override fun onResult(bundle: Bundle?) {
        openTargetFragment(bundle, true, 1)
    }

    /**
     * The base refresh runs first, then the front fragment gets `onAfterDisplay`, but only if it
     * is a `BaseFragmentV4`.
     */
    public override fun onFragmentsRefresh() {
        super.onFragmentsRefresh()
        val frontFragment = currentFragment()
        if (frontFragment is BaseFragmentV4) frontFragment.onAfterDisplay()
    }

    override fun onBackPressed() {
        val currentFragment = currentFragment()
        // If the front fragment's `onBackPressed` returns true, the press is consumed there and
        // the default handling is skipped.
        if (currentFragment is BaseFragmentV4 && currentFragment.onBackPressed()) return
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val bundle = intent.extras
        // Runs only on a fresh start, so a recreated activity does not add another fragment on top
        // of the ones the fragment manager restores.
        if (savedInstanceState == null) {
            // A non-empty name goes through `openTargetFragment`, so an unknown name leaves the
            // screen empty. A null bundle or a missing name opens the detail fragment, with the
            // bundle as it is.
            if (bundle?.getString("target_fragment_name").isNotNullOrEmpty()) {
                openTargetFragment(bundle, false, 0)
            } else {
                showFragment(
                    AALinkDetailFragmentV4.newInstance(bundle),
                    noStartAnim = false,
                    animationType = 0
                )
            }
        }
    }
}
