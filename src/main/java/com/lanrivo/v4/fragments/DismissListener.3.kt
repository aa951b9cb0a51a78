package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Just implements a listener to dismiss the dialog
 */
internal object DismissListener : DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
