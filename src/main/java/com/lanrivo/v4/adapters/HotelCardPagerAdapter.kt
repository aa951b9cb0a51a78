/*
 * Supplies a ViewPager with one SwingMapCardViewV4 per hotel result, and that card is both the
 * page view and the key object the pager tracks. Each page is built and bound in instantiateItem
 * with the favorite settings and the listener, then removed again in destroyItem. A tap on a card
 * sends the hotel's code, rate, rate message and point award to the listener.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.airbnb.lottie.LottieAnimationView
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.widgets.SwingMapCardViewV4

class HotelCardPagerAdapter(private val mContext: Context, private val findHotelResult: ArrayList<FindHotelResult>, private val listener: HotelCardListener?, private val showFavorite: Boolean, private val favoriteRepository: FavoriteRepository) : PagerAdapter() {

  interface HotelCardListener {
    fun onHotelSelected(spiritCode: String, roomRate: RoomRates?, rateMessage: String?, ptsPerNight: Long)
    fun onFavoriteToggled(spiritCode: String, response: Long)
    fun onFavoriteAnimated(spiritCode: String, view: LottieAnimationView)
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }

  /**
   * The card is added to the container and returned as the page key, which is why isViewFromObject
   * can compare the two by identity.
   */
  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val hotel = findHotelResult[position]
    val cardView = SwingMapCardViewV4(mContext)
    cardView.bindHotelResult(hotel, showFavorite, favoriteRepository, listener)
    cardView.setOnClickListener {
      listener?.onHotelSelected(hotel.spiritCode, hotel.roomRate, hotel.rateMessage, hotel.gpPointAward)
    }
    container.addView(cardView)
    return cardView
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as View)
  }

  /**
   * Every page is reported as moved, so notifyDataSetChanged makes the pager destroy and rebuild
   * all cards and rebind them with current data.
   */
  override fun getItemPosition(`object`: Any): Int {
    return POSITION_NONE
  }

  override fun getCount(): Int {
    return findHotelResult.size
  }
}
