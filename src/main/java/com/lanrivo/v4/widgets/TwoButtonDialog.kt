package com.lanrivo.v4.widgets

import android.content.Context
import android.content.DialogInterface

/**
 * An alert with a title, a message and two buttons (e.g. "Call" and "Cancel").
 */
class TwoButtonDialog(
    context: Context,
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) : HytDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener)
