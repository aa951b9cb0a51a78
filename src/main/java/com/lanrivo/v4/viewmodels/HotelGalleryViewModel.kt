/*
 * Builds gallery image groups from a photo list read out of a Bundle and reports gallery
 * analytics. loadFromBundle drives the flow: it reads the sticky info and photo list, fills
 * imageGroups through buildImageGroups, then tracks the page view, which reads the sticky info.
 * imageGroups is a plain list, not observable, so callers read it after loading.
 */
package com.lanrivo.v4.viewmodels

import android.os.Bundle

import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImagesGroup
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.HotelPhotosListDomain
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo

class HotelGalleryViewModel(private val analyticsController: HotelDetailScreenAnalyticsControllerV4) : ScopedViewModel() {

	private var photosList: HotelPhotosListDomain? = null
	var stickyViewInfo: StickyViewInfo? = null
		private set


	val imageGroups = ArrayList<HotelImagesGroup>()

	/**
	 * Makes one group per category, titled by its label; null photos are dropped and each photo's
	 * alt text serves as both alt text and caption.
	 */
	fun buildImageGroups() {
		val groups = photosList?.photosGroupedByCategory?.map { t ->
			HotelImagesGroup().apply {
				categoryTitle = t.categoryLabel
				t.photos.filterNotNull().forEach {
					val image = HotelImages()
					image.imagePath = it.url
					image.altText = it.altText
					image.caption = it.altText
					hotelImagesList.add(image)
				}
			}
		}
		// With no photo list the previous groups stay; an empty grouping clears them.
		if (groups != null) {
			imageGroups.clear()
			imageGroups.addAll(groups)
		}
	}

	fun loadFromBundle(bundle: Bundle?) {
		// A null bundle leaves all state unchanged and tracks nothing.
		bundle ?: return
		// A missing key gives null, while a value of another type makes the cast throw; the sticky
		// info must be set before tracking, which reads it.
		stickyViewInfo = bundle.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo?
		photosList = bundle.getSerializable("property_photos_list") as HotelPhotosListDomain?
		buildImageGroups()

		trackGalleryView()
	}

	fun trackGalleryView() {
		// Without sticky info the last two arguments are null.
		analyticsController.trackPageView(
			"Property:Gallery:MobileApp",
			"Property:MobileApp",
			stickyViewInfo?.spiritCode,
			stickyViewInfo?.reservation?.reservationInfo
		)
	}

	fun trackAction(actionName: String) {
		analyticsController.trackAction(actionName)
	}

}
