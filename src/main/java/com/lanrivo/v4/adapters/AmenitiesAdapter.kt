/*
 * Binds each amenity in a nullable list to a row showing its label and a type-based icon, styled
 * as active or inactive. Inactive amenities are dimmed, shown in italics and given a description
 * line built from their valid-from value and the time zone passed to the constructor. A null list
 * yields zero rows.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.lanrivo.v4.models.property.AmenityInfo
import com.lanrivo.v4.utils.DataBindingUtils
import com.lanrivo.v4.viewmodels.databinding.AmenityIconSize
import com.lanrivo.v4.viewmodels.databinding.IconLookup

class AmenitiesAdapter(private val mContext: Context, private val amenities: List<AmenityInfo>?, private val timeZone: String) : RecyclerView.Adapter<AmenitiesAdapter.AmenityViewHolder>() {

    inner class AmenityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A null list reports zero items, so onBindViewHolder is only reached with a non-null list,
     * which the !! on the list relies on.
     */
    override fun getItemCount() = amenities?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutRes.item_v4_amenities_layout, parent, false)
        return AmenityViewHolder(view)
    }

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        val itemView = holder.itemView
        val amenity = amenities!![position]
        val tvTitle = itemView.findViewById<TextView>(ViewIdResources.tv_title)
        tvTitle.text = amenity.label
        itemView.findViewById<ImageView>(ViewIdResources.iv_icon).setImageResource(IconLookup.lookupAmenityIcon(amenity.type, AmenityIconSize.DP_55))
        val contentView = itemView.findViewById<ConstraintLayout>(ViewIdResources.item_content)
        val tvDescription = itemView.findViewById<TextView>(ViewIdResources.tv_description)
        // Both branches set the title style, the content alpha and the description visibility, so
        // a recycled row never keeps the look of the amenity it showed before.
        if (amenity.activeStatus) {
            tvTitle.setTypeface(tvTitle.typeface, Typeface.NORMAL)
            contentView.alpha = 1f
            tvDescription.visibility = View.GONE
        } else {
            tvTitle.setTypeface(tvTitle.typeface, Typeface.ITALIC)
            contentView.alpha = 0.46f
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = DataBindingUtils.formatAvailableFrom(mContext, amenity.validFrom, timeZone)
        }
    }
}
