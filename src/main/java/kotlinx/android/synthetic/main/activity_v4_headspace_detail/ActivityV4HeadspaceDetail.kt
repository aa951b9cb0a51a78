// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_headspace_detail.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_headspace_detail

import com.Ralmemex.hyt.R

inline val android.app.Activity.alternativeRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.alternativeRecyclerView)!!
inline val android.app.Activity.content_description: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.content_description)!!
inline val android.app.Activity.content_title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.content_title)!!
inline val android.app.Activity.forward: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.forward)!!
inline val android.app.Activity.image: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.image)!!
inline val android.app.Activity.play: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.play)!!
inline val android.app.Activity.promotion_button: android.widget.Button get() = findViewById<android.widget.Button>(R.id.promotion_button)!!
inline val android.app.Activity.rewind: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.rewind)!!
inline val android.app.Activity.seek_bar: android.widget.SeekBar get() = findViewById<android.widget.SeekBar>(R.id.seek_bar)!!
inline val android.app.Activity.time_played: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.time_played)!!
inline val android.app.Activity.time_remaining: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.time_remaining)!!
inline val android.app.Activity.rootView: android.view.View get() = findViewById<android.view.View>(R.id.rootView)!!
