/*
 * Shows account benefits as rows, each with a label and an icon picked by benefit name and active
 * state. Two lookup maps from benefit name to drawable are filled once at construction.
 * onBindViewHolder reads a BenefitItemBean by position and chooses the active or inactive map. It
 * falls back to a member-rates icon when the name is not in the map. Clicks report the adapter
 * position to a listener set through setBenefitClickListener. Set the listener before any row can
 * be tapped, because the click handler dereferences it with !!.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.account.BenefitItemBean
import com.Ralmemex.hyt.R as accountR
import com.lanrivo.v4.utils.ViewUtils
import java.util.HashMap

class MemberBenefitAdapterV4(private val benefits: List<BenefitItemBean>?) :
    RecyclerView.Adapter<MemberBenefitAdapterV4.VH>() {
    private var benefitClickListener: OnBenefitClickListener? = null
    /**
     * Keys are BenefitItemBean.benefitName values and values are drawable resource ids. The types
     * are nullable so that a possibly null name from the bean can be used for lookup directly.
     */
    private val activeIcons: MutableMap<String?, Int?> = HashMap<String?, Int?>()
    private val inactiveIcons: MutableMap<String?, Int?> = HashMap<String?, Int?>()



    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the map declarations, or initIconMaps would run before the maps exist.
     */
    init {
        initIconMaps()
    }

    /**
     * Both maps hold the same 18 keys. A new benefit name needs an entry in each map, or it gets
     * the member-rates fallback in that state.
     */
    private fun initIconMaps() {
        // Active icons
        activeIcons["FREE_NIGHTS"] = R.drawable.v4_ic_account_benefits_free_night_active
        activeIcons["MEMBER_RATES"] = R.drawable.v4_ic_account_benefits_member_rates_active
        activeIcons["WAIVED_RESORT_FEES"] = R.drawable.v4_ic_account_benefits_waived_resort_fees_active
        activeIcons["MLIFE_STATUS"] = R.drawable.v4_ic_account_benefits_mlife_rewards_active
        activeIcons["POINTS_BONUS"] = R.drawable.v4_ic_account_benefits_bonus_points_active
        activeIcons["PREMIUM_INTERNET"] = R.drawable.v4_ic_account_benefits_premium_internet_active
        activeIcons["BOTTLED_WATER"] = R.drawable.v4_ic_account_benefits_bottled_water_active
        activeIcons["ROOM_UPGRADE"] = R.drawable.v4_ic_account_benefits_room_upgrade_active
        activeIcons["ELITE_CHECK_IN"] = R.drawable.v4_ic_account_benefits_elite_checkin_active
        activeIcons["LATE_CHECKOUT"] = R.drawable.v4_ic_account_benefits_late_checkout_active
        activeIcons["GUARANTEED_AVAIL"] = R.drawable.v4_ic_account_benefits_guaranteed_availability_active
        activeIcons["CLUB_ACCESS_BFAST"] = R.drawable.v4_ic_account_benefits_club_access_active
        activeIcons["COMP_PARKING"] = R.drawable.v4_ic_account_benefits_complimentary_parking_active
        activeIcons["PRIORITY_ACCESS"] = R.drawable.v4_ic_account_benefits_priority_access_active
        activeIcons["GUEST_OF_HONOR"] = R.drawable.v4_ic_account_benefits_guest_of_honor_active
        activeIcons["AIRLINE_PARTNER"] = R.drawable.v4_ic_account_benefits_aa_rewards_active
        activeIcons["WELCOME_AMENITY"] = R.drawable.v4_ic_account_benefits_welcome_amenity_active
        activeIcons["GIFTING_EXPLORIST"] = R.drawable.v4_ic_account_benefits_gifted_explorist_active

// Inactive icons
        inactiveIcons["FREE_NIGHTS"] = R.drawable.v4_ic_account_benefits_free_night_inactive
        inactiveIcons["MEMBER_RATES"] = R.drawable.v4_ic_account_benefits_member_rates_inactive
        inactiveIcons["WAIVED_RESORT_FEES"] = R.drawable.v4_ic_account_benefits_waived_resort_fees_inactive
        inactiveIcons["MLIFE_STATUS"] = R.drawable.v4_ic_account_benefits_mlife_rewards_inactive
        inactiveIcons["POINTS_BONUS"] = R.drawable.v4_ic_account_benefits_bonus_points_inactive
        inactiveIcons["PREMIUM_INTERNET"] = R.drawable.v4_ic_account_benefits_premium_internet_inactive
        inactiveIcons["BOTTLED_WATER"] = R.drawable.v4_ic_account_benefits_bottled_water_inactive
        inactiveIcons["ROOM_UPGRADE"] = R.drawable.v4_ic_account_benefits_room_upgrade_inactive
        inactiveIcons["ELITE_CHECK_IN"] = R.drawable.v4_ic_account_benefits_elite_checkin_inactive
        inactiveIcons["LATE_CHECKOUT"] = R.drawable.v4_ic_account_benefits_late_checkout_inactive
        inactiveIcons["GUARANTEED_AVAIL"] = R.drawable.v4_ic_account_benefits_guaranteed_availability_inactive
        inactiveIcons["CLUB_ACCESS_BFAST"] = R.drawable.v4_ic_account_benefits_club_access_inactive
        inactiveIcons["COMP_PARKING"] = R.drawable.v4_ic_account_benefits_complimentary_parking_inactive
        inactiveIcons["PRIORITY_ACCESS"] = R.drawable.v4_ic_account_benefits_priority_access_inactive
        inactiveIcons["GUEST_OF_HONOR"] = R.drawable.v4_ic_account_benefits_guest_of_honor_inactive
        inactiveIcons["AIRLINE_PARTNER"] = R.drawable.v4_ic_account_benefits_aa_rewards_inactive
        inactiveIcons["WELCOME_AMENITY"] = R.drawable.v4_ic_account_benefits_welcome_amenity_inactive
        inactiveIcons["GIFTING_EXPLORIST"] = R.drawable.v4_ic_account_benefits_gifted_explorist_inactive
    }

    /**
     * The class is inner so its click handler can read the adapter's benefitClickListener.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView
        val nameView: TextView

        init {
            this.iconView = itemView.findViewById<ImageView>(accountR.id.iv_benefit)
            this.nameView = itemView.findViewById<TextView>(accountR.id.tv_name)

            // The listener is read when the tap happens, not when the holder is built, so a
            // listener set after holders exist is still used. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) if the row has been removed but is still on screen.
            ViewUtils.setThrottleOnClickListener(itemView) {
                benefitClickListener!!.onBenefitClick(
                    getAdapterPosition()
                )
            }
        }
    }

    interface OnBenefitClickListener {
        fun onBenefitClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every inflated row root gets the same id, member_benefit_badge, replacing whatever id
        // the layout gave it.
        val item: View = LayoutInflater.from(parent.getContext()).inflate(accountR.layout.item_v4_member_benefit, null)
        item.setId(accountR.id.member_benefit_badge)
        return VH(item)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The !! depends on getItemCount returning 0 for a null list, since RecyclerView then
        // never asks to bind a position.
        holder.nameView.text = benefits!![position].benefitLabel

        // When active is null, no icon is set in this call, and only the label is updated.
        if (benefits[position].active != null) {
            val key = benefits[position].benefitName
            if (benefits[position].active!!) {
                // For example, benefitName "LATE_CHECKOUT" with active true gets the late-checkout
                // active drawable. An unmapped or null name with active true gets
                // v4_ic_account_benefits_member_rates_active.
                if (activeIcons.get(key) != null) holder.iconView.setImageResource(
                        activeIcons[key]!!
                    )
                else holder.iconView.setImageResource(R.drawable.v4_ic_account_benefits_member_rates_active)
            } else {
                // This is the same lookup against inactiveIcons, with the member-rates inactive
                // drawable as the fallback.
                if (inactiveIcons.get(key) != null) holder.iconView.setImageResource(
                        inactiveIcons[key]!!
                    )
                else holder.iconView.setImageResource(R.drawable.v4_ic_account_benefits_member_rates_inactive)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null benefits list counts as empty, so the list shows no rows.
        return if (benefits != null) benefits.size else 0
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setBenefitClickListener(listener: OnBenefitClickListener) {
        this.benefitClickListener = listener
    }
}
