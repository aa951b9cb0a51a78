/*
 * Decides whether to play the welcome animation, based on the screen named in the arguments and on
 * a shown flag that the caller maintains.
 */
package com.lanrivo.v4.viewmodels

import android.os.Bundle
import com.Ralmemex.hyt.utils.ScopedViewModel

class WelcomeAnimationViewModel : ScopedViewModel() {
    companion object {
        private val welcomeScreens = setOf(
            "splash",
            "onboarding",
            "join",
            "login"
        )
    }

    /**
     * Nothing here sets this flag; callers must set it after playing the animation, or it will be
     * offered again.
     */
    var welcomeAnimationShown = false

    fun shouldShowWelcomeAnimation(bundle: Bundle?): Boolean {
        val fromScreenIdentifier = bundle?.getString("from_screen")
        // A missing bundle or key gives null, which is not in the set, so the result is false; for
        // example, "login" with the flag still false gives true.
        val fromValidScreen = fromScreenIdentifier in welcomeScreens
        val showWelcomeAnimation = fromValidScreen && !welcomeAnimationShown

        m.a.a_2.g(
                "[shouldShowWelcomeAnimation] " +
                    "showWelcomeAnimation=$showWelcomeAnimation" +
                    " - fromScreenIdentifier=$fromScreenIdentifier" +
                    " - fromValidScreen=$fromValidScreen" +
                    " - welcomeAnimationShown=$welcomeAnimationShown"
        )

        return showWelcomeAnimation
    }
}
