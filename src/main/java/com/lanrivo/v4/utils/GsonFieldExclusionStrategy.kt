/*
 * A Gson exclusion strategy that drops any field whose name is also declared in a superclass of
 * its declaring class, walking all the way up to the root. Only the declaration nearest the root
 * is kept for each name. It also skips values of the reflection types Field and Method.
 */
package com.lanrivo.v4.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

import java.lang.reflect.Field
import java.lang.reflect.Method

class GsonFieldExclusionStrategy : ExclusionStrategy {

    private fun getDeclaredFieldOrNull(kclass: Class<out Any?>, name: String?): Field? {
        return try {
            kclass.getDeclaredField(name.orEmpty())
        } catch (ex: Exception) {
            null
        }
    }

    private fun hasFieldInSuperclass(kclass: Class<out Any?>?, name: String?): Boolean {
        var superclass = kclass?.superclass
        while (superclass != null) {
            // Stops at the first ancestor that declares the name.
            if (getDeclaredFieldOrNull(superclass, name) != null) return true
            superclass = superclass.superclass
        }
        return false
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return clazz == Field::class.java || clazz == Method::class.java
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
        val fieldName = fieldAttributes?.name
        return hasFieldInSuperclass(fieldAttributes?.declaringClass, fieldName)
    }
}
