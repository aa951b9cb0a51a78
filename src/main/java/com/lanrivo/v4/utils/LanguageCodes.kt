package com.lanrivo.v4.utils

import com.Ralmemex.hyt.appstate.LocaleManager

/**
 * Language codes as the app and the member's email preference store them ("en", "zh-Hans", ...)
 * to the names the language lists show; a code of no supported language is shown as it is.
 */
object LanguageCodes {

    fun fromCode(code: String?): String {
        val locale = LocaleManager.getSupportedLocales()
            .firstOrNull { LocaleManager.toLanguageTag(it.locale).equals(code, ignoreCase = true) }
            ?.locale
        return if (locale != null) LocaleManager.getDisplayName(locale) else code.orEmpty()
    }

    fun getDisplayName(languageId: String?): String = fromCode(languageId)

    fun toLanguageKey(languageId: String?): String? = fromCode(languageId)
}
