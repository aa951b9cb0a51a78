/*
 * Supplies the binding adapters that layout XML attributes resolve to, plus a date-caption helper
 * used by the amenity grid. Text adapters add clickable and colored spans to TextViews. Image
 * adapters forward to image-loading extensions. The grid adapters all follow one path: return
 * early unless both the item list and HotelInfoFragmentViewModelV4 are non-null, clear the
 * GridLayout, inflate one bound child per item (some lists capped at two, three or six), attach
 * throttled clicks that call back into the view model, then pad the last row with invisible copies
 * of the same child layout so partial rows keep their column widths.
 */
package com.lanrivo.v4.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.gridlayout.widget.GridLayout
import app.logging.Logger2 as Logger
import app.databinding.AbstractImageTextBinding
import app.databinding.ImageTextBaseBinding
import app.databinding.ImageTextBinding3
import app.databinding.ProfileInfoItemBinding
import app.databinding.RemoteImageBaseBinding
import app.databinding.RemoteImageBinding2
import app.databinding.RemoteImageViewBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.utils.CallerInfo
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.Gson
import com.lanrivo.v4.models.property.AmenityInfo
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.models.property.Certification
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.property.PropertyFeatureType
import com.lanrivo.v4.models.property.PropertyRoomTypeDomain
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4
import com.lanrivo.v4.viewmodels.databinding.AmenityIconSize
import com.lanrivo.v4.viewmodels.databinding.IconLookup
import com.lanrivo.v4.viewmodels.databinding.IconWithLabel
import com.lanrivo.v4.viewmodels.databinding.IconWithLabelAndStatus
import com.lanrivo.v4.viewmodels.databinding.RemoteImageWithLabel
import com.lanrivo.v4.widgets.GalleryViewV4
import com.lanrivo.v4.widgets.RatingBarViewV4

/**
 * DataBinding adapters and utility functions.
 *
 * Contains:
 * - Generic BindingAdapters (image, text, click handling)
 * - Hotel Info gallery BindingAdapters (featured property widgets)
 * - Grid population utilities
 */
object DataBindingUtils {

    /**
     * Builds the caption for an inactive amenity. A future date needs a non-empty validFrom, a
     * timeZone accepted by isValidTimeZoneId and FormatUtils.isFutureDate returning true. Only
     * then is the date parsed and formatted as month and day and substituted into the
     * available_from string. A past date, an invalid zone, or a parse or format step that yields
     * null or empty falls back to the unavailable_until_further_notice string.
     */
    @JvmStatic
    fun formatAvailableFrom(context: Context, validFrom: String, timeZone: String): String {
        // Only show the future-date message if the date is actually in the future
        val isFutureDate =
            !validFrom.isNullOrEmpty() && timeZone.isValidTimeZoneId() && FormatUtils.isFutureDate(
                validFrom,
                timeZone
            )
        // Non-future dates become null here, so the let below is skipped and the fallback message
        // is chosen.
        val dateString = if (isFutureDate) validFrom else null
        val formattedDate: String? = dateString?.let {
            FormatUtils.formatMonthDay(FormatUtils.parseIsoDateNullable(it))
        }
        // This test catches both a skipped format step and a formatter that returned null or
        // empty, so the caller never gets a blank "available from" line.
        return if (formattedDate.isNullOrEmpty()) {
            context.getString(R.string.unavailable_until_further_notice)
        } else {
            context.getString(R.string.available_from).format(formattedDate)

        }
    }

    // ==================== Generic BindingAdapters ====================
    @BindingAdapter("android:src")
    @JvmStatic
    fun bindImageResource(imageView: ImageView, @DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * Only the four Typeface style constants are applied; any other int leaves the TextView
     * unchanged. The current typeface is passed back in, so its family is kept and only the style
     * changes.
     */
    @BindingAdapter("app:typefaceStyle")
    @JvmStatic
    fun bindTypefaceStyle(textView: TextView, style: Int) {
        val validStyles = setOf(Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC)
        if (style in validStyles) {
            textView.setTypeface(textView.typeface, style)
        }
    }

    /**
     * A false value does nothing, so it never removes a movement method set elsewhere.
     */
    @BindingAdapter("app:useLinkMovementMethod")
    @JvmStatic
    fun TextView.useLinkMovementMethod(useLinkMovementMethod: Boolean) {
        if (useLinkMovementMethod) {
            this.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The App's version of the linkText BindingAdapter:
     *  - It uses URLSpans to detect what is to be made active.
     */
    @BindingAdapter("app:linkText")
    @JvmStatic
    fun setLinkText(parent: TextView, text: String?) {
        if (text == null || text.isEmpty()) return
        // Each URL span's address is passed through LinkUtils.toAbsoluteUrl and then opened with
        // the view's context when tapped; null or empty text leaves the view as it was.
        parent.applyClickableHtml(text) { urlSpan ->
            val url = LinkUtils.toAbsoluteUrl(urlSpan.url)
            FormatUtils.openUrl(parent.context, url)
        }
    }

    /**
     * Both attributes must be set for this adapter to run. It reads the text already in the view,
     * so the text must be bound before this runs, and any spans it had are dropped by toString.
     */
    @BindingAdapter(requireAll = true, value = ["app:textContentClickable", "app:textContentClick"])
    @JvmStatic
    fun bindTextContentClickable(
        textView: TextView,
        content: Array<String>,
        clickListener: View.OnClickListener
    ) {
        val textViewContent = textView.text.toString()
        val spannableString = SpannableString(textViewContent)
        for (i in content.indices) {
            // Each phrase's first occurrence is matched in the current text. A phrase missing
            // from the text is skipped and gets no span. Only the first occurrence of a repeated
            // phrase becomes clickable.
            val clickableStartIndex = textViewContent.indexOf(content[i])
            if (clickableStartIndex < 0) continue
            // End is exclusive. For example, text "Read the Terms" with phrase "Terms" gives start
            // 9 and end 14.
            val clickableEndIndex = clickableStartIndex + content[i].length
            spannableString.applyClickToTextContent(
                content[i],
                clickableStartIndex,
                clickableEndIndex,
                clickListener,
                textView.resources
            )
        }
        // The movement method is required for ClickableSpan taps to reach their listeners.
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Adds two spans over the same range: a click span built from the tag, listener and charcoal
     * color, and a foreground color span. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
     * edge later is not covered. The receiver is changed in place and returned for chaining.
     */
    @JvmStatic
    fun SpannableString.applyClickToTextContent(
        tag: String?, startIndex: Int, endIndex: Int,
        onClickListener: View.OnClickListener,
        resources: Resources
    ): SpannableString {
        val charcoalColor = resources.getColor(R.color.charcoal)
        this.setSpan(
            NoUnderlineClickableSpan(tag, onClickListener, charcoalColor),
            startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Set after the click span on the same range, so this color span comes later in the span
        // order for that text.
        this.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.hyatt_blue)),
            startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    /**
     * The throttled handler calls the bound listener with the original view, so listeners that
     * inspect their view argument still work.
     */
    @BindingAdapter("throttleOnClick")
    @JvmStatic
    fun bindThrottleOnClick(view: View, onClickListener: View.OnClickListener) {
        view.setThrottleOnClickListener(clickBlock = {
            onClickListener.onClick(view)
        })
    }

    /**
     * Helper function to populate a GridLayout with children items.
     */
    private fun populateGridLayout(layout: GridLayout, @LayoutRes childLayoutId: Int, fillContent: () -> Unit) {
        // Clearing first means rebinding replaces the old children instead of appending to them.
        // Padding must run after fillContent, because it counts the children that fillContent
        // added.
        layout.removeAllViews()
        fillContent()
        padRowWithEmptyCells(layout, childLayoutId)
    }

    /**
     * Pads the last GridLayout row with invisible cells.
     */
    private fun padRowWithEmptyCells(layout: GridLayout, @LayoutRes childLayoutId: Int) {
        // The column count must be positive, because the remainder is taken modulo it. For
        // example, 5 children in 3 columns give remainder 2, so 1 placeholder is added; 6 children
        // give remainder 0 and nothing is added.
        val totalChildren = layout.childCount
        val columns = layout.columnCount
        val remainder = totalChildren % columns

        if (remainder == 0) return

        val missing = columns - remainder
        Logger.log("[padRowWithEmptyCells] caller=${CallerInfo.describeCaller()} - adding $missing empty/placeholder grid children to fill the last row")
        repeat(missing) {
            // Placeholders are inflated from the same child layout as the real items, so they size
            // like real cells. INVISIBLE, unlike GONE, keeps that space in the layout.
            val paddingView =
                LayoutInflater.from(layout.context).inflate(childLayoutId, layout, false)
            paddingView.visibility = View.INVISIBLE
            layout.addView(paddingView)
        }
    }

    // ==================== Image URL Adapter ====================
    @BindingAdapter(requireAll = false, value = ["app:imageUrl", "app:placeholder", "app:error"])
    @JvmStatic
    fun bindImageUrl(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable?,
        error: Drawable?
    ) {
        // Because requireAll is false, each attribute left out of the layout arrives as null;
        // loadImage always receives the url and the error drawable.
        if (placeholder != null) {
            imageView.loadImage(url, placeholder, error)
        } else {
            imageView.loadImage(url, null, error)
        }
    }

    // ==================== Hotel Info Gallery BindingAdapters ====================

    @BindingAdapter("app:carouselUrls", "app:fragmentViewModel")
    @JvmStatic
    fun setCarouselUrls(
        view: GalleryViewV4,
        urls: List<String>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        // When either value is null, the view keeps whatever it showed before.
        urls ?: return
        fragmentViewModel ?: return
        view.setUrlList(urls.toArrayList())
        // An empty list still replaces the gallery contents but gets no click listener, so tapping
        // an empty gallery never opens it.
        if (urls.isNotEmpty()) {
            view.setPhotoClickListener {
                fragmentViewModel.onGalleryClicked()
            }
        }
    }

    @BindingAdapter("app:clipToOutline")
    @JvmStatic
    fun bindClipToOutline(view: View, clip: Boolean) {
        view.clipToOutline = clip
    }

    /**
     * Shows at most the first two dining items. Each item becomes an image with its name, and a
     * tap opens that item's detail.
     */
    @BindingAdapter(
        requireAll = false,
        value = ["app:dining", "app:fragmentViewModel"]
    )
    @JvmStatic
    fun setFeaturedPropertyDiningOptionsGridItems(
        parent: GridLayout,
        diningList: List<OnsiteDiningItem>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        diningList ?: return
        fragmentViewModel ?: return

        val layoutResId = R.layout.view_v4_hotel_info_overview_dining_photo
        populateGridLayout(parent, layoutResId) {
            // Each item's image must be non-null: the !! below throws a NullPointerException
            // otherwise.
            val smallOptions = diningList.take(2)
            smallOptions.forEach { fistDiningItem ->
                val imageTextInflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = imageTextInflated as RemoteImageBaseBinding
                // The JSON round trip makes a separate copy, so rewriting the image URL below does
                // not change the item held in the bound list. If fromJson returns null, the
                // original item is used and is changed instead.
                val gson = Gson()
                val json = gson.toJson(fistDiningItem)
                val deepCloneOnsiteDiningInfo = gson.fromJson(json, OnsiteDiningItem::class.java) ?: fistDiningItem
                // Swaps in the Medium-sized URL when sizedUrl gives one, and keeps the existing
                // URL otherwise.
                deepCloneOnsiteDiningInfo.image!!.url = ImageUrlUtils.sizedUrl(deepCloneOnsiteDiningInfo.image.url, RemoteImageSize.Medium) ?: deepCloneOnsiteDiningInfo.image.url
                binding.remoteImageViewModel = RemoteImageWithLabel(
                    deepCloneOnsiteDiningInfo.image,
                    deepCloneOnsiteDiningInfo.name
                )
                val viewForDiningOption = binding.root
                // The detail screen receives the copy, which carries the resized URL and not the
                // original one.
                viewForDiningOption.setThrottleOnClickListener(clickBlock = {
                    fragmentViewModel.openDiningDetail(deepCloneOnsiteDiningInfo)
                })
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Shows at most the first two photos. A tap reports the photo, its index in the full list, the
     * full list and the tapped cell's bounds on screen.
     */
    @BindingAdapter(
        requireAll = false,
        value = ["app:photos", "app:fragmentViewModel"]
    )
    @JvmStatic
    fun setFeaturedPropertyPhotosGridItems(
        parent: GridLayout, 
        photos: List<RemoteImage>?, 
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        photos ?: return
        fragmentViewModel ?: return
        val layoutResId = R.layout.view_v4_hotel_info_overview_photo
        populateGridLayout(parent, layoutResId) {
            photos.take(2).forEach { remoteImage ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as RemoteImageBinding2
                val gson = Gson()
                val json = gson.toJson(remoteImage)
                // As in the dining grid, only this copy gets the Medium URL; the click handler
                // below passes the unmodified original.
                val deepCopiedRemoteImage = gson.fromJson(json, RemoteImage::class.java) ?: remoteImage
                deepCopiedRemoteImage.url = ImageUrlUtils.sizedUrl(deepCopiedRemoteImage.url, RemoteImageSize.Medium) ?: deepCopiedRemoteImage.url
                binding.setImage(deepCopiedRemoteImage)
                val viewForPhoto = binding.root
                // The location is read at tap time, so it reflects any scrolling since binding.
                // indexOf compares with equals, so equal duplicate photos all report the first
                // one's index.
                viewForPhoto.setThrottleOnClickListener(clickBlock = {
                    val optionsLocationInfo = IntArray(2)
                    binding.root.getLocationOnScreen(optionsLocationInfo)
                    fragmentViewModel.onPhotoClicked(remoteImage,
                        photos.indexOf(remoteImage),
                        photos,
                        SourceViewInfo(
                            x = optionsLocationInfo[0],
                            y = optionsLocationInfo[1],
                            widthPx = binding.root.width,
                            heightPx = binding.root.height
                        )
                    )
                })
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Every certification is shown, with no cap. Each one uses its first image URL, so an empty
     * imageUrls list throws IndexOutOfBoundsException. The image description and the label are
     * both a single space.
     */
    @BindingAdapter(
        requireAll = false,
        value = ["app:careCerts", "app:fragmentViewModel"]
    )
    @JvmStatic
    fun setFeaturedPropertyCaresCertsGridItems(parent: GridLayout, certs: List<Certification>?, fragmentViewModel: HotelInfoFragmentViewModelV4?) {
        certs ?: return
        fragmentViewModel ?: return
        val layoutResId = R.layout.view_v4_hotel_info_overview_cert_item
        populateGridLayout(parent, layoutResId) {
            certs.forEach { certification ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as RemoteImageViewBinding
                val gson = Gson()
                val json = gson.toJson(certification)
                val deepCopiedCertification = gson.fromJson(json, Certification::class.java) ?: certification
                binding.remoteImageViewModel = with(deepCopiedCertification) {
                    // Resizes the first image URL to Medium and falls back to the raw URL when
                    // sizedUrl returns null.
                    RemoteImageWithLabel(RemoteImage(ImageUrlUtils.sizedUrl(imageUrls[0].url, RemoteImageSize.Medium) ?: imageUrls[0].url, " "), " ")
                }
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Shows at most three attraction categories. Each gets the same area-attractions icon, labeled
     * with its category, and a tap passes the whole category to the view model.
     */
    @BindingAdapter(
        value = ["app:attractions", "app:fragmentViewModel"],
        requireAll = false
    )
    @JvmStatic
    fun setPropertyAttractionGridItems(
        parent: GridLayout,
        categorizedAttractionsList: List<CategorizedAttractions>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        categorizedAttractionsList ?: return
        fragmentViewModel ?: return
            val layoutResId = R.layout.view_v4_hotel_info_overview_area_attraction
            populateGridLayout(parent, layoutResId) {
                categorizedAttractionsList.take(3).forEach { categorizedAttractions ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as AbstractImageTextBinding
                binding.setRoomViewModel(IconWithLabel(
                    R.drawable.v4_ic_area_attractions_60dp,
                    categorizedAttractions.category
                ))
                val iconInfo = binding.root
                iconInfo.setThrottleOnClickListener(clickBlock = {
                    fragmentViewModel.onAttractionClicked(categorizedAttractions)
                })
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Shows at most six amenities, each with an icon looked up by type at the 40dp size. Only
     * inactive amenities get a caption from formatAvailableFrom.
     */
    @BindingAdapter(
        value = ["app:amenities", "app:fragmentViewModel"], requireAll = false
    )
    @JvmStatic
    fun setFeaturedPropertyAmenitiesGridItems(
        parent: GridLayout,
        amenities: List<AmenityInfo>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        amenities ?: return
        fragmentViewModel ?: return
        // Read once for all amenities. A missing link anywhere in this chain yields an empty id,
        // and formatAvailableFrom's time zone check then decides which message appears.
        val timeZone = fragmentViewModel.propertyDetail?.generalInfo?.location?.timezone?.id ?: ""
        val layoutResId = R.layout.view_v4_hotel_info_overview_amenity
        populateGridLayout(parent, layoutResId) {
            amenities.take(6).forEach { amenity ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as ProfileInfoItemBinding
                val drawable = IconLookup.lookupAmenityIcon(amenity.type, AmenityIconSize.DP_40)
                // Active amenities get an empty inactiveMessage, so only inactive ones carry a
                // date or unavailable message.
                val subText = if (amenity.activeStatus) {
                    "" // Active featured: No caption
                } else {
                    formatAvailableFrom(
                        parent.context,
                        amenity.validFrom,
                        timeZone
                    )
                }
                binding.setItemViewModel(
                    IconWithLabelAndStatus(
                        drawableResId = drawable,
                        label = amenity.label,
                        activeStatus = amenity.activeStatus,
                        inactiveMessage = subText
                    )
                )
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Every room type is shown; its icon and label come from IconLookup, and a tap passes that
     * room type to the view model.
     */
    @BindingAdapter(
        value = ["app:roomTypes", "app:fragmentViewModel"],
        requireAll = false
    )
    @JvmStatic
    fun setPropertyRoomTypeGridItems(
        parent: GridLayout,
        roomTypes: List<PropertyRoomTypeDomain>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        roomTypes ?: return
        fragmentViewModel ?: return
            val layoutResId = R.layout.view_v4_hotel_info_overview_room_type
            populateGridLayout(parent, layoutResId) {
                roomTypes.forEach { roomType ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as ImageTextBinding3
                binding.setViewModel(IconLookup.lookupRoomTypeIconAndLabel(roomType))
                val iconInfo = binding.root
                    iconInfo.setThrottleOnClickListener(clickBlock = {
                        fragmentViewModel.onRoomTypeClicked(roomType)
                })
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Every feature is shown; its icon and label come from IconLookup using the grid's context,
     * and a tap passes that feature to the view model.
     */
    @BindingAdapter(
        value = ["app:features", "app:fragmentViewModel"], requireAll = false
    )
    @JvmStatic
    fun setPropertyFeatureTypeGridItems(
        parent: GridLayout,
        features: List<PropertyFeatureType>?,
        fragmentViewModel: HotelInfoFragmentViewModelV4?
    ) {
        features ?: return
        fragmentViewModel ?: return

            val layoutResId = R.layout.view_v4_hotel_info_overview_feature
            populateGridLayout(parent, layoutResId) {
                features.forEach { propertyFeatureType ->
                val inflated = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    layoutResId,
                    parent,
                    false
                )
                val binding = inflated as ImageTextBaseBinding
                binding.setViewModel(IconLookup.lookupFeatureIconAndLabel(propertyFeatureType, parent.context))
                    val iconInfo = binding.root
                    iconInfo.setThrottleOnClickListener(clickBlock = {
                        fragmentViewModel.onFeatureClicked(propertyFeatureType)
                })
                parent.addView(binding.root)
            }
        }
    }

    /**
     * Because requireAll is false, either value may be null when its attribute is left out; both
     * are passed to the widget together in one call.
     */
    @BindingAdapter(
        value = ["app:rating", "app:reviews"],
        requireAll = false
    )
    @JvmStatic
    fun bindRatingAndReviews(
        view: RatingBarViewV4,
        overallRating: String?,
        totalReviews: Long?
    ) {
        view.setRatingAndReviews(overallRating, totalReviews)
    }
}
