/*
 * Each row is bound from the hotel at its position, and the heart's state is read from
 * FavoriteRepository on every bind. Row taps go through bindClick to the inherited listener. Heart
 * taps go to favoriteClickListener with the current position, the hotel and the heart view. The
 * adapter never changes favorite state itself, so the listener must update the repository and
 * rebind the row to show the change.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import com.airbnb.lottie.LottieAnimationView
import com.lanrivo.v4.models.display.loadPropertyImage
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.utils.RemoteImageSize

/**
 * The hotels of a place in the directory: picture, name, state and country, and a heart that shows
 * and toggles whether the hotel is a favorite. [regionName] is the place shown.
 */
class PropertyListAdapterV4(
    private val hotels: List<HotelResort>,
    val regionName: String,
    private val favoriteRepository: FavoriteRepository
) : ItemClickAdapter() {

    /**
     * The listener gets the heart view so it can play the animation on the tapped row.
     */
    interface FavoriteClickListener {
        fun onFavoriteClicked(position: Int, hotelResort: HotelResort, view: LottieAnimationView)
    }

    var favoriteClickListener: FavoriteClickListener? = null

    override fun getItemCount(): Int = hotels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_v4_property_list_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val hotel = hotels[position]
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.property_image)
            .loadPropertyImage(hotel.imageUrl, null, RemoteImageSize.Low)
        itemView.findViewById<TextView>(R.id.property_name).text = hotel.propertyName
        // An empty or null display value falls back to the plain one, and null parts are dropped.
        // For example, displayState "" with state "CA" and a null displayCountry with country
        // "Japan" give "CA, Japan".
        itemView.findViewById<TextView>(R.id.property_location).text =
            listOfNotNull(hotel.displayState?.takeIf { it.isNotEmpty() } ?: hotel.state, hotel.displayCountry?.takeIf { it.isNotEmpty() } ?: hotel.country)
                .joinToString(", ")
        val heart = itemView.findViewById<LottieAnimationView>(R.id.favorImageView)
        // Favorites are looked up by the hotel's spiritCode.
        val liked = favoriteRepository.isFavorite(hotel.spiritCode)
        heart.setAnimation(if (liked) R.raw.like else R.raw.dislike)
        heart.contentDescription = heart.context.getString(if (liked) R.string.favorite_icon_filled_content_description else R.string.favorite_icon_unfilled_content_description)
        // Progress 1 shows the animation's last frame, so binding shows the settled state without
        // playing it.
        heart.progress = 1f
        heart.setOnClickListener {
            // The position is read at tap time because rows may have moved since binding; taps on
            // a row without a position are ignored.
            val current = holder.bindingAdapterPosition
            if (current != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                favoriteClickListener?.onFavoriteClicked(current, hotels[current], heart)
            }
        }
        bindClick(holder)
    }
}
