/*
 * Shows a scrollable list of hotels for one chosen sub-region or country/state, which onCreate
 * reads from the fragment arguments. Once the activity is created, the fragment builds the adapter
 * over a shared hotels list and starts a loader. The loader's background query picks a
 * region-based or feature-filtered lookup in HotelResortQueries, and onLoadFinished refills that
 * list and sets a count title. A local broadcast restarts the same loader whenever content
 * changes, and the options menu opens a filter screen with an icon showing whether filters are
 * active. Favorite taps toggle through FavoriteRepository, and analytics actions are sent with one
 * shared parameter map built at creation.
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
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutResources
import com.Ralmemex.resources.StringIds
import app.resources.StringResources
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.hotelsresorts.CountryStateListItemModel
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.hotelsresorts.ListLoader
import com.Ralmemex.hyt.hotelsresorts.SubRegionListItemModel
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.toolbar.base.BaseActivityI
import com.airbnb.lottie.LottieAnimationView
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.adapters.ItemClickAdapter
import com.lanrivo.v4.adapters.PropertyListAdapterV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.ViewUtils

class PropertyListFragmentV4 : BaseFragment(),
    LoaderManager.LoaderCallbacks<List<HotelResort>>,
        ItemClickAdapter.OnItemClickListener,
        PropertyListAdapterV4.FavoriteClickListener {
    // The analytics manager the base fragment is given, the one the app set up.
    private val analyticsManager get() = hyattAnalyticsManager


    /**
     * onCreate fills only one of these two selections; everywhere else the sub-region is checked
     * first and the country/state is the fallback.
     */
    private var selectedCountryState: CountryStateListItemModel? = null
    private var selectedSubRegion: SubRegionListItemModel? = null
    /**
     * When true, the region name shown moves one level up: a sub-region shows its country/state
     * name and a country/state shows its region name. The flag is also passed through to every
     * query.
     */
    private var allMenuSelected: Boolean = false
    private lateinit var propertyDetailItemAdapter: PropertyListAdapterV4

    private var title: String? = null

    /**
     * Only "is_sonicast_enabled" or "is_mobilekey_enabled", in any letter case, switch the loader
     * to feature-filtered queries; any other value, or null, gives the plain query.
     */
    private var featureFlag: String? = null

    /**
     * These must be assigned before onCreate runs, since trackPageView calls myStaysUtilsFactory
     * there and favoriteRepository is handed to the adapter in onActivityCreated.
     */
    lateinit var propertyRepository: PropertyV4Repository

    lateinit var myStaysUtilsFactory: ServiceFactory

    lateinit var favoriteRepository: FavoriteRepository

    /**
     * Adds loyalty params, page name and opera status to the analytics params
     */
    private fun trackPageView() {
        // The shared map is filled once during onCreate; later trackAction calls send whatever it
        // holds, so opera_status reflects the current stay as it was at creation.
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["page_name"] = "Global:Acme Hotel Locations:Properties:MobileApp"
        analyticsParams["opera_status"] = displayStatus(myStaysUtilsFactory.create().currentStayViewInfo()?.reservationInfo)
    }

    /**
     * Sends the given event with the analytics params
     */
    private fun trackEvent(eventName: String) {
        analyticsManager.trackAction(eventName, analyticsParams)
    }

    private val contentChangeReceiver = ContentChangeReceiver()

    // Reloads the list when the content changes
    private inner class ContentChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Restarting loader id 0 drops any running load and reruns loadInBackground with the
            // same selection, ending in onLoadFinished.
            LoaderManager.getInstance(this@PropertyListFragmentV4).restartLoader(0, null, this@PropertyListFragmentV4)
        }
    }

    private fun registerContentReceiver() {
        // Paired with unregisterContentReceiver in onDestroyView, so broadcasts only restart the
        // loader while the view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(contentChangeReceiver, IntentFilter("LOADER_CONTENT_CHANGE_ACTION"))
    }

    private fun unregisterContentReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(contentChangeReceiver)
    }

    private fun updateFavorite(spiritCode: String, action: FavoriteAction, view: LottieAnimationView) {
        favoriteRepository.updateFavoriteUIAnimation(spiritCode, action, view) {
            // Only a failure changes the UI here: the message text is set, then its layout slides
            // in from the top and stays visible for 3000 ms.
            if(it is ApiResult.Failure) {
                requireView().findViewById<TextView>(ViewIdResources.unRetrieveMsgTv).text =
                    getString(StringResources.error_update_favorite_hotel)
                val unRetrieveMsgLay = requireView().findViewById<View>(ViewIdResources.unRetrieveMsgLay)
                ViewUtils.showViewWithinTime(unRetrieveMsgLay, AnimationDirection.TOP, 3000L)
            }
        }
    }

    override fun onFavoriteClicked(position: Int, hotelResort: HotelResort, view: LottieAnimationView) {
        val spiritCode = hotelResort.spiritCode
        // The current favorite state decides the action: a favorite hotel is removed and any other
        // is added, and the same animation view is passed on for the repository to animate.
        if(favoriteRepository.isFavorite(spiritCode)) {
            updateFavorite(spiritCode, FavoriteAction.REMOVE, view)
        } else {
            updateFavorite(spiritCode, FavoriteAction.ADD, view)
        }
    }

    /**
     * Tracks the back action with the analytics params
     */
    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        analyticsManager.trackAction("back", analyticsParams)
    }

    /**
     * Method is called on property cell tap, calls the Analytics method with the Property Id as the event name
     */
    override fun onItemClick(position: Int) {
        // The hotel's spiritCode serves both as the analytics event name and as the key the detail
        // screen is opened with; position indexes the shared hotels list the adapter shows.
        trackEvent(hotels[position].spiritCode)
        startActivity(HotelInfoActivityV4.createIntent(requireContext(), hotels[position].spiritCode))
    }

    override fun refresh() {
        val activity = activity
        // The menu is invalidated so onPrepareOptionsMenu can swap the filter icon, then the list
        // is reloaded.
        if (null != activity) {
            activity.invalidateOptionsMenu()
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this)
    }

    /**
     * Updates hotel list to adapter
     */
    override fun onLoadFinished(loader: Loader<List<HotelResort>>, hotels: List<HotelResort>?) {
        // A null result leaves the current list and title untouched. The count is passed as both
        // quantity and format argument, so 3 hotels picks the plural form and prints 3.
        if (null != hotels) {
            val size = hotels.size
            (activity as BaseActivityI).setToolbarTitle(resources.getQuantityString(StringIds.hotel_count, size, size))
            // The list is refilled in place because this same object was given to the adapter's
            // constructor; notifyDataSetChanged then redraws every row.
            this.hotels.clear()
            this.hotels.addAll(hotels)
            propertyDetailItemAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing or empty title argument falls back to the generic hotels and resorts string.
        if(title.isNullOrEmpty()) {
            (activity as BaseActivityI).setToolbarTitle(getString(StringResources.hotels_resorts))
        } else {
            (activity as BaseActivityI).setToolbarTitle(title)
        }

        // Each branch prefers the display name and falls back to the raw name when that is null or
        // empty. For example, a sub-region with an empty displaySubRegion yields its subRegion
        // when allMenuSelected is false, and its parent's country/state name when it is true. With
        // no selection at all, orEmpty and trim give an empty string.
        val regionName = (selectedSubRegion?.let {
            if(allMenuSelected) it.countryStateListItemModel.displayCountryState.let { countryState ->
                if(countryState.isNullOrEmpty()) it.countryStateListItemModel.countryOrState else it.countryStateListItemModel.displayCountryState
            } else it.displaySubRegion.let { subRegion ->
                if(subRegion.isNullOrEmpty()) it.subRegion else it.displaySubRegion
            }
        } ?: selectedCountryState?.let {
            if(allMenuSelected) it.regionListItemModel.displayRegion.let { region ->
                if(region.isNullOrEmpty()) it.regionListItemModel.region else it.regionListItemModel.displayRegion
            } else it.displayCountryState.let { displayCountryState ->
                if(displayCountryState.isNullOrEmpty()) it.countryOrState else it.displayCountryState
            }
        }).orEmpty().trim()

        // The adapter must exist before the loader starts, since onLoadFinished calls
        // notifyDataSetChanged on this lateinit field.
        propertyDetailItemAdapter = PropertyListAdapterV4(hotels, regionName, favoriteRepository)
        propertyDetailItemAdapter.listener = this
        propertyDetailItemAdapter.favoriteClickListener = this

        requireView().findViewById<RecyclerView>(ViewIdResources.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ViewIdResources.recyclerView).adapter = propertyDetailItemAdapter
        // Using restartLoader rather than initLoader means a recreated activity always runs a
        // fresh query instead of reusing an earlier result.
        LoaderManager.getInstance(this).restartLoader(0, null, this)
        registerContentReceiver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val bundle = arguments
        if (null != bundle) {
            // The presence of the country/state key decides which selection is read; otherwise the
            // sub-region key is read. ALL_MENU_SELECTED defaults to false when absent, and a null
            // bundle leaves both selections null.
            if(bundle.containsKey("COUNTRY_STATE_SELECTED")) {
                selectedCountryState = bundle.getSerializable("COUNTRY_STATE_SELECTED") as CountryStateListItemModel
            } else {
                selectedSubRegion = bundle.getSerializable("SUB_REGION_SELECTED") as SubRegionListItemModel
            }
            allMenuSelected = bundle.getBoolean("ALL_MENU_SELECTED")
            title = bundle.getString("title")
            featureFlag = bundle.getString("feature_flag")
        }

        // Runs after the arguments are read, building the analytics map once per fragment
        // instance.
        trackPageView()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<HotelResort>> {
        // Kotlin picks the constructor by the argument's declared type: a non-null sub-region uses
        // the sub-region constructor, otherwise the country/state constructor receives the
        // possibly null selection.
        return selectedSubRegion?.let {
            PropertyListLoader(requireContext(), it, allMenuSelected, featureFlag)
        } ?: PropertyListLoader(requireContext(), selectedCountryState, allMenuSelected, featureFlag)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is added with an empty title and shown as an icon; onPrepareOptionsMenu
        // replaces the icon afterwards.
        menu.add(0, BaseRegionListFragmentV4.filterMenuItemId, 0, "")
            .setIcon(DrawableResources.v4_ic_filter_40dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.fragment_v4_region_list, container, false)
    }

    override fun onDestroyView() {
        // Pending favorite jobs are cancelled before the view goes away because their failure
        // callback calls requireView.
        favoriteRepository.cancelAllJobs()
        unregisterContentReceiver()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == BaseRegionListFragmentV4.filterMenuItemId) {
            // Uses the same argument keys that onCreate reads and sends only the selection that is
            // set, so the filter screen receives this fragment's current region.
            val intent = Intent(activity, HotelsResortsActivityV4::class.java)
            intent.putExtra("target_fragment_name", RegionFilterFragment::class.java.name)
            intent.putExtra("class_name", PropertyListFragmentV4::class.java.name)
            intent.putExtra("previous_page_name", "Global:Acme Hotel Locations:Properties:MobileApp")

            if(null == selectedSubRegion) {
                intent.putExtra("COUNTRY_STATE_SELECTED", selectedCountryState)
            } else {
                intent.putExtra("SUB_REGION_SELECTED", selectedSubRegion)
            }
            intent.putExtra("ALL_MENU_SELECTED", allMenuSelected)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Outline icon when no filters are set, solid icon otherwise.
        if(HotelResortQueries.hasNoFilters()) {
            menu.findItem(BaseRegionListFragmentV4.filterMenuItemId)
                .setIcon(DrawableResources.v4_ic_filter_40dp)
        } else {
            menu.findItem(BaseRegionListFragmentV4.filterMenuItemId)
                .setIcon(DrawableResources.v4_ic_filter_solid_40dp)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Invalidating on each start makes onPrepareOptionsMenu re-check HotelResortQueries every
        // time the fragment becomes visible again.
        activity?.invalidateOptionsMenu()
    }

    override fun onLoaderReset(loader: Loader<List<HotelResort>>) {}

    private class PropertyListLoader : ListLoader<List<HotelResort>> {

        /**
         * Only one of these is set, depending on which constructor ran; the other stays null.
         */
        private var selectedSubRegion: SubRegionListItemModel? = null
        private var selectedCountryState: CountryStateListItemModel? = null
        private val allMenuSelected: Boolean
        private val featureFlag: String?

        constructor(
            context: Context,
            selectedCountryState: CountryStateListItemModel?,
            allMenuSelected: Boolean,
            featureFlag: String?
        ) : super(context) {
            this.selectedCountryState = selectedCountryState
            this.allMenuSelected = allMenuSelected
            this.featureFlag = featureFlag
        }

        constructor(
            context: Context,
            selectedSubRegion: SubRegionListItemModel?,
            allMenuSelected: Boolean,
            featureFlag: String?
        ) : super(context) {
            this.selectedSubRegion = selectedSubRegion
            this.allMenuSelected = allMenuSelected
            this.featureFlag = featureFlag
        }

        override fun loadInBackground(): List<HotelResort> {
            // For example, a set sub-region with featureFlag "IS_MOBILEKEY_ENABLED" gives
            // listBySubRegionAndFeature, while a null sub-region with a null featureFlag gives
            // listByCountryState with the possibly null country/state.
            return selectedSubRegion?.let {
                if("is_sonicast_enabled".equals(featureFlag, ignoreCase = true) || "is_mobilekey_enabled".equals(featureFlag, ignoreCase = true)) {
                    HotelResortQueries.listBySubRegionAndFeature(it, allMenuSelected, featureFlag)
                } else {
                    HotelResortQueries.listBySubRegion(it, allMenuSelected)
                }
            } ?: if("is_sonicast_enabled".equals(featureFlag, ignoreCase = true) || "is_mobilekey_enabled".equals(featureFlag, ignoreCase = true)) {
                HotelResortQueries.listByCountryStateAndFeature(selectedCountryState, allMenuSelected, featureFlag)
            } else {
                HotelResortQueries.listByCountryState(selectedCountryState, allMenuSelected)
            }
        }
    }

    /**
     * These are declared after the methods but initialized at construction, before any lifecycle
     * callback uses them; the adapter and onItemClick both read this list.
     */
    private val hotels: ArrayList<HotelResort> = ArrayList()
    private val analyticsParams: HashMap<String, Any> = HashMap()

    companion object {
        // The bundle becomes the fragment arguments read in onCreate; passing null leaves both
        // selections, the title and the feature flag unset.
        fun create(bundle: Bundle?): PropertyListFragmentV4 {
            val fragment =
                PropertyListFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }
}
