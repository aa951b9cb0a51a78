/*
 * Wraps a single global-ID field as an InputInfoProvider. getInputInfoOnly returns the raw text,
 * and getInputInfo returns it uppercased inside a tagged block. Both yield an empty string when
 * nothing is entered, and validity is delegated to the field.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.isNotNullOrEmpty

class HyattColleagueInfoViewV4(
        context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), InputInfoProvider {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_v4_hyatt_colleague_info, this, true)
    }

    override fun getInputInfoOnly(): String {
        // The raw text, not uppercased; null becomes "".
        return findViewById<ValidationEditTextV4>(R.id.employeeGlobalId)!!.text ?: ""
    }

    override fun getInputInfo(): String {
        return findViewById<ValidationEditTextV4>(R.id.employeeGlobalId)!!.text.let {
            // For example, "ab12" gives "<{header} {prefix}AB12.>". Null or empty input returns
            // "", so no block is added.
            if(it.isNotNullOrEmpty()) {
                val globalId = it.uppercase()
                """<${context.getString(R.string.hyatt_colleague_information)} """ +
                        context.getString(R.string.global_id_prefix) +
                        globalId +
                        ".>"
            } else ""
        }
    }

    override fun isValid() = findViewById<ValidationEditTextV4>(R.id.employeeGlobalId)!!.isValid
}
