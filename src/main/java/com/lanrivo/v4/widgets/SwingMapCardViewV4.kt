/*
 * Map card for one hotel search result, built as a FrameLayout that inflates a fixed layout once
 * in init. bindHotelResult looks up each child by id on every call and fills in the name, award
 * category, points, image, rating, rates and favorite icon. It then attaches click handlers that
 * either open an external booking page or report back to the optional HotelCardListener. The
 * favorite icon's animation is chosen from FavoriteRepository at bind time, so the card has to be
 * rebound to show a changed favorite state.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.utils.FormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.lanrivo.v4.adapters.HotelCardPagerAdapter
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.toBrandType
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.openCustomTab
import com.lanrivo.v4.utils.setThrottleOnClickListener

/**
 * A card view showing a hotel search result on the map
 */
class SwingMapCardViewV4 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating here guarantees that the ids looked up in bindHotelResult exist before any bind.
     */
    init {
        View.inflate(context, R.layout.v4_view_swing_map_card_layout, this)
    }

    /**
     * hotelClickListener may be null; listener callbacks are then skipped, while the external
     * booking tab still opens.
     */
    fun bindHotelResult(hotelResult: FindHotelResult, hasStarPoints: Boolean, favoriteRepository: FavoriteRepository, hotelClickListener: HotelCardPagerAdapter.HotelCardListener?) {
        val hotelNameTextView = findViewById<TextView>(R.id.tv_property_name)
        hotelNameTextView.text = hotelResult.hotelName

        val categoryTextView = findViewById<TextView>(R.id.tv_category)
        categoryTextView.text = String.format(resources.getString(R.string.gp_award_category), hotelResult.gpAwardCategory)

        // Points appear only when both conditions hold: with hasStarPoints true and gpPointAward
        // 0, the view stays hidden. INVISIBLE keeps the view's space, so the card layout does not
        // shift between results.
        if (hasStarPoints && hotelResult.gpPointAward > 0) {
            val starAmountTextView = findViewById<TextView>(R.id.tv_points)
            starAmountTextView.visibility = View.VISIBLE
            starAmountTextView.text = String.format(resources.getString(R.string.x_points), FormatUtils.formatLongNumber(hotelResult.gpPointAward))
        } else {
            val starAmountTextView = findViewById<TextView>(R.id.tv_points)
            starAmountTextView.visibility = View.INVISIBLE
        }

        val hotelImgView = findViewById<ImageView>(R.id.iv_hotel_img)
        // The brand type is derived from the brand name so the loader can pick a brand-specific
        // image, and the low-size variant is requested for the small card.
        PropertyImageLoader.loadPropertyImage(hotelImgView, hotelResult.imageUrl, toBrandType(hotelResult.brandName), RemoteImageSize.Low)

        val ratingBar = findViewById<RatingBarViewV4>(R.id.rating_bar)
        ratingBar.setRatingAndReviews(hotelResult.verifiedRatingsAverage, hotelResult.verifiedNumberOfReviews, true)

        val rateView = findViewById<HotelResultRatesV4>(R.id.hotel_rate_view)
        rateView.bindRates(hotelResult, false)

        // The same LottieAnimationView is returned either way; only its animation and
        // accessibility description depend on the favorite state. Setting progress to 1f jumps to
        // the last frame, so the static filled or unfilled icon shows without playing.
        val favoriteIconView = if (favoriteRepository.isFavorite(hotelResult.spiritCode)) {
            val view = findViewById<LottieAnimationView>(R.id.iv_favorite)
            view.setAnimation(R.raw.like)
            view.contentDescription = context.getString(R.string.favorite_icon_filled_content_description)
            view
        } else {
            val view = findViewById<LottieAnimationView>(R.id.iv_favorite)
            view.setAnimation(R.raw.dislike)
            view.contentDescription = context.getString(R.string.favorite_icon_unfilled_content_description)
            view
        }.also { video -> video.progress = 1f }

        // Setting a listener makes the rating bar clickable, so its taps are consumed there
        // instead of passing to the parent.
        findViewById<RatingBarViewV4>(R.id.rating_bar).setOnClickListener { }

        // When BookingUtils reports an external booking URL, a tap opens it in a custom tab;
        // otherwise the tap goes to the listener with the spirit code and point award.
        findViewById<HotelResultRatesV4>(R.id.hotel_rate_view).setOnClickListener {
            if (BookingUtils.hasExternalBookingUrl(hotelResult)) {
                openCustomTab(this.context, hotelResult.externalBookingUrl)
            } else {
                hotelClickListener?.onFavoriteToggled(hotelResult.spiritCode, hotelResult.gpPointAward)
            }
        }

        // The throttled click hands the icon view to the listener so the listener can run the
        // toggle animation on it.
        findViewById<LottieAnimationView>(R.id.iv_favorite).setThrottleOnClickListener {
            hotelClickListener?.onFavoriteAnimated(hotelResult.spiritCode, favoriteIconView)
        }
    }
}
