// Generated-code stand-in for the kotlin-android-extensions accessors of layout fragment_v4_enter_passcode_mobile_key.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.fragment_v4_enter_passcode_mobile_key

import com.Ralmemex.hyt.R

inline val androidx.fragment.app.Fragment.closeBtn: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closeBtn)!!
inline val androidx.fragment.app.Fragment.error_info: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.error_info)!!
inline val androidx.fragment.app.Fragment.imageView2: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.imageView2)!!
inline val androidx.fragment.app.Fragment.inputBox1: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.inputBox1)!!
inline val androidx.fragment.app.Fragment.inputBox2: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.inputBox2)!!
inline val androidx.fragment.app.Fragment.inputBox3: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.inputBox3)!!
inline val androidx.fragment.app.Fragment.inputBox4: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.inputBox4)!!
inline val androidx.fragment.app.Fragment.send_new_code: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.send_new_code)!!
