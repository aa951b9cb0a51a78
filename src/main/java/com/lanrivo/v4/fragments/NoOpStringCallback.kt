package com.lanrivo.v4.fragments

import com.adobe.mobile.p0.b

/**
 * Callback that ignores its value; use where a b<String> is required but no result is needed.
 */
object NoOpStringCallback : b<String> {
    override fun call(param: String?) {}
}
