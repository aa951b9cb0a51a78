package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.appstate.LocaleManager
import java.util.Locale

/**
 * The countries an address can be in: one map per ISO country with its code under
 * "country_code" and its name, in the app's language, under "country_name" (the keys of
 * CardStorage).
 */
object CountryList {
    @JvmStatic
    fun getCountries(): MutableList<HashMap<String, Any>>? {
        val language = LocaleManager.getCurrentLocale() ?: Locale.ENGLISH
        return Locale.getISOCountries().mapTo(mutableListOf()) { code ->
            hashMapOf<String, Any>(
                "country_code" to code,
                "country_name" to Locale("", code).getDisplayCountry(language)
            )
        }
    }
}
