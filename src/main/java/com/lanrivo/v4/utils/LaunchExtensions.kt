package com.lanrivo.v4.utils

import android.app.Activity
import android.content.Intent

/**
 * Hands what the launching screen was started with (the extras of a notification, a shortcut or
 * a link) on to the next screen; the next screen's own extras win over them.
 */
fun Intent.prepareLaunch(source: Activity): Intent {
    val own = extras
    source.intent?.extras?.let { putExtras(it) }
    own?.let { putExtras(it) }
    return this
}
