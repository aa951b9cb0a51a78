/*
 * Feeds a RecyclerView with hotel search results. Rows are laid out as an optional header, then a
 * count row with a change-currency button, then one row per result. With no results, the count and
 * item rows give way to a single empty row whose reset button calls back. getItemCount,
 * getItemViewType and getDataPosition must agree on this layout, because the header and count rows
 * shift positions before findHotelResults is indexed. Binding fills each item row from a
 * FindHotelResult and picks an unavailable, external-booking or points state. Clicks go to the
 * HotelResultClickListener or open the external booking URL in a custom tab, and favourite state
 * is read from FavoriteRepository at bind time.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.businesslogic.SpecialRequestsView
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.Ralmemex.hyt.utils.ClickDebouncer
import com.Ralmemex.hyt.utils.FormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.toBrandType
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.openCustomTab
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.viewmodels.HotelResultSorter
import com.lanrivo.v4.widgets.CustomTypefaceSpan
import com.lanrivo.v4.widgets.HotelResultRatesV4
import com.lanrivo.v4.widgets.RatingBarViewV4
import java.util.ArrayList

class FindHotelResultsAdapterV4(
    private val mCtx: Context,
    private val findHotelResults: ArrayList<FindHotelResult>,
    private val hotelClickListener: HotelResultClickListener,
    private var showPoints: Boolean,
    private val viewModel: HotelResultSorter,
    private val favoriteRepository: FavoriteRepository,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Caller-supplied view shown at position 0 once set; while null, every row starts one position
     * earlier.
     */
    private var headerView: View? = null

    /**
     * Inflated without a parent; the reset button asks the listener to clear filters rather than
     * changing the list here.
     */
    private fun createEmptyView(): View {
        val convertView = LayoutInflater.from(mCtx).inflate(R.layout.view_v4_empty_hotel_result, null)
        convertView.findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener {
            hotelClickListener.onResetFilters()
        }
        return convertView
    }

    /**
     * Converts a row's layout position to an index into findHotelResults by skipping the header
     * and count rows. For example, with a header and three results, layout position 4 gives index
     * 2. The empty-list branches are never used for indexing, since empty lists bind no item rows.
     */
    private fun getDataPosition(holder: RecyclerView.ViewHolder): Int {
        if (headerView == null) {
            return if (findHotelResults.size == 0) holder.layoutPosition else holder.layoutPosition - 1
        } else {
            return if (findHotelResults.size == 0) holder.layoutPosition - 1 else holder.layoutPosition - 2
        }
    }

    private fun bindCategoryPoints(holder: RecyclerView.ViewHolder, result: FindHotelResult) {
        val itemView = holder.itemView
        // Points are hidden when the caller turned them off or the award is zero or negative.
        if (!showPoints || result.gpPointAward <= 0) {
            itemView.findViewById<ConstraintLayout>(R.id.categoryPoints).visibility = View.GONE
            return
        }
        itemView.findViewById<ConstraintLayout>(R.id.categoryPoints).visibility = View.VISIBLE
        val points = FormatUtils.formatLongNumber(result.gpPointAward)
        val ptsString = SpannableStringBuilder(points).apply {
            val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            // The medium typeface covers only the formatted number; with INCLUSIVE_EXCLUSIVE, text
            // appended at the end stays outside the span, so the label keeps the normal face.
            setSpan(CustomTypefaceSpan("", typeface), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ").append(mCtx.getString(R.string.points))
        }
        itemView.findViewById<TextView>(R.id.pointTV).text = ptsString
    }

    override fun getItemCount(): Int {
        // An empty list shows only the empty row, plus the header if present; the count row is
        // dropped.
        if (findHotelResults.size == 0) return if (headerView != null) 2 else 1
        // One extra row for the count, and another for the header, e.g. 5 results with a header
        // give 7 rows.
        return if (headerView == null) findHotelResults.size + 1 else findHotelResults.size + 2
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The checks run in this order, so the header wins at position 0, then an empty list
            // makes every other row the empty view, then the count row follows the header.
            position == 0 && headerView != null -> {
                (HEADER_VIEW)
            }

            findHotelResults.size == 0 -> {
                EMPTY_VIEW
            }

            headerView != null && position == 1 || headerView == null && position == 0 -> {
                (COUNT_VIEW)
            }

            else -> ITEM_VIEW
        }
    }

    fun setHeaderView(view: View) {
        headerView = view
        // Every existing row moves down by one, which the position offsets in getDataPosition and
        // getItemViewType account for.
        notifyItemInserted(0)
    }

    fun setShowPoints(showPoints: Boolean) {
        // Takes effect only for rows bound after this call, since no rows are refreshed here.
        this.showPoints = showPoints
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty rows have their content fixed in onCreateViewHolder, so there is
        // nothing to bind.
        if (getItemViewType(position) == EMPTY_VIEW || getItemViewType(position) == HEADER_VIEW) return
        if (getItemViewType(position) == COUNT_VIEW) {
            // The result count is passed twice: once to select the plural form and once as the
            // format argument.
            holder.itemView.findViewById<TextView>(R.id.countTV).text =
                mCtx.resources.getQuantityString(
                    R.plurals.search_result_properties,
                    findHotelResults.size,
                    findHotelResults.size
                )
            holder.itemView.findViewById<MaterialButton>(R.id.changeCurrency)
                .setOnClickListener { hotelClickListener.onChangeCurrency() }
            return
        }
        val pos = getDataPosition(holder)
        val itemView: View = holder.itemView.apply {
            id = R.id.property_info_panel
        }
        // Inside apply, bare names such as hotelName and brandName refer to this result's fields.
        val result = findHotelResults[pos].apply {
            val ivProperty = itemView.findViewById<ImageView>(R.id.image_hotel)
            ivProperty?.let {
                PropertyImageLoader.loadPropertyImage(
                    it,
                    imageUrl,
                    toBrandType(brandName),
                    RemoteImageSize.High,
                )
            }
            itemView.findViewById<TextView>(R.id.propertyNameTv).text = hotelName
            // A category of "0" is treated the same as a missing one and hides the label.
            if (!gpAwardCategory.isNullOrEmpty() && gpAwardCategory != "0") {
                val description = mCtx.resources.getString(
                    R.string.gp_award_category
                )
                itemView.findViewById<TextView>(R.id.hotelCategoryTv).text =
                    String.format(description, gpAwardCategory)
                itemView.findViewById<TextView>(R.id.hotelCategoryTv).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.hotelCategoryTv).visibility = View.GONE
            }
            itemView.findViewById<RatingBarViewV4>(R.id.rating_bar)
                .setRatingAndReviews(verifiedRatingsAverage, verifiedNumberOfReviews)

            val pDistance = viewModel.formatDistance(distance)
            // The distance row is hidden when the formatter yields null or an empty string.
            if (TextUtils.isEmpty(pDistance)) {
                itemView.findViewById<TextView>(R.id.distanceTv).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.distanceTv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.distanceTv).text = pDistance
            }

            if (SpecialRequestsView.isSlhBrand(brandName)) {
                itemView.findViewById<ImageView>(R.id.image_slh).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.image_slh).visibility = View.GONE
            }

            itemView.findViewById<HotelResultRatesV4>(R.id.viewRates)
                .bindResult(this)
            // A hidden result without an external booking link is shown as unavailable: rate
            // clicks are cleared and points hidden. A hidden result that does have a link still
            // takes the bookable branch.
            if (HotelResultFilters.isHidden(this) && !BookingUtils.hasExternalBookingUrl(this)) {
                itemView.findViewById<HotelResultRatesV4>(R.id.viewRates).setOnClickListener(
                    null,
                )
                itemView.findViewById<ConstraintLayout>(R.id.categoryPoints).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.unavailableTV).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.unavailableTV).visibility = View.GONE
                // Results booked externally never show points, since their rate click opens the
                // external link instead.
                if (BookingUtils.hasExternalBookingUrl(this)) {
                    itemView.findViewById<ConstraintLayout>(R.id.categoryPoints).visibility =
                        View.GONE
                } else {
                    bindCategoryPoints(holder, this)
                }
                // The listener captures the data index at bind time; at click time it reads the
                // list entry at that index.
                itemView.findViewById<HotelResultRatesV4>(R.id.viewRates).setOnClickListener(
                    HotelRateClickListener(
                        this,
                        this@FindHotelResultsAdapterV4,
                        pos,
                        holder,
                    ),
                )
                itemView.findViewById<ConstraintLayout>(R.id.categoryPoints)
                    .setOnClickListener(CategoryPointsClickListener(itemView))
            }
            // set heart animation
            with(favoriteRepository) {
                // The animation is chosen from the repository's current state on every bind, so
                // recycled rows pick up the right icon.
                if (isFavorite(findHotelResults[pos].spiritCode)) {
                    itemView.findViewById<LottieAnimationView>(R.id.favorite)
                        .setAnimation(R.raw.like)
                    itemView.findViewById<LottieAnimationView>(R.id.favorite).contentDescription =
                        mCtx.getString(R.string.favorite_icon_filled_content_description)
                } else {
                    itemView.findViewById<LottieAnimationView>(R.id.favorite)
                        .setAnimation(R.raw.dislike)
                    itemView.findViewById<LottieAnimationView>(R.id.favorite).contentDescription =
                        mCtx.getString(R.string.favorite_icon_unfilled_content_description)
                }
            }

            // Progress 1 shows the last frame, the settled icon, without playing the animation.
            itemView.findViewById<LottieAnimationView>(R.id.favorite).progress = 1f
            itemView.findViewById<LottieAnimationView>(R.id.favorite).setThrottleOnClickListener {
                val spiritCode = findHotelResults[pos].spiritCode
                val favourite = itemView.findViewById<View>(R.id.favorite) as LottieAnimationView

                hotelClickListener.onFavoriteClick(spiritCode, favourite)
            }

            itemView.setOnClickListener {
                // Rapid repeat taps are dropped before the listener is told.
                if (ClickDebouncer.isRapidCall()) return@setOnClickListener
                hotelClickListener.onRateSelected(
                    findHotelResults[pos].spiritCode,
                    findHotelResults[pos].roomRate,
                    findHotelResults[pos].rateMessage,
                    findHotelResults[pos].gpPointAward,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_VIEW -> {
                ResultViewHolder(createEmptyView())
            }

            HEADER_VIEW -> {
                // Safe to unwrap only because getItemViewType reports HEADER_VIEW solely while
                // headerView is set.
                ResultViewHolder(headerView!!)
            }

            COUNT_VIEW -> {
                ResultViewHolder(
                    LayoutInflater.from(mCtx).inflate(R.layout.view_v4_count_change_currency, parent, false),
                )
            }

            else -> ResultViewHolder(
                LayoutInflater.from(mCtx).inflate(R.layout.view_v4_hotel_result_list_item, parent, false),
            )
        }
    }

    class ResultViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Forwards the click through performClick so HotelRateClickListener decides between the
     * external link and points.
     */
    private class CategoryPointsClickListener(val itemView: View?) : View.OnClickListener {
        override fun onClick(v: View) {
            itemView!!.findViewById<HotelResultRatesV4>(R.id.viewRates).performClick()
        }
    }

    private class HotelRateClickListener(
        private val result: FindHotelResult,
        private val adapter: FindHotelResultsAdapterV4,
        private val position: Int,
        holder: RecyclerView.ViewHolder,
    ) : View.OnClickListener {
        /**
         * External booking links open in a custom tab; otherwise the points callback gets the code
         * and award of the entry currently at the captured position.
         */
        override fun onClick(v: View) {
            if (BookingUtils.hasExternalBookingUrl(result)) {
                openCustomTab(adapter.mCtx, result.externalBookingUrl)
            } else {
                adapter.hotelClickListener.onPointsClick(
                    adapter.findHotelResults[position].spiritCode,
                    adapter.findHotelResults[position].gpPointAward,
                )
            }
        }
    }

    /**
     * Callbacks the hosting screen implements; the adapter itself never changes the result list or
     * favourites.
     */
    interface HotelResultClickListener {
        /**
         * maxRate receives the result's rateMessage.
         */
        fun onRateSelected(spiritCode: String, roomRate: RoomRates?, maxRate: String?, gpPointAward: Long)
        fun onPointsClick(spiritCode: String, gpPointAward: Long)
        fun onResetFilters()
        fun onFavoriteClick(spiritCode: String, view: LottieAnimationView)
        fun onChangeCurrency()
    }

    companion object {
        private const val EMPTY_VIEW = 1
        private const val HEADER_VIEW = 2
        private const val COUNT_VIEW = 3
        /**
         * Fallback type for ordinary result rows; the other three values mark the special rows.
         */
        private const val ITEM_VIEW = 0
    }
}
