/*
 * Shows one hotel property's detail screen and turns the user's taps on it into navigation.
 * onCreate reads the search and booking context from the arguments and starts loads for the
 * property, the written directions and the forecast, plus the award room types for logged-in
 * users; forecast and award results are fed back into the main view model. Once the view exists,
 * the fragment observes that view model's state, which binds the property and the
 * book/check-availability bar, and its events. Each event becomes either a Bundle passed to the
 * host's BundleCallback or an Intent for an activity. In-app detail destinations receive a
 * StickyViewInfo built from the property plus the stored context.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.logging.Logger2 as Logger
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.contenthome.HotelImages
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.material.button.MaterialButton
import app.databinding.HotelInfoFragmentBinding as FragmentV4HotelInfoBinding
import com.lanrivo.v4.activities.DatePickerActivityV4
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.PhotoListActivityV4
import com.lanrivo.v4.activities.PropertyReviewActivityV4
import com.lanrivo.v4.activities.WeatherActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.models.award.AwardRoomTypeCategory
import com.lanrivo.v4.models.datepicker.DatePickerPointsCash
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.AmenitiesListDomain
import com.lanrivo.v4.models.property.HotelPhotosListDomain
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.PropertyFeatureType
import com.lanrivo.v4.models.property.convertPropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.stay.Modal as StayModal
import com.lanrivo.v4.models.weather.WeatherInfoModelsDomain
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.ContactDialogHelper
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.buildImageUrl
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.AwardRedemptionViewModelV4
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4.HotelInfoEvent.*
import com.lanrivo.v4.viewmodels.PropertyDetailState
import com.lanrivo.v4.viewmodels.TransportationState
import com.lanrivo.v4.viewmodels.UiState
import com.lanrivo.v4.viewmodels.WeatherViewModelV4
import com.lanrivo.v4.viewmodels.databinding.FeatureIconWithLabel
import com.lanrivo.v4.viewmodels.databinding.PropertyDetailViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.InformationalDialogInfo
import java.io.Serializable
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The hosting activity must implement BundleCallback, which is checked in onAttach, and
 * BaseActivityI, which is cast in onViewCreated. Arguments must be set before onCreate, because it
 * dereferences them with !!.
 */
class HotelInfoFragmentV4 : BaseFragment() {

    lateinit var viewModel: HotelInfoFragmentViewModelV4
    lateinit var weatherViewModel: WeatherViewModelV4
    lateinit var fragmentBinding: FragmentV4HotelInfoBinding
    /**
     * Non-null only between onAttach and onDetach. Every Bundle-based navigation branch goes
     * through it.
     */
    private var listener: BundleCallback? = null
    lateinit var settingsRepository: SettingsRepository
    lateinit var propertyRepository: PropertyV4Repository

    /**
     * These six fields are copied from the arguments in onCreate and never change afterwards.
     * Every createStickyViewInfo call passes them through unchanged, so later screens keep the
     * same search, room-rate and modify-reservation context.
     */
    private var spiritCode: String? = null
    private var startFromFindResult = false
    private var findRequestData: FindHotelReqBody? = null
    private var roomRates: RoomRates? = null
    private var modifyDateAndDetails = false
    private var modifyReservation: ReservationV4Item? = null
    /**
     * Set only when award room types load successfully. It stays null for logged-out users or on
     * error, and is passed to the date picker by the Calendar event.
     */
    private var roomTypeCategory: AwardRoomTypeCategory? = null

    /**
     * getAndSet(false) lets exactly one Success state trigger photo preloading. LiveData replays
     * its latest value to a new observer after the view is recreated, and those replays pass null
     * instead.
     */
    private val isFirstLoad = AtomicBoolean(true)

    private lateinit var roomTypeModel: AwardRedemptionViewModelV4

    companion object {

        /**
         * Combines the property's general info (spirit code, status, bookable date, timezone,
         * external booking URL) with the caller's booking context. No caller here overrides
         * isShowMap, so it is always true.
         */
        fun createStickyViewInfo(propertyDetailsV4: PropertyDetailV4,
                                 findHotelReqBody: FindHotelReqBody?,
                                 roomRates: RoomRates?, isStartFromFindResult: Boolean,
                                 modifyDateAndDetails: Boolean, modifyReservation: ReservationV4Item?,
                                 isShowMap: Boolean = true): StickyViewInfo {
            // Converted on every call, so each navigation gets its own PropertyInfo built from the
            // current detail.
            val propertyInfo = propertyDetailsV4.convertPropertyInfo()
            val generalInfo = propertyDetailsV4.generalInfo
            return StickyViewInfo(generalInfo.spiritCode, propertyInfo, generalInfo.propertyStatus, generalInfo.hotelBookableDate,
                generalInfo.location.timezone, roomRates, isStartFromFindResult, findHotelReqBody, modifyDateAndDetails,
                modifyReservation, isShowMap, generalInfo.externalBookingUrl)
        }

        /**
         * The bundle should carry the keys that onCreate reads: spiritCode,
         * is_start_from_find_result, find_request_data, from_book_flow_room_rate,
         * modify_date_and_details and modify_with_reservation.
         */
        fun newInstance(arguments: Bundle?): HotelInfoFragmentV4 {
            return HotelInfoFragmentV4().apply { this.arguments = arguments }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Rethrowing with the context's name makes a host that does not implement
            // BundleCallback fail at attach time rather than at its first navigation.
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three view models are scoped to this fragment, so they and their pending loads
        // survive configuration changes together with it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HotelInfoFragmentViewModelV4::class.java)
        weatherViewModel = ViewModelProvider(this, viewModelFactory).get(WeatherViewModelV4::class.java)
        roomTypeModel = ViewModelProvider(this, viewModelFactory).get(AwardRedemptionViewModelV4::class.java)

        // Missing booleans default to false. Missing serializables leave the fields null, which
        // downstream means the screen was not opened from a search or a modification.
        arguments!!.also {
            spiritCode = it.getString("spiritCode")
            startFromFindResult = it.getBoolean("is_start_from_find_result", false)
            it.getString("target_fragment_name", "")
            findRequestData = it.getSerializable("find_request_data") as? FindHotelReqBody
            roomRates = it.getSerializable("from_book_flow_room_rate") as RoomRates?
            modifyDateAndDetails = it.getBoolean("modify_date_and_details")
            modifyReservation = it.getSerializable("modify_with_reservation") as ReservationV4Item?
        }

        // The property load starts before the view exists. Its result is picked up by the
        // viewStateLive observer registered in onViewCreated, which receives the latest state.
        viewModel.loadProperty(spiritCode)
        viewModel.requestWrittenDirections(spiritCode)
        // Forecast and award lookups need a spirit code. Award types are also requested only for
        // logged-in users; otherwise updateAwardVisibility is never called from here.
        spiritCode?.let { code ->
            weatherViewModel.getForecast(code)
            if (HyattAppStateManager.getInstance().isLoggedIn()) {
                roomTypeModel.awardRoomTypes(code, null)
            }
        }

        // Only Success is handled. Its result is cast to WeatherInfoModelsDomain and only the
        // current conditions go to the main view model, so loading and error states leave the
        // weather section as it was.
        weatherViewModel.forecast.observe(this,  Observer { uiModel ->
            when (uiModel) {
                is UiState.Success -> {
                    val weatherResult = uiModel.result as WeatherInfoModelsDomain
                    viewModel.updateWeather(weatherResult.current)
                }
                else -> {}
            }
        } )

        // The loading dialog opened for the award lookup is dismissed on both the result and the
        // error path. Error passes null so the view model can hide the award option.
        roomTypeModel.state.observe(this,  Observer { uiModel ->
            when (uiModel) {
                is AwardRedemptionViewModelV4.AwardRedemptionState.RoomTypesLoadingState -> {
                    showLoadingDialog()
                }
                is AwardRedemptionViewModelV4.AwardRedemptionState.RoomTypes -> {
                    dismissLoadingDialog()
                    roomTypeCategory = uiModel.awardRoomTypeCategory
                    viewModel.updateAwardVisibility(uiModel.awardRoomTypeCategory)
                }
                is AwardRedemptionViewModelV4.AwardRedemptionState.RoomTypesError -> {
                    dismissLoadingDialog()
                    viewModel.updateAwardVisibility(null)
                }
                else -> {}
            }
        } )

        viewModel.trackPropertyEvent(spiritCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_hotel_info, container, false)
        // Binds the main view model into the layout so its observable fields, such as the favorite
        // icon, drive the views.
        fragmentBinding.setViewModel(viewModel)
        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onStart() {
        // Records this screen in the app state's recent queries each time the fragment becomes
        // visible, including on return from a child activity.
        HyattAppStateManager.getInstance().addRecentQuery("HotelInformationFragmentV4")
        super.onStart()
    }

    /**
     * Hides the bottom navigation while this detail screen is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.service_menus_item_hotel_details))

        (activity as BaseActivityI).setBottomNavVisible(false)

        // Both observers use viewLifecycleOwner, so handlers that touch fragmentBinding or
        // requireView() run only while the view exists. The !! expects the view model never to
        // post null.
        viewModel.eventsLive.observe(
            viewLifecycleOwner,
            Observer { onNavigationModelChanged(it!!) }
        )
        viewModel.viewStateLive.observe(
            viewLifecycleOwner,
            Observer { onPropertyDetailsChanged(it!!) }
        )
    }

    /**
     * Each branch handles one HotelInfoEvent. Fragment destinations are named under
     * target_fragment_name in a Bundle for the host, while activity destinations are started
     * directly.
     */
    private fun onNavigationModelChanged(navigationModel: HotelInfoFragmentViewModelV4.HotelInfoEvent) {
        Logger.log("[onNavigationModelChanged] navigationModel=$navigationModel")
        when (navigationModel) {
            is Rooms -> {
                // The room list and the pre-selected type label come from the event; the sticky
                // bar carries the stored booking context.
                val stickyViewInfo = createStickyViewInfo(navigationModel.propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val rooms = navigationModel.roomsCategoryType.rooms
                val selectedTypeLabel = navigationModel.roomsCategoryType.selectedTypeLabel
                val bundle = RoomTypeFragmentV4.buildArguments(rooms, selectedTypeLabel, stickyViewInfo)
                bundle.putString("target_fragment_name", RoomTypeFragmentV4::class.java.name)
                listener!!.onResult(bundle)
            }

            is LocalWeather -> {
                // The null check skips the navigation when the fragment is no longer attached to
                // an activity.
                if (activity != null) {
                    val weatherIntent = Intent(activity, WeatherActivityV4::class.java)

                    navigationModel.propertyDetail.generalInfo.also {
                        weatherIntent.putExtra("location", it.location.city)
                        // The timezone can be null, in which case the extra is stored as null.
                        weatherIntent.putExtra("time_zone", it.location.timezone?.id)
                        weatherIntent.putExtra("spiritCode", it.spiritCode)
                    }.also {
                        startActivity(weatherIntent)
                    }
                }
            }

            is Facebook -> {
                if (activity != null) {
                    // The Intent is built against the activity's PackageManager, so it needs the
                    // attached activity checked just above.
                    startActivity(LinkUtils.buildFacebookIntent(activity!!.packageManager, navigationModel.url))
                }
            }

            is DiningOptions -> {

                val stickyViewInfo = createStickyViewInfo(navigationModel.propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val bundle = DiningOptionsFragment.buildArguments(navigationModel.propertyDetail.diningInfo,
                    stickyViewInfo)
                bundle.putString("target_fragment_name", DiningOptionsFragment::class.java.name)
                listener!!.onResult(bundle)
            }

            is DiningDetail -> {
                val stickyViewInfo = createStickyViewInfo(navigationModel.propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val bundle = DiningDetailFragment.buildArguments(navigationModel.onsiteDiningItem, stickyViewInfo)
                bundle.putString("target_fragment_name", DiningDetailFragment::class.java.name)
                listener!!.onResult(bundle)
            }

            is AttractionsOverview -> {

                val stickyViewInfo = createStickyViewInfo(navigationModel.propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val arguments = AttractionsOverviewFragment.buildArguments(
                    navigationModel.propertyDetail.attractionsInfo,
                    stickyViewInfo)
                arguments.putString("target_fragment_name", AttractionsOverviewFragment::class.java.name)
                listener!!.onResult(arguments)
            }

            is AttractionsDetail -> {
                val stickyViewInfo = createStickyViewInfo(navigationModel.propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val bundle = AttractionsDetailFragmentV4.createArguments(navigationModel.categorizedAttractions, stickyViewInfo)
                bundle.putString("target_fragment_name", AttractionsDetailFragmentV4::class.java.name)
                listener!!.onResult(bundle)
            }

            is RatingsAndReviews -> {
                if (activity != null) {
                    val intent = Intent(activity, PropertyReviewActivityV4::class.java)
                    val bundle = Bundle()
                    // The spirit code comes from the event rather than the field, so it matches
                    // the property that was shown.
                    bundle.putSerializable("spiritCode", navigationModel.spiritCode)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            is Parking -> {
                // Uses the last directions state produced by requestWrittenDirections in onCreate.
                // While that state is still loading or has failed, the tap does nothing.
                val directionState = viewModel.directionsStateLive.value
                if (directionState is TransportationState.Success) {
                    WrittenDirectionActivityV4.launch(requireContext(), directionState.transportationInfo, spiritCode)
                }
            }

            is Phone -> {
                // Shows a chooser offering the phone number and the SMS number from the event.
                activity?.let { a ->
                    ContactDialogHelper.showContactOptions(
                        a,
                        navigationModel.phoneNumber,
                        navigationModel.smsPhoneNumber
                    )
                }
            }

            is SocialUrl -> {
                if (activity != null) {
                    FormatUtils.openUrl(activity!!, navigationModel.url)
                }
            }


            is Calendar -> {
                // Requires a non-empty spirit code. The picker uses the property's timezone, or
                // the device's default when the event carries none.
                if (spiritCode.isNotNullOrEmpty()) {
                    activity?.let {
                        val code = spiritCode!!
                        val timeZone = navigationModel.timeZone?.toTimeZone() ?: TimeZone.getDefault()
                        val pointsCash = DatePickerPointsCash(spiritCode = code, timeZone = timeZone)
                        // roomTypeCategory is null unless the award room types loaded, so the
                        // picker may receive no category.
                        val intent = DatePickerActivityV4.createPointsCashIntent(it, pointsCash, roomTypeCategory)
                        startActivity(intent)
                    }
                }
            }

            is Meetings -> {
            }

            is PropertyAddressMap -> {
                // propertyDetail is nullable here, so the "property" extra may be null.
                val intent = Intent()
                intent.setClass(requireContext(), MapDirectionActivityV4::class.java)
                val bundle = Bundle()
                bundle.putSerializable("property", navigationModel.propertyDetail?.convertPropertyInfo())
                intent.putExtras(bundle)
                startActivity(intent)
            }

            is FullscreenPhoto -> {
                activity?.let {
                    // Each image is rebuilt with its High-size URL, and its alt text is used as
                    // both caption and alt text.
                    val images = navigationModel.images.map { image ->
                        HotelImages().apply {
                            caption = image.altText
                            imagePath = buildImageUrl(image.url, RemoteImageSize.High)
                            altText = image.altText
                        }
                    }
                    // The header's position and pixel size are passed along with the selected
                    // index to PicFullScreenActivity.
                    val header = navigationModel.viewInfo
                    PicFullScreenActivity.start(
                        it,
                        ArrayList(images),
                        navigationModel.selectedImageIndex,
                        header.x,
                        header.y,
                        header.widthPx,
                        header.heightPx
                    )
                }
            }

            is AllPhotos -> {
                val propertyDetail = navigationModel.propertyDetail
                // With no photo categories, an informational dialog replaces the photo list. OK
                // simply dismisses it.
                if (propertyDetail.photosGroupedByCategory.isEmpty()) {
                    HytDialog(
                        requireContext(),
                        getString(R.string.photos_not_available_title),
                        getString(R.string.photos_not_available_body),
                        getString(R.string.dialog_ok),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        null,
                        null
                    ).show()
                } else {
                    val intent = Intent(activity, PhotoListActivityV4::class.java)
                    val stickyViewInfo = createStickyViewInfo(propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                    val bundle = Bundle()
                    // The grouped photos are wrapped in HotelPhotosListDomain to travel as one
                    // Serializable extra.
                    bundle.putSerializable("property_photos_list", HotelPhotosListDomain(propertyDetail.photosGroupedByCategory))
                    bundle.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            is Amenities -> {
                val propertyDetail = navigationModel.propertyDetail
                val stickyViewInfo = createStickyViewInfo(propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                // The timezone id is passed separately, and the amenities are wrapped in
                // AmenitiesListDomain for the Bundle.
                val countArgs = Bundle().also {
                    it.putString("target_fragment_name", AmenitiesFragment::class.java.name)
                    it.putString("time_zone", propertyDetail.generalInfo.location.timezone?.id)
                    it.putSerializable("from_hotel_detail_amenities_info", AmenitiesListDomain(propertyDetail.amenities))
                    it.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
                }
                listener!!.onResult(countArgs)
            }

            is Offers -> {
                val propertyDetail = navigationModel.propertyDetail
                val stickyViewInfo = createStickyViewInfo(propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                val offerArgs = Bundle().also {
                    it.putSerializable("property", propertyDetail.convertPropertyInfo())
                    it.putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
                    it.putString("target_fragment_name", OffersFragment::class.java.name)
                    // The cast requires the offers list's runtime type to be Serializable.
                    it.putSerializable("offers_list", propertyDetail.offers as Serializable)
                }
                listener!!.onResult(offerArgs)
            }

            is FavoriteLoading -> {
                // REMOVE plays the dislike animation, and every other action plays the like
                // animation.
                if (navigationModel.favoriteAction == FavoriteAction.REMOVE) {
                    fragmentBinding.favoriteIcon.setAnimation(R.raw.dislike)
                } else {
                    fragmentBinding.favoriteIcon.setAnimation(R.raw.like)
                }
                fragmentBinding.favoriteIcon.playAnimation()
            }

            is FavoriteDialog -> {
                // -1 means no message. Otherwise the icon is reset to the view model's current
                // favorite animation at its last frame, and the message banner slides in from the
                // top for 3000 ms.
                if (navigationModel.messageResId != -1) {
                    fragmentBinding.favoriteIcon.setAnimation(viewModel.favoriteIcon.get())
                    fragmentBinding.favoriteIcon.progress = 1f
                    requireView().findViewById<TextView>(R.id.unRetrieveMsgTv).text =
                        getString(navigationModel.messageResId)
                    ViewUtils.showViewWithinTime(requireView().findViewById<View>(R.id.unRetrieveMsgLay), AnimationDirection.TOP, 3000L)
                }
            }

            is Features -> {
                // The stay config's drawer entries are indexed by action name, and each feature
                // type below selects one of them.
                val stayConfig = settingsRepository.getStayConfig()

                val actionMap = HashMap<String?, List<StayModal>?>()
                stayConfig!!.drawerContentInfo!!.forEach {
                    actionMap[it.action] = it.modalList
                }
                // Every branch assigns itemIcon. ViewBill and unlisted types keep the empty
                // action, and for unlisted types the icon is 0.
                val itemIcon: Int
                var itemAction = ""
                var featureIconWithLabel: FeatureIconWithLabel? = null
                when (navigationModel.featureType) {
                    PropertyFeatureType.RoomService -> {
                        itemIcon = R.drawable.v4_ic_property_feature_room_service_60dp
                        itemAction = "ROOM_SERVICE"
                    }
                    PropertyFeatureType.RoomCharges -> {
                        itemIcon = R.drawable.v4_ic_property_feature_view_charges_60dp
                        itemAction = "ROOM_CHARGES"
                    }

                    PropertyFeatureType.GuestRequest -> {

                        itemIcon = R.drawable.v4_ic_property_feature_request_60dp
                        itemAction = "REQUEST_ITEM"
                    }
                    PropertyFeatureType.MobileKey -> {
                        itemIcon = R.drawable.v4_ic_property_feature_mobile_key_60dp
                        itemAction = "MOBILE_KEY"
                    }
                    PropertyFeatureType.Chromecast -> {
                        itemIcon = R.drawable.v4_ic_property_feature_chromecast_60dp
                        itemAction = "CHROMECAST"
                    }
                    PropertyFeatureType.ViewBill -> {
                        itemIcon = R.drawable.v4_ic_property_feature_view_charges_60dp

                    }
                    else -> {
                        itemIcon = 0
                    }
                }
                // With no drawer entry for the action, featureIconWithLabel stays null and no
                // dialog is shown.
                actionMap[itemAction]?.apply {
                    // The mobile key drawer content is taken from its second modal
                    featureIconWithLabel = if (itemAction.contains("MOBILE_KEY")) {
                        FeatureIconWithLabel(itemIcon, this[1].title.orEmpty(), this[1].description.orEmpty())
                    } else {
                        // Features other than the mobile key take their title and description from
                        // the first modal. Null text becomes empty.
                        FeatureIconWithLabel(itemIcon, this[0].title.orEmpty(), this[0].description.orEmpty())
                    }
                }

                if (featureIconWithLabel != null) {
                    // Inflated without a parent because the informational dialog hosts the view.
                    val contentView =
                        LayoutInflater.from(context).inflate(R.layout.dialog_v4_drawer_item, null)
                    val dialog: HytDialog = HytDialog.createInformational(
                        requireContext(),
                        InformationalDialogInfo(
                            customView = contentView,
                            showCloseBtn = true,
                            closeListener = null
                        )
                    )
                    featureIconWithLabel?.let {
                        contentView.findViewById<ImageView>(R.id.iv_icon).setImageResource(it.drawableResId)
                        contentView.findViewById<TextView>(R.id.tv_title).text = it.title
                        contentView.findViewById<TextView>(R.id.tv_detail).text = it.des
                        // INVISIBLE hides the action button but keeps its space in the layout.
                        contentView.findViewById<MaterialButton>(R.id.tv_action_if_need).visibility =
                            View.INVISIBLE
                    }
                    dialog.show()
                }

            }


        }
    }

    /**
     * Idle shows the loading dialog, Success binds the screen, and Error closes the host activity.
     */
    private fun onPropertyDetailsChanged(uiModel: PropertyDetailState) {
        Logger.log("[onPropertyDetailsChanged] uiModel=$uiModel")
        when (uiModel) {
            PropertyDetailState.Idle -> showLoadingDialog()
            is PropertyDetailState.Success -> {
                val propertyDetail = uiModel.propertyDetail
                // The scroll view is made visible only once a property has loaded.
                fragmentBinding.scrollview.visibility=View.VISIBLE
                // A fresh PropertyDetailViewModel is bound for each Success, replacing the
                // previous binding data.
                fragmentBinding.setHotelInfo(PropertyDetailViewModel(requireContext(), propertyDetail))
                val stickyViewInfo = createStickyViewInfo(propertyDetail, findRequestData, roomRates, startFromFindResult, modifyDateAndDetails, modifyReservation)
                // The sticky bar is bound with viewLifecycleOwner, so its observations stop when
                // the view is destroyed.
                fragmentBinding.bookCheckAvailable.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
                fragmentBinding.bookCheckAvailable.outsideClickListener = object :
                    BookNowOrCheckAvailableViewV4.OutsideClickListener {
                    override fun onBookNowClick() {
                        // A Book Now tap is forwarded to the view model instead of being handled
                        // by the bar.
                        viewModel.onAvailabilityClicked()
                    }

                }

                dismissLoadingDialog()
                // Progress 1f shows the favorite animation's final frame, so the current state
                // appears without playing the animation.
                fragmentBinding.favoriteIcon.setAnimation(viewModel.favoriteIcon.get())
                fragmentBinding.favoriteIcon.progress = 1f
                // Photos are preloaded only for the first property that is shown
                PropertyImageLoader.preloadPropertyPhotos(if (isFirstLoad.getAndSet(false)) propertyDetail else null)
            }
            is PropertyDetailState.Error -> {
                // A failed load ends the whole host activity, not just this fragment.
                dismissLoadingDialog()
                activity?.finish()
            }
        }
    }

}
