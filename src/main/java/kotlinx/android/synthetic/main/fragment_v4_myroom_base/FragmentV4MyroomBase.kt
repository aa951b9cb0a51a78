// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_myroom_base.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_myroom_base

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.roomTabLayout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.roomTabLayout)!!
inline val androidx.fragment.app.Fragment.viewpager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)!!
