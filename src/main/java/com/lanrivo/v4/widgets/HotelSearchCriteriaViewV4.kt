/*
 * Shows a summary of a hotel search above a list/map toggle: the location, the date range, a
 * detail line and a rate or offer code. It also reports taps on the toggle to a
 * SearchModeListener. setupViews inflates the layout and wires the two toggle views so that
 * selecting one clears the other. bindCriteria fills the text from a FindHotelReqBody, stores the
 * listener and then schedules the hint animation. Each bind replaces the listener; with a null
 * listener, taps only change which view is selected.
 */
package com.lanrivo.v4.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton

import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HotelSearchCriteriaViewV4(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set only by bindCriteria, so taps before the first bind update selection but notify no one.
     */
    private var listener: SearchModeListener? = null

    /**
     * Callbacks run after the two toggle views' selected states have already been switched.
     */
    interface SearchModeListener {
        fun onListSelected()
        fun onMapSelected()
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        inflate(context, R.layout.view_v4_hotel_search_criteria, this)
        // Each handler sets its own view selected and the other unselected, so the pair behaves
        // like radio buttons.
        findViewById<TextView>(R.id.select_map)!!.setOnClickListener {
            findViewById<TextView>(R.id.select_map)!!.isSelected = true
            findViewById<TextView>(R.id.select_list)!!.isSelected = false
            listener?.onMapSelected()
        }
        findViewById<TextView>(R.id.select_list)!!.setOnClickListener {
            findViewById<TextView>(R.id.select_list)!!.isSelected = true
            findViewById<TextView>(R.id.select_map)!!.isSelected = false
            listener?.onListSelected()
        }
    }

    /**
     * rateType is only the display label placed before the code; findHotelReqBody.rateType decides
     * whether the code is shown. Passing showDetailsWithStaticValue as false hides the detail
     * line, the offer code and the sort button.
     */
    fun bindCriteria(isCurrentLocation: Boolean, findHotelReqBody: FindHotelReqBody, rateType: String, isListSelected: Boolean, listener: SearchModeListener? = null, showDetailsWithStaticValue: Boolean = true) {
        this.listener = listener
        findViewById<TextView>(R.id.select_list)!!.isSelected = isListSelected
        findViewById<TextView>(R.id.select_map)!!.isSelected = !isListSelected
        // Current location takes priority; otherwise the location text is used, falling back to
        // propertyName when the location is empty.
        if (isCurrentLocation) {
            findViewById<TextView>(R.id.location)!!.text = context.getString(R.string.current_location)
        } else {
            if (!TextUtils.isEmpty(findHotelReqBody.location)) {
                findViewById<TextView>(R.id.location)!!.text = findHotelReqBody.location
            } else {
                findViewById<TextView>(R.id.location)!!.text = findHotelReqBody.propertyName
            }
        }
        // Both dates use the device's default time zone and are joined as "<checkin> -
        // <checkout>".
        val timeZone = TimeZone.getDefault()
        findViewById<TextView>(R.id.date)!!.text =
                FormatUtils.formatWeekMonthDay(findHotelReqBody.checkinDate, timeZone) +
                        " - " +
                        FormatUtils.formatWeekMonthDay(findHotelReqBody.checkoutDate, timeZone)

        if (showDetailsWithStaticValue) {
            findViewById<TextView>(R.id.detail)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.offer_code)!!.visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.sort)!!.visibility = View.VISIBLE

            findViewById<TextView>(R.id.detail)!!.text =
                    FormatUtils.formatDetailText(
                            context,
                            findHotelReqBody,
                            3)
            // These icons are only ever switched on here; nothing in this method sets them back to
            // hidden.
            if (findHotelReqBody.ada) {
                findViewById<ImageView>(R.id.accessible_rooms_enable_icon)!!.visibility = View.VISIBLE
            }
            if (findHotelReqBody.showGpPoints) {
                findViewById<ImageView>(R.id.points_awards_icon)!!.visibility = View.VISIBLE
            }

            val specialOfferEmpty = TextUtils.isEmpty(findHotelReqBody.specialOffer)
            val groupNumEmpty = TextUtils.isEmpty(findHotelReqBody.groupNum)
            // The code is hidden for "none" with no special offer, or for "corporate" with no
            // group number (case ignored). For example, rateType "GOV" with both fields empty
            // still shows, with just the rateType label.
            if (("NONE".equals(findHotelReqBody.rateType, ignoreCase = true) && specialOfferEmpty) ||
                    ("CORPORATE".equals(findHotelReqBody.rateType, ignoreCase = true) && groupNumEmpty)
            ) {
                findViewById<TextView>(R.id.offer_code)!!.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.special_rates_icon)!!.visibility = View.VISIBLE
                // The group number wins over the special offer: with groupNum "123" and
                // specialOffer "ABC", the text is "<rateType> 123".
                findViewById<TextView>(R.id.offer_code)!!.text = when {
                    !groupNumEmpty -> "$rateType ${findHotelReqBody.groupNum}"
                    !specialOfferEmpty -> "$rateType ${findHotelReqBody.specialOffer}"
                    else -> rateType
                }
            }
        } else {
            // Only these three views are hidden; the icons keep whatever visibility they already
            // had.
            findViewById<TextView>(R.id.detail)!!.visibility = View.GONE
            findViewById<TextView>(R.id.offer_code)!!.visibility = View.GONE
            findViewById<MaterialButton>(R.id.sort)!!.visibility = View.GONE
        }
        playAnimation()
    }

    // Toggles the list/map selector a few times as a hint, only once per application run.
    private fun playAnimation() {
        // Runs on the main dispatcher after one second, so the view updates happen on the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000L)
            val application = HyattApplication.getAppContext() as HyattApplication
            if (!application.isRunning) {
                // The keyframes 1,0,1,0,1 swing the selection four times across 3000 ms. A value
                // of 1 selects list and 0 selects map, so the animation ends with list selected
                // whatever isListSelected was.
                val valueAnimator = ValueAnimator.ofInt(1, 0, 1, 0, 1)
                valueAnimator.duration = 3000
                valueAnimator.start()
                valueAnimator.addUpdateListener { animation ->
                    val selected = (animation.animatedValue) == 1
                    findViewById<TextView>(R.id.select_list)!!.isSelected = selected
                    findViewById<TextView>(R.id.select_map)!!.isSelected = !selected
                }
                // The flag is set right after starting, so later binds in the same process skip
                // the hint.
                application.isRunning = true
            }
        }
    }
}
