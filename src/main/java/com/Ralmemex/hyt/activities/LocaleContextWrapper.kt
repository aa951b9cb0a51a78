/*
 * Builds a context whose configuration carries the locale returned by LocaleManager. On API 24 and
 * above it also sets the default LocaleList. Above API 24 it wraps a configuration context;
 * otherwise it updates the existing resources in place.
 */
package com.Ralmemex.hyt.activities

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.Ralmemex.hyt.appstate.LocaleManager
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(context: Context): LocaleContextWrapper {
            val config: Configuration = context.resources.configuration
            val locale: Locale = LocaleManager.getCurrentLocale()
            var context2: Context
            if (Build.VERSION.SDK_INT >= 24) {
                config.setLocale(locale)
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                context2 = context
            } else {
                context2 = context
                config.locale = locale
            }
            // The check is strictly above 24, so on API 24 the locale list is set but the
            // resources are updated in place rather than through createConfigurationContext.
            if (Build.VERSION.SDK_INT > 24) {
                context2 = context.createConfigurationContext(config)
            } else {
                context.resources
                    .updateConfiguration(config, context.resources.displayMetrics)
            }
            return LocaleContextWrapper(context2)
        }
    }
}
