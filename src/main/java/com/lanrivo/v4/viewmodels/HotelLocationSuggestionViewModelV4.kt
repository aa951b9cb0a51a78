/*
 * Loads area lists and typeahead suggestions for hotel location search and exposes each as
 * read-only LiveData. Each public method launches a coroutine on the view model's scope and first
 * posts an interim state. It then awaits the Retrofit call through awaitResult and replaces that
 * state with a success or error value.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.addons.PropertyInfoApi
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class HotelLocationSuggestionViewModelV4(
    private val propertiesRetrofitService: PropertyInfoApi,
    private val propertiesApiRetrofitService: PropertyApi
) : ScopedViewModel() {

    private val hotWordsMutable: MutableLiveData<PropertyResult?> = MutableLiveData()
    val hotWords: LiveData<PropertyResult?> = hotWordsMutable

    private val propertiesAreaMutable: MutableLiveData<PropertyAreasResult?> = MutableLiveData()
    val propertiesArea: LiveData<PropertyAreasResult?> = propertiesAreaMutable

    fun getPropertiesArea(type: Int, value: String) {
        scope.launch {
            propertiesAreaMutable.value = PropertyAreasResult.Loading
            // A type of 1 sends "property"; any other number, including 0, sends "location".
            val countryType = if (1 == type) "property" else "location"

            val jsonElement = JsonObject().apply {
                this.addProperty("type", countryType)
                this.addProperty("value", value)
            }
            val result = awaitResult(propertiesRetrofitService.getPropertiesAreas(jsonElement))
            if (result is ApiResult.Success) {
                // The caller's type is carried into the success value so observers can tell which
                // kind of lookup produced the areas.
                propertiesAreaMutable.value =
                    PropertyAreasResult.Success(result.data, type)
            } else {
                // When no API error can be extracted, the Error state carries null.
                propertiesAreaMutable.value =
                    PropertyAreasResult.Error(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    fun getSuggestionHotWords(searchKeyWords: String) {
        scope.launch {

            // EmptyResult serves as the in-progress state, so observers see it at the start of
            // every search.
            hotWordsMutable.value = PropertyResult.EmptyResult
            val result = awaitResult(propertiesApiRetrofitService.searchTypeahead(searchKeyWords))
            if (result is ApiResult.Success) {
                hotWordsMutable.value = PropertyResult.SuccessResult(result.data)
            } else {
                hotWordsMutable.value =
                    PropertyResult.ErrorResult(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

}
