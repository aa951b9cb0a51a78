package com.lanrivo.v4.fragments

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which the button that was clicked (ex.
     * [Dialog.BUTTON_POSITIVE]) or the position
     * of the item clicked
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog may be null, and then the click does nothing.
        dialog?.dismiss()
    }
}
