package com.lanrivo.v4.fragments

import android.content.DialogInterface

/**
 * Stateless listener shared by dialogs: one instance serves every dialog, and it dismisses
 * whichever button is pressed (e.g. closes the dialog and leaves the language unchanged).
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * @param dialog the dialog that received the click; it may be null, and then the click does
     * nothing
     * @param which the button that was clicked (ex. [DialogInterface.BUTTON_POSITIVE]) or the
     * position of the item clicked
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
