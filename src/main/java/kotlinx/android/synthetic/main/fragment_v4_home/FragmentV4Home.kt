// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_home.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_home

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.activeStayDrawer: com.lanrivo.v4.widgets.ActiveStayDrawerV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.ActiveStayDrawerV4>(R.id.activeStayDrawer)!!
inline val androidx.fragment.app.Fragment.drawer_top_button: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.drawer_top_button)!!
inline val androidx.fragment.app.Fragment.nestedScrollView: androidx.core.widget.NestedScrollView get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedScrollView)!!
inline val androidx.fragment.app.Fragment.noStayBgViewFlipper: android.widget.ViewFlipper get() = requireView().findViewById<android.widget.ViewFlipper>(R.id.noStayBgViewFlipper)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.unRetrieveMsgLay)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.unRetrieveMsgTv)!!
inline val androidx.fragment.app.Fragment.viewPagerIndicator: com.lanrivo.v4.widgets.ViewPagerIndicator get() = requireView().findViewById<com.lanrivo.v4.widgets.ViewPagerIndicator>(R.id.viewPagerIndicator)!!
inline val androidx.fragment.app.Fragment.view_pager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
