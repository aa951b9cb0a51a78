// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_gaode_find_hotels_result_map.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_gaode_find_hotels_result_map

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.hotel_search_criteria_view: com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4>(R.id.hotel_search_criteria_view)!!
inline val androidx.fragment.app.Fragment.map_view: com.amap.api.maps.MapView get() = requireView().findViewById<com.amap.api.maps.MapView>(R.id.map_view)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.unRetrieveMsgLay)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.unRetrieveMsgTv)!!
inline val androidx.fragment.app.Fragment.view_pager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
inline val androidx.fragment.app.Fragment.filter: com.google.android.material.button.MaterialButton get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.filter)!!
