/*
 * Opens either the notification-settings fragment or the general app-settings fragment, depending
 * on the "target_fragment_name" extra. Back presses go to the front fragment first.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.AppSettingsFragment
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.NotificationSettingsFragmentV4 as NotificationSettingsFragment

class AppSettingsActivityV4 : BaseActivityV42() {
    override fun onBackPressed() {
        val currentFragment = currentFragment()
        // Default back handling runs only when the front fragment is not a `BaseFragmentV4` or its
        // `onBackPressed` returns false.
        if (currentFragment is BaseFragmentV4 && currentFragment.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val bundle = intent.extras
            // Only the exact class name of the notification fragment selects it. A null bundle, a
            // missing key or any other name falls to the app-settings fragment.
            when (bundle?.getString("target_fragment_name")) {
                NotificationSettingsFragment::class.java.name -> {
                    showFragment(
                        NotificationSettingsFragment.newInstance(bundle),
                        false,
                        0
                    )
                }
                else -> {
                    showFragment(
                        AppSettingsFragment.newInstance(bundle),
                        false,
                        0
                    )
                }
            }

        }
    }
}
