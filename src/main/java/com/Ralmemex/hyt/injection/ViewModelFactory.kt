/*
 * Creates ViewModels from a map of class-to-provider entries whenever ViewModelProvider requests
 * one.
 */
package com.Ralmemex.hyt.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]

        // If there is no exact key, the first entry whose key is a subclass of the requested class
        // is used; map iteration order decides which one when several match.
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalStateException("unknown model class $modelClass")
        }

        return try {
            // The cast to T is unchecked, and any failure in the provider is rethrown wrapped in a
            // RuntimeException.
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
