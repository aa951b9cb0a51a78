package com.lanrivo.v4.utils

import android.text.method.TransformationMethod
import android.widget.EditText

/**
 * Shows or masks a field's text (e.g. a password or card number) without moving the cursor away
 * from the end of what was typed.
 */
object EditTextUtils {
    @JvmStatic
    fun setTransformationMethod(editText: EditText, method: TransformationMethod) {
        editText.transformationMethod = method
        editText.setSelection(editText.text?.length ?: 0)
    }

    @JvmStatic
    fun applyTransformationMethod(editText: EditText, method: TransformationMethod) = setTransformationMethod(editText, method)

    @JvmStatic
    fun applyTransformation(editText: EditText, method: TransformationMethod) = setTransformationMethod(editText, method)
}
