// Stand-in for the kotlin-android-extensions synthetic accessors of layout v4_view_points_cash_month_view_item (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.v4_view_points_cash_month_view_item.view

import android.view.View
import com.Ralmemex.hyt.R

val View.ll_date_item
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_date_item)

val View.tv_date
    get() = findViewById<android.widget.TextView>(R.id.tv_date)

val View.tv_cash
    get() = findViewById<android.widget.TextView>(R.id.tv_cash)
