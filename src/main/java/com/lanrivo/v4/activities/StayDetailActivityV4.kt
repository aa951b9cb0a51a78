/*
 * Hosts a property's stay-detail screens. It opens StayDetailFragmentV4 from the launch extras,
 * and child fragments then ask for further pages through onResult with a bundle naming the target
 * class. openFragment maps that name to one of seven fragment factories and pushes the page. The
 * current fragment gets first say over touches and Back before the activity's defaults run.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.Ralmemex.hyt.callback.BackPressHandler
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.AmenitiesFragment
import com.lanrivo.v4.fragments.AttractionsDetailFragmentV4
import com.lanrivo.v4.fragments.AttractionsOverviewFragment
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.DiningDetailFragment
import com.lanrivo.v4.fragments.DiningOptionsFragment
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4
import com.lanrivo.v4.fragments.StayDetailFragmentV4
import com.lanrivo.v4.fragments.StayDetailSectionFragment

class StayDetailActivityV4 : BaseActivityV42(), BundleCallback {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, StayDetailActivityV4::class.java)
        }
    }

    /**
     * A null bundle, a missing or empty "target_fragment_name", or a name matching none of the
     * seven classes leaves the screen unchanged. For example, a bundle naming
     * DiningDetailFragment's class builds DiningDetailFragment.newInstance(bundle) and shows it.
     */
    private fun openFragment(data: Bundle?, addToBackStack: Boolean) {
        if (data != null) {
            val currentFragmentRequest = data.getString("target_fragment_name") ?: ""
            if (currentFragmentRequest.isNotEmpty()) {

                var fragmentToShow: BaseFragment? = null
                if (currentFragmentRequest == StayDetailSectionFragment::class.java.name) {
                    fragmentToShow = StayDetailSectionFragment.newInstance(data)
                } else if (currentFragmentRequest == PhotoGalleryFragmentV4::class.java.name) {
                    fragmentToShow = PhotoGalleryFragmentV4.factory.newInstance(data)
                } else if (currentFragmentRequest == DiningOptionsFragment::class.java.name) {
                    fragmentToShow = DiningOptionsFragment.newInstance(data)
                } else if (currentFragmentRequest == DiningDetailFragment::class.java.name) {
                    fragmentToShow = DiningDetailFragment.newInstance(data)
                } else if (currentFragmentRequest == AmenitiesFragment::class.java.name) {
                    fragmentToShow = AmenitiesFragment.newInstance(data)
                } else if (currentFragmentRequest == AttractionsOverviewFragment::class.java.name) {
                    fragmentToShow = AttractionsOverviewFragment.newInstance(data)
                } else if (currentFragmentRequest == AttractionsDetailFragmentV4::class.java.name) {
                    fragmentToShow = AttractionsDetailFragmentV4.factory.newInstance(data)
                }

                if (fragmentToShow != null) {
                    showFragment(fragmentToShow, addToBackStack, 1)

                }

            }
        }
    }

    /**
     * When StayDetailFragmentV4 is current and its handleOutsideTouch returns true, the event is
     * reported as handled and never reaches the view hierarchy; otherwise normal dispatch runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val currentFragment = getCurrentFragment()
        if (currentFragment is StayDetailFragmentV4) {
            if (currentFragment.handleOutsideTouch(ev)) {
                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every callback page is pushed with back-stack set, so Back steps back through them one at a
     * time.
     */
    override fun onResult(bundle: Bundle) {
        openFragment(bundle, true)
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        // Only fragments implementing BackPressHandler are asked. One that returns true stops the
        // default Back, which would otherwise pop a page or close the activity.
        if (currentFragment is BackPressHandler && currentFragment.onBackPressed()) {
            // The fragment has consumed this call.
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // If we're recreated, don't add the fragment again.
            return
        }

        val intent = intent
        val extras = intent.extras

        // The launch extras may be null and are passed on as they are.
        showFragment(StayDetailFragmentV4.newInstance(extras), false, 0)
    }

}
