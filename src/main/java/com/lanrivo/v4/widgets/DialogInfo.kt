package com.lanrivo.v4.widgets

/**
 * What a dialog made by HytDialog's factory shows; each kind of dialog has its own info class.
 */
abstract class DialogInfo
