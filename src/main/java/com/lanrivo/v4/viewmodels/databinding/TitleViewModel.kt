/*
 * Wraps a single title string in an observable field for data binding.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField

class TitleViewModel(title: String) {

    val title = ObservableField(title)
}
