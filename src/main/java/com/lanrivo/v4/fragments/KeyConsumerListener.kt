/*
 * Dialog key listener that swallows every key press, back included, so the dialog never handles
 * keys.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.view.KeyEvent

object KeyConsumerListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true // Consume the event
    }
}
