/*
 * Starts the booking flow with one of two fragments, chosen by the "modify_date_and_details"
 * extra. On back press, the front fragment is notified before the default handling.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.GuestInformationFragmentV4
import com.lanrivo.v4.fragments.ModifyReviewFragmentV4

class BookingActivityV4 : BaseActivityV42() {
    private var guestInformationFragment: BaseFragmentV4? = null

    public override fun onBackPressed() {
        // The nullable cast lets an empty stack through, but any non-null fragment must be a
        // `BaseFragmentV4`.
        val fragment = currentFragment() as BaseFragmentV4?
        if (fragment != null) {
            fragment.onBeforeDisplay()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
        if (savedInstanceState == null) {
            val bundle = intent.extras
            // Modify request flow
            if (bundle?.getBoolean("modify_date_and_details", false) == true) {
                showFragment(
                    ModifyReviewFragmentV4.factory.newInstance(bundle),
                    false,
                    0
                )
            } else {
                // The reference is kept only for a fragment created on a fresh start. After
                // recreation, this field stays null.
                guestInformationFragment = GuestInformationFragmentV4.FACTORY.newInstance(bundle)
                showFragment(guestInformationFragment!!, false, 0)
            }
        }
    }
}
