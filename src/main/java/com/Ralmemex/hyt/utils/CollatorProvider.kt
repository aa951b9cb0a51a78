package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.appstate.LocaleManager
import java.text.Collator
import java.util.Locale

class CollatorProvider {
    /**
     * Ensure we have the correct string ordering for this app's current locale.
     */
    fun getCollator(): Collator =
        LocaleManager.getCurrentLocale().let { locale -> Collator.getInstance(locale ?: Locale.ENGLISH) }
}
