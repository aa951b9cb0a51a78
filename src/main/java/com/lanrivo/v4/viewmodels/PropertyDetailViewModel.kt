/*
 * Loads a property's detail through the repository's callback listener and exposes it read-only as
 * LiveData.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.repositories.PropertyV4Repository

class PropertyDetailViewModel(
    appContext: Context,
    private val propertyV4Repository: PropertyV4Repository) : ScopedViewModel() {

    private val mutableDetail = MutableLiveData<PropertyDetailV4>()
    val propertyDetail: LiveData<PropertyDetailV4> = mutableDetail

    fun loadPropertyDetail(propertyId: String?) {
        // A null or empty ID skips the request and leaves propertyDetail unchanged.
        if (propertyId.isNullOrEmpty()) return

        propertyV4Repository.loadPropertyV4(propertyId, object : PropertyV4Repository.PropertiesListener {
            override fun onPropertyLoaded(detail: PropertyDetailV4?) {
                // postValue lets the callback run on any thread. A null detail is dropped, so
                // observers keep the previous value and see no error.
                detail?.let { mutableDetail.postValue(it) }
            }
        })
    }
}
