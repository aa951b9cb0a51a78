/*
 * Builds Gson instances in four configurations: with the Joda DateTime serializer and
 * deserializer, with HTML escaping disabled, with only Expose-annotated fields, or with the
 * defaults. It also creates a Salto lock controller. Nothing is cached, so every call builds a new
 * object.
 */
package com.Ralmemex.hyt.injection

import com.Ralmemex.hyt.mobilekey.DateTimeTypeConverter
import com.Ralmemex.hyt.mobilekey.Salto.SaltoLockController
import com.google.gson.GsonBuilder
import org.joda.time.DateTime

class GsonProvider {

    fun createDateTimeGson() = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter.DateTimeSerializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter.DateTimeDeserializer())
        .create()!!

    fun createHtmlUnescapedGson() = GsonBuilder()
        .disableHtmlEscaping()
        .create()!!

    fun createExposeOnlyGson() = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .create()!!


    fun createDefaultGson() = GsonBuilder().create()!!

    fun provideSaltoClient(): SaltoLockController {
        return SaltoLockController()
    }
}
