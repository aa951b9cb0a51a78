/*
 * Shows a list of property reviews as rows, one per ReviewDetail. getView inflates a row or reuses
 * a recycled one, keeping its child views in a ViewHolder stored in the row's tag. It fills the
 * truncated title, rating, user-and-age line, trip type, body and owner response. Bodies over the
 * length limit are cut short and get a read-more link. Its ReadMoreListener holds the full text
 * and restores it when the link is tapped.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.restservice.model.property.ReviewDetail
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.widgets.SimpleRatingBarV4
import io.embrace.android.embracesdk.ViewSwazzledHooks
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PropertyReviewAdapterV4(private val context: Context, private val reviews: List<ReviewDetail>?) : BaseAdapter() {

    /**
     * Keeps the full review text so a tap can put it in place of the shortened body.
     */
    private class ReadMoreListener(private val readMore: TextView, private val body: TextView, private val text: String) : View.OnClickListener {

        // Instrumentation marker compared before reporting the click to Embrace
        private val checkValue = SWAZZLE_ID

        /**
         * Both paths end in collapse, so the body is expanded whether or not the instrumentation
         * hook runs first.
         */
        override fun onClick(v: View?) {
            if (checkValue != SWAZZLE_ID) {
                collapse(v)
                return
            }
            ViewSwazzledHooks.OnClickListener._preOnClick(this, v)

            collapse(v)
        }

        /**
         * Removing the listener as well as hiding the link means a second tap cannot reapply the
         * text.
         */
        private fun collapse(v: View?) {
            this.readMore.visibility = View.GONE
            this.readMore.setOnClickListener(null)
            this.body.text = this.text
        }

        companion object {
            private const val SWAZZLE_ID = 2857128007L
        }
    }

    /**
     * A null list counts as empty, so getView is never asked for a row and the non-null assertion
     * on reviews holds.
     */
    override fun getCount(): Int {
        return reviews?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView already carries its ViewHolder in the tag, so findViewById runs only
     * when a row is first inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val detail = reviews!![position]
        var view: View? = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            viewHolder = ViewHolder()
            view = ViewGroup.inflate(context, LayoutRes.property_v4_review_item, null)

            viewHolder.title = view!!.findViewById(ViewIdResources.tvReviewTitle)
            viewHolder.ratingBar = view.findViewById(ViewIdResources.ratingBar)
            viewHolder.reviewDate = view.findViewById(ViewIdResources.tv_user_review_time)
            viewHolder.type = view.findViewById(ViewIdResources.tv_type)
            viewHolder.body = view.findViewById(ViewIdResources.tvReviewBody)
            viewHolder.readMore = view.findViewById(ViewIdResources.tvReadMore)
            viewHolder.response = view.findViewById(ViewIdResources.tvReviewResponse)

            view.tag = viewHolder
        } else {
            viewHolder = convertView!!.tag as ViewHolder
        }

        val titleFmt = context.getString(StringIds2.review_title)
        // Titles longer than 34 characters are cut and given an ellipsis, so a 40-character title
        // shows as 35 characters.
        viewHolder.title!!.text = String.format(titleFmt, this.truncateTitle(detail.userTitle!!))

        viewHolder.ratingBar!!.setRating(detail.rating.toFloat())
        val userNameAndTime = context.getString(StringIds2.user_name_and_time_reviews_format)
        viewHolder.reviewDate!!.text = String.format(userNameAndTime,
                detail.username,
                this.daysSince(detail.userPublishedDate!!))
        viewHolder.type!!.text = detail.tripType

        // Every bind resets the body, the read-more visibility and its listener, because a
        // recycled row may still hold state from a longer review.
        this.bindBody(detail.userText!!, viewHolder.body!!, viewHolder.readMore!!)

        val respFmt = context.getString(StringIds2.review_response)
        this.bindResponse(respFmt, detail.ownerAuthor, detail.ownerResponse, viewHolder.response!!)
        return view
    }

    class ViewHolder {
        var title: TextView? = null
        var ratingBar: SimpleRatingBarV4? = null
        var reviewDate: TextView? = null
        var type: TextView? = null
        var body: TextView? = null
        var readMore: TextView? = null
        var response: TextView? = null
    }

    /**
     * Parses the timestamp in GMT and returns whole days until now. It uses integer division of
     * the millisecond gap by 86,400,000, so a 47-hour gap gives 1. An empty string, or text that
     * fails to parse, returns 0. A timestamp in the future gives zero or a negative count.
     */
    private fun daysSince(userPublishedDate: String?): Long {
        if (TextUtils.isEmpty(userPublishedDate)) return 0
        val formatter = SimpleDateFormat(REVIEW_TIME_SOURCE_FORMAT, Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE_GMT)

        var destDate: Date? = null
        var datePast: Long = 0
        try {
            destDate = formatter.parse(userPublishedDate)
            val cal = Calendar.getInstance()
            cal.timeZone = TimeZone.getTimeZone(TIME_ZONE_GMT)

            // cal.time is the current instant; the GMT zone set on the calendar does not change
            // its millisecond value.
            val date = cal.time

            val diff = date.time - destDate!!.time
            datePast = diff / (24 * 60 * 60 * 1000)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return datePast
    }

    private fun truncateTitle(title: String): String {
        return if (title.length > 34) title.substring(0, 34) + '\u2026' else title
    }

    private fun bindBody(text: String, field: TextView, readMore: TextView) {
        // A 300-character body shows its first 284 characters plus an ellipsis. The listener it
        // gets holds all 300 characters.
        if (text.length > 284) {
            field.text = text.substring(0, 284) + '\u2026'
            readMore.visibility = View.VISIBLE
            readMore.setOnClickListener(ReadMoreListener(readMore, field, text))
        } else {
            field.text = text
            readMore.visibility = View.GONE
            readMore.setOnClickListener(null)
        }
    }

    companion object {
        /**
         * The Z pattern letter reads a numeric offset such as +0000 after the seconds.
         */
        private val REVIEW_TIME_SOURCE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        private val TIME_ZONE_GMT = "GMT"
    }

    /**
     * Hides the response view when there is no owner reply. Otherwise it formats the author and
     * reply into the template and renders the result as HTML. CRLF and LF line breaks become <br
     * /> first, because HTML rendering would otherwise merge the lines. A null author is passed as
     * an empty string so the template never prints "null".
     */
    private fun bindResponse(respFmt: String, ownerAuthor: String?, ownerResponse: String?, field: TextView?) {
        if (TextUtils.isEmpty(ownerResponse)) {
            field!!.visibility = View.GONE
        } else {
            field!!.visibility = View.VISIBLE
            val respString = String.format(respFmt,
                    if (ownerAuthor == null) "" else ownerAuthor, ownerResponse!!.replace("(\r\n|\n)".toRegex(), "<br />"))
            field.text = FormatUtils.fromHtmlCompat(respString)
        }
    }
}
