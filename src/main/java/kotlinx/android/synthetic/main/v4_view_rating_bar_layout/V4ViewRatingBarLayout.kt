// Stand-in for the kotlin-android-extensions synthetic accessors of layout v4_view_rating_bar_layout (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.v4_view_rating_bar_layout.view

import android.view.View
import com.Ralmemex.hyt.R

val View.simple_rating_bar
    get() = findViewById<com.lanrivo.v4.widgets.SimpleRatingBarV4>(R.id.simple_rating_bar)

val View.tv_reviews
    get() = findViewById<android.widget.TextView>(R.id.tv_reviews)
