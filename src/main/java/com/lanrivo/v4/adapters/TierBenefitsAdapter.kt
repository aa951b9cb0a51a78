/*
 * Each benefit row binds an icon and a label, both given as resource ids in a BenefitItem. The
 * view holder looks up its two views once when the row is created, so binding only sets their
 * contents.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.member.BenefitItem

/**
 * Adapter for the benefits displayed on the Tier Benefits Screen.
 */
class TierBenefitsAdapter(private val tierBenefits: List<BenefitItem>) : RecyclerView.Adapter<TierBenefitsAdapter.TierBenefitViewHolder>() {

  override fun onBindViewHolder(holder: TierBenefitViewHolder, position: Int) {
    val benefit = tierBenefits[position]
    holder.icon.setImageResource(benefit.benefitIcon)
    // benefit.benefit is a string resource id, resolved through the text view's context so the
    // label follows that context's resources.
    holder.text.text = holder.text.context.getString(benefit.benefit)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierBenefitViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.view_v4_tier_benefits_item,
        parent, false)
    return TierBenefitViewHolder(view)
  }

  override fun getItemCount(): Int {
    return tierBenefits.size
  }

  class TierBenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.benefitImageView)
    val text: TextView = view.findViewById(R.id.benefitTv)
  }
}
