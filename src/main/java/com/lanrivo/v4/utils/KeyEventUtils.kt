package com.lanrivo.v4.utils

import android.view.KeyEvent

/**
 * Key events of the soft keyboard's editor actions.
 */
object KeyEventUtils {
    /** True for the release of the Enter key (a hardware or emulated Enter ends a text field). */
    @JvmStatic
    fun isActionUp(keyEvent: KeyEvent?): Boolean =
        keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
}
