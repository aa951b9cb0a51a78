// Stand-in for the kotlin-android-extensions synthetic accessors of layout layout_image_with_lowest_price (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.layout_image_with_lowest_price.view

import android.view.View
import com.Ralmemex.hyt.R

val View.room_image
    get() = findViewById<android.widget.ImageView>(R.id.room_image)

val View.price_layout
    get() = findViewById<android.widget.LinearLayout>(R.id.price_layout)

val View.tv_price
    get() = findViewById<android.widget.TextView>(R.id.tv_price)

val View.price_layout_cico
    get() = findViewById<android.widget.LinearLayout>(R.id.price_layout_cico)

val View.tv_price_cico
    get() = findViewById<android.widget.TextView>(R.id.tv_price_cico)

val View.tv_disclaimer
    get() = findViewById<android.widget.TextView>(R.id.tv_disclaimer)
