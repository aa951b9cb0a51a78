/*
 * Shows the hotel filter fragment under a toolbar that has a close icon and an "apply" text
 * action. The action is a `TextView` added to the toolbar on first use. Tapping it calls
 * `onAfterDisplay` on the newest `HotelFilterFragment`. Each start records the screen in the
 * session's recent queries.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.HotelFilterFragment

class BookFilterActivityV4 : BaseActivityV42() {
    override fun onFragmentsRefresh() {
        // The base refresh runs first, then a `BaseFragmentV4` on top gets `onAfterDisplay`.
        super.onFragmentsRefresh()
        val frontFragment = currentFragment()
        if (frontFragment is BaseFragmentV4) frontFragment.onAfterDisplay()
    }


    // The right-hand action of the original base toolbar: a text button at the toolbar's end.
    private val actionTextView: android.widget.TextView by lazy {
        // The lazy delegate creates the view and adds it to the toolbar once, on first access,
        // which is the colour call in `onCreate`. Later uses reuse that same view.
        android.widget.TextView(this).also { tv ->
            toolbar.addView(tv, androidx.appcompat.widget.Toolbar.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
            // `setPadding` takes pixels, so this horizontal gap does not scale with screen
            // density.
            tv.setPadding(24, 0, 24, 0)
            tv.setOnClickListener { onActionTextClicked() }
        }
    }

    // Apply commits the filter fragment's selections (its onAfterDisplay) and closes the screen.
    private fun onActionTextClicked() {
        (supportFragmentManager.fragments.lastOrNull { it is HotelFilterFragment } as? HotelFilterFragment)?.onAfterDisplay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar comes from the base activity and is used here before any fragment is shown.
        toolbar.setNavigationIcon(R.drawable.v4_ab_close_hyatt_blue)
        actionTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.hyatt_blue
            )
        )
        actionTextView.text = getString(R.string.apply)
        val intent = intent
        val bundle = intent.extras
        // The filter fragment is added only on a fresh start, because on recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            showFragment(
                HotelFilterFragment.newInstance(bundle),
                false,
                0
            )
        }
    }

    override fun onStart() {
        val appStateManager = HyattAppStateManager.getInstance()
        // The entry is added each time the activity starts, including when the user returns from
        // another screen, and it is added before `super.onStart`.
        appStateManager.addRecentQuery("BookFilterActivityV4")
        super.onStart()
    }
}
