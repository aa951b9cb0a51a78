/*
 * Looks up a drawable id by name through reflection, reading dashes as underscores; an unknown
 * name gives -1.
 */
package com.lanrivo.v4.utils

import com.Ralmemex.hyt.R

fun getDrawableResourceId(conditionName: String) = try {
    val field = R.drawable::class.java.getDeclaredField(conditionName.replace('-', '_'))
    field.getInt(field)
} catch (ex: Exception) {
    -1
}
