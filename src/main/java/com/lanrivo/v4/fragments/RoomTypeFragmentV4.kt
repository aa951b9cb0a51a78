/*
 * Lists the rooms of one category, shows a book-now bar, and turns RoomViewModel state changes
 * into navigation. The arguments built by buildArguments carry the rooms, the label and the
 * sticky-bar info. onCreate unpacks them and passes the rooms to the view model. onViewCreated
 * binds the bar, fills the RecyclerView adapter and observes roomDetails. A RoomDetails state is
 * sent back to the host activity as a bundle that names the next fragment, while a FullscreenPhoto
 * state launches the full-screen picture activity directly. The host must implement
 * BundleCallback, and propertyRepository must be set before onViewCreated.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import app.ui.base.ScreenHost as BaseActivityI
import app.databinding.BookNowRecyclerBinding as FragmentV4RoomTypeBinding
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.recyclerviewadapters.RoomAndSuitesAdapterV4
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.viewmodels.RoomViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import app.logging.Logger2

class RoomTypeFragmentV4 : BaseFragment() {
    /**
     * Set only between onAttach and onDetach; navigation to room details goes through it.
     */
    private var listener: BundleCallback? = null
    private var roomCategoryLabel: String? = null
    lateinit var rooms: List<RoomDetail>
    private lateinit var stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo
    private lateinit var roomAndSuitesAdapterV4: RoomAndSuitesAdapterV4
    private lateinit var fragmentBinding: FragmentV4RoomTypeBinding
    private lateinit var viewModel: RoomViewModel
    lateinit var propertyRepository: PropertyV4Repository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Attaching to a host that does not implement BundleCallback fails here with a
            // ClassCastException that names the host.
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log("[onCreate]")

        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RoomViewModel::class.java)
        // Arguments are required, so a fragment created without a bundle fails here with a
        // NullPointerException.
        arguments!!.let {
            roomCategoryLabel = it.getString(ROOM_CATEGORY_LABEL)
            rooms = it.getSerializable(ROOMS) as List<RoomDetail>
            stickyViewInfo = it.getSerializable(STICKY_VIEW_INFO) as BookNowOrCheckAvailableViewV4.StickyViewInfo
            // The view model receives the rooms and the reservation tracking call each time
            // onCreate runs, before any view exists.
            viewModel.onRoomsLoaded(rooms)
            viewModel.trackReservation(stickyViewInfo.spiritCode, stickyViewInfo.reservation?.reservationInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_v4_room_type, container, false)
        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to a generic room-type string when no label was stored.
        val title = roomCategoryLabel ?: getString(R.string.room_type_no_colon)
        (activity as BaseActivityI).setToolbarTitle(title)

        // Book now / check availability
        val bookNowView = fragmentBinding.bookNowView
        // propertyRepository is read here, so leaving it unset throws at this point.
        bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
        bookNowView.outsideClickListener =
            object: BookNowOrCheckAvailableViewV4.OutsideClickListener{
                override fun onBookNowClick() {
                    // The click is forwarded to the view model rather than handled in the
                    // fragment.
                    viewModel.checkAvailability()
                }
            }

        // Recyclerview
        roomAndSuitesAdapterV4 = RoomAndSuitesAdapterV4(viewModel)
        val recyclerView = fragmentBinding.recyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(roomAndSuitesAdapterV4)

        // Add a divider line in-between the recyclerView items
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.v4_divider_start_end_inset_16dp)
        // The divider drawable is expected to resolve; a null result would throw here.
        decoration.setDrawable(drawable!!)
        fragmentBinding.recyclerView.addItemDecoration(decoration)

        // Bind to data
        roomAndSuitesAdapterV4.setRooms(rooms)
        // Observing with viewLifecycleOwner drops the callback when the view is destroyed, and the
        // next onViewCreated registers it again.
        viewModel.roomDetails.observe(
            viewLifecycleOwner,
            Observer {
                onNavigationModelChanged(it)
            }
        )
    }

    private fun onNavigationModelChanged(navigationModel: RoomViewModel.RoomState) {
        Logger2.log("[onNavigationModelChanged] navigationModel=$navigationModel")

        when(navigationModel) {
            is RoomViewModel.RoomState.RoomDetails -> {
                // Adds the detail fragment's class name under target_fragment_name next to its
                // arguments before the bundle is handed to the host.
                val bundle = RoomDetailFragmentV4.createHasRoomDetailArgs(navigationModel.roomDetail, stickyViewInfo).apply {
                    putString("target_fragment_name", RoomDetailFragmentV4::class.java.name)
                }
                listener!!.onResult(bundle)
            }
            is RoomViewModel.RoomState.FullscreenPhoto -> {
                val activity = activity
                // Nothing happens if the fragment is no longer attached to an activity. Otherwise
                // the selected index and the tapped view's position and pixel size are passed to
                // the launcher.
                activity?.let {
                    // Converts each image to the HotelImages type that the full-screen activity
                    // takes, using altText for both caption and alt text. For example, an image
                    // with url u and altText "Pool" becomes caption "Pool", imagePath u and
                    // altText "Pool".
                    val oldImages = navigationModel.images.map { image ->
                        HotelImages().apply {
                            caption = image.altText
                            imagePath = image.url
                            altText = image.altText
                        }
                    }
                    val viewInfo = navigationModel.viewInfo
                    PicFullScreenActivity.Launcher.start(
                            it,
                            CollectionUtils.toArrayList(oldImages),
                            navigationModel.selectedImageIndex,
                            viewInfo.x,
                            viewInfo.y,
                            viewInfo.widthPx,
                            viewInfo.heightPx
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object factory {
        private const val STICKY_VIEW_INFO = "STICKY_VIEW_INFO"
        private const val ROOMS = "rooms"
        private val ROOM_CATEGORY_LABEL = "room_category_label"

        fun buildArguments(
            rooms: List<RoomDetail>,
            categoryLabel: String,
            stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo,
            bundle: Bundle = Bundle()
        ): Bundle {
            // Writes into the given bundle, so a caller can pass one that already holds other
            // entries. The rooms list goes through CollectionUtils.toArrayList before
            // putSerializable.
            return bundle.apply {
                putString(ROOM_CATEGORY_LABEL, categoryLabel)
                putSerializable(ROOMS, CollectionUtils.toArrayList(rooms))
                putSerializable(STICKY_VIEW_INFO, stickyViewInfo)
            }
        }

        fun newInstance(bundle: Bundle) = RoomTypeFragmentV4().apply {
            arguments = bundle
        }
    }
}
