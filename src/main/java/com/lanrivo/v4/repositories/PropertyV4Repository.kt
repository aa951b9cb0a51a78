/*
 * Loads hotel property details by spirit code and keeps them in two layers: an in-memory map
 * shared by every repository instance, and a database table whose rows are used only within a
 * one-day window. Reads try the map, then a fresh database row, and only then
 * requestPropertyPromos. A network success is written back through insertOrUpdatePropertyV4, which
 * also refills the map. Results reach callers either as PropertiesListener callbacks posted to the
 * main thread or as LiveData from requestPropertyV4. The remaining suspend functions wrap single
 * API calls as ApiResult values, and some of them reject empty identifiers before calling out.
 */
package com.lanrivo.v4.repositories

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.mobilekey.DateTimeTypeConverter
import com.Ralmemex.hyt.restservice.ServiceError
import com.Ralmemex.hyt.restservice.model.SpecialRequestCategoriesBody
import com.Ralmemex.hyt.restservice.model.cico.CheckOutFields
import com.Ralmemex.hyt.restservice.model.cico.CheckOutRequestFields
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import com.Ralmemex.hyt.restservice.model.meetingevents.DayMeetingItem
import com.Ralmemex.hyt.restservice.model.property.PropertyReview
import com.Ralmemex.hyt.restservice.model.roomcharges.RoomCharges
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateDetail
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lanrivo.v4.database.PropertyDatabaseV4Database
import com.lanrivo.v4.database.entities.PropertyDetailEntityV4 as PropertyDetailEntity
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.property.PropertyDetailMapper
import com.lanrivo.v4.models.property.PropertyDetailResponseDto
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.PropertyDirectionsResponseDto
import com.lanrivo.v4.models.property.TransportationInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.addons.PropertyDetailApi
import com.lanrivo.v4.network.addons.PropertyInfoApi
import com.lanrivo.v4.network.addons.SpecialRequestApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone

/**
 * Background work here runs in a new CoroutineScope created per call, with no parent job, so it is
 * not cancelled when the caller goes away.
 */
class PropertyV4Repository(
    private val propertiesRetrofitService: PropertyInfoApi,
    private val propertiesV2RetrofitService: SpecialRequestApi,
    private val propertiesApiRetrofitService: PropertyApi,
    private val propertiesApiV3RetrofitService: PropertyDetailApi,
    private val propertyDetailModelAdapters: PropertyDetailMapper,
    private val application: Application
) {

    companion object {
        /**
         * Held in the companion object, so every instance reads and fills the same map. Keys are
         * generalInfo.spiritCode compared exactly, while the database check in loadProperty
         * ignores case.
         */
        private val propertyCache = HashMap<String, PropertyDetailV4>()
    }

    /**
     * Built on first use. This one instance writes the JSON stored in the database and reads it
     * back in loadProperty and getPropertyLiveData, so the DateTimeZone adapters apply the same
     * way in both directions.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(DateTimeZone::class.java, DateTimeTypeConverter.DateTimeZoneDeserializer())
            .registerTypeAdapter(DateTimeZone::class.java, DateTimeTypeConverter.DateTimeZoneSerializer())
            .create()
    }

    /**
     * Resolved on first access, using the application context so the DAO does not hold onto an
     * activity.
     */
    private val propertyDetailV4Dao by lazy { PropertyDatabaseV4Database.getDatabase(application.applicationContext).getDetailsDao() }

    private fun cachePropertyDetail(item: PropertyDetailV4) {
        propertyCache[item.generalInfo.spiritCode] = item
    }

    private fun getCachedProperty(spiritCode: String): PropertyDetailV4? = propertyCache[spiritCode]

    /**
     * Returns at once for null. Otherwise it serializes and stores on the default dispatcher, so
     * the caller continues before the row exists. An empty or null result from getSpiritCode means
     * no row yet, so it inserts with the current time; otherwise only the JSON is updated. The
     * memory map is filled only after the database call, so a read made right after this call can
     * still miss the cache.
     */
    private fun insertOrUpdatePropertyV4(propertyDetailV4: PropertyDetailV4?) {
        propertyDetailV4 ?: return

        CoroutineUtils.launchOnDefault {
            val spiritCode = propertyDetailV4.generalInfo.spiritCode
            val encryptedStr = gson.toJson(propertyDetailV4)
            val detail = PropertyDetailEntity(spiritCode, encryptedStr, System.currentTimeMillis())

            val current = propertyDetailV4Dao.getSpiritCode(spiritCode)
            if (current.isNullOrEmpty()) {
                propertyDetailV4Dao.insert(detail)
            } else {
                propertyDetailV4Dao.updateDescription(encryptedStr, spiritCode)
            }
            cachePropertyDetail(propertyDetailV4)
        }
    }

    /**
     * Sends onLoadStarted, then tries loadProperty, then the network. On success the listener gets
     * the data before it is persisted. On failure, onLoadFinished and onError are posted in one
     * main-thread block, so they arrive in that order.
     */
    fun loadPropertyV4(spiritCode: String, listener: PropertiesListener?) {
        CoroutineScope(Dispatchers.Default).launch {
            CoroutineUtils.launchOnMain { listener?.onLoadStarted() }

            // loadProperty reads the database synchronously, which is why this runs on the default
            // dispatcher rather than main.
            val propertyDetailV4 = loadProperty(spiritCode)

            if (propertyDetailV4 != null) {
                CoroutineUtils.launchOnMain { listener?.onPropertyLoaded(propertyDetailV4) }
            } else {
                val response = requestPropertyPromos(spiritCode)
                if (response is ApiResult.Success) {
                    CoroutineUtils.launchOnMain { listener?.onPropertyLoaded(response.data) }
                    insertOrUpdatePropertyV4(response.data)
                } else if (response is ApiResult.Failure) {
                    CoroutineUtils.launchOnMain {
                        listener?.onLoadFinished()
                        listener?.onError(response.error)
                    }
                }
            }
        }
    }

    // Uses the memory cache first, then a database entry stored within the last day
    fun loadProperty(spiritCode: String): PropertyDetailV4? {
        val cached = getCachedProperty(spiritCode)

        return if (cached == null) {
            // The cutoff is now minus DateUtils.DAY_IN_MILLIS (86,400,000 ms). For example, at now
            // = 90,000,000 the cutoff passed to the DAO is 3,600,000.
            val detail = propertyDetailV4Dao.getDetailIfFresh(spiritCode, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
            // When no row comes back, detail?.spiritCode is null and the nullable equals returns
            // false, so a missing row and a blank description both give null.
            if (detail?.spiritCode.equals(spiritCode, ignoreCase = true) && detail?.description.isNotNullOrEmpty()) {
                // An object decoded from the database is returned but not put into the memory map.
                gson.fromJson(detail?.description, PropertyDetailV4::class.java)
            } else {
                null
            }
        } else {
            getCachedProperty(spiritCode)
        }
    }

    /**
     * Carries either decoded details, which can be null, or a service error, which can also be
     * null, through the LiveData from requestPropertyV4.
     */
    sealed class PropertiesResult {
        data class PropertiesResponse(val propertyDetailV4: PropertyDetailV4?) : PropertiesResult()
        data class PropertiesError(private val hyattError: ServiceError?) : PropertiesResult()
    }

    /**
     * A cached object becomes a LiveData that already holds the value. Otherwise it maps the DAO's
     * observable row to a decoded object, or to null when no row exists; no freshness cutoff is
     * applied to this observation.
     */
    private fun getPropertyLiveData(spiritCode: String): LiveData<PropertyDetailV4?> {
        val cached = getCachedProperty(spiritCode)

        return if (cached != null)
            MutableLiveData<PropertyDetailV4?>().apply { value = cached }
        else {
            propertyDetailV4Dao.observeBySpiritCode(spiritCode).map { entity ->
                entity?.let { gson.fromJson(it.description, PropertyDetailV4::class.java) }
            }
        }
    }

    /**
     * Wraps each emitted error, null included, as PropertiesError on the shared mediator.
     */
    private class ErrorObserver(private val data: MediatorLiveData<PropertiesResult>) : Observer<ServiceError?> {

        override fun onChanged(error: ServiceError?) {
            data.value = PropertiesResult.PropertiesError(error)
        }

    }

    /**
     * A cache hit sets the value at once and attaches no sources. Otherwise the mediator watches
     * the database row and an error channel, while a background check decides whether to fetch.
     */
    fun requestPropertyV4(spiritCode: String): LiveData<PropertiesResult> {
        val mediatorLiveData = MediatorLiveData<PropertiesResult>()

        val cached = getCachedProperty(spiritCode)

        if (cached != null) {
            mediatorLiveData.value = PropertiesResult.PropertiesResponse(cached)
        } else {

            // Null emissions are skipped, so with no row the mediator keeps no value until data or
            // an error arrives. Each non-null row also refills the memory map.
            mediatorLiveData.addSource(getPropertyLiveData(spiritCode)) {

                it?.run {
                    mediatorLiveData.value = PropertiesResult.PropertiesResponse(it)
                    cachePropertyDetail(it)
                }
            }

            val errorLiveData = MutableLiveData<ServiceError?>()
            mediatorLiveData.addSource(errorLiveData, ErrorObserver(mediatorLiveData))

            // The network is called only when no fresh description exists. A successful fetch does
            // not set the mediator directly: it is persisted, and the value reaches callers
            // through the database observer above.
            CoroutineScope(Dispatchers.Default).launch {
                val propertyFromDb =
                    propertyDetailV4Dao.getDescriptionIfFresh(spiritCode, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
                if (propertyFromDb.isNullOrEmpty()) {
                    val response = requestPropertyPromos(spiritCode)
                    if (response is ApiResult.Success) {
                        insertOrUpdatePropertyV4(response.data)
                    } else if (response is ApiResult.Failure) {
                        CoroutineUtils.launchOnMain {
                            // Set on the main thread because LiveData.value may only be assigned
                            // there. A null error still produces PropertiesError(null).
                            errorLiveData.value = response.error?.toDto()
                        }
                    }
                }
            }
        }

        return mediatorLiveData
    }

    /**
     * Codes are handled one at a time. An empty list does nothing, not even onLoadStarted. Each
     * code that ends as a hit, a Success or a Failure raises count by one, and the callback fires
     * when count equals the list size. For example, with three codes where the second fails, count
     * goes 1, 2, 3, and the callback gets a map of two entries. Failures never reach onError.
     */
    fun loadPropertiesV4(spiritCodes: List<String>, listener: PropertiesListener?) =
        CoroutineScope(Dispatchers.Default).launch {
            if (spiritCodes.isNotEmpty()) {
                var count = 0
                val map = HashMap<String, PropertyDetailV4>()

                CoroutineUtils.launchOnMain {
                    listener?.onLoadStarted()
                }

                for (code in spiritCodes) {
                    val loadedProperty = loadProperty(code)
                    if (loadedProperty != null) {
                        count++
                        map[loadedProperty.generalInfo.spiritCode] = loadedProperty
                        if (count == spiritCodes.size) {
                            CoroutineUtils.launchOnMain {
                                listener?.onPropertiesLoaded(map)
                            }
                        }
                    } else {
                        val propResult = requestPropertyPromos(code)
                        if (propResult is ApiResult.Success) {
                            count++
                            map[propResult.data.generalInfo.spiritCode] = propResult.data
                            if (count == spiritCodes.size) {
                                CoroutineUtils.launchOnMain {
                                    listener?.onPropertiesLoaded(map)
                                }
                            }
                            insertOrUpdatePropertyV4(propResult.data)
                        } else if (propResult is ApiResult.Failure) {
                            count++
                            if (count == spiritCodes.size) {
                                CoroutineUtils.launchOnMain {
                                    listener?.onPropertiesLoaded(map)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * use.
     */
    interface PropertiesListener {
        fun onLoadStarted() {}
        fun onLoadFinished() {}
        fun onPropertyLoaded(propertiesResponse: PropertyDetailV4?) {}
        fun onPropertiesLoaded(result: HashMap<String, PropertyDetailV4>) {}
        fun onError(error: ApiError?) {}
    }

    /**
     * Prefetch with no result: for each reservation with a spirit code that is missing from memory
     * and has no fresh row, it fetches and stores the details. A null list or a failed fetch is
     * ignored.
     */
    fun requestPropertiesV4(reservationList: List<ReservationV4Item>?) {
        CoroutineScope(Dispatchers.Default).launch {
            reservationList?.map { reservationV2Item -> reservationV2Item.propertyInfo?.spiritCode }
                ?.forEach {
                    if (it != null) {
                        val cached = getCachedProperty(it)

                        if (cached == null) {
                            val detail =
                                propertyDetailV4Dao.getDetailIfFresh(
                                    it,
                                    System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
                                )
                            if (!(detail?.spiritCode.equals(it, ignoreCase = true) && detail?.description.isNotNullOrEmpty())) {
                                val propResult = requestPropertyPromos(it)
                                if (propResult is ApiResult.Success) {
                                    insertOrUpdatePropertyV4(propResult.data)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * The DTO is turned into PropertyDetailV4 by the mapper inside ApiResult.map. This call itself
     * neither caches nor persists.
     */
    suspend fun requestPropertyPromos(spiritCode: String): ApiResult<PropertyDetailV4> {
        m.a.a_2.g("[requestPropertyPromos] spiritCode=$spiritCode")

        val propertyDetailResultDto = awaitResult<PropertyDetailResponseDto>(propertiesApiV3RetrofitService.getPropertyDetails(spiritCode))

        return propertyDetailResultDto.map {
            propertyDetailModelAdapters.mapResponse(it)
        }
    }

    suspend fun searchAvailableProperties(jsonBody: JsonObject) =
        awaitResult<List<FindHotelResult>>(propertiesApiRetrofitService.searchAvailableProperties(jsonBody))

    suspend fun getPropertyReviews(spiritCode: String, page: Int, pageSize: Int) =
        awaitResult<PropertyReview>(propertiesRetrofitService.getPropertyReviews(spiritCode, page, pageSize))

    /**
     * An empty spirit code or room number yields Failure(null, null) with no request; checkOut
     * below applies the same check.
     */
    suspend fun getCheckOutFields(spiritCode: String, roomNumber: String) =
        if (spiritCode.isNotEmpty() && roomNumber.isNotEmpty())
            awaitResult<CheckOutFields>(propertiesRetrofitService.getCheckOutFields(spiritCode, roomNumber))
        else ApiResult.Failure(null, null)

    suspend fun checkOut(spiritCode: String, roomNumber: String, fields: CheckOutRequestFields) =
        if (spiritCode.isNotEmpty() && roomNumber.isNotEmpty())
            awaitResult<Unit>(propertiesRetrofitService.checkOut(spiritCode, roomNumber, fields))
        else ApiResult.Failure(null, null)

    suspend fun getMeetings(spiritCode: String, fromInclusive: String, toInclusive: String) =
        awaitResult<List<DayMeetingItem>>(
            propertiesRetrofitService.getMeetings(
                spiritCode,
                fromInclusive,
                toInclusive
            )
        )

    suspend fun getHotelResorts() =
        awaitResult<List<HotelResort>>(propertiesV2RetrofitService.getHotelResorts())

    /**
     * Saves the list only on Success; a failure is dropped with no report.
     */
    fun retrievePropertiesList() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = getHotelResorts()
            if (result is ApiResult.Success) {
                HotelResortQueries.saveHotelResorts(CollectionUtils.toArrayList(result.data), null)
            }
        }
    }

    /**
     * Runs asynchronously, clearing memory before deleting all rows. A fetch still in flight can
     * store its result again after this completes.
     */
    fun cleanCachedProperties() {
        CoroutineUtils.launchOnDefault {
            propertyCache.clear()
            propertyDetailV4Dao.deleteAll()
        }
    }

    suspend fun getSpecialRequestCategories(specialRequestGroup: String) =
        awaitResult<SpecialRequestCategoriesBody>(propertiesV2RetrofitService.getSpecialRequestCategories(specialRequestGroup))

    /**
     * Only spiritCode is checked; a null roomRateBody is passed to the API as is.
     */
    suspend fun getRoomRateResponse(spiritCode: String, roomRateBody: JsonObject?): ApiResult<RoomRateResponse> =
        if (spiritCode.isEmpty()) {
            ApiResult.Failure(null, null)
        } else {
            awaitResult<RoomRateResponse>(propertiesApiRetrofitService.getAvailableRoomRates(spiritCode, roomRateBody))
        }

    suspend fun getRoomRateDetail(spiritCode: String, roomRateBody: JsonObject): ApiResult<RoomRateDetail> =
        if (spiritCode.isEmpty()) {
            ApiResult.Failure(null, null)
        } else {
            awaitResult<RoomRateDetail>(propertiesRetrofitService.getRoomRateDetails(spiritCode, roomRateBody))
        }

    suspend fun getRoomCharges(spiritCode: String, roomNumber: String) =
        awaitResult<List<RoomCharges>>(propertiesRetrofitService.getInvoice(spiritCode, roomNumber))

    /**
     * A response with no transportationInfo, or with none of the content checked below, becomes
     * Failure(null, null) instead of an empty Success.
     */
    suspend fun requestWrittenDirection(spiritCode: String): ApiResult<TransportationInfo> {
        return awaitResult<PropertyDirectionsResponseDto>(propertiesApiRetrofitService.getDirections(spiritCode)).map {
            it.transportationInfo?.let { transportInfo ->
                val parkingInfo = transportInfo.parking
                val shuttleInfo = transportInfo.shuttle
                val otherTransportationInfo = transportInfo.otherTransportation
                // Only a response that carries at least one piece of directions content counts as a result
                val validSource = parkingInfo?.description.isNotNullOrEmpty() ||
                    CollectionUtils.isNotEmptyList(parkingInfo?.parkingTypes) ||
                    shuttleInfo?.description.isNotNullOrEmpty() ||
                    shuttleInfo?.hours.isNotNullOrEmpty() ||
                    CollectionUtils.isNotEmptyList(otherTransportationInfo?.transportationTypes)
                if (validSource) {
                    // return@map leaves only the map lambda, so its value becomes the function's
                    // result.
                    return@map ApiResult.Success(transportInfo)
                }
            }
            return@map ApiResult.Failure(null, null)
        }
    }
}
