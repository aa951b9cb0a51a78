// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_add_on_layout.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_add_on_layout

import com.Ralmemex.hyt.R

/**
 * Null while the fragment has no view; a view under this id that is not an AddonsBottomBarViewV4
 * makes Class.cast throw ClassCastException.
 */
inline val androidx.fragment.app.Fragment.addons_bottom_bar_view get() = com.lanrivo.v4.widgets.AddonsBottomBarViewV4::class.java.cast(view?.findViewById(R.id.addons_bottom_bar_view))
inline val androidx.fragment.app.Fragment.rv_add_ons get() = androidx.recyclerview.widget.RecyclerView::class.java.cast(view?.findViewById(R.id.rv_add_ons))
