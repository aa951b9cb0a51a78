/*
 * Describes one required input field as seven immutable strings: key, label, type, default, start
 * and end values, and a regexValidation string. All are private, so outside code reaches them only
 * through equality, hashing and toString.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class RequiredField(
    private val defaultValue: String,
    private val displayText: String,
    private val endValue: String,
    private val field: String,
    private val regexValidation: String,
    private val startValue: String,
    private val type: String
) : Serializable {
    /**
     * Equality requires all seven strings to match exactly, case included.
     */
    override fun equals(other: Any?) = (other is RequiredField)
            && defaultValue == (other as RequiredField?)!!.defaultValue
            && displayText == (other as RequiredField?)!!.displayText
            && endValue == (other as RequiredField?)!!.endValue
            && field == (other as RequiredField?)!!.field
            && regexValidation == (other as RequiredField?)!!.regexValidation
            && startValue == (other as RequiredField?)!!.startValue
            && type == (other as RequiredField?)!!.type

    /**
     * Folds the seven string hashes from left to right, multiplying the running value by 31 before
     * each add, so swapping values between two fields usually changes the hash.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * defaultValue.hashCode() + displayText.hashCode()) + endValue.hashCode()) + field.hashCode()) + regexValidation.hashCode()) + startValue.hashCode()) + type.hashCode()

    override fun toString() = "RequiredField(defaultValue=$defaultValue, displayText=$displayText, endValue=$endValue, field=$field, regexValidation=$regexValidation, startValue=$startValue, type=$type)"
}
