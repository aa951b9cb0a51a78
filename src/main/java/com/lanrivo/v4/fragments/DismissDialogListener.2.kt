package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Dialog button listener that closes the dialog and does nothing else.
 */
private object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
