/*
 * Dismisses the dialog, stores the chosen locale through LocaleManager, then installs a freshly
 * wrapped application context on the app; each instance is bound to one locale when it is
 * constructed.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.activities.LocaleContextWrapper
import com.Ralmemex.hyt.appstate.LocaleManager
import java.util.Locale

internal class ChangeLanguageClickListener(private val locale: Locale) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        LocaleManager.saveLocale(locale)
        (HyattApplication.getContext() as HyattApplication).setContextWrapper(LocaleContextWrapper.wrap(HyattApplication.getContext()))
    }
}
