/*
 * Opens the private no_stay_bg_prefs preferences file; Android returns one shared instance per
 * file name.
 */
package com.Ralmemex.hyt.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class SharedPrefsModule {

    fun provideNoStayBgPrefs(
        app: Application
    ): SharedPreferences {
        return app
            .getSharedPreferences("no_stay_bg_prefs", Context.MODE_PRIVATE)
    }
}
