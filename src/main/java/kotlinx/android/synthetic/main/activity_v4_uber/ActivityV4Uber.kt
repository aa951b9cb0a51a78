// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_uber.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_uber

import com.Ralmemex.hyt.R

inline val android.app.Activity.rv_option: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_option)!!
inline val android.app.Activity.tv_address: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_address)!!
inline val android.app.Activity.tv_phone: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_phone)!!
inline val android.app.Activity.tv_price: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
inline val android.app.Activity.tv_property_name: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_property_name)!!
