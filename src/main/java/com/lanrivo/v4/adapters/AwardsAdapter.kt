/*
 * Shows each award as a row with its title, description, formatted expiry and earned, redeemed and
 * available counts, and reports taps on the row's icon through an optional listener. The listener
 * is set apart from construction and read at click time, so it can be attached after rows are
 * bound; with none set, a tap does nothing.
 */
package com.lanrivo.v4.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.utils.FormatUtils
import java.util.TimeZone

class AwardsAdapter(private val list: List<AwardItem>) : RecyclerView.Adapter<AwardsAdapter.AwardViewHolder>() {

    /* Interfaces */

    interface OnAwardActionListener {
        /**
         * Receives the award code of the row whose icon was tapped.
         */
        fun onAwardSelected(awardCode: String)
    }

    /* Listeners */

    private var listener: OnAwardActionListener? = null

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setOnAwardActionListener(listener: OnAwardActionListener) {
        this.listener = listener
    }

    /* Class Items */

    inner class AwardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        val iconView: ImageView = itemView.findViewById(ViewIds.iv_info)
        val titleView: TextView = itemView.findViewById(ViewIds.tv_title)
        val descriptionView: TextView = itemView.findViewById(ViewIds.tv_description)
        val expiresTv: TextView = itemView.findViewById(ViewIds.tv_expires)
        val earnedView: TextView = itemView.findViewById(ViewIds.tv_earned)
        val redeemedView: TextView = itemView.findViewById(ViewIds.tv_redeemed)
        val availableView: TextView = itemView.findViewById(ViewIds.tv_available)
    }

    /* RecyclerView Overrides */

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_v4_awards, parent, false)
        return AwardViewHolder(view)
    }

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        val award = list[position]

        // Title, description and expiry are only written when non-empty and are cleared
        // otherwise, so a recycled row does not show text from an earlier award.
        if (!TextUtils.isEmpty(award.title)) {
            holder.titleView.text = award.title
        } else {
            holder.titleView.text = ""
        }

        if (!TextUtils.isEmpty(award.awardDescription)) {
            holder.descriptionView.text = award.awardDescription
        } else {
            holder.descriptionView.text = ""
        }

        if (!TextUtils.isEmpty(award.awardExpirationDate)) {
            // The awards_expires resource string is used as a format pattern and filled with the
            // expiration date formatted in the device's default time zone.
            val expires = String.format(
                    holder.expiresTv.context.getString(StringIds2.awards_expires),
                    FormatUtils.formatLongDateString(award.awardExpirationDate,
                            TimeZone.getDefault()))
            holder.expiresTv.text = expires
        } else {
            holder.expiresTv.text = ""
        }

        // Counts are always written, so they never carry over from a recycled row.
        holder.earnedView.text = award.awardsEarned.toString()
        holder.redeemedView.text = award.awardRedeemed.toString()
        holder.availableView.text = award.awardsAvailable.toString()

        // The click listener is set again on every bind, so the lambda captures the award now at
        // this position rather than one from an earlier use of the holder.
        holder.iconView.setOnClickListener { listener?.onAwardSelected(award.awardCode) }
    }
}
