/*
 * Runs the join flow, opening on JoinHyattFragmentV4 or, when the extras name it, directly on
 * JHConfirmationFragmentV4. A later onResult naming the confirmation fragment replaces the screen
 * without adding a back-stack entry. Display and back events reach the front fragment before the
 * base class handles them.
 */
package com.lanrivo.v4.activities

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.JHConfirmationFragmentV4
import com.lanrivo.v4.fragments.JoinHyattFragmentV4
import com.lanrivo.v4.utils.isNotNullOrEmpty

class JoinHyattActivityV4 : BaseActivityV42(), BundleCallback {

    override fun onResult(bundle: Bundle) {
        val targetFragmentName = bundle.getString("target_fragment_name", null)
        // Any other target name, including null or empty, is ignored, so the confirmation fragment
        // is the only one reachable through onResult.
        if (!TextUtils.isEmpty(targetFragmentName) && targetFragmentName == JHConfirmationFragmentV4::class.java.name) {
            replaceFragment(JHConfirmationFragmentV4.Factory.newInstance(bundle), false, 0)
        }
    }

    override fun onAfterDisplay() {
        (currentFragment as BaseFragment).onAfterDisplay()
        // The fragment is notified first and then the base class runs, the same order as in
        // onBackPressed.
        super.onAfterDisplay()
    }

    override fun onBackPressed() {
        (currentFragment as BaseFragment).onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureApi26()
        if (savedInstanceState == null) {
            val extras: Bundle? = intent.extras
            // A missing bundle or key becomes "", which selects the join form.
            val targetFragmentName: String = extras?.getString("target_fragment_name", null) ?: ""
            val fragment: BaseFragment = if (isNotNullOrEmpty(targetFragmentName) && targetFragmentName == JHConfirmationFragmentV4::class.java.name) {
                JHConfirmationFragmentV4.Factory.newInstance(extras)
            } else {
                JoinHyattFragmentV4.Factory.newInstance(extras)
            }
            replaceFragment(fragment, false, 0)
        }
    }

    @TargetApi(26)
    @SuppressLint("WrongConstant")
    private fun ensureApi26() {
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newIntent(context: Context, bundle: Bundle? = null): Intent =
            Intent(context, JoinHyattActivityV4::class.java).also { intent ->
                if (bundle != null) intent.putExtras(bundle)
            }
    }
}
