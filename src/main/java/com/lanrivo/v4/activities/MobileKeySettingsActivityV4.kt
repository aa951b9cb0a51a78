/*
 * Hosts the mobile key settings fragment under a toolbar title, and shows a fresh instance of it
 * when a result bundle names MobileKeySettingsFragmentV4. createIntent gives callers an explicit
 * intent for this screen.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.MobileKeySettingsFragmentV4

class MobileKeySettingsActivityV4 : BaseActivityV42(), BundleCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Like the other screens this runs only on a first creation; after recreation the
        // fragment manager restores the fragment.
        if (savedInstanceState == null) {
            showFragment(MobileKeySettingsFragmentV4.create(), false, 0)
        }
        // The title is set on every creation, including after recreation.
        setToolbarTitle(getString(StringIds2.mobile_key))
    }

    override fun onResult(result: Bundle?) {
        if (result != null) {
            val fragmentName = result.getString("target_fragment_name")
            // Only a result naming this same fragment class triggers the reload; other bundles are
            // ignored.
            if (!TextUtils.isEmpty(fragmentName) && fragmentName == MobileKeySettingsFragmentV4::class.java.name) {
                showFragment(MobileKeySettingsFragmentV4.create(), false, 0)
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // The intent is explicit and carries no extras.
            return Intent(context, MobileKeySettingsActivityV4::class.java)
        }
    }
}
