package com.Ralmemex.toolbar.base

import app.ui.base.ScreenHost

/**
 * The screen host under the name the fragments cast their activity to: the same toolbar, title,
 * bottom navigation and loading calls that every V4 activity's shell (BaseDrawerActivity) serves.
 */
typealias BaseActivityI = ScreenHost
