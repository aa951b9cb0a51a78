package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Stateless listener shared by dialogs; it dismisses whichever button is pressed.
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, i: Int) {
        d.dismiss()
    }
}
