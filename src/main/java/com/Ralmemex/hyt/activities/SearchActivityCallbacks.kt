/*
 * Callback contract that adds reset and done events to a ScreenHost.
 */
package com.Ralmemex.hyt.activities

import app.ui.base.ScreenHost

interface SearchActivityCallbacks : ScreenHost {
    fun onReset()
    fun onDone()
}
