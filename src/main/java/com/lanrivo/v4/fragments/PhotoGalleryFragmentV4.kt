/*
 * Shows a hotel's images in a three-column asymmetric grid and opens a full-screen viewer when one
 * is tapped. The image list and an optional category title come from the fragment arguments and
 * are read once in onCreate. onViewCreated then puts the title in the host toolbar and calls
 * setupGrid. setupGrid builds HotelImageAdapter with sizes from HotelPicItemUtils and wraps it for
 * AsymmetricGridView. The same list backs both the adapter and the click handler, so a grid
 * position is used directly as an index into it.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.grid.GridItemSize
import com.Ralmemex.hyt.utils.HotelPicItemUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter
import com.lanrivo.v4.adapters.HotelImageAdapter
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4

class PhotoGalleryFragmentV4 : BaseFragment() {
    /**
     * Starts as an empty list. When no arguments are given, setupGrid sees size 0 and leaves the
     * grid without an adapter.
     */
    private var hotelImagesList: ArrayList<HotelImages>? = ArrayList()
    private var adapter: HotelImageAdapter? = null
    private var photoCategory: String? = null
    /**
     * Must be assigned before onCreate runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsController: HotelDetailScreenAnalyticsControllerV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetch arguments from bundle.
        val b = arguments
        if (b != null) {
            // A missing key yields null, and setupGrid treats null the same as an empty list.
            hotelImagesList = b.getSerializable("hotelImages") as ArrayList<HotelImages>?
            photoCategory = b.getSerializable("photoCategory") as String?
        }
        analyticsController.trackPageView(
            "Property:Gallery:ViewAll:MobileApp",
            "Property:MobileApp",
                null,
                null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val gridView = inflater.inflate(R.layout.fragment_v4_view_photos_lay, container, false)
        return gridView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set toolbar title
        photoCategory?.let {
            (requireActivity() as BaseActivityI).setToolbarTitle(it)
        }

        setupGrid()
    }

    /**
     * Reads the adapter field, so it must be called only after setupGrid has assigned it;
     * otherwise the wrapper is built around null.
     */
    private fun createGridAdapter(): AsymmetricGridViewAdapter<*> {
        return AsymmetricGridViewAdapter<GridItemSize>(
                requireActivity(),
                requireView().findViewById(R.id.grid_view),
                adapter
        )
    }

    private fun setupGrid() {
        if (hotelImagesList != null && hotelImagesList!!.size != 0) {

            // Setup grid adapter with images
            val context = requireContext()
            // The sizes are computed from the image count alone, not from the images themselves.
            val itemSizes = HotelPicItemUtils.getGridItemSizes(hotelImagesList!!.size)
            adapter = HotelImageAdapter(context, hotelImagesList!!, itemSizes)

            // Setup grid
            val listView = requireView().findViewById<View>(R.id.grid_view) as AsymmetricGridView
            listView.setRequestedColumnCount(3)
            listView.setRequestedHorizontalSpacing(com.felipecsl.asymmetricgridview.library.Utils.dpToPx(activity, 2f))
            listView.setAdapter(createGridAdapter())
            listView.setDebugging(false)

            // On item click, open full-screen gallery activity.
            listView.setOnItemClickListener { parentView, view, position, id ->
                PicFullScreenActivity.Launcher.startFromView(
                        requireContext(),
                        hotelImagesList!!,
                        position,
                        view
                )
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object factory {

        /**
         * A null bundle is allowed, and the fragment then shows an empty grid with no toolbar
         * title.
         */
        fun newInstance(bundle: Bundle?) = PhotoGalleryFragmentV4().apply {
            arguments = bundle
        }
    }
}
