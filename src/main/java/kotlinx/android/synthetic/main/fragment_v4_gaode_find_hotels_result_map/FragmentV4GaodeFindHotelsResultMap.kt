// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_gaode_find_hotels_result_map.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_gaode_find_hotels_result_map

import com.Ralmemex.hyt.R

/**
 * Reads the fragment's view on every access and searches it for the id, with no cache; before the
 * view exists or after it is gone, view is null, Class.cast passes the null through, and the
 * getter returns null.
 */
inline val androidx.fragment.app.Fragment.hotel_search_criteria_view get() = com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4::class.java.cast(view?.findViewById(R.id.hotel_search_criteria_view))
/**
 * The cast is checked at run time: a view with this id that is not a MapView throws
 * ClassCastException here.
 */
inline val androidx.fragment.app.Fragment.map_view get() = com.amap.api.maps.MapView::class.java.cast(view?.findViewById(R.id.map_view))
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.unRetrieveMsgLay))
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.unRetrieveMsgTv))
inline val androidx.fragment.app.Fragment.view_pager get() = androidx.viewpager.widget.ViewPager::class.java.cast(view?.findViewById(R.id.view_pager))
inline val androidx.fragment.app.Fragment.filter get() = com.google.android.material.button.MaterialButton::class.java.cast(view?.findViewById(R.id.filter))
