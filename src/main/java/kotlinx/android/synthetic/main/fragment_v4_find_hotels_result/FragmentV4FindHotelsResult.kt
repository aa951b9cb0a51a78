// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_find_hotels_result.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_find_hotels_result

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.hotelSearchCriteriaViewV4: com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4>(R.id.hotelSearchCriteriaViewV4)!!
inline val androidx.fragment.app.Fragment.no_result_warning: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.no_result_warning)!!
inline val androidx.fragment.app.Fragment.result_list: com.lanrivo.v4.widgets.SwipeRecyclerView get() = requireView().findViewById<com.lanrivo.v4.widgets.SwipeRecyclerView>(R.id.result_list)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.unRetrieveMsgLay)!!
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.unRetrieveMsgTv)!!
inline val androidx.fragment.app.Fragment.filter: com.google.android.material.button.MaterialButton get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.filter)!!
