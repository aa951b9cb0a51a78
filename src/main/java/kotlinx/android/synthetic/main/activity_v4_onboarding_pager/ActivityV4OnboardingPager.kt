// Generated-code stand-in for the kotlin-android-extensions accessors of layout activity_v4_onboarding_pager.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.android.synthetic.main.activity_v4_onboarding_pager

import com.Ralmemex.hyt.R

/**
 * Each read repeats the lookup in the activity's content and gives null while no view there has
 * this id, for example before setContentView; nothing is cached between reads.
 */
inline val android.app.Activity.onboardPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.onboardPager)
inline val android.app.Activity.onboardPageIndicator get() = findViewById<com.lanrivo.v4.widgets.ViewPagerIndicator>(R.id.onboardPageIndicator)
inline val android.app.Activity.skipOrDone get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.skipOrDone)
