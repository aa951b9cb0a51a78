/*
 * Hosts the mobile key passcode screen and moves to the setting-done fragment when a
 * BundleCallback result names that fragment's class.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.MobileKeyEnterPasscodeFragmentV4
import com.lanrivo.v4.fragments.MobileKeySettingDoneFragmentV4

class MobileKeyEnterCodeActivityV4 : BaseActivityV42(), BundleCallback {
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         onDone()
         // The passcode fragment is added only on first creation; onDone runs on every creation
         // before it.
         if (savedInstanceState == null) {
             val fragment = MobileKeyEnterPasscodeFragmentV4.createInstance()
             showFragment(fragment, false, 0)
         }
    }

    override fun onResult(result: Bundle?) {
        if (result != null) {
            val fragmentTag = result.getString("target_fragment_name")
            // A result must carry target_fragment_name equal to MobileKeySettingDoneFragmentV4's
            // class name; any other bundle is ignored.
            if (!TextUtils.isEmpty(fragmentTag) && fragmentTag == MobileKeySettingDoneFragmentV4::class.java.getName()) {
                showFragment(MobileKeySettingDoneFragmentV4.newInstance(), false, 0)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The window gets the event first and onTouchEvent runs only if the window did not consume
        // it; unlike the default Activity dispatch, onUserInteraction is not called.
        return if (window.superDispatchTouchEvent(event)) true else onTouchEvent(event)
    }
}
