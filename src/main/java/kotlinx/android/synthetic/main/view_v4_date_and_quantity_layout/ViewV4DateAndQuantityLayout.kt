// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_date_and_quantity_layout (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_date_and_quantity_layout.view

import android.view.View
import com.Ralmemex.hyt.R

val View.tv_order_title
    get() = findViewById<android.widget.TextView>(R.id.tv_order_title)

val View.tv_title
    get() = findViewById<android.widget.TextView>(R.id.tv_title)

val View.ll_details
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_details)

val View.tv_details_value
    get() = findViewById<android.widget.TextView>(R.id.tv_details_value)

val View.iv_arrow
    get() = findViewById<android.widget.ImageView>(R.id.iv_arrow)

val View.date_edit
    get() = findViewById<com.lanrivo.v4.widgets.DateOrTimeEditTextV4>(R.id.date_edit)

val View.time_edit
    get() = findViewById<com.lanrivo.v4.widgets.DateOrTimeEditTextV4>(R.id.time_edit)

val View.plus_minus_view
    get() = findViewById<com.lanrivo.v4.widgets.PlusMinusViewV4>(R.id.plus_minus_view)
