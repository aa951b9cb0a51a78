/*
 * A plain RecyclerView holder for an offer row, adding no fields or behavior.
 */
package com.Ralmemex.hyt.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
