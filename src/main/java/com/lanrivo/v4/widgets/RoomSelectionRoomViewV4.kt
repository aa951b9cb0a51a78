/*
 * Shows one room as an image, title, HTML description and a button, bound from either an Assigned
 * room or a RoomInfo. Both bind methods fill the same inflated views, located through synthetic
 * view properties, and route button taps to the given callback. bindAssigned can also list matched
 * preferences as check-marked rows in the preferences container, built by addPreferenceView. A
 * null model leaves the room views as they were, but the button is still set.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.cico.Assigned
import com.lanrivo.v4.models.cico.RoomInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.toIntOrDefault
import kotlinx.android.synthetic.main.view_v4_room_selection_view.view.*

class RoomSelectionRoomViewV4 @JvmOverloads
constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    // Vertical orientation is set before inflating, and the layout's views are attached to this
    // view so the synthetic properties can find them.
    init {
        orientation = LinearLayout.VERTICAL
        inflate(mContext, R.layout.view_v4_room_selection_view, this)
    }

    @Suppress("DEPRECATION")
    private fun addPreferenceView(preferenceName: String) {

        // --- Create a new TextView
        val preferenceView = TextView(mContext)

        // --- Create LayoutParams for the LinearLayout
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The 20dp top margin and the 10dp icon padding are converted to pixels for the current
        // density.
        layoutParams.topMargin = FormatUtils.dpToPx(mContext, 20)

        preferenceView.apply {
            setLayoutParams(layoutParams)
            textSize = 14f
            setTextColor(preferenceView.resources.getColor(R.color.charcoal))
            gravity = Gravity.CENTER_VERTICAL
            text = preferenceName

            // setCompoundDrawables needs the drawable bounds set
            val startDrawable = preferenceView.resources.getDrawable(R.drawable.v4_ic_check_golden_grown)
            startDrawable.setBounds(0, 0, startDrawable.intrinsicWidth, startDrawable.intrinsicHeight)

            compoundDrawablePadding = FormatUtils.dpToPx(mContext, 10)
            setCompoundDrawables(startDrawable, null, null, null)
        }

        ll_room_preferences_content.addView(preferenceView)
    }

    @Suppress("DEPRECATION")
    fun bindAssigned(assigned: Assigned?, showPreferences: Boolean, isContinueVisible: Boolean, action: () -> Unit) {
        if (assigned != null) {
            room_image_view.bindItem(
                    imageUrl = assigned.roomImageUrl,
                    isCicView = true
            )
            tv_room_title.text = assigned.roomTypeLabel
            tv_room_description.text = assigned.roomDescription.fromHtml()
            // Rows from an earlier bind are removed first so rebinding does not duplicate them;
            // the preferences section is only made visible here.
            if (showPreferences && CollectionUtils.isNotEmpty(assigned.matchedPreferences)) {
                ll_room_preferences.visibility = VISIBLE
                ll_room_preferences_content?.let {
                    if(it.childCount > 0) {
                        it.removeAllViews()
                    }
                }
                assigned.matchedPreferences.forEach { roomPreference ->
                    addPreferenceView(roomPreference.specialCodeLabel)
                }
            }
        }

        // The label depends on isContinueVisible; setOnClickListener replaces any earlier
        // listener, so repeated binds do not stack callbacks.
        btn_continue.text = resources.getString(if (isContinueVisible) R.string.cico_continue else R.string.keep_this_room)
        btn_continue.setOnClickListener {
            action()
        }
    }

    fun bindRoomInfo(
        roomInfo: RoomInfo?,
        withCurrencyCode: Boolean,
        action: () -> Unit
    ) {
        if (roomInfo != null) {
            // The price difference is converted with toIntOrDefault and passed on as a
            // whole-number string.
            room_image_view.bindItem(
                imageUrl = roomInfo.roomImageUrl,
                isCicView = true,
                rate = roomInfo.priceDifference.toIntOrDefault().toString(),
                currency = if (withCurrencyCode) roomInfo.currencyCode else null
            )
            tv_room_title.text = roomInfo.roomTypeLabel
            // The four-line, end-ellipsized limit stays on the view after this call; bindAssigned
            // does not change it.
            tv_room_description.maxLines = 4
            tv_room_description.ellipsize = TextUtils.TruncateAt.END
            tv_room_description.text = roomInfo.roomDescription.fromHtml()
        }

        btn_continue.text = resources.getString(R.string.select)
        btn_continue.setOnClickListener {
            action()
        }

    }

}
