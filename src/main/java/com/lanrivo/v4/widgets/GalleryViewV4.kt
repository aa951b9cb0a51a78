/*
 * Shows a swipeable pager of hotel images, with an optional "n of total" index and a top scrim,
 * configured from XML attributes. The constructor reads the attributes, inflates the layout and
 * adds a page listener that rewrites the index text. Callers then supply images through
 * setHotelImageList or setUrlList. These copy the images into the shared hotelImages list and
 * install a new ImagePagerAdapter. The adapter inflates each page on demand, and what a tap does
 * depends on fullscreenOnTap and on the click listener held when the page is built.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.StyleableIds
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils

import java.util.ArrayList
import java.util.HashMap

class GalleryViewV4(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passes a zero default style, so only the values given in attrs and the theme are read.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Backs both the adapter and the index text. As a val it is only refilled, never replaced, so
     * the page listener always reads the current size.
     */
    private val hotelImages = ArrayList<HotelImages>()
    /**
     * Stays None, keeping the index hidden, unless the indexType attribute picks another value.
     */
    private var indexType = IndexType.None
    private var fullscreenOnTap = false
    /**
     * Read only when a page is instantiated, so it must be set before pages are built to affect
     * them.
     */
    private var photoClickListener: (() -> Unit)? = null
    private var viewCache: HashMap<Int, View?>? = null

    init {
        readAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        // Kept in a local because the scrim view exists only after the layout is inflated below.
        var topScrimVisible = false
        attrs?.also {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.GalleryViewV4)
            a?.also {
                val indexValue = a.getInt(StyleableIds.GalleryViewV4_indexType, 0)
                indexType = IndexType.IndexTypeFactory.fromIndexValue(indexValue)
                topScrimVisible = a.getBoolean(StyleableIds.GalleryViewV4_showTopScrim, false)
                fullscreenOnTap = a.getBoolean(StyleableIds.GalleryViewV4_fullscreenViewerOnTap, false)
                a.recycle()
            }
        }
        // Inflation must come before every findCachedView call below, or the cache would store
        // null for these ids.
        View.inflate(context, LayoutRes.view_v4_custom_gallery, this)
        // Runs while hotelImages is still empty, so the index starts hidden whatever indexType
        // says.
        updateIndexVisibility()
        findCachedView(ViewIdResources.topScrim)!!.apply {
            visibility = ViewUtils.booleanVisibility(topScrimVisible)
        }
        findCachedView(ViewIdResources.viewPager)!!.also { viewPager ->
            (viewPager as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    (findCachedView(ViewIdResources.indexTextView) as TextView).also {
                        val format = context.getString(StringIds2.index_of_format_v4)
                        // Positions are zero-based, so the third of five pages (position 2) fills
                        // the format with 3 and 5.
                        val indexString = String.format(format, (position + 1), hotelImages.size)
                        it.text = indexString
                    }
                }
            })
        }
    }

    // The index is only shown when there is more than one image.
    private fun updateIndexVisibility() {
        if (hotelImages.size < 2) {
            (findCachedView(ViewIdResources.indexLayout) as LinearLayout).visibility = View.GONE
            return
        }
        // The visible cases differ only in whether the icon beside the index text is shown.
        when (indexType) {
            IndexType.None -> {
                (findCachedView(ViewIdResources.indexLayout) as LinearLayout).visibility = View.GONE
            }
            IndexType.TextOnly -> {
                (findCachedView(ViewIdResources.indexLayout) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(ViewIdResources.indexImageView) as ImageView).visibility = View.GONE
            }
            IndexType.IconAndText -> {
                (findCachedView(ViewIdResources.indexLayout) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(ViewIdResources.indexImageView) as ImageView).visibility = View.VISIBLE
            }
        }
    }

    fun setHotelImageList(imageList: ArrayList<HotelImages>) {
        // Refills the existing list rather than keeping imageList, so later changes the caller
        // makes to its own list do not reach the pager.
        hotelImages.clear()
        hotelImages.addAll(imageList)
        (findCachedView(ViewIdResources.viewPager) as ViewPager).adapter = ImagePagerAdapter(hotelImages)
        // An empty list gives "0 of 0" instead of a first page number of 1. The index is hidden in
        // that case anyway.
        val firstPageNumber = if (hotelImages.isNotEmpty()) 1 else 0
        updateIndexVisibility()
        (findCachedView(ViewIdResources.indexTextView) as TextView).also {
            val format = context.getString(StringIds2.index_of_format_v4)
            val indexString = String.format(format, firstPageNumber, hotelImages.size)
            it.text = indexString
        }
    }

    fun setPhotoClickListener(cliskListener: () -> Unit) {
        photoClickListener = cliskListener
    }

    /**
     * Empty strings are dropped, so ["a", "", "b"] becomes two images and the index starts at 1 of
     * 2.
     */
    fun setUrlList(urlList: ArrayList<String>) {
        setHotelImageList(
                ArrayList(urlList.mapNotNull { url ->
                    if (url.isEmpty()) null
                    else HotelImages().apply { imagePath = url }
                })
        )
    }

    inner class ImagePagerAdapter(private val images: ArrayList<HotelImages>) : PagerAdapter() {

        override fun getCount() = images.size

        /**
         * The inflated page view is itself the key object, so matching is by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as View).also { container.removeView(it) }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with a null parent and added to the container at the end, so the item
            // root's own layout params are not applied here.
            val view = LayoutInflater.from(container.context).inflate(LayoutRes.horizontallist_v4_photo_item, null).apply {
                // Forces the image to fill the page height whatever the item layout sets.
                findViewById<ImageView>(ViewIdResources.hotel_image).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val imageUrl = ImageUrlUtils.getImageUrl(images[position].imagePath, RemoteImageSize.High)
                ViewUtils.loadImage(findViewById<ImageView>(ViewIdResources.hotel_image), imageUrl, DrawableResources.img_loading_default_bg, DrawableResources.img_loading_default_bg)
            }
            // Captured now, so replacing the listener later only affects pages instantiated
            // afterwards.
            val photoListener = photoClickListener
            if (fullscreenOnTap) {
                view.setOnClickListener { v ->
                    photoListener?.invoke()
                    // The fullscreen viewer gets the whole list, the tapped position and the
                    // tapped view, after any listener has run.
                    PicFullScreenActivity.Launcher.startFromView(context, images, position, v)
                }
            }
            else if (photoListener != null) {
                view.setOnClickListener {
                    photoListener()
                }
            } else {
                // With no tap action, the page is made unfocusable and its background is cleared.
                view.isFocusable = false
                view.setBackgroundResource(0)
            }
            // ViewPager expects instantiateItem to attach the page itself and return the key that
            // destroyItem later removes.
            container.addView(view)
            return view
        }
    }

    // Caches findViewById lookups by view id.
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The numbers match the integer values of the indexType XML attribute.
     */
    private enum class IndexType(private val indexType: Int) {
        None(0),
        TextOnly(1),
        IconAndText(2);

        // Maps the indexType attribute value to an IndexType, defaulting to None.
        companion object IndexTypeFactory {
            /**
             * For example, 2 gives IconAndText. Any unknown value gives None, as does a missing
             * attribute, which reads as 0.
             */
            fun fromIndexValue(indexType: Int) = when(indexType) {
                None.indexType -> None
                TextOnly.indexType -> TextOnly
                IconAndText.indexType -> IconAndText
                else -> None
            }
        }
    }
}
