// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_welcome_mobile_key.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_welcome_mobile_key

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.closeBtn get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.closeBtn))
/**
 * Returns the CheckBox itself, not its checked state; reading isAccepted.isChecked still goes
 * through the lookup and throws a NullPointerException when the fragment has no view.
 */
inline val androidx.fragment.app.Fragment.isAccepted get() = android.widget.CheckBox::class.java.cast(view?.findViewById(R.id.isAccepted))
inline val androidx.fragment.app.Fragment.mobilekey_terms get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.mobilekey_terms))
/**
 * The MaterialButton cast fails if this id is on a plain Button.
 */
inline val androidx.fragment.app.Fragment.sendEmail get() = com.google.android.material.button.MaterialButton::class.java.cast(view?.findViewById(R.id.sendEmail))
