// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_headspace_detail.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_headspace_detail

import com.Ralmemex.hyt.R

/**
 * Each read runs a fresh findViewById on the activity, so nothing is cached; it yields null while
 * the activity's content has no view with this id.
 */
inline val android.app.Activity.alternativeRecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.alternativeRecyclerView)
inline val android.app.Activity.content_description get() = findViewById<android.widget.TextView>(R.id.content_description)
inline val android.app.Activity.content_title get() = findViewById<android.widget.TextView>(R.id.content_title)
inline val android.app.Activity.forward get() = findViewById<android.widget.ImageView>(R.id.forward)
inline val android.app.Activity.image get() = findViewById<android.widget.ImageView>(R.id.image)
/**
 * Being inline, the getter is copied into each call site, so a change of type here needs the
 * callers recompiled.
 */
inline val android.app.Activity.play get() = findViewById<android.widget.ImageView>(R.id.play)
inline val android.app.Activity.promotion_button get() = findViewById<android.widget.Button>(R.id.promotion_button)
inline val android.app.Activity.rewind get() = findViewById<android.widget.ImageView>(R.id.rewind)
/**
 * A read returns the live SeekBar, so progress set through it shows on screen.
 */
inline val android.app.Activity.seek_bar get() = findViewById<android.widget.SeekBar>(R.id.seek_bar)
inline val android.app.Activity.time_played get() = findViewById<android.widget.TextView>(R.id.time_played)
inline val android.app.Activity.time_remaining get() = findViewById<android.widget.TextView>(R.id.time_remaining)
/**
 * Finds the view whose id is rootView in this layout; it is not View.getRootView.
 */
inline val android.app.Activity.rootView get() = findViewById<android.view.View>(R.id.rootView)
