/*
 * Shows a modal error dialog for a failed currency conversion, with an OK button whose only action
 * is to close the dialog.
 */
package com.Ralmemex.hyt.repository

import android.content.Context
import android.content.DialogInterface
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.HyattError
import com.lanrivo.v4.widgets.HytDialog

class CurrencyErrorHandler {

    /**
     * One stateless listener object is shared by every dialog this class creates.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    fun showConversionError(error: HyattError?, context: Context?) {
        // Without a context no dialog can be built, so nothing is shown.
        if (context == null) return

        val dialog = HytDialog(
            context,
            null,
            context.getString(R.string.currency_conversion_error_msg),
            context.getString(R.string.dialog_ok),
            DismissListener,
            null,
            null
        )

        // A missing error or message passes an empty string to configureError instead of null.
        val apiErrorMessage = error?.message ?: ""
        dialog.configureError(true, apiErrorMessage)
        dialog.show()
    }
}
