package com.lanrivo.v4.fragments

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * Closes the dialog and leaves the language unchanged.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
