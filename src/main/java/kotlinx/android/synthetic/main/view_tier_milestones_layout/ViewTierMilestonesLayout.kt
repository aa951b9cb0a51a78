// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_tier_milestones_layout (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_tier_milestones_layout.view

import android.view.View
import com.Ralmemex.hyt.R

val View.ll_tap
    get() = findViewById<android.widget.LinearLayout>(R.id.ll_tap)

val View.tv_miles
    get() = findViewById<android.widget.TextView>(R.id.tv_miles)

val View.tv_tiers
    get() = findViewById<android.widget.TextView>(R.id.tv_tiers)

val View.tierMilestonesView
    get() = findViewById<com.lanrivo.v4.widgets.TierMilestonesView>(R.id.tierMilestonesView)
