/*
 * Lists hotel image groups, each row showing the group's name, a horizontal ViewPager of its
 * images and an index label for the current page. Each bind gives the row's pager a new
 * HotelImagesPagerAdapter over that group's images and adds an OnGalleryPageChangeListener that
 * rewrites the index label when a page is selected. Tapping an image opens PicFullScreenActivity
 * with the group's images and the tapped position. Tapping the view-all text passes the images and
 * category title to the optional listener.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.DimenIds
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImagesGroup
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils

class HotelImagesGroupAdapter(private val context: Context, private var hotelImagesGroupsList: ArrayList<HotelImagesGroup>?) : RecyclerView.Adapter<HotelImagesGroupAdapter.GroupViewHolder>() {

    /* Interfaces */

    interface OnViewAllClickListener {
        /**
         * Receives the whole image list and the category title of the group whose view-all text
         * was tapped.
         */
        fun onViewAllClicked(images: ArrayList<HotelImages>, title: String)
    }

    /* Listeners */

    var listener: OnViewAllClickListener? = null

    /* Class Items */

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /* RecyclerView Overrides */

    override fun getItemCount(): Int {
        /**
         * A null group list reports zero rows, so the !! in onBindViewHolder is only reached with
         * a non-null list.
         */
        return hotelImagesGroupsList?.count() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.v4_photos_group_list_item, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = hotelImagesGroupsList!![position]
        holder.itemView.apply {

            findViewById<TextView>(ViewIdResources.tv_group_name).text = group.categoryTitle
            // The label starts at 1 for the first page, with the group's image count as the total;
            // OnGalleryPageChangeListener rewrites it as pages are selected.
            findViewById<TextView>(ViewIdResources.tv_index).text = String.format(context.getString(StringIds2.index_of_format_v4), 1, group.hotelImagesList.count())
            findViewById<ViewPager>(ViewIdResources.photoGallery).adapter = HotelImagesPagerAdapter(group.hotelImagesList)
            // Keeps up to three pages on each side of the current one alive, so neighbouring
            // images are loaded before they are swiped to.
            findViewById<ViewPager>(ViewIdResources.photoGallery).offscreenPageLimit = 3
            findViewById<ViewPager>(ViewIdResources.photoGallery).pageMargin = context.resources.getDimensionPixelSize(DimenIds.page_margin)
            findViewById<ViewPager>(ViewIdResources.photoGallery).addOnPageChangeListener(OnGalleryPageChangeListener(this, this@HotelImagesGroupAdapter, group))

            findViewById<TextView>(ViewIdResources.tv_view_all).setOnClickListener {
                listener?.onViewAllClicked(group.hotelImagesList, group.categoryTitle)
            }
        }
    }

    /* Adapters */

    inner class HotelImagesPagerAdapter(private val hotelImagesList: ArrayList<HotelImages>?) : PagerAdapter() {

        override fun isViewFromObject(view: View, item: Any): Boolean {
            // instantiateItem returns the page view itself as the key object, so a page matches
            // its key only by identity.
            return view === item
        }

        override fun getCount(): Int {
            return hotelImagesList?.count() ?: 0
        }

        override fun getItemPosition(item: Any): Int {
            // Returning POSITION_NONE makes the ViewPager treat every page as removed when its
            // data set changes, so all pages are rebuilt instead of reused.
            return PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(LayoutRes.horizontallist_photo_item, null)
            val image = view.findViewById<View>(ViewIdResources.hotel_image) as ImageView
            val viewModel = hotelImagesList!![position]

            ViewUtils.loadImage(image, ImageUrlUtils.buildUrl(viewModel.imagePath, RemoteImageSize.High))

            container.addView(view)

            image.apply {
                isClickable = true
                // The tag records this page's position within the group.
                tag = position
                setOnClickListener { v ->
                    PicFullScreenActivity.startFromView(this@HotelImagesGroupAdapter.context, hotelImagesList, position, v)
                }
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    class OnGalleryPageChangeListener(private val view: View, adapter: HotelImagesGroupAdapter, private val viewModel: HotelImagesGroup) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            val context = view.context
            val indexTextView = view.findViewById<TextView>(ViewIdResources.tv_index)
            val indexFormat = context.getString(StringIds2.index_of_format_v4)

            val imagePager = view.findViewById<ViewPager>(ViewIdResources.photoGallery)
            // Uses the pager adapter's count when one is set and falls back to the group's image
            // count otherwise. For example, selecting position 2 in a five-image group fills the
            // format with 3 and 5.
            val totalImages = imagePager.adapter?.count ?: viewModel.hotelImagesList.count()

            val index = position + 1
            indexTextView.text = String.format(indexFormat, index, totalImages)
        }
    }
}
