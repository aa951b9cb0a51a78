// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_parking_transportation.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_parking_transportation

import com.Ralmemex.hyt.R

/**
 * Each of these getters needs the fragment's view: from onViewCreated until onDestroyView the view
 * is set and the lookup finds the layout's views, and outside that span each one returns null.
 */
inline val androidx.fragment.app.Fragment.bottomLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.bottomLay))
/**
 * If the layout's view with this id is any class other than ConstraintLayout, Class.cast throws
 * ClassCastException on the first read rather than at inflation.
 */
inline val androidx.fragment.app.Fragment.containerLay get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(view?.findViewById(R.id.containerLay))
inline val androidx.fragment.app.Fragment.mapDirectionsLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.mapDirectionsLay))
inline val androidx.fragment.app.Fragment.otherTransportContentLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.otherTransportContentLay))
/**
 * Typed as plain View, so the cast accepts whatever class the layout gives this id.
 */
inline val androidx.fragment.app.Fragment.otherTransportDivider get() = android.view.View::class.java.cast(view?.findViewById(R.id.otherTransportDivider))
inline val androidx.fragment.app.Fragment.otherTransportTitleTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.otherTransportTitleTv))
inline val androidx.fragment.app.Fragment.otherTransportsLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.otherTransportsLay))
inline val androidx.fragment.app.Fragment.parkingContentLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.parkingContentLay))
/**
 * A TextView cast also accepts its subclasses, such as Button or EditText, since Class.cast checks
 * isInstance.
 */
inline val androidx.fragment.app.Fragment.parkingDescTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.parkingDescTv))
inline val androidx.fragment.app.Fragment.parkingTitleTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.parkingTitleTv))
inline val androidx.fragment.app.Fragment.parkingTypesLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.parkingTypesLay))
inline val androidx.fragment.app.Fragment.shuttleContentLay get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.shuttleContentLay))
inline val androidx.fragment.app.Fragment.shuttleDescTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.shuttleDescTv))
inline val androidx.fragment.app.Fragment.shuttleDivider get() = android.view.View::class.java.cast(view?.findViewById(R.id.shuttleDivider))
inline val androidx.fragment.app.Fragment.shuttleHoursTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.shuttleHoursTv))
/**
 * An id missing from the inflated layout gives null from findViewById, the same as a fragment with
 * no view, so callers cannot tell the two apart.
 */
inline val androidx.fragment.app.Fragment.shuttleTitleTv get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.shuttleTitleTv))
