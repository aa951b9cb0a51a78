package com.lanrivo.v4.utils

import com.google.gson.Gson

/**
 * Compares two values of one model by their JSON form, so two copies read from separate
 * responses count as equal when every field matches.
 */
class GsonParser<T>(private val gson: Gson) {

    fun isEqual(first: T?, second: T?): Boolean {
        if (first === second) return true
        if (first == null || second == null) return false
        return gson.toJsonTree(first) == gson.toJsonTree(second)
    }
}
