/*
 * Builds the home screen: a pager of stay cards and a bottom-sheet drawer of actions for the
 * selected stay when the user has stays, or rotating promo backgrounds when there are none, above
 * a list of content-card categories. HomeFragmentViewModelV4 live data drives it. The stays list
 * feeds the pager and the lock-vendor flags, the stays state picks the stay or no-stay layout, and
 * navigation events either open a screen directly or start a request. For a request, the result
 * arrives on another live data, and the screen to open depends on the navigation event still held.
 * Local broadcasts and pull-to-refresh both call updateStaysList again. The view models are
 * created in onCreate before onCreateView binds them, and setupPager and setupContentCards run
 * before the observers that use pagerAdapter and contentCardsSkeletonView.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.IntentReceiver
import com.Ralmemex.hyt.businesslogic.ErrorDisplay
import com.Ralmemex.hyt.businesslogic.ErrorMsgData
import com.Ralmemex.hyt.businesslogic.ErrorSource
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageService
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.offers.PropertyPromo
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnResponse
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.Ralmemex.hyt.sonifi.SonifiService
import app.ui.base.BaseDrawerActivity as BaseLegacyActivityV4
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.HomeFragmentBaseBinding as FragmentV4HomeBinding
import app.navigation.ScreenRouter
import com.lanrivo.v4.activities.CICOCheckInActivityV4
import com.lanrivo.v4.activities.HeadSpaceDetailActivityV4
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.activities.JoinHyattActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.MyRoomActivityV4
import com.lanrivo.v4.activities.OffersPromotionsActivityV4
import com.lanrivo.v4.activities.StayDetailActivityV4
import com.lanrivo.v4.activities.TierBenefitsActivityV4
import com.lanrivo.v4.activities.UpgradeReservationActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.adapters.ContentCardsCategoryAdapter
import com.lanrivo.v4.analytics.LandingPageAnalytics
import com.lanrivo.v4.models.cico.CheckInFields
import com.lanrivo.v4.models.display.getDisplayTierName as tierName
import com.lanrivo.v4.models.display.getHomeDisplayName as welcomeName
import com.lanrivo.v4.models.member.GeneralOffer
import com.lanrivo.v4.models.offline.OfflineBackground
import com.lanrivo.v4.models.property.AmenitiesListDomain
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.models.property.MobileKeyLockVendor
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.TransportationInfo
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.isEnhancedSource
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardCategoryType
import com.lanrivo.v4.models.stay.ContentCardsCategory
import com.lanrivo.v4.models.stay.ContentCardsResponseDto
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.models.stay.anyStayWithVendor
import com.lanrivo.v4.repositories.AppShortcutManager
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.StartupTimeTracker
import com.lanrivo.v4.utils.ViewAppearType
import com.lanrivo.v4.utils.applyClickableHtml
import com.lanrivo.v4.utils.hasItems
import com.lanrivo.v4.utils.hideViewWithinTime
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.equalsIgnoreCase as isSameText
import com.lanrivo.v4.utils.loadImage
import com.lanrivo.v4.utils.loadImageWithResId
import com.lanrivo.v4.utils.setThrottleOnClickListener as setThrottleOnClickListenerDefaults
import com.lanrivo.v4.utils.showViewWithinTime
import com.lanrivo.v4.utils.sizedUrl
import com.lanrivo.v4.utils.startFlippingExcludeFirstInAnimation as startFlippingWithoutInAnimation
import com.lanrivo.v4.utils.toIntOrDefault
import com.lanrivo.v4.utils.toLongOrDefault
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.CheckInResult
import com.lanrivo.v4.viewmodels.DataState
import com.lanrivo.v4.viewmodels.EnhanceCheckInApiType
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4.CheckOutFieldsResult
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4.HomeEvent
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4.StaysState
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4.Resource as ViewModelResource
import com.lanrivo.v4.viewmodels.UpSellViewModelV4
import com.lanrivo.v4.viewmodels.WelcomeAnimationViewModel
import com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel
import com.lanrivo.v4.viewmodels.databinding.StayStatusViewModel
import com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel as WelcomeAnimationData
import com.lanrivo.v4.widgets.ActiveStayDrawerV4
import com.lanrivo.v4.widgets.CelebrationDialogInfo
import com.lanrivo.v4.widgets.HomeStayViewV4
import com.lanrivo.v4.widgets.HomeSwipeRefreshLayoutV4
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.StayViewActionsV4
import com.lanrivo.v4.widgets.StayViewV4
import io.embrace.android.embracesdk.Embrace
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_home.*
import app.logging.Logger2

/**
 * The class receives the local broadcasts registered in registerDataReceiver, forwards stay
 * address taps to the view model, and accepts error banners pushed by its host through showError.
 */
@Suppress("TooManyFunctions", "UnusedParameter")
class HomeFragmentV4 : BaseFragment(), IntentReceiver.IntentListener, StayViewV4.StayViewClickListener, ErrorDisplay {
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts reach
     * onIntentReceived only while the fragment's view exists.
     */
    private val dataUpdateReceiver = IntentReceiver(this)
    /**
     * Scoped to the activity in onCreate, so welcomeAnimationShown is shared with the activity
     * rather than reset with each fragment instance.
     */
    lateinit var activityViewModel: WelcomeAnimationViewModel
    lateinit var viewModel: HomeFragmentViewModelV4
    lateinit var upSellViewModelV4: UpSellViewModelV4
    lateinit var checkInViewModel: CICOCheckInViewModelV4

    /**
     * Assigned in onCreateView. The onCreate observers write to it, which works because LiveData
     * delivers to a lifecycle owner only once it is at least STARTED, after the view exists.
     */
    lateinit var fragmentBinding: FragmentV4HomeBinding
    /**
     * Set in onAttach and cleared in onDetach; the Booking event is ignored while it is null.
     */
    private var interactionListener: BundleCallback? = null
    private lateinit var pagerAdapter: CardPagerAdapter
    /**
     * Starts true and is cleared after the first stays state, so trackActiveStays runs once per
     * fragment instance.
     */
    private var analyticsPending: Boolean = true
    /**
     * Recomputed on every stays list update. Together with kabaOrMiwaPresent, it decides which
     * mobile key providers start polling and is passed to pollKeys.
     */
    private var assaAbloyPresent: Boolean = false
    private var kabaOrMiwaPresent: Boolean = false

    /**
     * Initialised in onViewCreated; onBackPressed, onTouchOutside and updateDrawerState read its
     * state and so expect the view to have been created.
     */
    lateinit var drawerBehavior: BottomSheetBehavior<ActiveStayDrawerV4>

    /**
     * create() is called on this instance in onCreate, and it is handed to every stay card.
     * handleMyStaysError uses the separately injected myStaysUtilsFactory.
     */
    @Inject
    lateinit var myStaysUtilFactory: ServiceFactory

    @Inject
    lateinit var memberRepository: MemberRepository

    @Inject
    lateinit var reservationsRepository: ReservationsRepository

    @Inject
    lateinit var reservationUtils: ReservationActions

    @Inject
    lateinit var homeScreenAnalyticsControllerV4: LandingPageAnalytics

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    @Inject
    lateinit var shortcutRepositoryV4: AppShortcutManager

    @Inject
    lateinit var appStartupTimeUtils: StartupTimeTracker

    @Inject
    lateinit var accountFeatureNavigator: ScreenRouter

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Shows placeholder rows from setupContentCards until the first updateContentCards call hides
     * it.
     */
    private lateinit var contentCardsSkeletonView: RecyclerViewSkeletonScreen
    private lateinit var contentCardsCategoryAdapter: ContentCardsCategoryAdapter

    /**
     * Reads the current live data value on every access, so the pager, drawer and callbacks always
     * see the latest list. It is null until the view model first sets a value.
     */
    private val stayViewInfos: List<StayViewInfo>?
        get() = viewModel.stayViewInfoListLiveData.value

    /**
     * For each checked-in stay, fetches its messages. The callback rebinds the drawer only when
     * the stay with unread messages is still the page on screen and the fragment is at least
     * STARTED, because the reply can arrive after a swipe or after the app goes to the background.
     */
    private fun refreshCheckedInReservations() {
        stayViewInfos?.filter { it.isCheckedIn }?.forEach { stayViewInfo ->
            val spiritCode = stayViewInfo.propertyContactInfo
            val reservationNameId = stayViewInfo.reservationNameId
            reservationsRepository.fetchOperaMessages(
                spiritCode,
                reservationNameId,
                stayViewInfo.reservationInfo.confirmationNumber,
                object : ReservationsRepository.OperaMessageListener {
                    override fun onOperaMessagesUnread(confirmationNumber: String, reservationNameId: String) {
                        val stays = stayViewInfos
                        // getOrNull handles a list that shrank or vanished while the request was
                        // in flight.
                        val currentStay = stays?.getOrNull(fragmentBinding.viewPager.currentItem)
                        if (currentStay != null
                            && currentStay.reservationInfo.confirmationNumber == confirmationNumber
                            && currentStay.reservationNameId == reservationNameId
                            && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        ) {
                            bindActiveStayDrawer(fragmentBinding.viewPager.currentItem)
                        }
                    }
                }
            )
        }
    }

    /**
     * stayId is a pager position, not an identifier. A drawer with no actions for that stay is
     * hidden. An out-of-range position, for example 3 in a two-stay list, makes get throw, and the
     * catch hides the drawer.
     */
    private fun bindActiveStayDrawer(stayId: Int) {
        val drawer = fragmentBinding.activeStayDrawer
        try {
            // A null list returns here and leaves the drawer's visibility as it was.
            val stayViewInfo: StayViewInfo = stayViewInfos?.get(stayId) ?: return
            if (!drawer.hasDrawerActions(stayViewInfo)) {
                drawer.visibility = View.GONE
                return
            }
            drawer.visibility = View.VISIBLE
            drawer.bindStay(
                settingsRepository.getStayConfig(),
                stayViewInfo,
                memberRepository,
                homeScreenAnalyticsControllerV4,
                accountFeatureNavigator
            )
        } catch (ignored: Exception) {
            drawer.visibility = View.GONE
        }
    }

    /**
     * Sets up a vertical list whose adapter is first replaced by skeleton rows.
     * contentCardsCategoryAdapter ends up referring to the adapter handed to the skeleton, which
     * the skeleton's hide() puts back when updateContentCards runs.
     */
    private fun setupContentCards() {
        val recyclerView: RecyclerView = fragmentBinding.contentCardsRecyclerView
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        fragmentBinding.contentCardsRecyclerView.adapter = ContentCardsCategoryAdapter(
            viewModel,
            emptyList(),
            accountRepository
        ).also { contentCardsCategoryAdapter = it }
        // Shows five placeholder rows of the content-card skeleton layout, with a shimmer at angle
        // 5 that lasts 2500 ms.
        contentCardsSkeletonView = Skeleton.bind(fragmentBinding.contentCardsRecyclerView)
            .adapter(
                ContentCardsCategoryAdapter(
                    viewModel,
                    emptyList(),
                    accountRepository
                ).also { contentCardsCategoryAdapter = it }
            )
            .load(R.layout.view_skeleton_contentcards)
            .count(5)
            .angle(5)
            .color(R.color.cal_light_grey)
            .duration(2500)
            .show()
    }

    /**
     * The page margin puts a gap between neighbouring stay cards, and PageChangeListener rebinds
     * the drawer and content cards whenever the page changes.
     */
    private fun setupPager() {
        view_pager.adapter = CardPagerAdapter().also { pagerAdapter = it }
        view_pager.pageMargin = resources.getDimensionPixelSize(R.dimen.page_margin)
        view_pager.addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Used for the AddOn event and passes true as the last argument; requestUpSellOffersSilently
     * passes false. Both results are handled by the upsells observer in onCreate.
     */
    private fun requestUpSellOffers(viewInfo: StayViewInfo) {
        val reservationData = viewInfo.reservationInfo
        upSellViewModelV4.requestUpSells(
            reservationData.confirmationNumber,
            1, true
        )
    }

    /**
     * Reached when property detail loads while an AreaAttractions event is held. It opens
     * HotelInfoActivityV4, which hosts the fragment named by target_fragment_name, with the
     * attractions data and the sticky header info.
     */
    private fun openHotelInfo(propertyDetail: PropertyDetailV4) {
        val stickyViewInfo = HotelInfoFragmentV4.createStickyViewInfo(
            propertyDetail, null, null, false, false, null, false
        )
        Bundle().apply {
            putString("target_fragment_name", AttractionsOverviewFragment::class.java.name)
            putSerializable("attractions_info", propertyDetail.attractionsInfo)
            putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
        }.let {
            startActivity(Intent(activity, HotelInfoActivityV4::class.java).putExtras(it))
        }
    }

    /**
     * Reached when property detail loads for a Dining event. It builds DiningOptionsFragment
     * arguments and names that fragment as the target inside HotelInfoActivityV4.
     */
    private fun openPropertyDetail(propertyDetail: PropertyDetailV4) {
        val stickyViewInfo = HotelInfoFragmentV4.createStickyViewInfo(
            propertyDetail, null, null, false, false, null, false
        )
        val arguments = DiningOptionsFragment.buildArguments(
            propertyDetail.diningInfo,
            stickyViewInfo
        )
            .apply {
                putString("target_fragment_name", DiningOptionsFragment::class.java.name)
            }
        startActivity(Intent(context, HotelInfoActivityV4::class.java).putExtras(arguments))
    }

    private fun openOffersPromotions() {
        startActivity(OffersPromotionsActivityV4.createIntent(requireContext()))
    }

    /**
     * Collects the cards of every category whose type matches the HEADSPACE category and opens the
     * detail screen with the selected card and that whole list. A null tab or deeplink is sent as
     * an empty string.
     */
    private fun openHeadSpaceDetail(
        selectedContent: ContentCard,
        selectedTab: String?,
        deeplink: String?
    ) {
        val headSpaceList = arrayListOf<ContentCard>()

        contentCardsCategoryAdapter.categories.forEach { card ->
            val categoryString = card.type?.uppercase(Locale.ENGLISH)
            if (categoryString.isSameText(ContentCardCategoryType.HEADSPACE.name)) {
                headSpaceList.addAll(card.cards)
            }
        }

        startActivity(
            HeadSpaceDetailActivityV4.createIntent(
                requireContext(),
                selectedContent,
                selectedTab ?: "",
                deeplink ?: "",
                headSpaceList
            )
        )
    }

    private fun openHotelInfoById(propertyId: String?) {
        startActivity(
            HotelInfoActivityV4.createIntent(
                requireContext(),
                propertyId
            )
        )
    }

    private fun openHotelsResorts() {
        startActivity(Intent(context, HotelsResortsActivityV4::class.java))
    }

    private fun handleStayAction(viewInfo: StayViewInfo) {
    }

    /**
     * Pauses mobile key scanning before anything else, so scanning is paused even when the method
     * then returns early for a stay without a room number.
     */
    private fun openMyRoom(viewInfo: StayViewInfo) {
        MobileKeyManager.getInstance().pauseScanning()
        val roomNumber = viewInfo.roomNumber

        if (roomNumber.isNullOrEmpty()) {
            return
        }

        val intent = Intent(context, MyRoomActivityV4::class.java)
        intent.putExtras(Bundle().apply {
            putSerializable("stayViewInfo", viewInfo)
            putBoolean("open_room_direction", false)
        })
        startActivity(intent)
    }

    /**
     * A null url does nothing. A missing property contact value is sent as an empty string.
     */
    private fun openNewsWeb(viewInfo: StayViewInfo, url: String?) {
        url?.let {
            HyattWebActivityV4.openUrlWithPage(
                requireContext(),
                resources.getString(R.string.service_menus_item_news),
                "type_url", it, "", viewInfo.propertyContactInfo ?: ""
            )
        }
    }

    private fun openMapDirection(propertyInfo: PropertyInfo) {
        val intent = Intent()
        intent.setClass(requireContext(), MapDirectionActivityV4::class.java)
        val bundle = Bundle()
        bundle.putSerializable("property", propertyInfo)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openStayDetail(stayViewInfo: StayViewInfo) {
        val intent = StayDetailActivityV4.createIntent(requireContext()).apply {
            putExtras(Bundle().apply {
                putSerializable("stayViewInfo", stayViewInfo)
            })
        }
        activity?.startActivity(intent)
    }

    /**
     * Opens MainActivityV4 on the tab identified by a string resource id; OpenAccount passes
     * R.string.my_account.
     */
    private fun openMainTab(stringId: Int) {
        val intent = MainActivityV4.createIntent(requireContext(), false, stringId)
        startActivity(intent)
    }

    /**
     * A null or empty url opens the built-in tier benefits screen; any other url is handed to
     * FormatUtils.openUrl.
     */
    private fun openTierBenefits(url: String?) {
        if (url == null || url.isEmpty()) {
            val intent = TierBenefitsActivityV4.createIntent(requireContext())
            startActivity(Intent(intent))
        } else {
            FormatUtils.openUrl(requireContext(), url)
        }
    }

    private fun requestUpSellOffersSilently(viewInfo: StayViewInfo) {
        val reservationData = viewInfo.reservationInfo
        upSellViewModelV4.requestUpSells(
            reservationData.confirmationNumber,
            1, false
        )
    }

    /**
     * The time zone id may be null, in which case the key is stored with a null value. The bundle
     * is built and the activity started inside the same apply block.
     */
    private fun openAmenities(propertyDetail: PropertyDetailV4) {
        val stickyViewInfo = HotelInfoFragmentV4.createStickyViewInfo(
            propertyDetail,
            null, null, false, false, null, false
        )
        Bundle().apply {
            putString("target_fragment_name", AmenitiesFragment::class.java.name)
            putString("time_zone", propertyDetail.generalInfo.location.timezone?.id)
            putSerializable("from_hotel_detail_amenities_info", AmenitiesListDomain(propertyDetail.amenities))
            putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
            startActivity(Intent(activity, HotelInfoActivityV4::class.java).putExtras(this))
        }
    }

    /**
     * Both check-in paths end here: default fields from checkInResult and enhanced fields from
     * enhanceCheckInResult. The fields are passed through as a Serializable extra.
     */
    private fun openCicoCheckIn(checkInFields: Serializable?, stayViewInfo: StayViewInfo) {
        val i = Intent(activity, CICOCheckInActivityV4::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("key_checkinfields", checkInFields)
                putSerializable("stayViewInfo", stayViewInfo)
            })
        }
        startActivity(i)
    }

    private fun openWrittenDirections(transportation: TransportationInfo, title: String?) {
        WrittenDirectionActivityV4.launch(requireContext(), transportation, title)
    }

    /**
     * The CICO-specific dialog gets the first chance. Only when showCicoErrorDialog returns false
     * is the generic network error shown.
     */
    private fun handleMyStaysError(error: HyattError?) {
        if (!CicoErrorHelper.showCicoErrorDialog(error, requireContext(), myStaysUtilsFactory)) {
            NetworkErrorHandler.showNetworkError(requireContext(), error)
        }
    }

    /**
     * Delegates to the view model instead of navigating directly.
     */
    override fun onStayViewClick(property: PropertyInfo, viewInfo: StayViewInfo?) {
        viewModel.onPropertyAddressClicked(property, viewInfo)
    }

    /**
     * Hides the skeleton, then takes the cards for the stay at this position, which is null when
     * there are no stays or the position is out of range. Membership categories are dropped for
     * logged-out users and a preview offers category is inserted when the feature flag is on. The
     * adapter then receives the stay and categories, and the wrapper background is updated for the
     * stay's brand.
     */
    private fun updateContentCards(stayId: Int) {
        contentCardsSkeletonView.hide()
        val stayViewInfo: StayViewInfo? = stayViewInfos?.getOrNull(stayId)

        var contentCards: List<ContentCardsCategory> = viewModel.getContentCardsForStay(stayId, stayViewInfo)

        if (!HyattAppStateManager.getInstance().isLoggedIn) {
            contentCards = viewModel.filterOutMembershipCategories(contentCards)
        }

        val showPreviewOffers = settingsRepository.isFeatureEnabled("PROMOS_AND_OFFERS_PREVIEW")
        if (showPreviewOffers) {
            contentCards = viewModel.insertPreviewOffersCategory(contentCards)
        }

        contentCardsCategoryAdapter.updateStay(stayViewInfo)
        contentCardsCategoryAdapter.updateCategories(contentCards)
        contentCardsCategoryAdapter.notifyDataSetChanged()

        val stayViewInfoCaptureForLambda = stayViewInfo
        // post runs the background update on a later main-thread message, after the adapter change
        // has been queued. A null stay falls back to BrandType.Unknown.
        fragmentBinding.contentCardsRecyclerView.post {
            fragmentBinding.Brandedwrapper.updateBackground(
                BrandWrapperViewModel(stayViewInfoCaptureForLambda?.brandType ?: BrandType.Unknown),
                fragmentBinding.contentCardsRecyclerView
            )
        }

        // Works as a one-shot: the first content-card display ends the launch event and clears the
        // flag, so later updates do not end it again.
        if (HyattBaseApplication.analyticsEnabled) {
            Embrace.getInstance().endEvent("Launch to Home Screen")
            HyattBaseApplication.analyticsEnabled = false
        }
    }

    /**
     * Binds a StayStatusViewModel built from the state, resets app shortcuts, and handles one of
     * three states. With stays, it refreshes the pager, drawer and key polling. With no stays and
     * online data, it shows promo backgrounds. With no stays and offline data, it shows a single
     * offline background.
     */
    private fun onStaysInfoChanged(staysInfo: StaysState) {
        Logger2.log(" ${fragmentBinding.viewPager.currentItem}" +
            "[onStaysInfoChanged] staysInfo=$staysInfo")

        fragmentBinding.dataModel = StayStatusViewModel.create(staysInfo)

        shortcutRepositoryV4.resetShortcuts()

        if (analyticsPending) {
            homeScreenAnalyticsControllerV4.trackActiveStays(stayViewInfos)
            analyticsPending = false
        }

        // Attaches the indicator at the current page, then notifies the adapter. Because
        // getItemPosition returns POSITION_NONE, every stay card page is rebuilt from the current
        // list.
        if (staysInfo is StaysState.StayInfo) {
            viewPagerIndicator.setViewPager(view_pager, fragmentBinding.viewPager.currentItem)
            pagerAdapter.notifyDataSetChanged()

            appStartupTimeUtils.logViewAppear(ViewAppearType.HomeStaysAppear)

            refreshCheckedInReservations()
            bindActiveStayDrawer(fragmentBinding.viewPager.currentItem)
            updateDrawerState()

            shortcutRepositoryV4.refreshShortcuts(stayViewInfos as MutableList<StayViewInfo>?)

            // Polling starts only for vendors found in the stays. The !! requires the provider for
            // that slot to be registered, or a NullPointerException is thrown.
            if (assaAbloyPresent) {
                MobileKeyManager.getInstance()
                    .getProvider(MobileKeyManager.KEY_PRIMARY)!!.startPolling()
            }
            if (kabaOrMiwaPresent) {
                MobileKeyManager.getInstance()
                    .getProvider(MobileKeyManager.KEY_SECONDARY)!!.startPolling()
            }
        } else if (staysInfo is StaysState.NoStayBgOnlineData) {
            clearNoStayBackground()
            val inflater = LayoutInflater.from(context)
            for (offer in staysInfo.propertyPromos) {
                noStayBgViewFlipper.addView(createNoStayBackground(inflater, offer, staysInfo.fallbackOffline))
            }

            appStartupTimeUtils.logViewAppear(ViewAppearType.HomeCardsAppear)
            shortcutRepositoryV4.refreshShortcuts(null)

            if (noStayBgViewFlipper.childCount > 1) {
                noStayBgViewFlipper.startFlippingWithoutInAnimation()
            }
        } else if (staysInfo is StaysState.NoStayBgOfflineData) {
            Logger2.log("[onStaysInfoChanged] NoStayBgOfflineData noStayBgOffline=${staysInfo.noStayBgOffline}")
            clearNoStayBackground()
            val inflater = LayoutInflater.from(context)
            val view = createNoStayBackground(inflater, null, staysInfo.noStayBgOffline)
            noStayBgViewFlipper.addView(view)

            appStartupTimeUtils.logViewAppear(ViewAppearType.HomeCardsAppear)
            shortcutRepositoryV4.refreshShortcuts(null)
        }
    }

    /**
     * Refreshes the drawer's list only while it is fully expanded; a collapsed drawer is left as
     * bound.
     */
    private fun updateDrawerState() {
        fragmentBinding.activeStayDrawer?.let { drawer ->
            if (BottomSheetBehavior.STATE_EXPANDED == drawerBehavior.state) {
                drawer.refreshAdapter()
            }
        }
    }

    /**
     * Registers the five actions handled in onIntentReceived with LocalBroadcastManager, so only
     * broadcasts sent inside this app process arrive.
     */
    private fun registerDataReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.Ralmemex.hyt.finish.update.data")
        intentFilter.addAction("com.Ralmemex.hyt.update.data.after.check_in_or_out")
        intentFilter.addAction("com.Ralmemex.hyt.finish.update.account")
        intentFilter.addAction("mobilekey_polling_start")
        intentFilter.addAction("mobilekey_downloaded")
        //注册广播
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(dataUpdateReceiver, intentFilter)
    }

    /**
     * Stops flipping before removing the views. setAnimateFirstView(false) makes the first view
     * added afterwards appear without an in animation.
     */
    private fun clearNoStayBackground() {
        noStayBgViewFlipper.stopFlipping()
        noStayBgViewFlipper.setAnimateFirstView(false)
        noStayBgViewFlipper.removeAllViews()
    }

    /**
     * Null hides the banner. A reservations error is checked before a property error, only normal
     * messages are shown, and the banner animates in from the top for 5000 ms.
     */
    private fun showErrorMessage(data: ErrorMsgData?) {
        if (data != null) {
            if (data.isReservationsError) {
                if (data.isNormalErrorMsg) {
                    unRetrieveMsgTv.text = getString(R.string.unable_retrieve)
                    unRetrieveMsgLay.showViewWithinTime(AnimationDirection.TOP, 5000L)
                }
            } else if (data.isPropertyError) {
                if (data.isNormalErrorMsg) {
                    unRetrieveMsgTv.text = getString(R.string.outage_error_msg)
                    unRetrieveMsgLay.showViewWithinTime(AnimationDirection.TOP, 5000L)
                }
            }
        } else {
            unRetrieveMsgLay.visibility = View.GONE
        }
    }

    private fun unregisterDataReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(dataUpdateReceiver)
    }

    /**
     * Checks the text the view ended up with, so null text counts as empty. Empty text uses
     * INVISIBLE rather than GONE, so the title keeps its space in the layout.
     */
    private fun setTextOrHide(textView: TextView, text: String?) {
        textView.text = text
        if (textView.text.isNotEmpty()) {
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    /**
     * Takes the pending error from the host when it implements ErrorSource. Otherwise it passes
     * null, which hides the banner.
     */
    private fun setErrorFromActivity() {
        val errorMsgData = if (activity is ErrorSource) (activity as ErrorSource).errorMsgData else null
        showErrorMessage(errorMsgData)
    }

    /**
     * A favourite-sync error shows its own message for 3000 ms; every other value, including null,
     * goes through showErrorMessage.
     */
    override fun showError(data: ErrorMsgData?) {
        if (data != null && data.isFavoriteSyncErrorMsg) {
            unRetrieveMsgTv.text = getString(R.string.error_sync_favorite_list)
            unRetrieveMsgLay.showViewWithinTime(AnimationDirection.TOP, 3000L)
        } else {
            showErrorMessage(data)
        }
    }

    /**
     * A null intent becomes an empty action, which matches no branch. Data-update actions stop the
     * refresh spinner, reload the stays and show the host's error again. Polling start polls keys
     * with the current vendor flags, and an account update reloads member info without the welcome
     * animation.
     */
    override fun onIntentReceived(intent: Intent?) {
        val action = intent?.action ?: ""
        Logger2.log("[onDataUpdate] intent action=" + action)

        if ("com.Ralmemex.hyt.finish.update.data".equals(action, ignoreCase = true) ||
            "com.Ralmemex.hyt.update.data.after.check_in_or_out".equals(action, ignoreCase = true) ||
            "mobilekey_downloaded".equals(action, ignoreCase = true)
        ) {
            fragmentBinding.swipeRefreshLayout.isRefreshing = false
            viewModel.updateStaysList()
            setErrorFromActivity()
        } else if ("mobilekey_polling_start".equals(action, ignoreCase = true)) {
            MobileKeyManager.getInstance()
                .pollKeys(assaAbloyPresent, kabaOrMiwaPresent)
        } else if ("com.Ralmemex.hyt.finish.update.account".equals(action, ignoreCase = true)) {
            viewModel.loadMemberInfo(false, HyattAppStateManager.getInstance().isLoggedIn)
        }
    }

    /**
     * On a down event, collapses an expanded, visible drawer when the touch falls outside the
     * drawer's global visible rect, and returns true so the caller can treat the event as used.
     * Every other event returns false.
     */
    fun onTouchOutside(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val view: ViewGroup = fragmentBinding.activeStayDrawer
            if (view.visibility == View.VISIBLE &&
                BottomSheetBehavior.STATE_EXPANDED == drawerBehavior.state
            ) {
                val bounds = Rect()
                val visible = fragmentBinding.activeStayDrawer.getGlobalVisibleRect(bounds)
                val containsRawPoint = (
                    bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())
                    )
                if (visible && !containsRawPoint) {
                    drawerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    return true
                }
            }
        }
        return false
    }

    /**
     * Loads member info and sets the member view's accessibility description and the Embrace user
     * persona. Logged-in users get their tier, loyalty number and points, plus the welcome name
     * when the animation should play. Logged-out users get a generic title, the join banner and
     * the non-member persona.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val shouldShowWelcomeAnimation: Boolean =
            activityViewModel.shouldShowWelcomeAnimation(arguments)
        val isLoggedIn: Boolean = HyattAppStateManager.getInstance().isLoggedIn
        viewModel.loadMemberInfo(shouldShowWelcomeAnimation, isLoggedIn)

        Embrace.getInstance().clearAllUserPersonas()

        if (isLoggedIn) {
            val loginInfo = accountRepository.loginInfo
            // The integer picks the plural form while the formatted long is what appears, so the
            // quantity rule and the displayed number come from the same total.
            val pointBalanceVal: Int = loginInfo?.totalPoints.toIntOrDefault()
            var pointBalance: String =
                FormatUtils.formatLongNumber(loginInfo?.totalPoints.toLongOrDefault())
            pointBalance = resources.getQuantityString(
                R.plurals.member_info_points_format,
                pointBalanceVal, pointBalance
            )
            if (shouldShowWelcomeAnimation) {
                fragmentBinding.memberInfoView.contentDescription = String.format(
                    getString(R.string.home_number_info_with_welcome),
                    loginInfo?.welcomeName(),
                    loginInfo?.tierName(requireContext()),
                    loginInfo?.loyaltyNumber,
                    pointBalance
                )
            } else {
                fragmentBinding.memberInfoView.contentDescription = String.format(
                    getString(R.string.home_number_info),
                    loginInfo?.tierName(requireContext()),
                    loginInfo?.loyaltyNumber,
                    pointBalance
                )
            }
            Embrace.getInstance().setUserPersona(
                loginInfo?.tier ?: ""
            )
            Embrace.getInstance().setUsername(
                loginInfo?.loyaltyNumber ?: ""
            )
        } else {
            fragmentBinding.memberInfoView.contentDescription = getString(R.string.welcome_title_home)
            fragmentBinding.joinHyatt.visibility = View.VISIBLE
            Embrace.getInstance().setUserPersona("non-member")
        }
    }

    /**
     * The host activity must implement BundleCallback; otherwise the cast failure is rethrown with
     * a message naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            interactionListener = context as BundleCallback
        } catch (ignored: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * An expanded drawer takes the back press and collapses; otherwise the base fragment decides.
     */
    override fun onBackPressed(): Boolean {
        return if (BottomSheetBehavior.STATE_EXPANDED == drawerBehavior.state) {
            drawerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The observers here use the fragment itself as lifecycle owner, so they persist across view
     * recreation, unlike those in onViewCreated, which use viewLifecycleOwner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log("[onCreate] savedInstanceState=" + savedInstanceState)
        Logger2.log("coldstart [onCreate]888 START")
        super.onCreate(savedInstanceState)

        myStaysUtilFactory.create()

        activityViewModel = ViewModelProvider(activity!!, viewModelFactory).get(WelcomeAnimationViewModel::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get(HomeFragmentViewModelV4::class.java)
        upSellViewModelV4 = ViewModelProvider(this, viewModelFactory).get(UpSellViewModelV4::class.java)
        checkInViewModel = ViewModelProvider(this, viewModelFactory).get(CICOCheckInViewModelV4::class.java)

        // Binds tier and member data into the member view and records on the activity-scoped view
        // model that the welcome animation was shown.
        viewModel.welcomeDataLiveData.observe(this, Observer<WelcomeAnimationData> { data ->
            fragmentBinding.memberInfoView.binding.setTierViewModel(data)
            fragmentBinding.memberInfoView.bindMemberInfo(data)
            activityViewModel.welcomeAnimationShown = true
        })

        viewModel.navigationEventsLiveData.observe(this, Observer<HomeEvent> {
            handleNavigationEvent(it)
        })

        // One live data carries the results of property detail, written directions and general
        // offers requests. The navigation event still held decides what opens. For example, a
        // Dining event calls loadPropertyDetail, whose PropertyDetailV4 success then opens the
        // dining screen.
        viewModel.generalOffersResultLiveData.observe(this, Observer<ViewModelResource<*>> {
            when (it) {
                ViewModelResource.Loading -> showLoadingDialog()

                is ViewModelResource.Success<*> -> {
                    dismissLoadingDialog()
                    val data = it.result
                    if (data is PropertyDetailV4) {
                        when (viewModel.navigationEventsLiveData.value) {
                            is HomeEvent.Amenities -> openAmenities(data)
                            is HomeEvent.Dining -> openPropertyDetail(data)
                            is HomeEvent.AreaAttractions -> openHotelInfo(data)
                            else -> {}
                        }
                    } else if (data is TransportationInfo) {
                        // The event's spiritCode is passed as the title of the written directions
                        // screen.
                        val event = viewModel.navigationEventsLiveData.value
                        if (event is HomeEvent.Transportation) {
                            openWrittenDirections(data, event.spiritCode)
                        }
                    } else if (data is GeneralOffer &&
                        viewModel.navigationEventsLiveData.value is HomeEvent.ExploreAll
                    ) {
                        openOffersPromotions()
                    }
                }

                is ViewModelResource.Error -> dismissLoadingDialog()
            }
        })

        // Starts checkout only when the held event is still CheckOut, taking the stay from that
        // event.
        viewModel.checkOutFieldsResultLiveData.observe(this, Observer<CheckOutFieldsResult> {
            when (it) {
                CheckOutFieldsResult.Loading -> showLoadingDialog()

                is CheckOutFieldsResult.Success -> {
                    dismissLoadingDialog()
                    val event = viewModel.navigationEventsLiveData.value
                    if (event is HomeEvent.CheckOut) {
                        reservationUtils.startCheckOut(
                            it.result,
                            requireContext(),
                            event.stayViewInfo
                        )
                    }
                }

                is CheckOutFieldsResult.Error -> {
                    dismissLoadingDialog()
                    handleMyStaysError(it.error?.toDto())
                }
            }
        })

        // Idle shows the loading dialog. On success, the stay is the pager's current page. An
        // AddOnResponse with at least one add-on opens the add-ons screen, and an
        // UpgradeOfferDetail opens the offer screen when an intent can be built for it.
        upSellViewModelV4.upsells.observe(this, Observer<DataState<*>> {
            when (it) {
                DataState.Idle -> showLoadingDialog()

                is DataState.Success<*> -> {
                    dismissLoadingDialog()
                    val stayViewInfo: StayViewInfo? =
                        stayViewInfos?.get(fragmentBinding.viewPager.currentItem)
                    val upSellData: Any? = it.result
                    if (upSellData != null && stayViewInfo != null) {
                        if (upSellData is AddOnResponse) {
                            val upSellAddOn: AddOnResponse = upSellData
                            if (upSellAddOn.addons.hasItems()) {
                                activity?.startActivity(
                                    UpgradeReservationActivityV4.createAddonsIntent(
                                        requireContext(),
                                        stayViewInfo.reservationV4Item,
                                        upSellAddOn.addons
                                    )
                                )
                            }
                        } else if (upSellData is UpgradeOfferDetail) {
                            val offer: UpgradeOfferDetail = upSellData
                            val intent = UpgradeReservationActivityV4.createOfferIntent(
                                requireContext(),
                                stayViewInfo.reservationV4Item, offer
                            )
                            if (intent != null) {
                                activity?.startActivity(intent)
                            }
                        }
                    }
                }

                is DataState.Error -> dismissLoadingDialog()
            }
        })

        // Result of the default check-in fields request. It opens check-in only while a CheckIn
        // event is held, using that event's stay.
        checkInViewModel.checkInResult.observe(this, Observer<CheckInResult> {
            when (it) {
                CheckInResult.Loading -> showLoadingDialog()

                is CheckInResult.Success -> {
                    dismissLoadingDialog()
                    (viewModel.navigationEventsLiveData.value as? HomeEvent.CheckIn)?.let { checkInEvent ->
                        openCicoCheckIn(it.result, checkInEvent.stayViewInfo)
                    }
                }
                is CheckInResult.Error -> {
                    dismissLoadingDialog()
                    handleMyStaysError(it.error?.toDto())
                }

                CheckInResult.Idle -> {}
            }
        })

        // Result of the enhanced check-in request. Errors are shown only when they come from the
        // ENHANCE_CHECK_IN_FIELD call; other enhanced API errors just close the loading dialog.
        checkInViewModel.enhanceCheckInResult.observe(this, Observer<ApiResult<*>> {
            when (it) {
                ApiResult.Loading -> showLoadingDialog()
                is ApiResult.Success<*> -> {
                    dismissLoadingDialog()
                    if (it.result is CheckInFields) {
                        (viewModel.navigationEventsLiveData
                            .value as? HomeEvent.CheckIn)?.let { eventData ->
                                openCicoCheckIn(it.result as Serializable, eventData.stayViewInfo)
                            }
                    }
                }
                is ApiResult.Error -> {
                    dismissLoadingDialog()
                    if (it.enhanceCheckInApiType == EnhanceCheckInApiType.ENHANCE_CHECK_IN_FIELD) {
                        handleMyStaysError(it.error?.toDto())
                    }
                }
            }
        })

        // A type argument equal to "available", ignoring case, shows the room-ready celebration
        // dialog. Removing the key stops it from showing again, since a fragment keeps its
        // arguments when it is recreated.
        arguments?.let { bundle ->
            if (bundle.getString("type").equals("available", true)) {
                val roomReadyView = LayoutInflater.from(context)
                    .inflate(R.layout.v4_room_ready_dialog, null)
                HytDialog.createCelebration(
                    requireContext(),
                    CelebrationDialogInfo(
                        roomReadyView,
                        getString(R.string.dialog_ok), { _, _ -> }
                    )
                )
                    .show()

                bundle.remove("type")
            }
        }
        Logger2.log("coldstart [onCreate]999 START")
    }

    /**
     * Events that need data only start a request, and the matching observer in onCreate opens the
     * screen later. All other events navigate directly.
     */
    private fun handleNavigationEvent(navigationModel: HomeEvent) {
        when (navigationModel) {
            HomeEvent.OpenAccount -> openMainTab(R.string.my_account)

            // Hands the search screen bundle to the host through interactionListener; nothing
            // happens if the fragment is detached.
            HomeEvent.Booking -> {
                Bundle().apply {
                    putString("target_fragment_name", SearchAndRecentFragmentV4::class.java.name)
                    putBoolean("show_bottom_navigation", false)
                    putBoolean("for_start_location_suggestion", true)
                    putSerializable("spiritCode", "")
                }.let { bundle ->
                    interactionListener?.onResult(bundle)
                }
            }

            is HomeEvent.PropertyAddress -> navigationModel.propertyInfo?.let { openMapDirection(it) }

            is HomeEvent.StayDetail -> openStayDetail(navigationModel.stayViewInfo)

            is HomeEvent.MyRoom -> openMyRoom(navigationModel.stayViewInfo)

            is HomeEvent.CheckIn -> {
                // Enhanced sources load the enhanced fields and others the default ones; the two
                // results arrive on different live data.
                if (navigationModel.stayViewInfo.property.isEnhancedSource()) {
                    checkInViewModel.getCheckInFields(navigationModel.stayViewInfo)
                } else {
                    checkInViewModel.getDefaultCheckInFields(navigationModel.stayViewInfo)
                }
            }

            is HomeEvent.Upgrade -> requestUpSellOffersSilently(navigationModel.stayViewInfo)

            is HomeEvent.AddOn -> requestUpSellOffers(navigationModel.stayViewInfo)

            is HomeEvent.LiveChat -> handleStayAction(navigationModel.stayViewInfo)

            is HomeEvent.CheckOut -> viewModel.requestCheckOutFields(navigationModel.stayViewInfo)

            is HomeEvent.HotelDetail -> openHotelInfoById(navigationModel.spiritCode)

            // The request's result arrives on generalOffersResultLiveData, which opens the offers
            // screen while this event is still held.
            HomeEvent.ExploreAll -> viewModel.requestGeneralOffers()

            is HomeEvent.Membership -> openTierBenefits(navigationModel.url)

            HomeEvent.DreamMap -> openHotelsResorts()

            is HomeEvent.WebLaunch -> FormatUtils.openUrl(requireContext(), navigationModel.url)

            is HomeEvent.HeadSpace -> openHeadSpaceDetail(
                navigationModel.contentCard,
                navigationModel.spiritCode,
                navigationModel.operaStatus
            )

            is HomeEvent.Dining -> viewModel.loadPropertyDetail(navigationModel.spiritCode)

            is HomeEvent.Amenities -> viewModel.loadPropertyDetail(navigationModel.spiritCode)

            is HomeEvent.Transportation -> viewModel.requestWrittenDirections(navigationModel.spiritCode ?: "")

            is HomeEvent.AreaAttractions -> viewModel.loadPropertyDetail(navigationModel.spiritCode)

            is HomeEvent.NewsAggregator -> openNewsWeb(navigationModel.stayViewInfo, navigationModel.url)

            // These events need no action from this fragment.
            HomeEvent.NoOpEvent,
            HomeEvent.CloseOverlay -> {}
        }
    }

    /**
     * Only page selection matters. It rebinds the drawer and content cards for the new position
     * and tracks the swipe, where the !! requires a stay to exist at that position.
     */
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            bindActiveStayDrawer(position)
            updateContentCards(position)

            val stayViewInfo = stayViewInfos?.getOrNull(position)
            homeScreenAnalyticsControllerV4.trackStayAction(stayViewInfo!!, "nav_dot")
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Pages are built on demand from the current stayViewInfos. POSITION_NONE makes
     * notifyDataSetChanged rebuild every page. destroyItem casts the page to ConstraintLayout, so
     * the card layout's root must be one.
     */
    private inner class CardPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as ConstraintLayout)
        }

        override fun getCount(): Int {
            return stayViewInfos?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent and added to the container below, so it is attached
            // exactly once.
            val cell = LayoutInflater.from(context).inflate(
                R.layout.view_v4_home_card_and_ctas, null
            )
            stayViewInfos?.getOrNull(position)?.let { viewInfo ->
                cell.findViewById<HomeStayViewV4>(R.id.homeCard)
                    .bindStayView(
                        viewInfo,
                        myStaysUtilFactory,
                        memberRepository,
                        reservationsRepository,
                        viewModel
                    )

                cell.findViewById<StayViewActionsV4>(R.id.stayViewActions).let {
                    // The first mapped action is the primary CTA and the rest are secondary:
                    // actions A, B, C give A primary, and B and C secondary.
                    StayViewActionsV4.Cta.mapActions(viewInfo.actionList)?.forEachIndexed { ctaIndex, ctaType ->
                        when (ctaIndex) {
                            0 -> it.showCta(
                                ctaType,
                                viewInfo.roomNumber ?: "12345",
                                viewModel,
                                viewInfo,
                                StayViewActionsV4.CtaPriority.PRIMARY
                            )

                            else -> it.showCta(
                                ctaType,
                                viewInfo.roomNumber ?: "12345",
                                viewModel,
                                viewInfo,
                                StayViewActionsV4.CtaPriority.SECONDARY
                            )
                        }
                    }
                }
                // Tags the page with its reservation id; a position with no stay gets an untagged,
                // unbound page.
                cell.tag = viewInfo.reservationId
            }

            container.addView(cell)
            return cell
        }

        /**
         * The page object returned by instantiateItem is the view itself, so identity comparison
         * is enough.
         */
        override fun isViewFromObject(view: View, subject: Any): Boolean {
            return view === subject
        }

        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object {
        private val TAG = HomeFragmentV4::class.java.simpleName

        @JvmStatic
        fun newInstance(intent: Bundle?): HomeFragmentV4 {
            val fragment = HomeFragmentV4()
            val bundle = intent ?: Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Clears the SonifiService listener and unregisters the broadcast receiver, pairing with
     * registerDataReceiver in onViewCreated.
     */
    override fun onDestroyView() {
        SonifiService.getInstance().clearListener()
        super.onDestroyView()
        unregisterDataReceiver()
    }

    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }

    /**
     * Pairs with openMyRoom: mobile key scanning is paused whenever the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        MobileKeyManager.getInstance().pauseScanning()
    }

    /**
     * Each return to the foreground logs view appearance, reloads stays, uploads pending mobile
     * key usage and tracks the home view.
     */
    override fun onResume() {
        super.onResume()
        appStartupTimeUtils.logViewAppear(ViewAppearType.HomeViewAppear)
        viewModel.updateStaysList()
        MobileKeyUsageService.uploadPending()
        homeScreenAnalyticsControllerV4.trackHome()
        Logger2.log("coldstart [onCreate]1010101 START")
    }

    override fun onStart() {
        // The screen name is set before super.onStart.
        HyattAppStateManager.getInstance().setCurrentScreenName("HomeFragmentV4")
        super.onStart()
    }

    /**
     * Requires viewModel from onCreate for the bindings. The initial StayStatusViewModel stands
     * until the first stays state arrives. The host must be a BaseLegacyActivityV4, because the
     * cast throws otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        fragmentBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_v4_home, container, false
        ) as FragmentV4HomeBinding
        fragmentBinding.homeViewModel = viewModel
        fragmentBinding.memberInfoView.binding.setHomeViewModel(viewModel)
        fragmentBinding.dataModel = StayStatusViewModel.createInitial()

        (activity as BaseLegacyActivityV4)?.refreshToolbar()

        return fragmentBinding.root
    }

    /**
     * setupPager and setupContentCards must run before the observers below, which use
     * pagerAdapter, contentCardsSkeletonView and contentCardsCategoryAdapter.
     */
    @Suppress("MagicNumber", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
        setupContentCards()

        // Reservations are loaded from preferences before the first updateStaysList call further
        // down.
        reservationsRepository.loadReservationsFromPref()

        viewModel.stayViewInfoListLiveData.observe(
            viewLifecycleOwner,
            Observer<List<StayViewInfo>> {
                // The flags are recomputed from the getter, which returns the same list the
                // observer just received.
                assaAbloyPresent = stayViewInfos.anyStayWithVendor(MobileKeyLockVendor.ASSA_ABLOY)
                kabaOrMiwaPresent = stayViewInfos.anyStayWithVendor(MobileKeyLockVendor.KABA) ||
                    stayViewInfos.anyStayWithVendor(MobileKeyLockVendor.MIWA)
            }
        )

        // The !! requires the view model never to post a null state.
        viewModel.staysStateLiveData.observe(
            viewLifecycleOwner,
            Observer<StaysState> { onStaysInfoChanged(it!!) }
        )

        // Any new content-card response rebuilds the cards for the page on screen.
        viewModel.contentCardsResponsesLiveData.observe(
            viewLifecycleOwner,
            Observer<List<ContentCardsResponseDto>> {
                updateContentCards(fragmentBinding.viewPager.currentItem)
            }
        )

        viewModel.updateStaysList()

        registerDataReceiver()

        setErrorFromActivity()

        // The drawer receives its behaviour, and the callback swaps the chevron icon and tracks
        // open and close events.
        drawerBehavior = BottomSheetBehavior.from(activeStayDrawer)
        drawerBehavior.let { bottomSheetBehavior ->
            activeStayDrawer?.setBottomBehavior(bottomSheetBehavior)
            val openedState = BottomSheetBehavior.STATE_EXPANDED
            val closedState = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Guards the index used below. With two stays, page 1 gives true and page 2
                    // gives false, so tracking is skipped instead of reading past the end.
                    val ctaEnabled = if (stayViewInfos.hasItems()) {
                        stayViewInfos!!.size > fragmentBinding.viewPager.currentItem
                    } else {
                        false
                    }
                    when (newState) {
                        openedState -> {
                            drawer_top_button?.setImageResource(R.drawable.v4_ic_drawer_chevron_down)
                            stayViewInfos?.let { infos ->
                                (if (ctaEnabled) infos else null)
                                    ?.get(fragmentBinding.viewPager.currentItem)
                                    ?.let { viewInfo ->
                                        homeScreenAnalyticsControllerV4.trackDrawer("drawer_open", viewInfo)
                                    }
                            }
                        }

                        closedState -> {
                            drawer_top_button?.setImageResource(R.drawable.v4_ic_drawer_chevron_up)
                            stayViewInfos?.let { infos ->
                                (if (ctaEnabled) infos else null)
                                    ?.get(fragmentBinding.viewPager.currentItem)
                                    ?.let { viewInfo ->
                                        homeScreenAnalyticsControllerV4.trackDrawer("drawer_closed", viewInfo)
                                    }
                            }
                        }
                    }
                }

                // Below half open, the scroll view fades to 1 minus the offset, so 0.3 gives alpha
                // 0.7. From 0.5 upward, the alpha keeps its last value and only the chevron
                // changes.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (slideOffset < 0.5) {
                        nestedScrollView?.alpha = (1 - slideOffset)
                        drawer_top_button?.setImageResource(R.drawable.v4_ic_drawer_chevron_up)
                    } else {
                        drawer_top_button?.setImageResource(R.drawable.v4_ic_drawer_chevron_down)
                    }
                }
            })
        }
        settingsRepository.getStayConfig()

        val refreshLayout: HomeSwipeRefreshLayoutV4 = fragmentBinding.swipeRefreshLayout
        refreshLayout.setColorSchemeResources(
            R.color.swipe_color_1, R.color.swipe_color_2,
            R.color.swipe_color_3, R.color.swipe_color_4
        )
        // The pull needed to trigger a refresh is five times the spinner's end offset.
        refreshLayout.setDistanceToTriggerSync(refreshLayout.progressViewEndOffset * 5)
        // The spinner stays on until a data-update broadcast reaches onIntentReceived and turns it
        // off.
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            viewModel.updateStaysList()
        }

        val joinNowSuffix = getString(R.string.sign_in_not_a_member_join_now_suffix)
        // The join suffix becomes link text, which the template formats into a logged-out or
        // logged-in message.
        val joinNow = joinNowSuffix.wrapInHtmlLink("")
        // A status of 1 marks a visitor who is not a member
        val templateString = if (!HyattAppStateManager.getInstance().isLoggedIn) {
            // Logged-out users get the not-a-member template; logged-in users get the
            // members-save-more template.
            getString(R.string.sign_in_not_a_member_prefix_format)
                .format(joinNow)
        } else {
            getString(R.string.sign_in_members_save_more_prefix_format)
                .format(joinNow)
        }
        // The link inside the text and a throttled click on the whole view both open the join
        // screen.
        fragmentBinding.joinHyatt.applyClickableHtml(templateString) {
            startActivity(JoinHyattActivityV4.newIntent(requireContext()))
        }

        fragmentBinding.joinHyatt.setThrottleOnClickListenerDefaults {
            startActivity(JoinHyattActivityV4.newIntent(requireContext()))
        }
        // Any scroll of the main content hides the join banner downward over 500 ms.
        fragmentBinding.nestedScrollView.apply {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                fragmentBinding.joinHyatt.hideViewWithinTime(AnimationDirection.BOTTOM, 500L)
            })
        }
    }

    /**
     * With a promo, downloads its high-resolution image with the offline drawable as the fallback.
     * The title and accessibility text come from the promo name on success and from the offline
     * title on error. A tap opens hotel info only when the promo has a spirit code. Without a
     * promo, the offline image and title are set at once.
     */
    private fun createNoStayBackground(
        inflater: LayoutInflater,
        offer: PropertyPromo?,
        noStayBgOffline: OfflineBackground
    ): View {
        val view = inflater.inflate(R.layout.view_v4_no_stay_bg, null)
        val image = view.findViewById<ImageView>(R.id.noStaysImageContainer)
        val title = view.findViewById<TextView>(R.id.noStaysImageTitle)

        if (offer != null) {
            image.loadImage(
                sizedUrl(offer.propertyImageUrl, RemoteImageSize.High),
                0,
                noStayBgOffline.drawableResId,
                successCallback = {
                    setTextOrHide(title, offer.propertyName)
                    view.contentDescription = "Photo - ${offer.propertyName}"
                },
                errorCallback = {
                    setTextOrHide(title, noStayBgOffline.title)
                    view.contentDescription = "Photo - ${noStayBgOffline.title}"
                }
            )

            image.setThrottleOnClickListenerDefaults {
                if (offer.spiritCode.isNotNullOrEmpty()) {
                    startActivity(
                        HotelInfoActivityV4.createIntent(
                            requireContext(),
                            offer.spiritCode
                        )
                    )
                }
            }
        } else {
            setTextOrHide(title, noStayBgOffline.title)
            image.loadImageWithResId(noStayBgOffline.drawableResId)
            view.contentDescription = "Photo - ${noStayBgOffline.title}"
        }

        return view
    }
}
