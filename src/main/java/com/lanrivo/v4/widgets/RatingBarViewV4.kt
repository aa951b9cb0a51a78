package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.android.synthetic.main.v4_view_rating_bar_layout.view.*

class RatingBarViewV4 constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    init {
        applyAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(attrs: AttributeSet?) {
        // Without attrs nothing is inflated, so the view stays empty and later calls find no child
        // views.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RatingBarViewV4)
            val isActionable: Boolean =
                typedArray.getBoolean(R.styleable.RatingBarViewV4_actionable, false)
            val layoutId = when (isActionable) {
                true -> R.layout.v4_view_actionable_rating_bar_layout
                else -> R.layout.v4_view_rating_bar_layout
            }
            // The layout is chosen by the actionable flag; both layouts must hold tv_reviews and
            // simple_rating_bar.
            inflate(context, layoutId, this)
            typedArray.recycle()
        }
    }

    /**
     * Sets the ratingValue and reviews number for this rating bar view.
     * If [ratingValue] is null or empty, or [reviewsNumber] is null or <= 0, hides this view unless [visibleStub] is true.
     *
     * @param ratingValue       Rating value
     * @param reviewsNumber     The number of reviews
     * @param visibleStub       Whether to keep this view's space (INVISIBLE) instead of removing it (GONE)
     */
    fun setRatingAndReviews(ratingValue: String?, reviewsNumber: Long?, visibleStub: Boolean = false) {
        // A rating is shown only with a non-empty value and at least one review.
        if (ratingValue.isNotNullOrEmpty() && reviewsNumber != null && reviewsNumber > 0) {
            visibility = View.VISIBLE
            tv_reviews.text = FormatUtils.formatLongNumber(reviewsNumber)
            // ratingValue must parse as a float, e.g. "4.5"; other text throws
            // NumberFormatException.
            ratingValue?.let { simple_rating_bar.setRating(ratingValue.toFloat()) }
        } else {
            visibility = if (visibleStub) View.INVISIBLE else View.GONE
        }
    }
}
