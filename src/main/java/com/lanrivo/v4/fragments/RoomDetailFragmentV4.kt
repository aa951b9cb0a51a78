/*
 * Shows one room's details: gallery, name, description and features, plus a booking area chosen by
 * how the fragment was created. onCreate reads the entry type from the arguments and starts
 * observing the view model's state, and onViewCreated hands that entry type to the view model;
 * each state change then shows the loading dialog, binds the views or closes the host activity.
 * For a room-rate entry the book button runs a chain: sign-in check, then a points check for award
 * rates, then fetching the rate detail if it is missing, then startBooking. startBooking needs
 * bookingExtras, which onCreate checks for that entry type.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.businesslogic.BookingUtils as RoomRateUtils
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import app.ui.base.ScreenHost as BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.RoomDetailsActivityV4
import com.lanrivo.v4.activities.RoomDetailsActivityV4.RequiredV3Data
import com.lanrivo.v4.activities.SignInActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.RoomDetailViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.GalleryViewV4
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.RatesPointsViewV4
import app.logging.Logger2
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch

class RoomDetailFragmentV4 : BaseFragment() {

    /**
     * Extras merged into the booking intent; read in onCreate only for a RoomRateBottomBar entry,
     * where it must be non-null.
     */
    private var bookingExtras: Bundle? = null
    /**
     * Set in onCreate from the "entry_type" argument, so it is ready before onViewCreated and
     * bindRoomDetail read it.
     */
    private lateinit var entryType: EntryType

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Created in onCreate; its state LiveData drives onPropertyDetailsChanged.
     */
    private lateinit var viewModel: RoomDetailViewModel

    /**
     * Serializable so it can be stored in the arguments Bundle with putSerializable; everything it
     * holds must be serializable too.
     */
    sealed class EntryType : Serializable {
        /**
         * Entry used when the caller already has the room detail; the sticky info configures the
         * book-now view.
         */
        data class HasRoomDetail(
            val roomDetail: RoomDetail,
            val stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo
        ) : EntryType()

        /**
         * Entry used when the detail must be loaded; the kind of requiredV3Data decides whether
         * the points/dollars bottom bar is shown.
         */
        data class LoadRoomDetail(val requiredV3Data: RequiredV3Data) : EntryType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.room_details_title))
        // Starts the view model's work, whose state then arrives in onPropertyDetailsChanged.
        viewModel.handleEntryType(entryType)
    }

    private fun onBookClick(bar: RoomDetailsActivityV4.RequiredV3Data.RoomRateBottomBar) {
        // Only award rates paid with points need fresh account info before booking; other rates go
        // straight on.
        if (RoomRateUtils.isPointsAward(bar.roomEntity.roomRate.ratePlanAward)) { // check gp points
            // The loading dialog is shown only when a network is connected, but the account
            // request is made either way.
            if (FormatUtils.isNetworkConnected()) {
                showLoadingDialog()
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The listener is called back with the result; both paths close the loading dialog
                // before going on.
                accountRepository.requestAccountInfo(object : MyStaysUtils.AccountActionListener {
                    override fun onSuccess() {
                        dismissLoadingDialog()
                        // hasEnoughPoints reads the account info that this request has just
                        // refreshed in SessionCache.
                        if (hasEnoughPoints(bar)) {
                            afterCheckGPPoints(bar)
                        } else {
                            showNotEnoughPointsDialog()
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        dismissLoadingDialog()
                        showAccountErrorDialog()
                    }
                })
            }
        } else {
            //  go to booking
            afterCheckGPPoints(bar)
        }
    }

    /**
     * Makes sure the room has a rate detail before booking, fetching it only once.
     */
    private fun afterCheckGPPoints(bar: RoomDetailsActivityV4.RequiredV3Data.RoomRateBottomBar) {
        if (bar.roomEntity.roomRateDetail == null) { // doesn't have rateDetail yet
            viewLifecycleOwner.lifecycleScope.launch {
                showLoadingDialog()
                // The request body combines the original search with the selected room.
                val jsonBody = RoomRateUtils.toJsonBody(bar.findHotelReqBody, bar.roomEntity)
                // Requires the property detail to be present; the property's spirit code picks the
                // hotel.
                val response = propertyRepository.getRoomRateDetail(bar.getPropertyDetailV4()!!.generalInfo.spiritCode, jsonBody)
                dismissLoadingDialog()
                when (response) {
                    is ApiResult.Success -> {
                        // Storing the detail on the entity means a later click takes the else
                        // branch and skips the fetch.
                        bar.roomEntity.roomRateDetail = response.data
                        startBooking(bar)
                    }
                    else -> {
                        // On any non-success result an error is shown and booking does not start.
                        NetworkErrorHandler.showNetworkError(requireContext(), response.getApiErrorOrNull()?.toDto())
                    }
                }
            }
        } else { // already has rateDetail
            startBooking(bar)
        }
    }

    // check rate changed
    private fun markRateChanged(roomEntity: RoomEntity) {
        // mark the rate with changed tag
        roomEntity.roomRate?.let { oldRate ->
            roomEntity.roomRateDetail?.let { newRate ->
                val oldRateId = oldRate.rateIdentifier
                // Sets the flag only when both rate identifiers exist; otherwise isRateChanged
                // keeps whatever value it had. Example: roomRate "A" and roomRateDetail "B" give
                // true, and "A" with "A" gives false.
                val newRateId = newRate.rateIdentifier
                if (oldRateId != null && newRateId != null) {
                    roomEntity.isRateChanged = oldRateId != newRateId
                }
            }
        }
    }

    private fun onPropertyDetailsChanged(uiModel: RoomDetailViewModel.RoomDetailState) {
        Logger2.debug("[onPropertyDetailsChanged] uiModel=$uiModel")
        // Empty means still loading, Success binds the detail, and Error closes the host activity,
        // since there is nothing to show.
        when (uiModel) {
            RoomDetailViewModel.RoomDetailState.Empty -> {
                showLoadingDialog()
            }
            is RoomDetailViewModel.RoomDetailState.Success -> {
                // The root container is made visible only once there is data to bind.
                requireView().findViewById<ConstraintLayout>(R.id.rootContainer).visibility = View.VISIBLE
                bindRoomDetail(uiModel.roomDetail)
                dismissLoadingDialog()
            }
            is RoomDetailViewModel.RoomDetailState.Error -> {
                dismissLoadingDialog()
                activity?.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement BundleCallback; any other context fails at attach time.
        if (context is BundleCallback) {
        } else {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[RoomDetailViewModel::class.java]
        // The observer uses the fragment as its lifecycle owner, and the non-null assertion
        // requires the view model never to post null.
        viewModel.state.observe(this, Observer { uiModel ->
            onPropertyDetailsChanged(uiModel!!)
        })
        // Arguments are required; they come from one of the companion factories.
        val args = arguments!!
        entryType = args.getSerializable("entry_type") as EntryType
        // Only a LoadRoomDetail with a RoomRateBottomBar leads to startBooking, so only that case
        // must carry the extras bundle.
        if ((entryType as? EntryType.LoadRoomDetail)?.requiredV3Data is RequiredV3Data.RoomRateBottomBar) {
            bookingExtras = args.getBundle("book_in_room_detail_bundle")
            checkNotNull(bookingExtras) { "extras bundle required for room rate bottom bar!" }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_v4_room_detail, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        // Records this screen name as a recent query each time the fragment starts.
        SessionCache.getInstance().addRecentQuery("RoomDetailFragmentV4")
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindRoomDetail(roomDetail: RoomDetail) {
        requireView().findViewById<GalleryViewV4>(R.id.galleryView).also { galleryView ->
            galleryView.setUrlList(
                CollectionUtils.toArrayList(
                    roomDetail.images.map({ it.url })
                )
            )
            // Gallery taps are reported to the view model and not handled here.
            galleryView.setPhotoClickListener {
                viewModel.onGalleryClicked()
            }
        }

        requireView().findViewById<TextView>(R.id.titleView).also { textView ->
            textView.text = roomDetail.name
        }

        bindDescription(roomDetail.description)

        requireView().findViewById<TextView>(R.id.amenitiesDescView).also { textView ->
            textView.text = FormatUtils.fromHtmlCompat(roomDetail.features)
        }

        // The booking area depends on the entry type: LoadRoomDetail with a RoomRateBottomBar gets
        // the points/dollars panel, NoBottomBar gets nothing, and HasRoomDetail gets the sticky
        // book-now view.
        when (val type = entryType) {
            is EntryType.LoadRoomDetail -> {
                when (val requiredV3Data = type.requiredV3Data) {
                    is RequiredV3Data.NoBottomBar -> {
                    }
                    is RequiredV3Data.RoomRateBottomBar -> {
                        requireView().findViewById<LinearLayout>(R.id.pointsDollarsBottomPanel)
                            .also { root ->
                                root.visibility = View.VISIBLE
                            }
                        // bind book button
                        requireView().findViewById<MaterialButton>(R.id.bookButton)
                            .setOnClickListener {
                                // Signed-in users go into the booking chain; others are sent to
                                // sign-in marked as a booking sign-in, and nothing is booked on
                                // this click.
                                if (SessionCache.getInstance().isLoggedIn()) {
                                    viewModel.onCheckAvailabilityClicked()
                                    onBookClick(type.requiredV3Data as RequiredV3Data.RoomRateBottomBar)
                                } else {
                                    val signInIntent = Intent(activity, SignInActivityV4::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("KEY_SIGN_IN_TYPE", "SIGN_IN_TYPE_IN_BOOKING")
                                    signInIntent.putExtras(bundle)
                                    startActivity(signInIntent)
                                }
                            }
                        // The rates view is filled from the same room entity that booking later
                        // sends on.
                        requireView().findViewById<RatesPointsViewV4>(R.id.ratesPointsView)
                            .setupView(requiredV3Data.roomEntity)
                        // bind dates
                        val startDate = requiredV3Data.findHotelReqBody.checkinDate.let { dateId ->
                            val timeZoneId =
                                requiredV3Data.getPropertyDetailV4()!!.generalInfo.location.timezone?.let { timeZone ->
                                    timeZone.getID()
                                }
                            // Dates are formatted in the property's time zone when it has one;
                            // otherwise a null zone id is passed. A null result becomes an empty
                            // string, so the check-in/out text still formats.
                            FormatUtils.formatWeekMonthDayFromId(dateId, timeZoneId)
                        } ?: ""
                        val endDate = requiredV3Data.findHotelReqBody.checkoutDate.let { dateId ->
                            val timeZoneId =
                                requiredV3Data.getPropertyDetailV4()!!.generalInfo.location.timezone?.let { timeZone ->
                                    timeZone.getID()
                                }
                            FormatUtils.formatWeekMonthDayFromId(dateId, timeZoneId)
                        } ?: ""
                        requireView().findViewById<TextView>(R.id.checkInOutView).text =
                            getString(R.string.checkin_checkout_date_format, startDate, endDate)
                    }
                }
            }
            is EntryType.HasRoomDetail -> {
                requireView().findViewById<BookNowOrCheckAvailableViewV4>(R.id.book_check_available).also { root ->
                    root.visibility = View.VISIBLE
                    // The sticky view gets the repository and the view lifecycle so it can run its
                    // own requests.
                    root.bind(propertyRepository, viewLifecycleOwner, requireContext(), type.stickyViewInfo)
                    // The sticky view does its own booking flow; this listener only tells the view
                    // model that book now was tapped.
                    root.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
                        override fun onBookNowClick() {
                            viewModel.onCheckAvailabilityClicked()
                        }
                    }
                }
            }
        }
    }

    private fun bindDescription(_description: String?) {
        // The description is converted to styled text first, so emptiness is judged on the
        // converted text.
        val description = FormatUtils.toSpanned(_description)
        if (description.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.descView).apply {
                text = description
                visibility = View.VISIBLE
            }
        } else {
            // An empty description hides the view entirely instead of leaving a blank gap.
            requireView().findViewById<TextView>(R.id.descView).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Returns false when no account info is cached or the stay has zero nights. Example: 10000
     * points per night over 3 nights needs 30000, so an account with 30000 points passes and one
     * with 29999 fails.
     */
    private fun hasEnoughPoints(bar: RequiredV3Data.RoomRateBottomBar): Boolean {
        return SessionCache.getInstance().accountInfo?.let { accountInfo ->
            val gpPointsRequired = bar.roomEntity.roomRate.gpPointsRequiredPerNight
            val nightsCount = FormatUtils.daysBetweenSafe(bar.findHotelReqBody.checkinDate, bar.findHotelReqBody.checkoutDate)
            if (nightsCount == 0) {
                false
            } else {
                // The account total is converted to a Long before it is compared with the points
                // required for the stay.
                gpPointsRequired * nightsCount <= java.lang.Long.valueOf(accountInfo.totalPoints)
            }
        } ?: false
    }

    private fun startBooking(bar: RequiredV3Data.RoomRateBottomBar) {
        // check rate changed
        markRateChanged(bar.roomEntity)
        val intent = Intent(activity, BookingActivityV4::class.java)
        intent.putExtra("room_entity_data", bar.roomEntity)
        intent.putExtra("property", bar.getPropertyDetailV4())
        // will always NOT force the user to enroll the program here
        intent.putExtra("is_force_to_enroll", false)
        // Extras are added last, so any key they share with the extras above replaces it; the
        // assertion relies on the onCreate check.
        intent.putExtras(bookingExtras!!)
        startActivity(intent)
    }

    private fun showNotEnoughPointsDialog() {
        val dialog = HytDialog(requireContext(),
            null,
            getString(R.string.gp_points_not_enough_message),
            getString(R.string.dismiss),
            DismissListener,
            null,
            null
        )
        // Shown as an error dialog whose only button dismisses it.
        dialog.configureError(true, "")
        dialog.show()
    }

    /**
     * Shown when the account request fails, so the points check could not be made.
     */
    private fun showAccountErrorDialog() {
        val dialog = HytDialog(requireContext(),
            null,
            getString(R.string.account_page_error_msg),
            getString(R.string.dismiss),
            ErrorDismissListener,
            null,
            null
        )
        dialog.configureError(true, "")
        dialog.show()
    }

    companion object {
        /**
         * Writes the HasRoomDetail entry into the given bundle, or a new one, so callers can add
         * it to arguments they already hold.
         */
        fun createHasRoomDetailArgs(
            roomDetail: RoomDetail,
            stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo,
            bundle: Bundle = Bundle()
        ): Bundle {
            bundle.putSerializable(
                "entry_type",
                EntryType.HasRoomDetail(roomDetail = roomDetail, stickyViewInfo = stickyViewInfo)
            )
            return bundle
        }

        /**
         * Expects a bundle containing "entry_type", such as one from createHasRoomDetailArgs.
         */
        fun newInstance(bundle: Bundle): RoomDetailFragmentV4 {
            return RoomDetailFragmentV4().apply {
                arguments = bundle
            }
        }

        /*
     * requiredV3Data: The data that needs to get from v3
     * bottomBarExtrasBundle: This bundle only works when 'requiredV3Data' is 'RequiredV3Data.RoomRateBottomBar'
    */
        fun newInstanceForRoomRate(
            requiredV3Data: RequiredV3Data,
            bottomBarExtrasBundle: Bundle?
        ): RoomDetailFragmentV4 {
            // Builds the LoadRoomDetail arguments; a null extras bundle is simply left out, which
            // onCreate rejects if requiredV3Data is a RoomRateBottomBar.
            return RoomDetailFragmentV4().apply {
                arguments = Bundle().apply {
                    putSerializable("entry_type", EntryType.LoadRoomDetail(requiredV3Data))
                    if (bottomBarExtrasBundle != null) {
                        putBundle("book_in_room_detail_bundle", bottomBarExtrasBundle)
                    }
                }
            }
        }
    }
}
