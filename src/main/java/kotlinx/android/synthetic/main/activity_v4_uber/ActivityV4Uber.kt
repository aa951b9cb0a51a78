// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_uber.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_uber

import com.Ralmemex.hyt.R

/**
 * Each read is a fresh lookup, null when the activity's content lacks this id.
 */
inline val android.app.Activity.rv_option get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_option)
inline val android.app.Activity.tv_address get() = findViewById<android.widget.TextView>(R.id.tv_address)
/**
 * Extends Activity; the add-on confirmation package has a tv_phone on Fragment, and the import
 * decides which one a call site uses.
 */
inline val android.app.Activity.tv_phone get() = findViewById<android.widget.TextView>(R.id.tv_phone)
inline val android.app.Activity.tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)
inline val android.app.Activity.tv_property_name get() = findViewById<android.widget.TextView>(R.id.tv_property_name)
