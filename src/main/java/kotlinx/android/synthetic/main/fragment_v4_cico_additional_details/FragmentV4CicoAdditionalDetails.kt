// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_cico_additional_details.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_cico_additional_details

import com.Ralmemex.hyt.R

/**
 * Yields null whenever the fragment has no view, before onCreateView returns or after
 * onDestroyView, because view?. short-circuits and Class.cast passes null.
 */
inline val androidx.fragment.app.Fragment.DOB_layout get() = android.widget.LinearLayout::class.java.cast(view?.findViewById(R.id.DOB_layout))
inline val androidx.fragment.app.Fragment.bt_cancel get() = com.google.android.material.button.MaterialButton::class.java.cast(view?.findViewById(R.id.bt_cancel))
inline val androidx.fragment.app.Fragment.bt_next get() = com.google.android.material.button.MaterialButton::class.java.cast(view?.findViewById(R.id.bt_next))
/**
 * The view under passport_number must be a ValidationEditTextV4 or a subclass, or Class.cast
 * throws ClassCastException on each read.
 */
inline val androidx.fragment.app.Fragment.passport_number get() = com.lanrivo.v4.widgets.ValidationEditTextV4::class.java.cast(view?.findViewById(R.id.passport_number))
inline val androidx.fragment.app.Fragment.vetDOB get() = com.lanrivo.v4.widgets.ValidationEditTextV4::class.java.cast(view?.findViewById(R.id.vetDOB))
