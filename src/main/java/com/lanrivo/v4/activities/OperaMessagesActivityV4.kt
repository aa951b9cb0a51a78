/*
 * On first creation, builds the messages fragment from the intent extras through its factory
 * object and shows it; the activity also serves as a bundle callback.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.OperaMessagesFragment

class OperaMessagesActivityV4 : BaseActivityV42(), BundleCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(OperaMessagesFragment.factory.newInstance(intent.extras), false, 0)
        }
    }

    override fun onResult(bundle: Bundle) {
    }
}
