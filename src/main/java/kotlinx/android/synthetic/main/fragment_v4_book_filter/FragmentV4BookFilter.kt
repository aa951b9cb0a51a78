// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_book_filter.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_book_filter

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.checkinLayout: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.checkinLayout)!!
inline val androidx.fragment.app.Fragment.checkinLogo: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.checkinLogo)!!
inline val androidx.fragment.app.Fragment.chromecastCountTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.chromecastCountTv)!!
inline val androidx.fragment.app.Fragment.chromecastDesc: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.chromecastDesc)!!
inline val androidx.fragment.app.Fragment.chromecastLogo: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.chromecastLogo)!!
inline val androidx.fragment.app.Fragment.chromecastTitle: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.chromecastTitle)!!
inline val androidx.fragment.app.Fragment.mKeyCountTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.mKeyCountTv)!!
inline val androidx.fragment.app.Fragment.mKeyDesc: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.mKeyDesc)!!
inline val androidx.fragment.app.Fragment.mKeyLayout: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mKeyLayout)!!
inline val androidx.fragment.app.Fragment.mKeyLogo: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.mKeyLogo)!!
inline val androidx.fragment.app.Fragment.mKeySelect: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.mKeySelect)!!
inline val androidx.fragment.app.Fragment.mKeyTitle: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.mKeyTitle)!!
inline val androidx.fragment.app.Fragment.onlineCheckinCountTv: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.onlineCheckinCountTv)!!
inline val androidx.fragment.app.Fragment.onlineCheckinDesc: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.onlineCheckinDesc)!!
inline val androidx.fragment.app.Fragment.onlineCheckinSelect: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.onlineCheckinSelect)!!
inline val androidx.fragment.app.Fragment.onlineCheckinTitle: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.onlineCheckinTitle)!!
