// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_cico_additional_details.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_cico_additional_details

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.DOB_layout: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.DOB_layout)!!
inline val androidx.fragment.app.Fragment.bt_cancel: com.google.android.material.button.MaterialButton get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.bt_cancel)!!
inline val androidx.fragment.app.Fragment.bt_next: com.google.android.material.button.MaterialButton get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.bt_next)!!
inline val androidx.fragment.app.Fragment.passport_number: com.lanrivo.v4.widgets.ValidationEditTextV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.passport_number)!!
inline val androidx.fragment.app.Fragment.vetDOB: com.lanrivo.v4.widgets.ValidationEditTextV4 get() = requireView().findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.vetDOB)!!
