// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_parking_transportation.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_parking_transportation

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.bottomLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.bottomLay)!!
inline val androidx.fragment.app.Fragment.containerLay: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.containerLay)!!
inline val androidx.fragment.app.Fragment.mapDirectionsLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mapDirectionsLay)!!
inline val androidx.fragment.app.Fragment.otherTransportContentLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.otherTransportContentLay)!!
inline val androidx.fragment.app.Fragment.otherTransportDivider: android.view.View get() = requireView().findViewById<android.view.View>(R.id.otherTransportDivider)!!
inline val androidx.fragment.app.Fragment.otherTransportTitleTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.otherTransportTitleTv)!!
inline val androidx.fragment.app.Fragment.otherTransportsLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.otherTransportsLay)!!
inline val androidx.fragment.app.Fragment.parkingContentLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.parkingContentLay)!!
inline val androidx.fragment.app.Fragment.parkingDescTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.parkingDescTv)!!
inline val androidx.fragment.app.Fragment.parkingTitleTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.parkingTitleTv)!!
inline val androidx.fragment.app.Fragment.parkingTypesLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.parkingTypesLay)!!
inline val androidx.fragment.app.Fragment.shuttleContentLay: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.shuttleContentLay)!!
inline val androidx.fragment.app.Fragment.shuttleDescTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shuttleDescTv)!!
inline val androidx.fragment.app.Fragment.shuttleDivider: android.view.View get() = requireView().findViewById<android.view.View>(R.id.shuttleDivider)!!
inline val androidx.fragment.app.Fragment.shuttleHoursTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shuttleHoursTv)!!
inline val androidx.fragment.app.Fragment.shuttleTitleTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shuttleTitleTv)!!
