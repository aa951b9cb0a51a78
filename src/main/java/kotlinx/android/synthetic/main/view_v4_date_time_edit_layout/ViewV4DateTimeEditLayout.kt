// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_date_time_edit_layout (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_date_time_edit_layout.view

import android.view.View
import com.Ralmemex.hyt.R

val View.tv_date
    get() = findViewById<android.widget.TextView>(R.id.tv_date)

val View.tv_date_time
    get() = findViewById<android.widget.TextView>(R.id.tv_date_time)
