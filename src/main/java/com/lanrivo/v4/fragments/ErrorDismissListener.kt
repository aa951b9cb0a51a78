package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Just implements a listener to dismiss the dialog
 */
internal object ErrorDismissListener : DialogInterface.OnClickListener {
    /**
     * Stateless; it only dismisses and does no error handling itself.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
