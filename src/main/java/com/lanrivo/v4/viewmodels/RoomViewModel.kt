/*
 * Emits one-shot room screen events and reports room analytics. Showing room details or opening a
 * photo first tracks an action and then posts a RoomState for observers of roomDetails.
 * Availability checks and page views only report to the analytics controller, and onRoomsLoaded
 * does nothing.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.SourceViewInfo

class RoomViewModel(
    private val analyticsController: HotelDetailScreenAnalyticsControllerV4
) : ScopedViewModel() {

    private val mutableRoomDetails = SingleLiveEvent<RoomState>()
    val roomDetails: LiveData<RoomState> = mutableRoomDetails

    fun showRoomDetails(roomDetail: RoomDetail) {
        // The action name carries the room code, so code ABC is tracked as "room_details ABC".
        analyticsController.trackAction("room_details ${roomDetail.roomCode}")
        mutableRoomDetails.postValue(RoomState.RoomDetails(roomDetail))
    }

    fun openFullscreenPhoto(
        selectedImage: RemoteImage,
        selectedImageIndex: Int,
        images: List<RemoteImage>,
        enabled: Boolean,
        viewInfo: SourceViewInfo
    ) {
        analyticsController.trackAction("room_photo")
        // Posts the selected image, its index within images and the source view info together as
        // one FullscreenPhoto state.
        mutableRoomDetails.postValue(
            RoomState.FullscreenPhoto(
                selectedImage = selectedImage,
                selectedImageIndex = selectedImageIndex,
                images = images,
                viewInfo = viewInfo
            )
        )
    }

    fun checkAvailability() {
        analyticsController.trackAction("check_availability")
    }

    /**
     * Page view under the rooms page name, with the same shape as the dining page view.
     */
    fun trackReservation(spiritCode: String?, info: ReservationInfo?) {
        analyticsController.trackPageView(
            pageName = "Property:Rooms:MobileApp",
            pageType = "Property:MobileApp",
            spiritCode = spiritCode,
            reservationInfo = info
        )
    }

    fun onRoomsLoaded(rooms: List<RoomDetail>) {
        // Nothing to do when the rooms are loaded.
    }

    /**
     * Events on roomDetails: details for one room, or a full-screen photo request carrying the
     * image list and the selected index.
     */
    sealed class RoomState {
        data class RoomDetails(val roomDetail: RoomDetail) : RoomState()
        data class FullscreenPhoto(
            val selectedImage: RemoteImage,
            val selectedImageIndex: Int,
            val images: List<RemoteImage>,
            val viewInfo: SourceViewInfo
        ) : RoomState()
    }
}
