/*
 * A vertical list of dialog options, with one TextView per key and label pair. Tapping a row makes
 * its key selectedItem and restyles the rows, so only rows whose key equals it are bold. When the
 * keys are Locales, each row gets a fixed view id taken from its language tag.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import java.util.Locale

class DialogListContentV4(
    context: Context,
    attributeSet: AttributeSet?,
    values: List<Pair<Any, String>>,
    initialValue: Any?
) : LinearLayout(context, attributeSet) {

    private val entries: MutableList<Pair<Any, TextView>> = mutableListOf()
    /**
     * Only the first key is checked, and an empty list counts as not Locale.
     */
    private val isKeyTypeLocale by lazy {
        values.firstOrNull()?.first is Locale
    }

    /**
     * Compared with == against each key, so a null value, or one that matches no key, leaves every
     * row normal.
     */
    var selectedItem : Any? = initialValue

    init {
        orientation = VERTICAL
        for ((key, value) in values) {
            // Inflated without attaching, then added explicitly below.
            val option = LayoutInflater.from(context).inflate(R.layout.view_v4_dialog_option, this, false) as? TextView
            option?.let {
                it.text = value
                entries.add(key to it)
                it.setOnClickListener(createClickListener(key))
            }
            addView(option)
        }
        if (isKeyTypeLocale) {
            assignLanguageIds()
        }
        updateTypefaces()
    }

    private fun assignLanguageIds() {
        entries.forEach { (key, view) ->
            val id = when((key as? Locale)?.let { LocaleManager.toLanguageTag(it) }) {
                "de" -> R.id.language_option_de
                "en" -> R.id.language_option_en
                "es" -> R.id.language_option_es
                "fr" -> R.id.language_option_fr
                "ja" -> R.id.language_option_ja
                "ko" -> R.id.language_option_ko
                "zh-Hans" -> R.id.language_option_zh_hans
                "zh-Hant" -> R.id.language_option_zh_hant
                else -> null
            }

            if(id != null) {
                view.id = id
            }
        }
    }

    private fun createClickListener(value: Any): View.OnClickListener {
        return object : OnClickListener {
            override fun onClick(v: View) {
                // Only clicks restyle the rows; assigning selectedItem from outside does not.
                selectedItem = value
                updateTypefaces()
            }
        }
    }

    private fun updateTypefaces() {
        // If several entries share a key, all of them turn bold together.
        entries.forEach { (key, view) ->
            if(key == selectedItem) {
                view.setTypeface(null, Typeface.BOLD)
            } else {
                view.setTypeface(null, Typeface.NORMAL)
            }
        }
    }
}
