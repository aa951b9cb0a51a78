/*
 * Shows favorite hotels in a RecyclerView, one row per FavoriteHotelV4 in the list given at
 * construction. onBindViewHolder fills each recycled row with the hotel's name, its formatted
 * address, a photo gallery and a like icon that reflects isFavorite. Taps on the name, address,
 * detail text or photos call onItemClicked, and taps on the like icon call onLikeToggled. Both go
 * through a listener that stays null until setListener is called, and taps before then are
 * ignored.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.RawResourceIds
import app.binding.mapper.StringResIds
import app.binding.mapper.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.lanrivo.v4.models.favorite.FavoriteHotelV4
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.widgets.GalleryViewV4
import com.Ralmemex.hyt.utils.FormatUtils

class FavoritesAdapterV4(private val context: Context, private val favorites: List<FavoriteHotelV4>) : RecyclerView.Adapter<FavoritesAdapterV4.ItemViewHolder>() {

	/**
	 * The click handlers read this field when a tap happens, so a listener set after rows are
	 * bound still gets their events.
	 */
	private var listener: FavoriteActionListener? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		val view: View = LayoutInflater.from(parent.context).inflate(LayoutIds.item_favorite_v4, parent, false)
		return ItemViewHolder(view)
	}

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		val favoriteHotel = favorites[position]

		val favoriteHotelDetail = favoriteHotel.favoriteDetailV4
		val address = FormatUtils.formatAddress(context,
			favoriteHotelDetail.address,
			favoriteHotelDetail.city,
			favoriteHotelDetail.state,
			favoriteHotelDetail.zip)
		holder.addressView.text = address
		holder.nameView.text = favoriteHotel.favoriteDetailV4.propertyName

		// Both branches set the animation and the description because a recycled holder keeps
		// whatever the previous row set.
		if (favoriteHotel.isFavorite) {
			holder.likeAnimation.setAnimation(RawResourceIds.like)
			holder.likeAnimation.contentDescription = context.getString(StringResIds.favorite_icon_filled_content_description)
		} else {
			holder.likeAnimation.setAnimation(RawResourceIds.dislike)
			holder.likeAnimation.contentDescription = context.getString(StringResIds.favorite_icon_unfilled_content_description)
		}

		// Progress 1 shows the final frame at rest instead of playing the animation on every bind.
		holder.likeAnimation.progress = 1F

		// adapterPosition is read at tap time rather than captured from position, so the index
		// stays right after items move; it can be RecyclerView.NO_POSITION while the row is being
		// removed.
		holder.nameView.setOnClickListener { if (listener != null) listener!!.onItemClicked(holder.adapterPosition) }
		holder.addressView.setOnClickListener { if (listener != null) listener!!.onItemClicked(holder.adapterPosition) }
		holder.detailView.setOnClickListener { if (listener != null) listener!!.onItemClicked(holder.adapterPosition) }

		// Uses the default throttle delay
		holder.likeAnimation.setThrottleOnClickListener { listener?.onLikeToggled(holder.adapterPosition, holder.likeAnimation) }

		holder.galleryView.setPhotoClickListener { if (listener != null) listener!!.onItemClicked(holder.adapterPosition) }
		val urlList = CollectionUtils.toArrayList(favoriteHotel.favoriteDetailV4.imageUrls)
		holder.galleryView.setUrlList(urlList)
	}

	override fun getItemCount(): Int = favorites.size

	fun setListener(listener: FavoriteActionListener) {
		this.listener = listener
	}

	inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val galleryView: GalleryViewV4 = itemView.findViewById(ViewIds.vp_favorite)
		val likeAnimation: LottieAnimationView = itemView.findViewById(ViewIds.iv_favorite)
		val nameView: TextView = itemView.findViewById(ViewIds.tv_name)
		val addressView: TextView = itemView.findViewById(ViewIds.tv_address)
		val detailView: TextView = itemView.findViewById(ViewIds.tv_detail)
	}

	interface FavoriteActionListener {
		fun onItemClicked(position: Int)
		fun onLikeToggled(position: Int, likeAnimation: LottieAnimationView?)
	}
}
