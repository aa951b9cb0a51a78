// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_v4_onboarding_page (the .view form):
// the views of that layout that the importing code reads, looked up by id on a View.
package kotlinx.android.synthetic.main.view_v4_onboarding_page.view

import android.view.View
import com.Ralmemex.hyt.R

val View.titleAnimation
    get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.titleAnimation)

val View.onboardTitle
    get() = findViewById<android.widget.TextView>(R.id.onboardTitle)

val View.onboardDetail
    get() = findViewById<android.widget.TextView>(R.id.onboardDetail)

val View.signInButton
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.signInButton)

val View.joinButton
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.joinButton)
