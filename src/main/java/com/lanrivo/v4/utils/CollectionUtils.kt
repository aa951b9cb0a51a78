package com.lanrivo.v4.utils

/**
 * Null-safe list checks and copies; a null collection counts as empty.
 */
object CollectionUtils {

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && !collection.isEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = isNotEmpty(collection)

    @JvmStatic
    fun isNotEmptyList(collection: Collection<*>?): Boolean = isNotEmpty(collection)

    @JvmStatic
    fun hasItems(collection: Collection<*>?): Boolean = isNotEmpty(collection)

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = !isNotEmpty(collection)

    @JvmStatic
    fun <T> toArrayList(collection: Collection<T>?): ArrayList<T> =
        if (collection == null) ArrayList() else ArrayList(collection)

    @JvmStatic
    fun <T> newArrayList(collection: Collection<T>?): ArrayList<T> = toArrayList(collection)

    /** Drops the null entries; a null list gives an empty one. */
    @JvmStatic
    fun <T : Any> nonNullList(list: List<T?>?): List<T> = list?.filterNotNull() ?: emptyList()

    @JvmStatic
    fun <T : Any> toNonNullList(list: List<T?>?): List<T> = nonNullList(list)

    /** The same for a map of lists (e.g. instructions by language): a null map gives an empty one. */
    @JvmStatic
    fun <K, V> nonNullList(map: Map<K, V>?): Map<K, V> = map ?: emptyMap()

    @JvmStatic
    fun <K, V> toNonNullList(map: Map<K, V>?): Map<K, V> = nonNullList(map)
}

/** The extension forms that Kotlin callers import (com.lanrivo.v4.utils.toArrayList / isNotEmpty). */
fun <T> Collection<T>?.toArrayList(): ArrayList<T> = CollectionUtils.toArrayList(this)

fun Collection<*>?.isNotEmpty(): Boolean = CollectionUtils.isNotEmpty(this)
fun Collection<*>?.hasItems(): Boolean = CollectionUtils.hasItems(this)
