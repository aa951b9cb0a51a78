// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_room_price (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_room_price.view

import android.view.View
import com.Ralmemex.hyt.R

val View.indicator
    get() = findViewById<android.widget.ImageView>(R.id.indicator)

val View.priceDetail
    get() = findViewById<android.widget.LinearLayout>(R.id.priceDetail)

val View.changeCurrency
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.changeCurrency)
