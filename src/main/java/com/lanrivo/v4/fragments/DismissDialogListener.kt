/*
 * Stateless dialog button listener that closes the dialog whichever button was pressed.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
