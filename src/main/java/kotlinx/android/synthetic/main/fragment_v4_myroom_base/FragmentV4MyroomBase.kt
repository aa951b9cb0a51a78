// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_myroom_base.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_myroom_base

import com.Ralmemex.hyt.R

/**
 * Inline, so each use compiles to its own findViewById call; code that reads roomTabLayout
 * repeatedly searches the tree each time.
 */
inline val androidx.fragment.app.Fragment.roomTabLayout get() = com.google.android.material.tabs.TabLayout::class.java.cast(view?.findViewById(R.id.roomTabLayout))
inline val androidx.fragment.app.Fragment.viewpager get() = androidx.viewpager.widget.ViewPager::class.java.cast(view?.findViewById(R.id.viewpager))
