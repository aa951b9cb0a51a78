/*
 * Lists a hotel's photos by category. onCreate converts the serialized HotelPhotosListDomain
 * argument into HotelImagesGroup rows with toImageGroups, and onViewCreated hands those rows to a
 * HotelImagesGroupAdapter in a vertical list. The adapter's view-all callback comes back to
 * onViewAllClicked, which sends that category's images to the host. The host listener is held only
 * between onAttach and onDetach.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImagesGroup
import com.lanrivo.v4.adapters.HotelImagesGroupAdapter
import com.lanrivo.v4.models.property.HotelPhotosListDomain
import com.lanrivo.v4.models.property.PhotosGroupedByCategoryItem

/**
 * The hotel's photos, one row per category; "view all" of a row asks the host to show that
 * category's photos in the gallery grid.
 */
class PhotoListFragment : BaseFragment(), HotelImagesGroupAdapter.OnViewAllClickListener {
    private var listener: BundleCallback? = null
    /**
     * Empty until onCreate, and still empty when the argument or its categories are missing; the
     * list then shows no rows.
     */
    private var groups: ArrayList<HotelImagesGroup> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BundleCallback leaves the listener null, and view-all clicks then
        // do nothing.
        listener = context as? BundleCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a nullable type, so a missing argument gives null rather than an
        // exception.
        val photos = arguments?.getSerializable("property_photos_list") as HotelPhotosListDomain?
        groups = toImageGroups(photos?.photosGroupedByCategory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_photo_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ScreenHost)?.setToolbarTitle(getString(R.string.photos_title))
        (activity as? ScreenHost)?.setBottomNavVisible(false)
        val adapter = HotelImagesGroupAdapter(requireContext(), groups)
        adapter.listener = this
        // The !! asserts that the layout has this list; a layout without it throws here.
        view.findViewById<RecyclerView>(R.id.photo_group_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    override fun onViewAllClicked(images: ArrayList<HotelImages>, title: String) {
        val bundle = Bundle().apply {
            // PhotoListActivityV4 compares the simple name.
            putString("target_fragment_name", PhotoGalleryFragmentV4::class.java.simpleName)
            // ArrayList and String are both Serializable, so the whole category travels in the
            // bundle.
            putSerializable("hotelImages", images)
            putSerializable("photoCategory", title)
        }
        listener?.onResult(bundle)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        /** Each category becomes a group of its photos, with the alt text as caption. */
        fun toImageGroups(categories: List<PhotosGroupedByCategoryItem>?): ArrayList<HotelImagesGroup> {
            val result = ArrayList<HotelImagesGroup>()
            categories?.forEach { category ->
                val group = HotelImagesGroup()
                group.categoryTitle = category.categoryLabel
                // Photos keep their order, and a category with no photos still becomes an empty
                // group.
                category.photos.forEach { photo ->
                    group.hotelImagesList.add(HotelImages().apply {
                        imagePath = photo.url
                        altText = photo.altText
                        // Caption and alt text share one value, so a photo without alt text has no
                        // caption either.
                        caption = photo.altText
                    })
                }
                result.add(group)
            }
            return result
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): PhotoListFragment = PhotoListFragment().apply { arguments = bundle }
    }
}
