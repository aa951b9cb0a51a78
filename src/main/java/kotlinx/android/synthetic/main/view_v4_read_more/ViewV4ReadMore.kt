// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_read_more (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_read_more.view

import android.view.View
import com.Ralmemex.hyt.R

val View.contentTv
    get() = findViewById<android.widget.TextView>(R.id.contentTv)

val View.readMoreBtn
    get() = findViewById<android.widget.TextView>(R.id.readMoreBtn)
