package com.lanrivo.v4.utils

import com.google.gson.Gson

/**
 * The one Gson that code outside the object graph uses to write and read the app's models.
 */
object GsonProvider {

    private val sharedGson: Gson by lazy { Gson() }

    @JvmStatic
    fun getInstance(): Gson = sharedGson

    @JvmStatic
    fun getGson(): Gson = sharedGson
}
