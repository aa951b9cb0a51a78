/*
 * Contract for an input source: two text getters and a validity check.
 */
package com.lanrivo.v4.widgets

interface InputInfoProvider {
    fun getInputInfo(): String
    fun getInputInfoOnly(): String
    fun isValid(): Boolean
}
