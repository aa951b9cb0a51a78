/*
 * Hosts the password reset or update screen, chosen at first creation from the launch extras. Done
 * is forwarded to the current fragment's onAfterDisplay. Back first calls the fragment's
 * onBeforeDisplay and then runs normal back handling. Both cast the current fragment to
 * BaseFragmentV4.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.ResetPasswordFragmentV4
import com.lanrivo.v4.fragments.UpdatePasswordFragmentV4

class ForgetPasswordActivityV4 : BaseActivityV42(), FragmentManager.OnBackStackChangedListener, BundleCallback {

    override fun onBackStackChanged() {

    }

    override fun onResult(bundle: Bundle) {
        val targetFragmentName: String? = bundle.getString("target_fragment_name", null)
        if (!TextUtils.isEmpty(targetFragmentName)) {

        }
    }

    public override fun onDoneClicked() {
        (getCurrentFragment() as BaseFragmentV4).onAfterDisplay()
    }

    public override fun onBackPressed() {
        val fragment = getCurrentFragment() as BaseFragmentV4
        fragment.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onDone()
        supportFragmentManager
        if (savedInstanceState == null) {
            val args = intent.extras!!
            // target_fragment_name chooses the reset or the update screen. Extras must be present,
            // and any other name opens nothing.
            val targetFragmentName = args.getString("target_fragment_name")
            var fragment: BaseFragmentV4? = null
            // Matching uses the fully qualified class name, so callers must pass the fragment's
            // Class.name, not a simple name.
            if (targetFragmentName
                == ResetPasswordFragmentV4::class.java.name
            ) {
                fragment = ResetPasswordFragmentV4.newInstance(args)
            } else if (targetFragmentName
                == UpdatePasswordFragmentV4::class.java.name
            ) {
                fragment = UpdatePasswordFragmentV4.newInstance(args)
            }

            fragment?.let { openFragment(it, false, 0) }
        }
    }
}
