package com.lanrivo.v4.widgets

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialog: a title, a message and up to two buttons. A button shows only when its
 * text is given; its listener (if any) runs when it is tapped, and the dialog closes. The factory
 * builds the other kinds (standard, selection, informational, celebration) from their infos.
 */
open class HytDialog(
    context: Context?,
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) : AlertDialog(context!!) {

    private val baseMessage: String? = message

    /** Called with the value that the user confirmed in a selection dialog. */
    interface ResultCallback2 {
        fun onResult(result: Any?)
    }

    init {
        if (!title.isNullOrEmpty()) setTitle(title)
        if (!message.isNullOrEmpty()) setMessage(message)
        if (!positiveText.isNullOrEmpty()) setButton(BUTTON_POSITIVE, positiveText, positiveListener)
        if (!negativeText.isNullOrEmpty()) setButton(BUTTON_NEGATIVE, negativeText, negativeListener)
    }

    /**
     * With [showDetail] the error's detail is shown on a line below the message; without it the
     * message alone shows.
     */
    fun configureError(showDetail: Boolean, detail: String?) {
        val text = if (showDetail && !detail.isNullOrEmpty() && detail != baseMessage) {
            if (baseMessage.isNullOrEmpty()) detail else "$baseMessage\n$detail"
        } else {
            baseMessage
        }
        setMessage(text)
    }

    companion object factory {

        /** A message with an OK button that closes the dialog. */
        @JvmStatic
        fun create(context: Context, message: String?, title: String?): HytDialog =
            HytDialog(context, title, message, context.getString(android.R.string.ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null)

        @JvmStatic
        fun createStandard(context: Context, info: StandardDialogInfo): HytDialog {
            val dialog = HytDialog(context, info.title, info.message, info.positiveButtonText, info.positiveListener,
                info.negativeButtonText, info.negativeListener)
            info.customTitleView?.let { dialog.setCustomTitle(it) }
            info.customContentView?.let { dialog.setView(it) }
            return dialog
        }

        /**
         * One radio button per value, labelled with its text; the initial value starts checked.
         * Confirming hands the checked value (null when none is checked) to the info's listener.
         */
        @JvmStatic
        fun createSelection(context: Context, info: SelectionDialogInfo): HytDialog {
            val group = RadioGroup(context)
            info.values.forEachIndexed { index, (value, label) ->
                val button = RadioButton(context).apply {
                    id = View.generateViewId()
                    text = label
                    tag = index
                }
                group.addView(button)
                if (value == info.initialValue) group.check(button.id)
            }
            val dialog = HytDialog(context, info.title, null, info.confirmButtonText,
                DialogInterface.OnClickListener { dialog, _ ->
                    val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId)
                    val value = (checked?.tag as? Int)?.let { info.values[it].first }
                    dialog.dismiss()
                    info.confirmedListener?.onResult(value)
                }, null, null)
            dialog.setView(group)
            return dialog
        }

        @JvmStatic
        fun createSelectionDialog(context: Context, info: SelectionDialogInfo): HytDialog = createSelection(context, info)

        /** A custom view with a close button (when asked for) or a confirm button. */
        @JvmStatic
        fun createInformational(context: Context, info: InformationalDialogInfo): HytDialog {
            val closeText = if (info.confirmButtonText.isNotEmpty()) info.confirmButtonText
            else if (info.showCloseBtn) context.getString(android.R.string.ok) else null
            val dialog = HytDialog(context, info.title, null, closeText,
                info.closeListener ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null)
            dialog.setView(info.customView)
            return dialog
        }

        @JvmStatic
        fun createCelebration(context: Context, info: CelebrationDialogInfo): HytDialog {
            val dialog = HytDialog(context, null, null, info.confirmButtonText,
                info.confirmListener ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null)
            dialog.setView(info.customView)
            return dialog
        }
    }
}
