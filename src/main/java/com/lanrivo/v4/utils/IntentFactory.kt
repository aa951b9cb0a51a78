package com.lanrivo.v4.utils

import android.content.Intent
import android.net.Uri

/**
 * Intents that hand an action to another app.
 */
object IntentFactory {

    /** Opens the dialer with the number filled in; the user places the call. */
    @JvmStatic
    fun dialPhoneIntent(phone: String?): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.orEmpty().trim()))

    @JvmStatic
    fun createCallIntent(phone: String?): Intent = dialPhoneIntent(phone)
}
