// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_addon_bottom_bar (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_addon_bottom_bar.view

import android.view.View
import com.Ralmemex.hyt.R

val View.tv_total_price
    get() = findViewById<android.widget.TextView>(R.id.tv_total_price)

val View.tv_tax_included
    get() = findViewById<android.widget.TextView>(R.id.tv_tax_included)

val View.tv_continue
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.tv_continue)
