/*
 * Shows a property's guest review summary header above a paged list of review entries, loaded ten
 * at a time from the repository. onCreate reads the code from the intent extras, builds the
 * adapter over the shared reviews list, starts the first request and then attaches the header and
 * scroll listener. Later pages are requested when scrolling stops on the last row. Each successful
 * response rebinds the summary header, appends its entries to reviews and advances offset, which
 * the next request reads.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.property.PropertyReview
import com.Ralmemex.hyt.restservice.model.property.RatingSummary
import com.Ralmemex.hyt.restservice.model.property.ReviewDetail
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.adapters.PropertyReviewAdapterV4
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.widgets.SimpleRatingBarV4

/**
 * Activity to show Property V4 Reviews
 */
class PropertyReviewActivityV4 : BaseActivityV42() {
    /**
     * Read from the "spiritCode" extra in onCreate; when it is null or empty no request is ever
     * made, so the list stays empty.
     */
    private var spiritCode: String? = null
    /**
     * Offset of the next page to request; starts at 0 and grows by 10 per successful page, giving
     * 0, 10, 20 and so on.
     */
    private var offset = 0

    private var reviewAdapter : PropertyReviewAdapterV4 ? = null

    /**
     * Passed to the adapter by reference in onCreate, so appending here and notifying the adapter
     * is how new pages appear; entries are only added, never replaced.
     */
    private val reviews = ArrayList<ReviewDetail>()

    /**
     * Inflated once on first access, so every summary bind writes into this same header instance.
     */
    private val headerView : View by lazy {
        LayoutInflater.from(this@PropertyReviewActivityV4)
            .inflate(R.layout.property_v4_review_header, null)
    }

    private fun setupReviewList() {
        findViewById<ListView>(R.id.review_list).run {
            addHeaderView(headerView)
            adapter = reviewAdapter
            this.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    // When scrolling stops at the last item in the list, auto-load the next page
                    if (scrollState == 0 && view.lastVisiblePosition == view.count - 1) {
                        // The count includes the header row: with the header and 10 loaded
                        // reviews, count is 11, so this fires when position 10 is visible after
                        // scrolling stops.
                        requestPropertyReview()
                    }
                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // do nothing
                }
            })
        }
    }

    lateinit var propertyRepository: PropertyV4Repository

    private fun requestPropertyReview() {
        // No need to request reviews if spiritCode is null or empty.
        val code = spiritCode
        if (code.isNullOrEmpty()) return

        // The block waits until the activity is at least started, which is after onCreate returns,
        // so the header is already attached when bindReviewSummary looks up its views.
        lifecycleScope.launchWhenStarted {
            showLoading()

            val result = propertyRepository.getPropertyReviews(
                spiritCode ?: "",
                10,
                offset
            )

            dismissLoading()

            when (result) {
                is ApiResult.Success -> {
                    bindReviewSummary(result.data)
                    // A null reviewDetails appends nothing, but the offset below still advances.
                    reviews.addAll(result.data.reviewDetails ?: listOf())
                    reviewAdapter?.notifyDataSetChanged()
                    // Advance by the same page size of 10 passed to getPropertyReviews, and only after
                    // success, so a failed page is requested again at the same offset on the next
                    // scroll.
                    offset += 10
                }
                else -> {
                    // Any non-success result shows the error, with a null error passed when the
                    // result carries none; offset stays the same.
                    NetworkErrorHandler.showNetworkError(
                        this@PropertyReviewActivityV4,
                        result.getApiErrorOrNull()?.toDto()
                    )
                }
            }
        }
    }

    lateinit var analyticsController: HotelDetailScreenAnalyticsControllerV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.apply {
            spiritCode = getString("spiritCode")
        }
        setupToolbar()

        setContentLayout(View.inflate(this, R.layout.activity_v4_property_review, null), null)

        reviewAdapter = PropertyReviewAdapterV4(this, reviews)

        // Runs before setupReviewList, but the launched block does not start until onCreate has
        // finished.
        requestPropertyReview()
        setupReviewList()

        //tagging
        analyticsController.trackPageView(
            "Property:TripAdvisor:GuestComments:MobileApp",
            "Property:MobileApp",
            spiritCode
        )
    }

    private fun setupToolbar() {
        setToolbarTitle(getString(R.string.guest_reviews))
        setUpEnabled(true)
    }

    /**
     * Only the exact strings "0.0" through "5.0" in half steps map to a drawable; "4.25" or "4"
     * gives -1, and a null ratingsAverage gives null.
     */
    private fun RatingSummary.getResRatingStars(): Int? {
        return ratingsAverage?.let {
            when(it) {
                "0.0" -> R.drawable.trip_0_0
                "0.5" -> R.drawable.trip_0_5
                "1.0" -> R.drawable.trip_1_0
                "1.5" -> R.drawable.trip_1_5
                "2.0" -> R.drawable.trip_2_0
                "2.5" -> R.drawable.trip_2_5
                "3.0" -> R.drawable.trip_3_0
                "3.5" -> R.drawable.trip_3_5
                "4.0" -> R.drawable.trip_4_0
                "4.5" -> R.drawable.trip_4_5
                "5.0" -> R.drawable.trip_5_0
                else -> -1
            }
        }
    }

    private fun bindReviewSummary(review: PropertyReview?) {
        review?.ratingSummary?.run {
            findViewById<TextView>(R.id.tv_rating_value).text = verifiedRatingsAverage

            try {
                // toFloat throws on non-numeric text such as "N/A", and the catch then shows a
                // rating of 0.
                findViewById<SimpleRatingBarV4>(R.id.rating_bar_left).setRating(verifiedRatingsAverage?.toFloat() ?: 0f)
            } catch (ignored : Exception) {
                findViewById<SimpleRatingBarV4>(R.id.rating_bar_left).setRating(0f)
            }

            findViewById<TextView>(R.id.tv_verified_reviews).text = getString(R.string.review_count_verified).format(verifiedNumberOfReviews)

            val resid = getResRatingStars()
            // Both the -1 and null results leave the image unchanged, so an earlier image stays in
            // place.
            if (resid != -1 && resid != null) {
                findViewById<ImageView>(R.id.iv_rating).setImageResource(resid)
            }

            // The traveler and total review lines both show the same numberOfReviews, each
            // formatted by FormatUtils.formatLongNumber.
            findViewById<TextView>(R.id.tv_traveler_reviews).text = getString(R.string.traveler_reviews_format).format(
                FormatUtils.formatLongNumber(numberOfReviews))
            findViewById<TextView>(R.id.tv_total_reviews).text = getString(R.string.reviews_format).format(
                FormatUtils.formatLongNumber(numberOfReviews))
        }
    }
}
