// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_welcome_mobile_key.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_welcome_mobile_key

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.closeBtn: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closeBtn)!!
inline val androidx.fragment.app.Fragment.isAccepted: android.widget.CheckBox get() = requireView().findViewById<android.widget.CheckBox>(R.id.isAccepted)!!
inline val androidx.fragment.app.Fragment.mobilekey_terms: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.mobilekey_terms)!!
inline val androidx.fragment.app.Fragment.sendEmail: com.google.android.material.button.MaterialButton get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.sendEmail)!!
