package com.lanrivo.v4.utils

import com.google.gson.Gson

/**
 * One shared Gson for code that serializes outside the injected graph (shortcut extras, stay info
 * handed between screens). Gson is thread-safe, so the instance is shared.
 */
object GsonProvider {

    private val sharedGson: Gson by lazy { Gson() }

    @JvmStatic
    fun getInstance(): Gson = sharedGson

    @JvmStatic
    fun getGson(): Gson = sharedGson
}
