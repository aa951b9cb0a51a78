// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_room_charges_item (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_room_charges_item.view

import android.view.View
import com.Ralmemex.hyt.R

val View.charge_name
    get() = findViewById<android.widget.TextView>(R.id.charge_name)

val View.charge_value
    get() = findViewById<android.widget.TextView>(R.id.charge_value)
