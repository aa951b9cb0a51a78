// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_parking_type (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_parking_type.view

import android.view.View
import com.Ralmemex.hyt.R

val View.parkingTypeTitleTv
    get() = findViewById<android.widget.TextView>(R.id.parkingTypeTitleTv)

val View.parkingDetailLay
    get() = findViewById<android.widget.LinearLayout>(R.id.parkingDetailLay)
