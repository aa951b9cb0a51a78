/*
 * Helpers on an Activity: one flips the light status bar flag, makes the status bar transparent
 * and lays content out behind it, and the other starts an activity and can turn off its
 * transition.
 */
package com.lanrivo.v4.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

/**
 * To add/remove light status bar on Marshmallow and above
 */
private fun Activity.toggleLightStatusBar() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        val decorView = window.decorView
        // XOR flips the flag, so a set flag is cleared and a cleared one is set.
        decorView.systemUiVisibility = decorView.systemUiVisibility.xor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

fun Activity.makeStatusBarTransparent() {
    toggleLightStatusBar()
    window.statusBarColor = Color.TRANSPARENT

    // And update the layout
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

fun Activity.startActivityAnimationOptions(intent: Intent, disableAnimation: Boolean) {
    startActivity(intent)
    if (disableAnimation) this.overridePendingTransition(0, 0)
}
