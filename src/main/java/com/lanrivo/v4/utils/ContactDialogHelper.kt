/*
 * Offers ways to contact a number. With both a call number and a text number it shows a bottom
 * sheet with one choice for each. With just one number it opens that app straight away, and with
 * neither it does nothing. The two sheet listeners keep their number and call back into dialPhone
 * and sendSms.
 */
package com.lanrivo.v4.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.Ralmemex.hyt.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object ContactDialogHelper {
    fun showContactOptions(context: Context, phone: String?, sms: String?) {
        if (phone.isNotNullOrEmpty() && sms.isNotNullOrEmpty()) {
            // orEmpty is needed because the isNotNullOrEmpty checks do not smart-cast to non-null;
            // both values are already non-empty here.
            showContactSheet(context, phone.orEmpty(), sms.orEmpty())
        } else if (phone.isNotNullOrEmpty()) {
            dialPhone(context, phone.orEmpty())
        } else if (sms.isNotNullOrEmpty()) {
            sendSms(context, sms.orEmpty())
        }
    }

    fun dialPhone(context: Context, phoneNumber: String) {
        // ACTION_DIAL puts the number into the dialer without placing the call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun sendSms(context: Context, smsPhoneNumber: String) {
        // The smsto: scheme opens a messaging app addressed to this number.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("smsto:$smsPhoneNumber")))
    }

    private fun showContactSheet(context: Context, phone: String, sms: String) {
        val view = View.inflate(context, R.layout.view_v4_dialog_call_text_layout, null)
        view.findViewById<View>(R.id.view_call).setOnClickListener(CallClickListener(context, phone))
        view.findViewById<View>(R.id.view_text).setOnClickListener(TextClickListener(context, sms))
        val sheet = BottomSheetDialog(context)
        sheet.setContentView(view)
        if (!sheet.isShowing) {
            sheet.show()
        }
    }

    private class TextClickListener(private val context: Context, private val smsNumber: String) :
        View.OnClickListener {
        override fun onClick(view: View) {
            sendSms(context, smsNumber)
        }
    }

    private class CallClickListener(private val context: Context, private val phoneNumber: String) :
        View.OnClickListener {
        override fun onClick(view: View) {
            dialPhone(context, phoneNumber)
        }
    }
}
