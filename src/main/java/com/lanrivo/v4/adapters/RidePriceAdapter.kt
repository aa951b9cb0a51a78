/*
 * Lists ride price estimates in a RecyclerView and pairs each with the time estimate for the same
 * product to show a wait time and a surge badge. onBindViewHolder looks up the matching time
 * estimate by product id and fills the row inflated in onCreateViewHolder. A row tap passes its
 * position to listener, a public property assigned after construction.
 */
package com.lanrivo.v4.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimate
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimate

class RidePriceAdapter(private val context: Context, private val priceEstimates: ArrayList<PriceEstimate>?, private val timeEstimates: ArrayList<TimeEstimate>) : RecyclerView.Adapter<RidePriceAdapter.PriceViewHolder>() {

  class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  interface RideSelectListener {
    fun onPriceSelected(position: Int)
  }

  var listener: RideSelectListener? = null

  /**
   * Returns the first time estimate whose product id matches, ignoring case. It returns null when
   * the id is null or empty or the list is empty.
   */
  private fun findTimeEstimate(productId: String?): TimeEstimate? {
    if (!TextUtils.isEmpty(productId) && timeEstimates.size != 0) {
      timeEstimates.forEach { estimate ->
                    if (productId.equals(estimate.productId, ignoreCase = true)) {
                        return estimate
                    }
                }
    }
    return null
  }

  /**
   * Divides by 60 and rounds half up to whole minutes. For example, 89 gives 1 and the singular
   * string, 90 gives 2 and the plural string, and 0 also takes the plural form.
   */
  private fun formatWaitTime(waitTime: Int): String {
    val minutes = Math.round(waitTime / 60.0).toInt()
    val condition = if (minutes == 1) context.getString(R.string.in_x_min) else context.getString(R.string.in_x_mins)
    return String.format(condition, minutes)
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
    // The !! holds because getItemCount returns 0 for a null list, so no row is ever bound in that
    // case.
    val priceEstimate = priceEstimates!![position]
    val timeEstimate = findTimeEstimate(priceEstimate.productId)
    holder.itemView.apply {
      findViewById<TextView>(R.id.tv_uber_name).text = priceEstimate.displayName
      findViewById<TextView>(R.id.tv_uber_price).text = priceEstimate.estimate
      // the wait time is cleared when no matching time estimate exists
      if (timeEstimate != null) {
        findViewById<TextView>(R.id.tv_wait_time).text = formatWaitTime(timeEstimate.estimate)
      } else {
        findViewById<TextView>(R.id.tv_wait_time).text = ""
      }
      // A multiplier other than exactly 1 shows the surge badge, e.g. 1.5 displays "1.5x"; the
      // badge is hidden otherwise.
      if (java.lang.Float.compare(1f, priceEstimate.surgeMultiplier) != 0) {
        findViewById<ImageView>(R.id.iv_rate_icon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_quick_rate).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_quick_rate).text = "${priceEstimate.surgeMultiplier}x"
      } else {
        findViewById<ImageView>(R.id.iv_rate_icon).visibility = View.GONE
        findViewById<TextView>(R.id.tv_quick_rate).visibility = View.GONE
      }
      // The position is captured at bind time and passed as is, so the listener indexes into
      // priceEstimates.
      setOnClickListener {
        listener?.onPriceSelected(position)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.v4_list_item_3_column, parent, false)
    return PriceViewHolder(view)
  }

  override fun getItemCount(): Int {
    return priceEstimates?.size ?: 0
  }
}
