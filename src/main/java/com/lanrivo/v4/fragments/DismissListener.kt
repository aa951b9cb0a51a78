package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Shared click handler that only closes the dialog it belongs to.
 */
internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
