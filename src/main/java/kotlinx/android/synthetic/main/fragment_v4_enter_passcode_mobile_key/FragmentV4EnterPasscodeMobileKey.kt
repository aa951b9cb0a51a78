// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_enter_passcode_mobile_key.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_enter_passcode_mobile_key

import com.Ralmemex.hyt.R

/**
 * Null while the fragment has no view, as view?. short-circuits and Class.cast lets null through;
 * otherwise a fresh lookup on each read.
 */
inline val androidx.fragment.app.Fragment.closeBtn get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.closeBtn))
inline val androidx.fragment.app.Fragment.error_info get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.error_info))
inline val androidx.fragment.app.Fragment.imageView2 get() = android.widget.ImageView::class.java.cast(view?.findViewById(R.id.imageView2))
/**
 * The four input boxes are separate ids, so reading all four does four searches of the view tree.
 */
inline val androidx.fragment.app.Fragment.inputBox1 get() = android.widget.EditText::class.java.cast(view?.findViewById(R.id.inputBox1))
inline val androidx.fragment.app.Fragment.inputBox2 get() = android.widget.EditText::class.java.cast(view?.findViewById(R.id.inputBox2))
inline val androidx.fragment.app.Fragment.inputBox3 get() = android.widget.EditText::class.java.cast(view?.findViewById(R.id.inputBox3))
inline val androidx.fragment.app.Fragment.inputBox4 get() = android.widget.EditText::class.java.cast(view?.findViewById(R.id.inputBox4))
/**
 * Typed TextView, so a Button or other TextView subclass under send_new_code also passes the cast.
 */
inline val androidx.fragment.app.Fragment.send_new_code get() = android.widget.TextView::class.java.cast(view?.findViewById(R.id.send_new_code))
