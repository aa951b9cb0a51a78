/*
 * Routes account screens. On first creation, the "target_fragment_name" extra, compared against
 * full class names, picks the first fragment, and later bundles arriving through onResult push
 * further edit fragments by the same key. The current BaseFragment, if any, gets onAfterDisplay
 * when done is clicked and onBeforeDisplay before back. The window is marked secure so its content
 * stays out of screenshots and recents.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.view.WindowManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.resources.DrawableResources
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.ChangePasswordFragmentV4
import com.lanrivo.v4.fragments.EditEmailFragmentV4
import com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4
import com.lanrivo.v4.fragments.EditUserNameFragmentV4
import com.lanrivo.v4.fragments.ManageAddressFragmentV4
import app.navigation.ScreenRouter

class PersonalInformationActivityV4 : BaseActivityV42(), BundleCallback {

    /**
     * Must be assigned before onCreate runs on a first creation, since reading a lateinit property
     * while it is unset throws.
     */
    lateinit var accountFeatureNavigator: ScreenRouter

    override fun onDoneClicked() {
        (getCurrentFragment() as? BaseFragment)?.onAfterDisplay()
    }

    override fun onBackPressed() {
        (getCurrentFragment() as? BaseFragment)?.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both sides are the same literal, so the flag is set on every creation.
        if ("appproduction" == "appproduction") {
            // This statement deactivates screenshot capture
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        if (savedInstanceState != null) return
        val extras = intent.extras
        // A missing or unmatched name shows no fragment; for example, EditEmailFragmentV4's full
        // class name opens the email editor with the extras.
        val targetFragmentName = intent.getStringExtra("target_fragment_name")
        if (targetFragmentName == accountFeatureNavigator.className) {
            showFragment(accountFeatureNavigator.createPersonalInfoFragment(extras), false, 0)
        } else if (targetFragmentName == EditEmailFragmentV4::class.java.name) {
            showFragment(EditEmailFragmentV4.newInstance(extras), false, 0)
        } else if (targetFragmentName == ManageAddressFragmentV4::class.java.name) {
            showFragment(ManageAddressFragmentV4.newInstance(extras), false, 0)
        }
    }

    override fun onResult(bundle: Bundle?) {
        if (bundle != null) {
            // The close icon is set whenever a bundle arrives, even if no name below matches.
            setCloseIcon(DrawableResources.v4_ab_close_hyatt_blue)
            val targetFragmentName = bundle.getString("target_fragment_name")
            when (targetFragmentName) {
                EditEmailFragmentV4::class.java.name -> {
                    showFragment(EditEmailFragmentV4(), true, 2)
                }
                EditUserNameFragmentV4::class.java.name -> {
                    showFragment(EditUserNameFragmentV4(), true, 2)
                }
                ChangePasswordFragmentV4::class.java.name -> {
                    showFragment(ChangePasswordFragmentV4(), true, 2)
                }
                ManageAddressFragmentV4::class.java.name -> {
                    // Only the address screen receives the bundle; the other fragments are built
                    // without arguments.
                    showFragment(ManageAddressFragmentV4.newInstance(bundle), true, 2)
                }
                EditTravelerTypeFragmentV4::class.java.name -> {
                    showFragment(EditTravelerTypeFragmentV4(), true, 2)
                }
            }
        }
    }
}
