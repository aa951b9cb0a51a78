/*
 * Hosts the sign-in fragment in a window marked secure, reports a cancelled result when the user
 * backs out, and takes fragment callbacks without acting on them.
 */
package com.lanrivo.v4.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.SignInFragmentV4

class SignInActivityV4 : BaseActivityV42(), BundleCallback {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SignInActivityV4::class.java)
        }
    }

    override fun onBackPressed() {
        // The result is set before super runs, so a caller waiting for a result sees cancelled if
        // Back closes the screen.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks screenshots in the production flavor.
        if ("hyattproduction" == "hyattproduction") {
            // The same constant is passed as both flag and mask, so only the secure bit changes.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        val intent = intent
        val extras = intent.extras

        if (savedInstanceState != null) {
            return
        }
        showFragment(SignInFragmentV4.newInstance(extras), false, 0)
    }

    override fun onResult(bundle: Bundle) {

    }
}
