package com.Ralmemex.hyt.appstate

import android.content.Context
import com.Ralmemex.hyt.R
import java.util.Locale

/**
 * Settings of the app that depend on the user's language.
 */
class ConfigurationManager private constructor() {

    /** The web page for guests who go on without an account, in the app's language. */
    fun getGuestUrl(context: Context): String {
        val locale = LocaleManager.getCurrentLocale()
        val res = when (locale.language) {
            Locale.FRENCH.language -> R.string.external_guest_url_locale_french
            Locale.GERMAN.language -> R.string.external_guest_url_locale_german
            Locale.JAPANESE.language -> R.string.external_guest_url_locale_japanese
            Locale.KOREAN.language -> R.string.external_guest_url_locale_korean
            "es" -> R.string.external_guest_url_spanish
            Locale.CHINESE.language ->
                if (locale.country == "CN") R.string.external_guest_url_locale_chinese_prc
                else R.string.external_guest_url_locale_chinese_hong_kong
            else -> R.string.external_guest_url_locale_english
        }
        return context.getString(res)
    }

    companion object {
        private val instance = ConfigurationManager()

        @JvmStatic
        fun getInstance(): ConfigurationManager = instance
    }
}
