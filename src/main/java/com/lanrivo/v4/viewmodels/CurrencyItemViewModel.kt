/*
 * Wraps one currency entry for data binding: the display name is copied once from its description,
 * and a selection flag that starts false is switched by select and deselect.
 */
package com.lanrivo.v4.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo

class CurrencyItemViewModel(item: CurrencyInfo) {
    val currencyInfo = item
    val currencyName = ObservableField(item.description)
    val selected = ObservableBoolean(false)

    fun deselect() {
        selected.set(false)
    }

    fun select() {
        selected.set(true)
    }
}
