/*
 * Gets or creates a ViewModel of the given class, scoped to this Fragment, using the supplied
 * factory.
 */
package com.Ralmemex.hyt.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <T : ViewModel> Fragment.bindFragmentScopedViewModelJava(
    viewModelProviderFactory: ViewModelProvider.Factory,
    clazz: Class<T>
): T = ViewModelProvider(this, viewModelProviderFactory).get(clazz)
