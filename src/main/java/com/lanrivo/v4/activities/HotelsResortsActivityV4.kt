/*
 * Hosts the hotels-and-resorts browsing screens, opening on MapFragmentV4 unless the launch extras
 * name one of three target fragments. Fragments send bundles back through onResult, which pushes
 * the named fragment onto the back stack. Display, done and back events go to the front fragment
 * when it is a BaseFragment. The feature_flag extra, read in onCreate, decides whether a back
 * press also starts ChromecastActivityV4.
 */
package com.lanrivo.v4.activities

import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.CountryStateListFragmentV4
import com.lanrivo.v4.fragments.MapFragmentV4
import com.lanrivo.v4.fragments.PropertyListFragmentV4
import com.lanrivo.v4.fragments.RegionFilterFragment
import com.lanrivo.v4.utils.isNotNullOrEmpty

class HotelsResortsActivityV4 : BaseActivityV42(), BundleCallback {

    private var featureFlag: String? = null

    /**
     * Only three class names are recognised. Any other name, like a null one, changes nothing, and
     * there is no default fragment here.
     */
    private fun showFragment(bundle: Bundle?, addToBackStack: Boolean, replaceFragmentAnim: Int) {
        if (bundle != null) {
            val targetFragmentName = bundle.getString("target_fragment_name", null)
            if (targetFragmentName != null) {
                if (targetFragmentName == CountryStateListFragmentV4::class.java.name) {
                    replaceFragment(CountryStateListFragmentV4.newInstance(bundle), addToBackStack, replaceFragmentAnim)
                } else if (targetFragmentName == PropertyListFragmentV4::class.java.name) {
                    // This fragment is built with create rather than newInstance.
                    replaceFragment(PropertyListFragmentV4.create(bundle), addToBackStack, replaceFragmentAnim)
                } else if (targetFragmentName == RegionFilterFragment::class.java.name) {
                    replaceFragment(RegionFilterFragment.newInstance(bundle), addToBackStack, replaceFragmentAnim)
                }
            }
        }
    }

    override fun onResult(bundle: Bundle?) {
        showFragment(bundle, true, 1)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        val fragment = currentFragment
        if (fragment is BaseFragment) fragment.onAfterDisplay()
    }

    /** The toolbar's action (the filter screen's Apply) is the front fragment's onAfterDisplay. */
    override fun onDoneClicked() {
        val fragment = currentFragment
        if (fragment is BaseFragment) fragment.onAfterDisplay()
    }

    override fun onBackPressed() {
        val fragment = currentFragment
        // The front fragment is told before super.onBackPressed runs, while it is still the
        // current fragment.
        if (fragment is BaseFragment) fragment.onBeforeDisplay()
        // The flag must equal "is_sonicast_enabled", ignoring case, and a null flag never matches.
        // The new activity is started before the default back handling runs.
        if ("is_sonicast_enabled".equals(featureFlag, true)) {
            startActivity(Intent(this@HotelsResortsActivityV4, ChromecastActivityV4::class.java))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        if (bundle != null) {
            // The flag is read on every creation, including recreation, so the back-press check
            // always has the launch value.
            featureFlag = bundle.getString("feature_flag")
        }
        if (savedInstanceState == null) {
            if (isNotNullOrEmpty(bundle?.getString("target_fragment_name"))) {
                showFragment(bundle, false, 0)
            } else {
                replaceFragment(MapFragmentV4.newInstance(bundle), false, 0)
            }
        }
    }
}
