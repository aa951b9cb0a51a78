// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_find_hotels_result.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_find_hotels_result

import com.Ralmemex.hyt.R

/**
 * Null whenever the fragment has no view, because view?. short-circuits and Class.cast passes
 * null; otherwise each read searches the view tree again.
 */
inline val androidx.fragment.app.Fragment.hotelSearchCriteriaViewV4 get() = com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4::class.java.cast(view?.findViewById(R.id.hotelSearchCriteriaViewV4))
inline val androidx.fragment.app.Fragment.no_result_warning get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.no_result_warning))
/**
 * Needs a SwipeRecyclerView or subclass under result_list; a plain RecyclerView there makes
 * Class.cast throw ClassCastException.
 */
inline val androidx.fragment.app.Fragment.result_list get() = com.lanrivo.v4.widgets.SwipeRecyclerView::class.java.cast(view?.findViewById(R.id.result_list))
inline val androidx.fragment.app.Fragment.unRetrieveMsgLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.unRetrieveMsgLay))
inline val androidx.fragment.app.Fragment.unRetrieveMsgTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.unRetrieveMsgTv))
/**
 * An extension on Fragment, so inside a class that has its own member named filter the member wins
 * over this accessor.
 */
inline val androidx.fragment.app.Fragment.filter get() = com.google.android.material.button.MaterialButton::class.java.cast(view?.findViewById(R.id.filter))
