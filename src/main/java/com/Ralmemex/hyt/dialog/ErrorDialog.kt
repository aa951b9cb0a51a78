package com.Ralmemex.hyt.dialog

import android.content.Context
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils
import com.Ralmemex.resources.StringIds2

/**
 * The blocking error raised from the network layer (e.g. 426, the app version is no longer
 * supported): shown by the activity in the foreground, with the failing call's details.
 */
class ErrorDialog(private val context: Context) {

    fun show(message: String?, urlAndResponse: String?) {
        val text = if (message.isNullOrEmpty()) context.getString(StringIds2.network_err_unknown) else message
        val data = GlobalAlertDialogUtils.GlobalAlertDialogData(
            "", text, context.getString(StringIds2.dialog_ok),
            { dialog, _ -> dialog.dismiss() }, "", null
        )
        data.cancelable = false
        data.withErrorInfo(true, urlAndResponse)
        GlobalAlertDialogUtils.sendGlobalAlert(data)
    }
}
