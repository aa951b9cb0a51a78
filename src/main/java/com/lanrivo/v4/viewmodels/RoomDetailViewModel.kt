/*
 * Resolves which room a room detail screen shows, publishes it as RoomDetailState and records a
 * page view for that room. The room is found either by searching the property detail's rooms by
 * room code or taken straight from the entry type. Check-availability and gallery taps are
 * forwarded as analytics actions.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.fragments.RoomDetailFragmentV4
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.models.property.getAllRooms
import com.lanrivo.v4.models.reservation.ReservationInfo

class RoomDetailViewModel(private val analytics: HotelDetailScreenAnalyticsControllerV4) :
    ScopedViewModel() {

    private val mutableState = MutableLiveData<RoomDetailState>()

    val state: LiveData<RoomDetailState> = mutableState

    fun handleEntryType(entryType: RoomDetailFragmentV4.EntryType) {
        when (entryType) {
            is RoomDetailFragmentV4.EntryType.LoadRoomDetail -> {
                // The !! throws NullPointerException if the required data holds no property
                // detail. The first room with an equal roomCode wins, and if no room matches, the
                // result is Error with no ApiError rather than an exception.
                val propertyDetail = entryType.requiredV3Data.getPropertyDetailV4()!!
                val roomDetail = propertyDetail.getAllRooms()
                    .firstOrNull { it.roomCode ==  entryType.requiredV3Data.getRoomCode()}

                if (roomDetail != null) {
                    trackRoomDetail(roomDetail, propertyDetail.generalInfo.spiritCode, null)
                    mutableState.postValue(RoomDetailState.Success(roomDetail, propertyDetail.generalInfo.spiritCode))
                } else {
                    mutableState.postValue(RoomDetailState.Error())
                }
            }
            is RoomDetailFragmentV4.EntryType.HasRoomDetail -> {
                // Only this path passes reservation info to tracking. Tracking gets the nullable
                // spiritCode, while the state replaces null with an empty string to fit Success's
                // non-null field.
                trackRoomDetail(entryType.roomDetail, entryType.stickyViewInfo.spiritCode, entryType.stickyViewInfo.reservation?.reservationInfo)
                mutableState.postValue(RoomDetailState.Success(entryType.roomDetail, entryType.stickyViewInfo.spiritCode ?: ""))
            }
        }
    }

    fun onCheckAvailabilityClicked() {
        analytics.trackAction("check_availability")
    }

    fun onGalleryClicked() {
        analytics.trackAction("gallery")
    }

    /**
     * The room code is embedded in the page name, so roomCode KING is tracked as
     * Property:KING:MobileApp.
     */
    fun trackRoomDetail(roomDetail: RoomDetail, spiritCode: String?, reservationInfo: ReservationInfo?) {
        analytics.trackPageView("Property:${roomDetail.roomCode}:MobileApp", "Property:MobileApp", spiritCode, reservationInfo)
    }

    sealed class RoomDetailState {
        object Empty : RoomDetailState()
        data class Success(val roomDetail: RoomDetail, val spiritCode: String) : RoomDetailState()
        data class Error(val error: ApiError? = null) : RoomDetailState()
    }
}
