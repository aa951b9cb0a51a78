/*
 * Shows a check-in room-selection screen where the guest keeps the assigned room or picks a room
 * from two pagers, one for equivalents and one for upgrades. Its state lives in an activity-scoped
 * CICOCheckInViewModelV4. Every pick goes through selectRoom, which stores the choice on the view
 * model and then either starts a housekeeping-question fetch or moves straight to the housekeeping
 * step. The fetch outcome comes back through the apiResult observer registered in onCreate.
 * Navigation is handed to the host as a Bundle through the BundleCallback captured in onAttach and
 * cleared in onDetach.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.AbstractCheckInBinding
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.adapters.CICORoomInfoPagerAdapter
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.models.cico.QuestionResponseModels
import com.lanrivo.v4.models.cico.RoomInfo
import com.lanrivo.v4.models.cico.SelectRoomInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.EnhanceCheckInApiType
import com.lanrivo.v4.viewmodels.databinding.RoomSelectionViewModel
import kotlinx.coroutines.Job
import app.logging.Logger2 as Logger

class CICORoomSelectionFragmentV4 : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle) = CICORoomSelectionFragmentV4()
                .apply { arguments = bundle }
    }

    /**
     * Obtained from the activity's ViewModelProvider, so it lives as long as the host activity
     * rather than this fragment.
     */
    private lateinit var viewModel: CICOCheckInViewModelV4

    private lateinit var fragmentDataBinding: AbstractCheckInBinding
    /**
     * Must be assigned before onCreate runs, because onCreate and onBeforeDisplay use it and an
     * unset lateinit throws.
     */
    lateinit var cicoCheckInScreenAnalyticsController: CheckInAnalytics
    /**
     * Keeps the housekeeping fetch started in selectRoom so that onDetach can cancel it.
     */
    private var roomSelectionJob: Job? = null
    private var listener: BundleCallback? = null

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        cicoCheckInScreenAnalyticsController.trackEvent("nav_back_arrow")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement BundleCallback, and a failed cast is rethrown with the host
        // named in the message.
        try {
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached yet.
        viewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        ).get(CICOCheckInViewModelV4::class.java)
        // A success carrying QuestionResponseModels opens housekeeping with the flag false, and an
        // ENHANCE_HOUSEKEEPING error opens it with the flag true. Any other success or error only
        // dismisses the loading dialog.
        viewModel.apiResult.observe(this, Observer {
            when (it) {
                ApiResult.Loading -> showLoadingDialog()
                is ApiResult.Success<*> -> {
                    dismissLoadingDialog()
                    if (it.result is QuestionResponseModels) {
                        openHousekeepingScreen(false)
                    }
                }
                is ApiResult.Error -> {
                    dismissLoadingDialog()
                    if (it.enhanceCheckInApiType == EnhanceCheckInApiType.ENHANCE_HOUSEKEEPING) {
                        openHousekeepingScreen(true)
                    }
                }
            }
        })

        viewModel.let { cicoCheckInScreenAnalyticsController.trackRoomSelectionPage(it) }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        fragmentDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_v4_cico_room_selection,
            container,
            false
        )
        fragmentDataBinding.setCheckInViewModel(viewModel)

        // The tier is null when myAccountInfo is null.
        fragmentDataBinding.setCheckInState(RoomSelectionViewModel(
            fragmentDataBinding.root.context, myAccountInfo?.tier,
            viewModel.checkInFields, viewModel.roomSelectionInfo, viewModel.arrivalDate
        ))

        return fragmentDataBinding.root
    }

    /**
     * Stops any pending fetch and drops the host reference before the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        roomSelectionJob?.cancel()
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(
            getString(
                R.string.room_selection
            )
        )
        (activity as ScreenHost).setLoading(false)

        // This is true only when both equivalents and upgrades are non-empty. For example, two
        // equivalents and no upgrades give false, so the assigned-room button is tracked as
        // "keep_this_room" instead of "continue".
        val onlyRecommend =
            !CollectionUtils.isNullOrEmpty(viewModel.roomSelectionInfo?.equivalents) && !CollectionUtils.isNullOrEmpty(
                viewModel.roomSelectionInfo?.upgrades
            )
        fragmentDataBinding.roomSelectionView.bindAssigned(
            viewModel.checkInFields?.assigned,
            viewModel.availableRooms.isNotEmpty(), onlyRecommend
        ) {
            cicoCheckInScreenAnalyticsController.trackEvent(if (onlyRecommend) "continue" else "keep_this_room")
            // With no assigned room the click is only tracked and nothing is selected. The two
            // empty strings fill RoomInfo's middle fields.
            viewModel.checkInFields?.assigned?.let {
                selectRoom(
                    "RECOMMEND",
                    RoomInfo(
                        it.roomType,
                        it.roomTypeLabel,
                        "",
                        "",
                        it.roomImageUrl,
                        it.roomDescription
                    )
                )
            }
        }

        // Equivalents may be null and are passed through unchanged, while a missing caption
        // becomes an empty string.
        fragmentDataBinding.viewPager.adapter = CICORoomInfoPagerAdapter(
            requireContext(),
            viewModel.roomSelectionInfo?.equivalents,
            viewModel.roomInfoCaption ?: ""
        ) {
            cicoCheckInScreenAnalyticsController.trackEvent("select_equivalent")
            selectRoom("EQUIVALENT", it)
        }

        // The indicator is attached after the adapter is set, so it sees the pager's pages.
        fragmentDataBinding.viewPagerIndicator.setViewPager(fragmentDataBinding.viewPager)

        fragmentDataBinding.secondViewPager.adapter = CICORoomInfoPagerAdapter(
            requireContext(),
            viewModel.roomSelectionInfo?.upgrades,
            viewModel.roomInfoCaption ?: ""
        ) {
            cicoCheckInScreenAnalyticsController.trackUpgradeRoomAction(
                "select_upgrade",
                it.roomType
            )
            selectRoom("UPGRADE", it)

        }

        fragmentDataBinding.pagerIndicator.setViewPager(fragmentDataBinding.secondViewPager)
        // Records that step "2" was reached each time the view is created.
        viewModel.visitedSteps.add("2")
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun selectRoom(selectType: String, info: RoomInfo) {
        Logger.log("$selectType room select")
        // The choice is stored before any fetch or navigation starts.
        viewModel.updateSelectedRoom(SelectRoomInfo(selectType, info))
        if (viewModel.isEnhancedHousekeepingEnabled()) {
            // The loading dialog appears only when a network is present, but the fetch starts
            // either way.
            if (FormatUtils.isNetworkConnected())
                showLoadingDialog()
            roomSelectionJob = viewModel.fetchHousekeepingQuestions()
        } else {
            // With enhanced housekeeping off, the flow moves on at once with housekeeping marked
            // available.
            openHousekeepingScreen(true)
        }
    }

    private fun openHousekeepingScreen(housekeepingAvailable: Boolean) {
        // The host reads "target_fragment_name" to pick HousekeepingFragment and gets the
        // availability flag under "HOUSEKEEPING_AVAILABLE".
        val bundle = Bundle()
        bundle.putString(
            "target_fragment_name",
            HousekeepingFragment::class.java.name
        )
        bundle.putBoolean("HOUSEKEEPING_AVAILABLE", housekeepingAvailable)
        // Nothing is sent once onDetach has cleared the listener.
        listener?.onResult(bundle)
    }


}
