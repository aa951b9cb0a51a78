/*
 * The adapter is backed by the cell sizes, so the number of cells follows itemSizes, while the
 * picture for a position comes from hotelImages at the same index. Recycled cells arrive as
 * convertView and are reused instead of inflated again.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.grid.GridItemSize
import com.Ralmemex.resources.ViewIdResources
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.loadImage

/**
 * Items of the photo grid: one cell size per photo, in the order of the photos.
 */
class HotelImageAdapter(
    context: Context,
    private val hotelImages: List<HotelImages>,
    itemSizes: List<GridItemSize>
) : ArrayAdapter<GridItemSize>(context, 0, itemSizes) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(LayoutRes.horizontallist_v4_photo_item, parent, false)
        // The non-null assertion throws if the inflated layout lacks this id.
        val image = view.findViewById<ImageView>(ViewIdResources.hotel_image)!!
        // A position beyond the photo list gives null, so the cell gets no alt text and a null
        // path is sized and loaded.
        val hotelImage = hotelImages.getOrNull(position)
        image.contentDescription = hotelImage?.altText
        image.loadImage(ImageUrlUtils.sizedUrl(hotelImage?.imagePath, RemoteImageSize.Medium))
        return view
    }
}
