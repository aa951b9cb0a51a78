package com.lanrivo.v4.fragments

import com.adobe.mobile.Target.TargetCallback

/**
 * Callback that ignores its value; use where a TargetCallback<String> is required but no result is needed.
 */
object NoOpStringCallback : TargetCallback<String> {
    override fun call(param: String?) {}
}
