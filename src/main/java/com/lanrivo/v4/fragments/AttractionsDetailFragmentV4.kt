/*
 * Shows a list of categorized attractions with a sticky booking bar, and turns attraction actions
 * from the view model into a phone call, a web page or external map navigation. onCreate reads the
 * bundle built by createArguments, hands the attractions to the view model and records a tracking
 * event. The view model's actions LiveData then drives onNavigationModelChanged. A location action
 * passes a fine-location permission check and a compliance check that picks the map type.
 * Navigation then launches from LocationHelper's last fix, or after locationCallback receives a
 * new one. The mapType and location fields carry state from the compliance result into
 * launchExternalNavigationWrapper, and permission or location-settings results re-enter
 * launchNavigationOrUpdateLocation.
 */
package com.lanrivo.v4.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.businesslogic.ChinaComplianceChecker
import com.Ralmemex.hyt.callback.BundleCallback as OnFragmentInteractionListener
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import app.databinding.FragmentV4AttractionsDetailBinding
import com.lanrivo.v4.businesslogic.isValidLocation
import com.lanrivo.v4.businesslogic.launchExternalNavigation
import com.lanrivo.v4.businesslogic.MapType
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.recyclerviewadapters.AttractionsAdapter
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.IntentFactory
import com.lanrivo.v4.viewmodels.HotelAttractionsViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.ExcludingDividerItemDecoration
import com.lanrivo.v4.widgets.HytDialog
import javax.inject.Inject
import app.logging.Logger2 as Logger

/**
 * The host activity must implement BundleCallback (checked in onAttach) and BaseActivityI (cast in
 * onViewCreated), or those casts throw.
 */
class AttractionsDetailFragmentV4 : BaseFragment() {
    /**
     * Set only in the compliance onResult; launchExternalNavigationWrapper force-unwraps it, so it
     * must be chosen before any launch.
     */
    private var mapType: MapType? = null
    /**
     * The current fix passed as the first coordinate pair to launchExternalNavigation; it is
     * refreshed each time the compliance result arrives.
     */
    private var location: Location? = null
    private lateinit var fragmentBinding: FragmentV4AttractionsDetailBinding
    private lateinit var viewModel: HotelAttractionsViewModel
    /**
     * Filled from the arguments bundle in onCreate and read again in onViewCreated to populate the
     * adapter.
     */
    lateinit var categorizedAttractions: CategorizedAttractions
    private lateinit var stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo
    /**
     * Must be injected before onViewCreated, where the booking view is bound with it.
     */
    @Inject lateinit var propertyRepository: PropertyV4Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("[onCreate]")
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so its actions and tracking state live as
        // long as the fragment does.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HotelAttractionsViewModel::class.java)
        // Throws if the fragment was created without arguments, and the casts throw if either key
        // is missing or holds another type.
        arguments!!.run {
            categorizedAttractions = getSerializable(BUNDLE_ARGUMENTS_ATTRACTIONS) as CategorizedAttractions
            stickyViewInfo = getSerializable(BUNDLE_ARGUMENTS_STICKY_VIEW_INFO) as BookNowOrCheckAvailableViewV4.StickyViewInfo
        }
        // The attractions are passed to the view model here, so the adapter built later in
        // onViewCreated can route its clicks through it.
        viewModel.onAttractionsLoaded(categorizedAttractions)
        val reservationInfo = stickyViewInfo.reservation
        // reservation may be null, in which case the event is tracked with a null reservation.
        viewModel.trackActivityEvent(stickyViewInfo.spiritCode, reservationInfo?.reservationInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.fragment_v4_attractions_detail, container, false) as FragmentV4AttractionsDetailBinding
        fragmentBinding = binding
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup top app bar
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.area_attractions))
        (activity as BaseActivityI).setBottomNavVisible(false)
        // Configure RV and its content
        val adapter = AttractionsAdapter(viewModel)
        val rv = fragmentBinding.recyclerView
        val context = rv.context
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setCategorizedAttractions(categorizedAttractions)

        // Throws if the drawable cannot be resolved.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.v4_divider_start_end_inset_16dp)!!
        // itemCount is read after setCategorizedAttractions, so it reflects the loaded content;
        // with 5 items the excluded positions are {0, 4}, and with 1 item the set collapses to
        // {0}.
        val dividerExcludes = setOf(
                0,
                adapter.itemCount - 1)
        val decoration = ExcludingDividerItemDecoration(drawable, dividerExcludes)
        rv.addItemDecoration(decoration)

        // Listen to events
        fragmentBinding.bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
        // The click only records a tracking event; the booking behaviour itself belongs to the
        // bound view.
        fragmentBinding.bookNowView.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                viewModel.trackCheckAvailability()
            }
        }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed; a
        // null emission throws at the force-unwrap.
        viewModel.actions.observe(viewLifecycleOwner, Observer<HotelAttractionsViewModel.AttractionAction> { navigationModel ->
            onNavigationModelChanged(navigationModel!!)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the LocationHelper session for this activity, matching the initialize call made
        // when no valid location was found.
        activity?.also { LocationHelper.getInstance().release(it) }
    }

    private fun onNavigationModelChanged(navigationModel: HotelAttractionsViewModel.AttractionAction) {
        Logger.log("[onNavigationModelChanged] navigationModel=$navigationModel")
        // Each branch does nothing when the fragment is detached from its activity.
        when (navigationModel) {
            is HotelAttractionsViewModel.AttractionAction.Phone -> activity?.let {
                startActivity(IntentFactory.createCallIntent(navigationModel.phone))
            }
            is HotelAttractionsViewModel.AttractionAction.ExternalWeb -> activity?.let {
                FormatUtils.openUrl(it, navigationModel.url)
            }
            is HotelAttractionsViewModel.AttractionAction.Location -> checkLocationPermission {
                launchNavigationOrUpdateLocation()
            }
        }
    }

    /**
     * When permission is missing, the action is not run here; onRequestPermissionsResult restarts
     * the flow by calling launchNavigationOrUpdateLocation directly.
     */
    private fun checkLocationPermission(action: () -> Unit) {
        activity?.let {
            val granted = ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                Logger.log("[checkLocationPermission] requesting permission")
                requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        REQUEST_LOCATION_PERMISSION)
            } else {
                action()
            }
        }
    }

    private fun launchNavigationOrUpdateLocation() {
        // onWaiting and onFinished bracket the check with the loading dialog; onResult decides
        // between an immediate launch and a location request.
        ChinaComplianceChecker.checkRegistrationStatus(object : ChinaComplianceChecker.ComplianceCallback {
            override fun onWaiting() {
                showLoadingDialog()
            }

            override fun onFinished() {
                dismissLoadingDialog()
            }

            override fun onResult(isRegisteredInChina: Boolean) {
                activity?.let { activity: FragmentActivity ->
                    mapType = MapType.select(!isRegisteredInChina)
                    location = LocationHelper.getLastLocation()
                    Logger.log("[launchExternalNavigationOrUpdateLocation jumpToMap] mapType=$mapType - location=$location")
                    // A valid cached fix launches navigation immediately, without waiting for a
                    // new location.
                    if (isValidLocation(location)) {
                        launchExternalNavigationWrapper(activity)
                    } else {
                        // This dialog stays open until locationCallback dismisses it on success or
                        // failure.
                        showLoadingDialog()
                        // Releasing before initializing keeps only one active session when the
                        // flow is repeated.
                        LocationHelper.getInstance().release(activity)
                        LocationHelper.getInstance().initialize(activity, locationCallback)
                        // A settings resolution request comes back through onActivityResult with
                        // LocationHelper.resolutionRequestCode.
                        LocationHelper.getInstance().checkLocationSettings(activity)
                    }
                }
            }
        })
    }

    /**
     * A property initializer, so it exists from construction even though it is declared below its
     * first use.
     */
    private val locationCallback = object : LocationHelper.FallbackLocationCallback {
        override fun onLocationUnavailable() {
            Logger.log("[locationClient onLocationUnavailable]")
            dismissLoadingDialog()
            // Shown only while the activity is not finishing; the dialog's single button just
            // dismisses it.
            activity?.let { activity: FragmentActivity ->
                // Notify the user that their location is not available; no launch option is offered
                HytDialog(
                    activity,
                    activity.getString(R.string.no_location_title),
                    activity.getString(R.string.no_location_message),
                    activity.getString(R.string.dialog_ok),
                    DismissListener,
                    null,
                    null)
                    .also { if (!activity.isFinishing) it.show() }
            }
        }

        override fun onLocationFound() {
            Logger.log("[locationClient onLocationAvailable]")
            dismissLoadingDialog()
            activity?.let { activity: FragmentActivity ->
                val lastLocation = LocationHelper.getLastLocation()
                // Navigation launches only with a non-null fix, and the helper is released after
                // the launch.
                if (lastLocation != null) {
                    location = lastLocation
                    launchExternalNavigationWrapper(activity)
                    LocationHelper.getInstance().release(activity)
                }
            }
        }
    }

    private fun launchExternalNavigationWrapper(activity: Activity) {
        Logger.log("[launchExternalNavigationWrapper]")
        // Missing coordinates become empty strings; for example, a null viewModel.lastLocation
        // sends "" for both of the last two arguments.
        launchExternalNavigation(activity, mapType!!,
            location?.latitude?.toString() ?: "",
            location?.longitude?.toString() ?: "",
            viewModel.lastLocation?.latitude?.toString() ?: "",
            viewModel.lastLocation?.longitude?.toString() ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("[onActivityResult] requestCode=$requestCode - resultCode=$resultCode - data=$data")
        activity?.let {
            // Check the results of the location request
            if (LocationHelper.resolutionRequestCode == requestCode) {
                when (resultCode) {
                    Activity.RESULT_OK -> launchNavigationOrUpdateLocation()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast only verifies the host type; the value itself is never used.
            @Suppress("UNUSED_VARIABLE") val unused = context as OnFragmentInteractionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.log("[onRequestPermissionsResult] requestCode=$requestCode - permissions=${permissions.joinToString()} - grantResults=${grantResults.joinToString()}")
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION -> {
                // An empty grantResults array, as on a cancelled request, or a denial leaves the
                // flow stopped with no message to the user.
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    launchNavigationOrUpdateLocation()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The companion is named factory and holds the bundle keys and the request code shared by the
     * methods above.
     */
    companion object factory {
        private const val BUNDLE_ARGUMENTS_ATTRACTIONS = "categorized_attractions"
        private const val BUNDLE_ARGUMENTS_STICKY_VIEW_INFO = "STICKY_VIEW_INFO"
        /**
         * Matched in onRequestPermissionsResult; any other request code is passed to the
         * superclass.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1210

        /**
         * Expects a bundle from createArguments, since onCreate reads both keys without fallback.
         */
        fun newInstance(bundle: Bundle): AttractionsDetailFragmentV4 {
            return AttractionsDetailFragmentV4().apply { this.arguments = bundle }
        }

        /**
         * By default a new Bundle is filled; a bundle passed in gets both entries added, and that
         * same object is returned.
         */
        fun createArguments(categorizedAttractions: CategorizedAttractions,
                            stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo,
                            bundle: Bundle = Bundle()): Bundle {
            bundle.apply {
                putSerializable(BUNDLE_ARGUMENTS_ATTRACTIONS, categorizedAttractions)
                putSerializable(BUNDLE_ARGUMENTS_STICKY_VIEW_INFO, stickyViewInfo)
            }
            return bundle
        }
    }
}
