/*
 * Shows a drill-down list that is either the countries/states of a selected region or the
 * sub-regions of a selected country/state. The mode depends on which key the arguments carry, and
 * countryState == null means country mode throughout. onCreate reads the arguments, and
 * onActivityCreated builds one adapter over the matching list and starts loader 0 or 1. That
 * loader's callback refills the list in place and notifies the adapter. A local broadcast and
 * reloadLoaders restart the same loader, and item clicks hand a Bundle naming the next fragment to
 * the host through BundleCallback.
 */
package com.lanrivo.v4.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.hotelsresorts.CountryStateListItemModel
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.hotelsresorts.ListLoader
import com.Ralmemex.hyt.hotelsresorts.RegionListItemModel
import com.Ralmemex.hyt.hotelsresorts.SubRegionListItemModel
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.adapters.ItemClickAdapter
import com.lanrivo.v4.adapters.ItemListAdapter
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.utils.isNotNullOrEmpty

class CountryStateListFragmentV4 : BaseFragment(), ItemClickAdapter.OnItemClickListener {
    // The analytics manager the base fragment is given, the one the app set up.
    private val analyticsManager get() = hyattAnalyticsManager

    companion object {
        fun newInstance(bundle: Bundle?) = CountryStateListFragmentV4().apply {
            arguments = bundle
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; onItemClick uses a safe call, so a click after
     * detach sends nothing.
     */
    private var listener: BundleCallback? = null
    /**
     * onCreate sets at most one of region and countryState; when arguments are null both stay null
     * and the fragment runs in country mode with a null region.
     */
    private var region: RegionListItemModel? = null
    private var countryState: CountryStateListItemModel? = null
    /**
     * Assigned in onActivityCreated before any loader is started, because both loader callbacks
     * call notifyDataSetChanged on it.
     */
    private lateinit var countryStateItemAdapter: ItemListAdapter<*>
    private var title: String? = null
    private var featureFlag: String? = null
    /**
     * Must be set before onCreate, since initAnalyticsParams calls create() on it there.
     */
    lateinit var myStaysUtilsFactory: ServiceFactory

    /**
     * The adapter holds these list objects, so the callbacks clear and refill them in place
     * instead of replacing them.
     */
    private val countryStateItems = ArrayList<CountryStateListItemModel>()
    private val subRegionItems = ArrayList<SubRegionListItemModel>()

    /**
     * Callbacks for loader id 0 (country mode); region and featureFlag are read when the loader is
     * created, not when the callback object is built.
     */
    val callback1 = object : LoaderManager.LoaderCallbacks<List<CountryStateListItemModel>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<CountryStateListItemModel>> {
            return CountryStateLoader(requireContext(), region, featureFlag)
        }

        override fun onLoadFinished(loader: Loader<List<CountryStateListItemModel>>, data: List<CountryStateListItemModel>?) {
            // A null result leaves the previously shown items untouched.
            if (data != null) {
                countryStateItems.clear()
                countryStateItems.addAll(data)
                countryStateItemAdapter.notifyDataSetChanged()
            }
        }

        override fun onLoaderReset(loader: Loader<List<CountryStateListItemModel>>) {
        }
    }

    /**
     * Callbacks for loader id 1 (sub-region mode), fed by countryState.
     */
    private val callback2 = object : LoaderManager.LoaderCallbacks<List<SubRegionListItemModel>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<SubRegionListItemModel>> {
            return SubRegionLoader(requireContext(), countryState, featureFlag)
        }

        override fun onLoadFinished(loader: Loader<List<SubRegionListItemModel>>, data: List<SubRegionListItemModel>?) {
            if (data != null) {
                subRegionItems.clear()
                subRegionItems.addAll(data)
                countryStateItemAdapter.notifyDataSetChanged()
            }
        }

        override fun onLoaderReset(loader: Loader<List<SubRegionListItemModel>>) {
        }
    }

    // Feature flags for Sonicast or mobile key switch to the feature-filtered query.
    class CountryStateLoader(context: Context, private val region: RegionListItemModel?, private val featureFlag: String?) : ListLoader<List<CountryStateListItemModel>>(context) {
        /**
         * Uses the feature-filtered query only when featureFlag equals one of the two flag names,
         * ignoring case; for example "IS_MOBILEKEY_ENABLED" takes the feature query, while null or
         * any other value takes the plain query.
         */
        override fun loadInBackground(): List<CountryStateListItemModel> {
            return if (!"is_sonicast_enabled".equals(featureFlag, ignoreCase = true) && !"is_mobilekey_enabled".equals(featureFlag, ignoreCase = true))
                HotelResortQueries.listCountryStates(region)
            else
                HotelResortQueries.listCountryStatesByFeature(region, featureFlag)
        }
    }

    /**
     * Same flag rule as CountryStateLoader, applied to the sub-regions of countryState.
     */
    class SubRegionLoader(context: Context, private val countryState: CountryStateListItemModel?, private val featureFlag: String?) : ListLoader<List<SubRegionListItemModel>>(context) {
        override fun loadInBackground(): List<SubRegionListItemModel> {
            return if (!"is_sonicast_enabled".equals(featureFlag, ignoreCase = true) && !"is_mobilekey_enabled".equals(featureFlag, ignoreCase = true))
                HotelResortQueries.listSubRegions(countryState)
            else
                HotelResortQueries.listSubRegionsByFeature(countryState, featureFlag)
        }
    }

    /**
     * Restarts whichever loader matches the current mode, using the same ids as reloadLoaders and
     * onActivityCreated.
     */
    private val contentChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (countryState == null) {
                LoaderManager.getInstance(this@CountryStateListFragmentV4).restartLoader(0, null, callback1)
            } else {
                LoaderManager.getInstance(this@CountryStateListFragmentV4).restartLoader(1, null, callback2)
            }
        }
    }

    /**
     * Only broadcasts with this exact action string reach the receiver; it is registered in
     * onActivityCreated and unregistered in onDestroyView, so it lives as long as the view.
     */
    private fun registerContentReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(contentChangeReceiver, IntentFilter("LOADER_CONTENT_CHANGE_ACTION"))
    }

    /**
     * Filled once in onCreate and reused by every page view this fragment sends.
     */
    private val analyticsParams = hashMapOf<String, Any>()

    private fun initAnalyticsParams() {
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["page_name"] = "Global:Example Hotel Locations:Country:MobileApp"
        // The safe call passes null to displayStatus when there is no current stay.
        analyticsParams["opera_status"] = displayStatus(myStaysUtilsFactory.create()
                .currentStayInfo()?.reservationInfo)
    }

    private fun trackPage(pageName: String) {
        analyticsManager.trackPageView(pageName, analyticsParams)
    }

    private fun unregisterContentReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(contentChangeReceiver)
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Sends a page view named "back" with the same parameter map.
        analyticsManager.trackPageView("back", analyticsParams)
    }

    /**
     * Position 0 is flagged as ALL_MENU_SELECTED. In country mode the target is another instance
     * of this fragment when the item has sub-regions, otherwise the property list; in sub-region
     * mode it is always the property list. For example, tapping row 0 whose hasSubRegion is true
     * sends ALL_MENU_SELECTED=true and this class as the target.
     */
    override fun onItemClick(position: Int) {
        val bundle = Bundle()
        bundle.putBoolean("ALL_MENU_SELECTED", position == 0)
        // Title and feature flag are forwarded only when set, so the next screen keeps the same
        // heading and query mode.
        if (title.isNotNullOrEmpty()) {
            bundle.putString("title", title)
        }
        if (featureFlag.isNotNullOrEmpty()) {
            bundle.putString("feature_flag", featureFlag)
        }
        if (countryState == null) {
            // apply changes the item stored in countryStateItems, so the listed model keeps its
            // link back to region.
            val _countryState = countryStateItems[position].apply {
                this.regionListItemModel = region
            }
            bundle.putSerializable("COUNTRY_STATE_SELECTED", _countryState)
            // The when covers only true and false, which needs hasSubRegion to be a non-null
            // Boolean.
            bundle.putString("target_fragment_name", when (_countryState.hasSubRegion) {
                true -> CountryStateListFragmentV4::class.java.name
                false -> PropertyListFragmentV4::class.java.name
            })
            trackPage(countryStateItems[position].countryOrState)
        } else {
            val _subRegion = subRegionItems[position].apply {
                // Links the sub-region back to its parent country/state before it is serialized.
                this.countryStateListItemModel = countryState
            }
            bundle.putSerializable("SUB_REGION_SELECTED", _subRegion)
            bundle.putString("target_fragment_name", PropertyListFragmentV4::class.java.name)
            trackPage(subRegionItems[position].subRegion)
        }
        listener?.onResult(bundle)
    }

    override fun reloadLoaders() {
        // Re-runs onPrepareOptionsMenu so the filter icon follows the current filter state, then
        // reloads the list.
        activity?.invalidateOptionsMenu()
        if (countryState == null) {
            LoaderManager.getInstance(this).restartLoader(0, null, callback1)
        } else {
            LoaderManager.getInstance(this).restartLoader(1, null, callback2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to the generic hotels-and-resorts title when no title argument was given.
        title.let {
            if (it.isNullOrEmpty()) {
                (activity as BaseActivityI).setToolbarTitle(getString(R.string.hotels_resorts))
            } else {
                (activity as BaseActivityI).setToolbarTitle(it)
            }
        }
        countryState.let {
            if (it == null) {
                region.let {
                    // Prefers the display name and falls back to the raw name; for example
                    // displayRegion "" and region " Asia " give the header "Asia", and a null
                    // region gives "".
                    val regionName = if (it?.displayRegion.isNullOrEmpty()) it?.region else it?.displayRegion
                    countryStateItemAdapter = ItemListAdapter(countryStateItems, (regionName ?: "").trim())
                }
            } else {
                val country = if (it.displayCountryState.isNullOrEmpty()) it.countryOrState else it.displayCountryState
                countryStateItemAdapter = ItemListAdapter(subRegionItems, (country ?: "").trim())
            }
        }
        countryStateItemAdapter.setOnItemClickListener(this)
        // Each lookup finds the same RecyclerView in the layout inflated by onCreateView.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = countryStateItemAdapter
        // restartLoader rather than initLoader, so a new loader is built from the current region
        // or countryState.
        LoaderManager.getInstance(this).apply {
            if (countryState == null) {
                restartLoader(0, null, callback1)
            } else {
                restartLoader(1, null, callback2)
            }
        }
        registerContentReceiver()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement BundleCallback fails at attach time instead of on the
        // first click.
        if (context is BundleCallback) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // REGION_SELECTED wins when both keys are present; otherwise the bundle is read as a
        // country/state selection.
        arguments?.let {
            if (it.containsKey("REGION_SELECTED")) {
                region = it.getSerializable("REGION_SELECTED") as RegionListItemModel
            } else {
                countryState = it.getSerializable("COUNTRY_STATE_SELECTED") as CountryStateListItemModel
            }
            title = it.getString("title")
            featureFlag = it.getString("feature_flag")
        }
        // Runs after the arguments are read, and needs myStaysUtilsFactory to be set already.
        initAnalyticsParams()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // An icon-only item whose id is shared with BaseRegionListFragmentV4, so
        // onPrepareOptionsMenu and onOptionsItemSelected find it by that id.
        menu.add(0, BaseRegionListFragmentV4.filterMenuItemId, 0, "").setIcon(R.drawable.v4_ic_filter_40dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_region_list, container, false)
    }

    override fun onDestroyView() {
        // Unregistered before super so requireContext() still succeeds.
        unregisterContentReceiver()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == BaseRegionListFragmentV4.filterMenuItemId) {
            // Opens the filter screen in HotelsResortsActivityV4, passing this class name, the
            // page name and the selection that defines the current mode.
            val goToActivity = Intent(activity, HotelsResortsActivityV4::class.java).apply {
                putExtra("target_fragment_name", RegionFilterFragment::class.java.name)
                putExtra("class_name", CountryStateListFragmentV4::class.java.name)
                putExtra("previous_page_name", "Global:Example Hotel Locations:Country:MobileApp")
            }
            if (countryState == null) {
                goToActivity.run { putExtra("REGION_SELECTED", region) }
            } else {
                goToActivity.run { putExtra("COUNTRY_STATE_SELECTED", countryState) }
            }
            startActivity(goToActivity)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Outline icon when no filter applies, solid icon otherwise.
        if (HotelResortQueries.hasNoFilters()) {
            menu.findItem(BaseRegionListFragmentV4.filterMenuItemId).setIcon(R.drawable.v4_ic_filter_40dp)
        } else {
            menu.findItem(BaseRegionListFragmentV4.filterMenuItemId).setIcon(R.drawable.v4_ic_filter_solid_40dp)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the filter icon every time the fragment starts.
        activity?.invalidateOptionsMenu()
    }

}
