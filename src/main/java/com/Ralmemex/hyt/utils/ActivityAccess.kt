package com.Ralmemex.hyt.utils

import android.content.Context
import com.Ralmemex.hyt.activities.LocaleContextWrapper

/**
 * Gives access to a [LocaleContextWrapper] for the held Context.
 */
class ActivityAccess(private val context: Context) {

    /**
     * Wraps the context using the [LocaleContextWrapper] factory.
     */
    fun getActivityHost(): LocaleContextWrapper? = LocaleContextWrapper.wrap(context)

}
