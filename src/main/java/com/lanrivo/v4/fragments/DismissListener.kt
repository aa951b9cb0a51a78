package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Shared click handler that only closes the dialog it belongs to; stateless, so one shared
 * instance serves every dialog.
 */
internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
