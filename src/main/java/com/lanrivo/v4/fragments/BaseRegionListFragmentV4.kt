/*
 * Shows a list of hotel regions for a region-picking screen, with an optional map entry point and
 * a filter menu. On creation the fragment may refresh the cached hotel and resort data through the
 * repository. A successful save triggers a local broadcast, which the fragment's own receiver
 * turns into a restart of loader 0. That loader reads regions from HotelResortQueries into a
 * shared list that the RecyclerView adapter displays. Tapping a region packs it into a Bundle and
 * hands it to the hosting activity, whose BundleCallback decides the next screen; subclasses only
 * provide setupMapAction.
 */
package com.lanrivo.v4.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ScreenHost
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.hotelsresorts.ListActionListener
import com.Ralmemex.hyt.hotelsresorts.ListLoader
import com.Ralmemex.hyt.hotelsresorts.RegionListItemModel
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.GifView
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.PropertyMapActivityV4
import com.lanrivo.v4.adapters.RegionItemAdapter
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.isNotNullOrEmpty
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Subclasses must implement setupMapAction, which is called from setupViews only when no feature
 * flag was passed. The host activity must implement both ScreenHost and BundleCallback.
 */
abstract class BaseRegionListFragmentV4 : BaseFragment(),
    LoaderManager.LoaderCallbacks<List<RegionListItemModel>>,
    RegionItemAdapter.OnItemClickListener {
    
    /**
     * Set in onAttach and cleared in onDetach, so region taps after detach are silently dropped.
     */
    private var listener: BundleCallback? = null
    private lateinit var regionItemAdapter: RegionItemAdapter
    private var title: String? = null
    private var featureFlag: String? = null
    @Inject lateinit var myStaysUtilsFactory: ServiceFactory
    @Inject lateinit var propertyRepository: PropertyV4Repository
    /**
     * The same list instance is handed to RegionItemAdapter and refilled in place by
     * onLoadFinished, so it must never be reassigned.
     */
    private val regions = ArrayList<RegionListItemModel>()
    /**
     * Built once in trackScreenView and reused for every later action event, so later events carry
     * the same page name and status.
     */
    private val analyticsParams: MutableMap<String, Any> = HashMap()

    // Last known location, or a fixed fallback point when none is available
    val defaultLocation: Location = LocationHelper.getLastLocation() ?: Location("").apply {
        latitude = 41.85003
        longitude = -87.65005
    }

    private val contentChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Fired by sendContentChangedBroadcast after a cache save, so freshly saved data
            // reaches the list without user action.
            LoaderManager.getInstance(this@BaseRegionListFragmentV4).restartLoader(0, null, this@BaseRegionListFragmentV4)
        }
    } 

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.apply {
            title = getString("title")
            featureFlag = getString("feature_flag")
        }
        // Runs before the view exists, so only the loading dialog and the launched coroutine may
        // touch UI here. The list itself is filled later by the loader.
        requestPropertyDetails()
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_region_list_with_map, container, false)
    }

    abstract fun setupMapAction()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty or missing "title" argument falls back to the generic hotels and resorts title.
        if (title.isNullOrEmpty()) {
            (activity as ScreenHost).setToolbarTitle(getString(R.string.hotels_resorts))
        } else {
            (activity as ScreenHost).setToolbarTitle(title)
        }
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // This is re-evaluated on every start, so returning from the filter screen shows or hides
        // the clear button to match the current filters. The menu is then invalidated so
        // onPrepareOptionsMenu can swap the filter icon.
        requireView().findViewById<MaterialButton>(R.id.clearFilterBtn).visibility = if (HotelResortQueries.hasNoFilters()) View.GONE else View.VISIBLE
        activity?.invalidateOptionsMenu()
    }
    
    override fun onResume() {
        super.onResume()
        requireView().findViewById<GifView>(R.id.gifView).start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching context must implement BundleCallback. Any other host fails fast with a
        // RuntimeException.
        if (context !is BundleCallback) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }
    
    override fun onPause() {
        super.onPause()
        requireView().findViewById<GifView>(R.id.gifView).stop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(0, R.id.filter_menu_item, 0, "").setIcon(R.drawable.v4_ic_filter_40dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<RegionListItemModel>> {
        return RegionListLoader(requireContext(), featureFlag)
    }

    override fun onLoadFinished(loader: Loader<List<RegionListItemModel>>, data: List<RegionListItemModel>?) {
        // A null result leaves the previous regions on screen. Otherwise the list is replaced
        // wholesale and the whole adapter is redrawn.
        data?.run {
            regions.clear()
            regions += this
            regionItemAdapter.notifyDataSetChanged()
        }
    }

    override fun onLoaderReset(loader: Loader<List<RegionListItemModel>>) {
    }

    override fun onDestroy() {
        // Filters live in HotelResortQueries rather than in this fragment, so they are cleared
        // here to keep them from carrying over to the next list screen.
        HotelResortQueries.clearFilters()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The receiver is unregistered here to pair with its registration in setupViews. It is
        // then registered again when a new view is set up.
        requireView().findViewById<FrameLayout>(R.id.mapContainer).removeAllViews()
        requireView().findViewById<GifView>(R.id.gifView).reset()
        unregisterContentReceiver()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter screen is opened in a new HotelsResortsActivityV4 that hosts
        // RegionFilterFragment, with this class and the page name passed along as extras.
        return if (item.itemId == R.id.filter_menu_item) {
            startActivity(Intent(activity, HotelsResortsActivityV4::class.java).apply {
                putExtra("target_fragment_name", RegionFilterFragment::class.java.name)
                putExtra("class_name", BaseRegionListFragmentV4::class.java.name)
                putExtra("previous_page_name", "Global:Example Hotel Locations:Region:MobileApp")
            })
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The outline icon means no filters are active; the solid icon means at least one is.
        if (HotelResortQueries.hasNoFilters()) {
            menu.findItem(R.id.filter_menu_item).setIcon(R.drawable.v4_ic_filter_40dp)
        } else {
            menu.findItem(R.id.filter_menu_item).setIcon(R.drawable.v4_ic_filter_solid_40dp)
        }
        super.onPrepareOptionsMenu(menu)
    }

    private fun requestPropertyDetails() {
        // The fetch happens when the cache is empty or its update interval has passed. For
        // example, a warm but stale cache is refreshed silently, with no loading dialog and no
        // error message, because isEmpty is false.
        val isEmpty = HotelResortQueries.hasCachedResorts().not()
        val isCacheReplaceable = isEmpty || HotelResortQueries.isUpdateIntervalExceeded()
        if (isCacheReplaceable) {
            lifecycleScope.launch {
                if (isEmpty) showLoadingDialog()
                val apiResult = propertyRepository.getHotelResorts()
                if (isEmpty) dismissLoadingDialog()
                if (apiResult is ApiResult.Success) {
                    val callback = RegionCallback()
                    // Saving is asynchronous. RegionCallback.onPrimaryAction is what eventually
                    // reloads the list.
                    HotelResortQueries.saveHotelResorts(CollectionUtils.toArrayList(apiResult.data), callback)
                } else {
                    // whenStarted defers the error until the fragment is at least started, so
                    // requireContext is valid when the dialog is shown.
                    whenStarted {
                        if (isEmpty) {
                            NetworkErrorHandler.showNetworkError(requireContext(), apiResult.getApiErrorOrNull()?.toDto())
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.headerTv).text = getString(R.string.region_title)
        // Clearing filters hides the button at once, then reloads, which also refreshes the menu
        // icon.
        requireView().findViewById<MaterialButton>(R.id.clearFilterBtn).setOnClickListener {
           requireView().findViewById<MaterialButton>(R.id.clearFilterBtn).visibility = View.GONE
            HotelResortQueries.clearFilters()
            reloadContent()
        }

        // With no feature flag, the map container and the tappable action row are shown and the
        // subclass wires its map. With any flag, both are hidden and the clear button gets a
        // different tint.
        if (featureFlag.isNullOrEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.mapContainer).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.actionLayout).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.clearFilterBtn).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
            requireView().findViewById<GifView>(R.id.gifView).setGif(R.drawable.tap)
            setupMapAction()
            requireView().findViewById<LinearLayout>(R.id.actionLayout).isClickable = true
            requireView().findViewById<LinearLayout>(R.id.actionLayout).setOnClickListener {
                openPropertyMap()
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.mapContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.actionLayout).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.clearFilterBtn).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_blue))
        }

        // The adapter must exist before the loader restarts, because onLoadFinished calls
        // notifyDataSetChanged on it.
        regionItemAdapter = RegionItemAdapter(regions)
        regionItemAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = regionItemAdapter
        // Loader id 0 is the only loader used. Every reload path restarts this same id, so old
        // results are discarded.
        LoaderManager.getInstance(this).restartLoader(0, null, this)
        registerContentReceiver()
    }

    private fun sendContentChangedBroadcast() {
        // The action string must match the IntentFilter in registerContentReceiver.
        // LocalBroadcastManager delivers it only inside this app process.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(Intent("LOADER_CONTENT_CHANGE_ACTION"))
    }

    private fun openPropertyMap() {
        startActivity(Intent(context, PropertyMapActivityV4::class.java))
    }
    
    private fun registerContentReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).also {
            it.registerReceiver(contentChangeReceiver, IntentFilter("LOADER_CONTENT_CHANGE_ACTION"))
        }
    }
    private fun trackScreenView() {
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["page_name"] = "Global:Example Hotel Locations:Region:MobileApp"
       // Reads the current stay's reservation info, which may be null, to derive a display status
       // for analytics.
       analyticsParams["opera_status"] = displayStatus(myStaysUtilsFactory.create().currentStayInfo?.reservationInfo)
        hyattAnalyticsManager.trackData(analyticsParams)
    }
    private fun trackAction(action: String) {
        hyattAnalyticsManager.trackActionWithData(action, analyticsParams)
    }
    private fun unregisterContentReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(contentChangeReceiver)
    }

    /**
     * Records a "back" action with the screen's analytics parameters each time the fragment is
     * about to be shown again.
     */
    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        hyattAnalyticsManager.trackActionWithData("back", analyticsParams)
    }

    /**
     * The position must index into regions. The region is serialized under "REGION_SELECTED" and
     * CountryStateListFragmentV4 is named as the next target.
     */
    override fun onRegionSelected(position: Int) {
        with(Bundle()) {
            putString("target_fragment_name", CountryStateListFragmentV4::class.java.name)
            putSerializable("REGION_SELECTED", regions[position])
            // Title and feature flag are forwarded only when non-empty, so the next screen keeps
            // the same heading and filtering mode.
            if (title.isNotNullOrEmpty()) {
                putString("title", title)
            }
            if (featureFlag.isNotNullOrEmpty()) {
                putString("feature_flag", featureFlag)
            }
            // The region's name is used as the analytics action name.
            trackAction(regions[position].region)
            listener?.onResult(this)
        }
    }

    /**
     * Restarts the loader so the list re-reads the current filters, and invalidates the menu so
     * the filter icon matches.
     */
    override fun reloadContent() {
        activity?.invalidateOptionsMenu()
        LoaderManager.getInstance(this).restartLoader(0, null, this@BaseRegionListFragmentV4)
    }

   /**
    * Only the primary action, a successful save, does anything. The secondary action is ignored.
    */
   inner class RegionCallback : ListActionListener {
        override fun onPrimaryAction() {
            sendContentChangedBroadcast()
        }

        override fun onSecondaryAction() {
        }
    }

   /**
    * Runs on a loader background thread and reads only the local query layer, never the network.
    */
   class RegionListLoader(context: Context, private val featureFlag: String?) :
        ListLoader<List<RegionListItemModel>>(context) {
        override fun loadInBackground(): List<RegionListItemModel> {
            // Matching is case-insensitive. For example, "IS_MOBILEKEY_ENABLED" selects
            // listRegionsByFeature, while null, an empty string or any other value falls back to
            // the unfiltered listRegions.
            return if (!"is_sonicast_enabled".equals(featureFlag, ignoreCase = true) && !"is_mobilekey_enabled".equals(featureFlag, ignoreCase = true)) {
                HotelResortQueries.listRegions()
            } else {
                HotelResortQueries.listRegionsByFeature(featureFlag)
            }
        }
    }

    companion object {
        /**
         * Exposes the filter menu item's resource id outside the class.
         */
        val filterMenuItemId = R.id.filter_menu_item
    }


}
