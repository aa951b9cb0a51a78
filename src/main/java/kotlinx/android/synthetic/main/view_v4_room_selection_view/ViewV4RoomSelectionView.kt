// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_room_selection_view (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_room_selection_view.view

import android.view.View
import com.Ralmemex.hyt.R

val View.room_image_view
    get() = findViewById<com.Ralmemex.hyt.widgets.addons.AddonsItemImageView>(R.id.room_image_view)

val View.tv_room_title
    get() = findViewById<android.widget.TextView>(R.id.tv_room_title)

val View.tv_room_description
    get() = findViewById<android.widget.TextView>(R.id.tv_room_description)

val View.ll_room_preferences
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_room_preferences)

val View.ll_room_preferences_content
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_room_preferences_content)

val View.btn_continue
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.btn_continue)
