/*
 * Pages a ViewPager with one RoomSelectionRoomViewV4 per room. instantiateItem builds each view,
 * adds it to the container and returns that same view as the page key, so isViewFromObject and
 * destroyItem work on the view itself. A null room list gives zero pages, so instantiateItem is
 * not reached with a null list.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lanrivo.v4.models.cico.RoomInfo
import com.lanrivo.v4.widgets.RoomSelectionRoomViewV4

class CICORoomInfoPagerAdapter(
    private val mContext: Context,
    private val rooms: List<RoomInfo>?,
    private val country: String,
    private val action: (RoomInfo) -> Unit
) : PagerAdapter() {

    override fun getCount(): Int {
        return rooms?.size ?: 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = RoomSelectionRoomViewV4(mContext)
        val room = rooms!![position]
        // Matches "japan" or "jp" in any letter case.
        val isJapan =
            country.equals("japan", ignoreCase = true) || country.equals(
                "jp",
                ignoreCase = true
            )
        // Empty or non-numeric values count as no difference
        val priceDifferenceZero =
            room.priceDifference.isEmpty() || room.priceDifference.toDoubleOrNull()?.equals(0.0) != false
        val showPriceDifference = isJapan && !priceDifferenceZero
        // The click callback passes this page's room to action.
        v.bindRoomInfo(room, showPriceDifference) { action(room) }
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
