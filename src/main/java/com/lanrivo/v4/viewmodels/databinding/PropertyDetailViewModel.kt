/*
 * Builds the data-binding state for a property detail screen from one PropertyDetailV4, using a
 * Context for string lookup and address formatting. Most observable fields get a first value at
 * declaration, and the init block then fills the rest and overrides some. For a field assigned in
 * both places, the layout sees the init value. Each section pairs its content field with a View
 * visibility int. All values are computed once in the constructor, and nothing here updates them
 * afterwards.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.getBrandLogoId
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.models.property.roomTypes
import com.lanrivo.v4.utils.ClickableSpanTouchListener
import com.lanrivo.v4.utils.ViewUtils.emptyCollectionVisibility
import com.lanrivo.v4.utils.ViewUtils.emptyStringVisibility
import com.lanrivo.v4.utils.ViewUtils.nullGoneVisibility
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.stripLinkUnderlines
import java.util.TimeZone

class PropertyDetailViewModel(context: Context, private val propertyDetail: PropertyDetailV4) {

    private val initialViewSettings = ObservableInt()
    val propertyName = ObservableField(propertyDetail.generalInfo.fullName)

    val rating = ObservableInt()
    val ratingVisibility = ObservableInt()

    val address = ObservableField<String>()
    val phone = ObservableField(propertyDetail.generalInfo.fullName)
    val phoneVisibility = ObservableInt()

    val locationLabel = ObservableField(propertyDetail.ratings.verifiedRatingsAverage)
    val locationId = ObservableField(propertyDetail.ratings.verifiedReviewCount)
    val city = ObservableField(propertyDetail.generalInfo.checkinTime)
    val country = ObservableField(propertyDetail.generalInfo.checkoutTime)
    val description = ObservableField((propertyDetail.generalInfo.description).fromHtml().trim())

    val imageUrls = ObservableField<List<String>>()

    val categoryText = ObservableField<String>()
    val categoryVisibility = ObservableInt()

    val specialMessageTitle = ObservableField<String>()
    val specialMessageBody = ObservableField<String>()
    /**
     * Starts from whether specialMessages is empty. The init block may later switch it to GONE
     * when the first message needs a date that cannot be formatted.
     */
    val specialMessageVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.generalInfo.specialMessages))

    val certificationsVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.certifications))
    val certifications = ObservableField(propertyDetail.certifications)

    val amenitiesPreviewVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.amenities))
    /**
     * Replaced in init by a three-way rule on the amenity count, while amenitiesPreviewVisibility
     * keeps this empty-or-not value.
     */
    val amenitiesVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.amenities))
    val amenities = ObservableField(propertyDetail.amenities)

    val galleryVisibility = ObservableInt()
    val thumbnailsVisibility = ObservableInt()
    val galleryImages = ObservableField<List<RemoteImage>>()

    val diningVisibility = ObservableInt()
    val diningItems = ObservableField<List<OnsiteDiningItem>>()

    val featuresVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.features))
    val features = ObservableField(propertyDetail.features)

    val roomTypesVisibility = ObservableInt(emptyCollectionVisibility(propertyDetail.roomTypes()))
    val roomTypes = ObservableField(propertyDetail.roomTypes())

    val attractionsVisibility = ObservableInt()
    val attractions = ObservableField<List<CategorizedAttractions>>()

    val offerVisibility = ObservableInt()
    val offerTitle = ObservableField<CharSequence>()
    val offerDescription = ObservableField<CharSequence>()
    val offerText = ObservableField<ClickableSpanTouchListener>()

    val contactVisibility = ObservableInt()
    val firstContactIconVisibility = ObservableInt(emptyStringVisibility(propertyDetail.generalInfo.contactInfo.twitterUrl))
    val secondContactIconVisibility = ObservableInt(emptyStringVisibility(propertyDetail.generalInfo.contactInfo.youtubeUrl))
    val thirdContactIconVisibility = ObservableInt(emptyStringVisibility(propertyDetail.generalInfo.contactInfo.facebookUrl))

    init {

        val ratingValue = propertyDetail.generalInfo.getBrandLogoId()
        // A null logo id hides the rating with INVISIBLE, so the view keeps its layout space, and
        // stores 0 as the rating.
        ratingVisibility.set(if (ratingValue == null) View.INVISIBLE else View.VISIBLE)
        rating.set(ratingValue ?: 0)

        val phoneValue = propertyDetail.generalInfo.contactInfo.phoneNumber
        // Phone is shown only when the number is non-empty; otherwise the field keeps its declared
        // value and is hidden with GONE.
        if (phoneValue.isNotEmpty()) {
            phone.set(phoneValue)
            phoneVisibility.set(View.VISIBLE)
        } else {
            phoneVisibility.set(View.GONE)
        }

        propertyDetail.generalInfo.location.apply {
            address.set(FormatUtils.formatAddress(context, addressLine1, city, stateProvince, postalCode))
        }

        // The general image URL always comes first, followed by each photosOverview URL in order;
        // for example, one main image and three overview photos give four URLs.
        imageUrls.set(mutableListOf(propertyDetail.generalInfo.imageUrl).apply {
            addAll(propertyDetail.photosOverview.map(RemoteImage::url))
        })

        val galleryImageList = propertyDetail.photosSection.toList()
        galleryVisibility.set(emptyCollectionVisibility(galleryImageList))
        // This value is replaced by the photosOverview rule further down.
        thumbnailsVisibility.set(emptyCollectionVisibility(galleryImageList))
        galleryImages.set(galleryImageList)

        // Dining items without an image are dropped and visibility follows the filtered list, so a
        // section whose items all lack images is hidden.
        val diningItemsWithImage = propertyDetail.diningInfo.onsiteDiningItems.filter { it.image != null }
        diningVisibility.set(emptyCollectionVisibility(diningItemsWithImage))
        diningItems.set(diningItemsWithImage)

        val attractionsList = propertyDetail.attractionsInfo.categorizedAttractionsList
        attractionsVisibility.set(emptyCollectionVisibility(attractionsList))
        attractions.set(attractionsList)

        // Only the first offer is shown. With no offer, the title and description fall back to
        // empty text and visibility comes from nullGoneVisibility.
        val offer = propertyDetail.offers.firstOrNull()
        offerVisibility.set(nullGoneVisibility(offer))
        offerTitle.set((offer?.label ?: "").fromHtml().trim())
        // The same SpannableString instance goes to offerDescription and to the touch listener, so
        // both see the spans left after stripLinkUnderlines.
        val description = SpannableString((offer?.description ?: "").fromHtml().trim())
        description.stripLinkUnderlines()
        offerDescription.set(description)
        offerText.set(ClickableSpanTouchListener(description))

        propertyDetail.generalInfo.contactInfo.apply {
            // The contact row is hidden only when all three social URLs are empty; any one
            // non-empty URL shows it.
            if (twitterUrl.isEmpty() && youtubeUrl.isEmpty() && facebookUrl.isEmpty()) {
                contactVisibility.set(View.GONE)
            } else {
                contactVisibility.set(View.VISIBLE)
            }
        }

        val amenityList = propertyDetail.amenities

        // Empty gives GONE, one to six gives INVISIBLE, and more than six gives VISIBLE; for
        // example, 4 amenities give INVISIBLE and 7 give VISIBLE.
        if (amenityList.isEmpty()) {
            amenitiesVisibility.set(View.GONE)
        } else if (amenityList.size <= 6) {
            amenitiesVisibility.set(View.INVISIBLE)
        } else {
            amenitiesVisibility.set(View.VISIBLE)
        }

        val photoOverviewList = propertyDetail.photosOverview
        // Runs after the gallery-based assignment, so thumbnail visibility depends only on
        // photosOverview: none gives GONE, one or two give INVISIBLE, and three or more give
        // VISIBLE.
        when {
            photoOverviewList.isEmpty() -> thumbnailsVisibility.set(View.GONE)
            photoOverviewList.size <= 2 -> thumbnailsVisibility.set(View.INVISIBLE)
            else -> thumbnailsVisibility.set(View.VISIBLE)
        }

        val category = propertyDetail.generalInfo.awardCategory
        // Only categories 1 to 8 inclusive are shown; for example, 3 yields the localized category
        // label followed by a space and 3, while 0 or 9 hide the label.
        if (category !in 1..8) {
            categoryVisibility.set(View.GONE)
        } else {
            categoryText.set("${context.getString(R.string.category)} $category")
            categoryVisibility.set(View.VISIBLE)
        }

        val specialMessage = propertyDetail.generalInfo.specialMessages
        // Only the first special message is used, and a null or empty list leaves title, body and
        // visibility as declared.
        if(specialMessage != null) {
            val msg = specialMessage?.firstOrNull()
            if (msg != null) {
                val bookableMessage = FormatUtils.formatLongDateString(propertyDetail.generalInfo.hotelBookableDate, TimeZone.getDefault()).orEmpty()
                // A message containing the {0} placeholder is hidden when the bookable date
                // formats to an empty string. Otherwise every {0} is replaced by that date, and a
                // message without the placeholder passes through unchanged.
                if (msg.description.contains("{0}") && bookableMessage.isEmpty()) {
                    specialMessageVisibility.set(View.GONE)
                } else {
                    specialMessageTitle.set(msg.title)
                    specialMessageBody.set(msg.description.replace("{0}", bookableMessage))
                }
            }
        }
    }
}
