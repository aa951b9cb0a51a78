/*
 * Backs a hotel detail screen by loading one property through the repository, keeping it in
 * memory, and exposing it as a LiveData state plus data-binding observables for local time,
 * weather, favorite icon, directions and awards. Most click handlers need a loaded property,
 * record an analytics action, and post a HotelInfoEvent for the screen to act on. A time-tick
 * LiveData is observed for the view model's whole lifetime to redraw the local time from the last
 * Success state, and onCleared detaches it. Favorite toggling disables the control, posts a
 * loading event, and re-enables the control when the repository callback reports back.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.Ralmemex.resources.HyattBaseApplication
import app.res.strings.ResourceIds
import app.res.strings.StringIds
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.award.AwardRoomTypeCategory
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.models.property.CurrentWeather
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.PropertyFeatureType
import com.lanrivo.v4.models.property.PropertyRoomType
import com.lanrivo.v4.models.property.PropertyRoomTypeDomain
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.models.property.RoomsCategoryType
import com.lanrivo.v4.models.property.getRoomsByRoomType
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.SourceViewInfo
import com.lanrivo.v4.utils.TimeTickLiveData
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger
import org.joda.time.DateTimeZone

/**
 * The app context is used only to build the time-tick source. The repositories and the analytics
 * controller are held for the view model's lifetime.
 */
class HotelInfoFragmentViewModelV4(
    appContext: Context,
    private val propertyV4Repository: PropertyV4Repository,
    private val analyticsController: HotelDetailScreenAnalyticsControllerV4,
    private val favoriteRepository: FavoriteRepository
) : ScopedViewModel() {

    /**
     * This is the read-only view of viewState. A val with no initializer must be set in init, so
     * it is assigned there, and observers can read states but not post them.
     */
    val viewStateLive: LiveData<PropertyDetailState>
    private val viewState = MutableLiveData<PropertyDetailState>()
    /**
     * Holds the last successfully loaded property. Only onPropertyLoaded sets it and nothing
     * clears it, so after a later failed load the handlers still act on the earlier property. It
     * is null until the first success, which is why most handlers return early.
     */
    var propertyDetail: PropertyDetailV4? = null
        private set

    val directionsStateLive: MutableLiveData<TransportationState>
    private val directionsState = MutableLiveData<TransportationState>()

    val eventsLive: LiveData<HotelInfoEvent>
    private val events = SingleLiveEvent<HotelInfoEvent>()

    /**
     * Directions stay hidden until a directions request succeeds.
     */
    val directionsVisibility = ObservableInt(View.GONE)
    val localTime = ObservableField<String>()
    val localTimeVisibility = ObservableInt()
    val weatherText = ObservableField<String>()
    val weatherVisibility = ObservableInt()
    val favoriteIcon = ObservableInt()
    val favoriteDescription = ObservableField<String>()
    val favoriteEnabled = ObservableBoolean(true)
    val awardVisibility = ObservableInt(View.GONE)

    /**
     * A view model has no lifecycle owner of its own, so this LiveData is observed forever, and
     * onCleared must remove the observer.
     */
    private val timeMonitor = TimeTickLiveData(appContext)
    /**
     * Reads viewState.value, which postValue updates only once the main thread runs the pending
     * post. Any non-Success state passes null, which formats with an empty zone id.
     */
    private val timeMonitorListener = Observer<Unit> {
        updateLocalTimeDisplay((viewState.value as? PropertyDetailState.Success)?.propertyDetail)
    }

    init {
        viewStateLive = viewState
        directionsStateLive = directionsState
        eventsLive = events
        timeMonitor.observeForever(timeMonitorListener)
    }

    override fun onCleared() {
        // Without this removal, the forever-observer would keep referencing this view model after
        // it is cleared.
        timeMonitor.removeObserver(timeMonitorListener)
        super.onCleared()
    }

    /**
     * A null or empty code is ignored with no state change, so the screen keeps the state it last
     * had.
     */
    fun loadProperty(spiritCode: String?) {
        if (spiritCode.isNullOrEmpty()) {
            return
        }
        propertyV4Repository.loadPropertyV4(spiritCode, object : PropertyV4Repository.PropertiesListener {
            override fun onLoadStarted() {
                // Idle marks a load in progress. postValue keeps only the latest pending value, so
                // after a very fast load observers may get Success without ever seeing Idle.
                viewState.postValue(PropertyDetailState.Idle)
            }

            override fun onPropertyLoaded(property: PropertyDetailV4?) {
                if (property == null) {
                    viewState.postValue(PropertyDetailState.Error())
                } else {
                    // Must be assigned before refreshFavoriteIcon runs, because that method
                    // dereferences propertyDetail with !!.
                    propertyDetail = property
                    refreshFavoriteIcon()
                    updateLocalTimeDisplay(property)
                    updateWeather(property.generalInfo.weatherInfo.current)
                    // The bound fields are filled before Success is posted, so observers that
                    // receive Success already find this property's values in them.
                    viewState.postValue(PropertyDetailState.Success(property))
                }
            }

            override fun onError(error: ApiError?) {
                // A repository error passes its ApiError through, while a null property above
                // posts Error with no argument.
                viewState.postValue(PropertyDetailState.Error(error))
            }
        })
    }

    fun requestWrittenDirections(spiritCode: String?) {
        if (spiritCode.isNullOrEmpty()) {
            return
        }
        // Runs in the view model's coroutine scope and posts Idle before the request.
        scope.launch {
            directionsState.postValue(TransportationState.Idle)
            // Only Success and Failure are handled here. Any other ApiResult leaves the Idle state
            // in place and the visibility unchanged.
            when (val result = propertyV4Repository.requestWrittenDirection(spiritCode)) {
                is ApiResult.Success -> {
                    directionsState.postValue(TransportationState.Success(result.data))
                    directionsVisibility.set(View.VISIBLE)
                }
                is ApiResult.Failure -> {
                    directionsState.postValue(TransportationState.Loading)
                    directionsVisibility.set(View.GONE)
                }
                else -> {}
            }
        }
    }

    /**
     * Updates the displayed awards. If at least one award is available, the awards section will be visible,
     * otherwise it will be hidden.
     *
     * @param category the award category
     */
    fun updateAwardVisibility(category: AwardRoomTypeCategory?) {
        if (category != null && category.awardRoomTypes.isNotEmpty()) {
            awardVisibility.set(View.VISIBLE)
        } else {
            awardVisibility.set(View.GONE)
        }
    }

    /**
     * Builds one label from whichever temperature scales are present. For example, 72 Fahrenheit
     * and 22 Celsius give 72 and the Fahrenheit suffix, a slash, then 22 and the Celsius suffix.
     * Celsius alone gives just its part, and null weather or two null temperatures hide the label.
     */
    fun updateWeather(weather: CurrentWeather?) {
        var weatherString = ""
        if (weather != null) {
            weather.fahrenheit.temperature?.let {
                weatherString = "$it${HyattBaseApplication.getContextWrapper().getString(StringIds.fahrenheit)}"
            }
            weather.celsius.temperature?.let {
                val metricWeatherString = "$it${HyattBaseApplication.getContextWrapper().getString(StringIds.celsius)}"
                weatherString = if (weatherString.isEmpty()) metricWeatherString else "$weatherString / $metricWeatherString"
            }
        }
        // When the label is hidden, weatherText keeps its previous value and is not cleared.
        if (weatherString.isEmpty()) {
            weatherVisibility.set(View.GONE)
        } else {
            weatherText.set(weatherString)
            weatherVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Does nothing before a property loads. Each call reads the current favorite status from the
     * repository, not from the icon state.
     */
    fun toggleFavorite() {
        val propertyDetail = propertyDetail ?: return
        if (favoriteRepository.isFavorite(propertyDetail.generalInfo.spiritCode)) {
            updateFavoriteHotels(FavoriteAction.REMOVE)
        } else {
            updateFavoriteHotels(FavoriteAction.ADD)
        }
    }

    fun onAddressClicked() {
        val propertyDetail = propertyDetail ?: return
        // Like most handlers below, this returns silently until a property has loaded, then
        // records analytics before posting its event.
        analyticsController.trackAction("address")
        events.postValue(HotelInfoEvent.PropertyAddressMap(propertyDetail))
    }

    fun onFeatureClicked(featureType: PropertyFeatureType) {
        Logger.log("[onFeatureClicked] featureType=$featureType")
        events.postValue(HotelInfoEvent.Features(featureType))
    }

    fun onWeatherClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("weather")
        events.postValue(HotelInfoEvent.LocalWeather(propertyDetail))
    }

    fun onMeetingsClicked() {
        val propertyDetail = propertyDetail ?: return
        events.postValue(HotelInfoEvent.Meetings(propertyDetail))
    }

    fun openDiningDetail(onsiteDiningItem: OnsiteDiningItem) {
        val propertyDetail = propertyDetail ?: return
        events.postValue(HotelInfoEvent.DiningDetail(onsiteDiningItem, propertyDetail))
    }

    fun onAttractionsClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("view_attractions")
        events.postValue(HotelInfoEvent.AttractionsOverview(propertyDetail))
    }

    fun onAttractionClicked(categorizedAttractions: CategorizedAttractions) {
        Logger.log("[onAttractionClicked] categorizedAttractions=$categorizedAttractions")
        val propertyDetail = propertyDetail ?: return
        // The analytics label is this prefix followed by the category's string form.
        analyticsController.trackAction("attraction_category ${categorizedAttractions.category}")
        events.postValue(HotelInfoEvent.AttractionsDetail(categorizedAttractions, propertyDetail))
    }

    fun onAvailabilityClicked() {
        // Only records analytics and posts no event.
        analyticsController.trackAction("check_availability")
    }

    fun onOverviewToggled(expanded: Boolean) {
        // Collapsing the overview records nothing; only expansion is tracked.
        if (expanded) {
            analyticsController.trackAction("overview_more")
        }
    }

    fun onPhoneClicked() {
        val propertyDetail = propertyDetail ?: return
        val phoneNumber = propertyDetail.generalInfo.contactInfo.phoneNumber
        val smsNumber = propertyDetail.generalInfo.contactInfo.smsPhoneNumber
        events.postValue(HotelInfoEvent.Phone(phoneNumber, smsNumber))
    }

    /**
     * No loaded property is needed here. The caller's image, index, list and view info are
     * forwarded unchanged.
     */
    fun onPhotoClicked(selectedImage: RemoteImage, selectedImageIndex: Int, images: List<RemoteImage>, viewInfo: SourceViewInfo) {
        Logger.log("[onPhotoClicked] selectedImage=$selectedImage")
        events.postValue(HotelInfoEvent.FullscreenPhoto(selectedImage, selectedImageIndex, images, viewInfo))
    }

    fun onParkingClicked() {
        analyticsController.trackAction("parking_transportation")
        // Posts the Parking singleton even before any property has loaded.
        events.postValue(HotelInfoEvent.Parking)
    }

    fun onCalendarClicked() {
        val propertyDetail = propertyDetail ?: return
        events.postValue(HotelInfoEvent.Calendar(propertyDetail.generalInfo.location.timezone))
    }

    fun onGalleryClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("gallery_photos")
        events.postValue(HotelInfoEvent.AllPhotos(propertyDetail))
    }

    fun onReviewsClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("reviews")
        events.postValue(HotelInfoEvent.RatingsAndReviews(propertyDetail.generalInfo.spiritCode))
    }

    fun onRoomTypeClicked(roomTypeDomain: PropertyRoomTypeDomain) {
        // The log is written before the null check. SUITE maps to "suites", ROOM to "rooms", and
        // any other category to "default". Rooms are then filtered from the property by that
        // category and paired with the domain's label.
        Logger.log("[onRoomTypeClicked] roomType=${roomTypeDomain.categoryType}")
        val propertyDetail = propertyDetail ?: return
        val analyticsAction = when (roomTypeDomain.categoryType) {
            PropertyRoomType.SUITE -> "suites"
            PropertyRoomType.ROOM -> "rooms"
            else -> "default"
        }
        analyticsController.trackAction(analyticsAction)
        val rooms = propertyDetail.getRoomsByRoomType(roomTypeDomain.categoryType)
        val roomsCategoryType = RoomsCategoryType(rooms, roomTypeDomain.categoryLabel)
        events.postValue(HotelInfoEvent.Rooms(roomsCategoryType, propertyDetail))
    }

    fun onFacebookClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("social_facebook")
        events.postValue(HotelInfoEvent.Facebook(propertyDetail.generalInfo.contactInfo.facebookUrl))
    }

    fun onTwitterClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("social_twitter")
        events.postValue(HotelInfoEvent.SocialUrl(propertyDetail.generalInfo.contactInfo.twitterUrl))
    }

    fun onYoutubeClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("social_youtube")
        events.postValue(HotelInfoEvent.SocialUrl(propertyDetail.generalInfo.contactInfo.youtubeUrl))
    }

    fun onPhotosClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("view_photos")
        events.postValue(HotelInfoEvent.AllPhotos(propertyDetail))
    }

    fun onDiningClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("view_dining")
        events.postValue(HotelInfoEvent.DiningOptions(propertyDetail))
    }

    fun onAmenitiesClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("view_amenities")
        events.postValue(HotelInfoEvent.Amenities(propertyDetail))
    }

    fun onOffersClicked() {
        val propertyDetail = propertyDetail ?: return
        analyticsController.trackAction("view_offers")
        events.postValue(HotelInfoEvent.Offers(propertyDetail))
    }

    /**
     * The page and section names are fixed; only the event name varies, and it may be null.
     */
    fun trackPropertyEvent(eventName: String?) {
        analyticsController.trackPageView(
            "Property:Home:MobileApp",
            "Property:MobileApp",
            eventName
        )
    }

    /**
     * Requires a non-null propertyDetail. onPropertyLoaded assigns it first, and
     * updateFavoriteHotels is reached only from toggleFavorite after its null check. The icon and
     * its accessibility text are set together in both branches.
     */
    private fun refreshFavoriteIcon() {
        if (favoriteRepository.isFavorite(propertyDetail!!.generalInfo.spiritCode)) {
            favoriteIcon.set(ResourceIds.like)
            favoriteDescription.set(HyattBaseApplication.getContextWrapper().getString(StringIds.favorite_icon_filled_content_description))
        } else {
            favoriteIcon.set(ResourceIds.dislike)
            favoriteDescription.set(HyattBaseApplication.getContextWrapper().getString(StringIds.favorite_icon_unfilled_content_description))
        }
    }

    private fun updateFavoriteHotels(action: FavoriteAction) {
        val actionName = when (action) {
            FavoriteAction.ADD -> "favorite"
            FavoriteAction.REMOVE -> "unfavorite"
        }
        analyticsController.trackAction(actionName)
        // Disabled before the repository call and re-enabled after any result in the callback, so
        // a bound control can't start a second update while one is pending.
        favoriteEnabled.set(false)
        events.postValue(HotelInfoEvent.FavoriteLoading(action))
        // The repository takes a list, here always of one code. Both outcomes re-read the status
        // to redraw the icon. Success posts FavoriteDialog with -1, failure posts the error string
        // resource, and any other result only re-enables the control.
        favoriteRepository.updateFavoriteHotels(listOf(propertyDetail!!.generalInfo.spiritCode), action) { result ->
            if (result is ApiResult.Success<*>) {
                refreshFavoriteIcon()
                events.postValue(HotelInfoEvent.FavoriteDialog(-1))
            } else if (result is ApiResult.Failure) {
                refreshFavoriteIcon()
                events.postValue(HotelInfoEvent.FavoriteDialog(StringIds.error_update_favorite_hotel))
            }
            favoriteEnabled.set(true)
        }
    }

    /**
     * A missing location or timezone falls back to an empty zone id. The label is shown only when
     * the formatter returns a non-empty string; otherwise it is hidden and the old text is kept.
     */
    private fun updateLocalTimeDisplay(property: PropertyDetailV4?) {
        val timezoneString = property?.generalInfo?.location?.timezone?.id ?: ""
        val currentLocalTime = FormatUtils.formatTimeInZone(timezoneString)
        Logger.log("[updateLocalTimeDisplay] currentLocalTime=$currentLocalTime - timezoneString=$timezoneString")
        if (currentLocalTime.isEmpty()) {
            localTimeVisibility.set(View.GONE)
        } else {
            localTime.set(currentLocalTime)
            localTimeVisibility.set(View.VISIBLE)
        }
    }

    /**
     * One case for each action posted through events. Most cases carry the loaded property so the
     * receiver can act on it directly.
     */
    sealed class HotelInfoEvent {
        data class FavoriteLoading(val favoriteAction: FavoriteAction) : HotelInfoEvent()

        /**
         * Holds a string resource id after a failed update, or -1 after a successful one.
         */
        data class FavoriteDialog(@StringRes val messageResId: Int) : HotelInfoEvent()

        data class Phone(val phoneNumber: String, val smsPhoneNumber: String) : HotelInfoEvent()

        data class Facebook(val url: String) : HotelInfoEvent()

        data class SocialUrl(val url: String) : HotelInfoEvent()

        /**
         * Declared nullable, although onAddressClicked posts it only once a property has loaded.
         */
        data class PropertyAddressMap(val propertyDetail: PropertyDetailV4?) : HotelInfoEvent()

        object Parking : HotelInfoEvent()

        data class Amenities(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class Offers(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class Rooms(val roomsCategoryType: RoomsCategoryType, val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class Features(val featureType: PropertyFeatureType) : HotelInfoEvent()

        data class DiningOptions(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class DiningDetail(val onsiteDiningItem: OnsiteDiningItem, val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class AllPhotos(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class RatingsAndReviews(val spiritCode: String) : HotelInfoEvent()

        data class AttractionsOverview(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class AttractionsDetail(
            val categorizedAttractions: CategorizedAttractions,
            val propertyDetail: PropertyDetailV4
        ) : HotelInfoEvent()

        data class LocalWeather(val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class Meetings(private val propertyDetail: PropertyDetailV4) : HotelInfoEvent()

        data class FullscreenPhoto(val selectedImage: RemoteImage, val selectedImageIndex: Int, val images: List<RemoteImage>, val viewInfo: SourceViewInfo) : HotelInfoEvent()

        /**
         * Carries the property location's timezone, which the type allows to be null.
         */
        data class Calendar(val timeZone: DateTimeZone?) : HotelInfoEvent()
    }
}
