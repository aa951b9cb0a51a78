// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_home.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_home

import com.Ralmemex.hyt.R

/**
 * The getter's type is the platform type that Class.cast returns, so Kotlin does not force a null
 * check; dereferencing it while the fragment has no view fails where it is used, not here.
 */
inline val androidx.fragment.app.Fragment.activeStayDrawer get() = com.lanrivo.v4.widgets.ActiveStayDrawerV4::class.java.cast(view?.findViewById(R.id.activeStayDrawer))
inline val androidx.fragment.app.Fragment.drawer_top_button get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.drawer_top_button))
inline val androidx.fragment.app.Fragment.nestedScrollView get() = androidx.core.widget.NestedScrollView::class.java.cast(view?.findViewById(R.id.nestedScrollView))
inline val androidx.fragment.app.Fragment.noStayBgViewFlipper get() = android.widget.ViewFlipper::class.java.cast(view?.findViewById(R.id.noStayBgViewFlipper))
/**
 * findViewById returns the first view with this id in the fragment's tree, so if the layout holds
 * this id more than once, the later ones are never reached.
 */
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.unRetrieveMsgLay))
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.unRetrieveMsgTv))
inline val androidx.fragment.app.Fragment.viewPagerIndicator get() = com.lanrivo.v4.widgets.ViewPagerIndicator::class.java.cast(view?.findViewById(R.id.viewPagerIndicator))
inline val androidx.fragment.app.Fragment.view_pager get() = androidx.viewpager.widget.ViewPager::class.java.cast(view?.findViewById(R.id.view_pager))
