/*
 * Shows the photo list fragment on first creation, then opens the gallery when a result bundle
 * names it. Before each back step, it calls onBeforeDisplay on the current fragment.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.PhotoListFragment
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4

class PhotoListActivityV4 : BaseActivityV42(), BundleCallback {

    override fun onBackPressed() {
        (getCurrentFragment() as BaseFragment).onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(PhotoListFragment.newInstance(intent.extras), false, 0)
        }
    }

    override fun onResult(bundle: Bundle?) {
        if (bundle != null) {
            val fragmentTarget = bundle.getString("target_fragment_name")
            // The name is matched by simple class name, so "PhotoGalleryFragmentV4" opens the
            // gallery with the whole bundle; null, empty or other names do nothing.
            if (!TextUtils.isEmpty(fragmentTarget)) {
                if (fragmentTarget == PhotoGalleryFragmentV4::class.java.simpleName) {
                    showFragment(PhotoGalleryFragmentV4.factory.newInstance(bundle), true, 1)
                }
            }
        }
    }
}
