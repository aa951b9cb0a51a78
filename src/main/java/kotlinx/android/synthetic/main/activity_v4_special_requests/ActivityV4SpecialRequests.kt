// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_special_requests.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_special_requests

import com.Ralmemex.hyt.R

inline val android.app.Activity.specialRequestRecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.specialRequestRecyclerView)
