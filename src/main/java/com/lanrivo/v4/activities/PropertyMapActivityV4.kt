/*
 * Shows hotels as clustered markers on an AMap map, with a detail card for one selected hotel that
 * also toggles its favorite state. onCreate sets the layout, hands the saved state to the MapView
 * and registers map listeners. onMapLoaded positions the camera, then starts loader 1 and the
 * local receiver. Each onLoadFinished builds a new ClusterManager that uses this activity as its
 * renderer and click listener. selectedHotel is shared by the card, the renderer's isSelected
 * check and onResume. Clearing filters sends a local broadcast that restarts the loader, so
 * clustering is rebuilt from new data.
 */
package com.lanrivo.v4.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import app.res.strings.ResourceIds
import app.res.strings.StringIds
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.businesslogic.HotelResortLoader
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.SearchParams as TrackingUtils
import com.Ralmemex.hyt.utils.amapcluster.Cluster
import com.Ralmemex.hyt.utils.amapcluster.ClusterManager
import com.Ralmemex.hyt.utils.amapcluster.ClusterRenderer
import com.Ralmemex.hyt.utils.amapcluster.ClusterSelectionListener
import com.Ralmemex.hyt.utils.amapcluster.LocationProvider
import com.airbnb.lottie.LottieAnimationView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.lanrivo.v4.fragments.BaseRegionListFragmentV4
import com.lanrivo.v4.fragments.RegionFilterFragment
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.loadPropertyImage
import com.lanrivo.v4.models.property.resolveBrandType
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.ViewUtils.setThrottledClickListener
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.widgets.RatingBarViewV4
import javax.inject.Inject

/**
 * The one instance serves as map listener, loader callback, cluster renderer and cluster click
 * listener, so the same object is passed to AMap, LoaderManager and each ClusterManager.
 */
class PropertyMapActivityV4 : BaseActivityV42(),
                                AMap.OnMapLoadedListener, AMap.OnMapClickListener,
                                LoaderManager.LoaderCallbacks<List<HotelResort>>,
                                ClusterRenderer, ClusterSelectionListener {
    /**
     * Stays null until initMap runs in onCreate; onClusterClick and getClusterView use !! and
     * depend on that order.
     */
    private var aMap: AMap? = null
    /**
     * Replaced by a new instance on every finished load and null before the first one, so the ?.
     * calls on it do nothing until hotels arrive.
     */
    private var clusterManager: ClusterManager? = null
    /**
     * Must be the same instance held in hotels, because isSelected compares it to cluster items by
     * identity (===), not by equality.
     */
    private var selectedHotel: HotelResort? = null
    /**
     * Handed to each ClusterManager by reference, then cleared and refilled in place on every
     * load.
     */
    private val hotels = arrayListOf<LocationProvider>()
    /**
     * Filled once by trackPageView with loyalty params and the page name, then sent again with
     * every trackHotelView call.
     */
    private val analyticsParams = hashMapOf<String, Any?>()

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    @Inject
    lateinit var serviceFactory: ServiceFactory

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    /**
     * Created on first use by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Passes spiritCode through unchanged, including null, to the intent builder.
     */
    fun openHotelInfo(spiritCode: String?) {
        startActivity(HotelInfoActivityV4.createIntent(context = this, spiritCode = spiritCode))
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. The cache is only valid while the content layout set in onCreate stays in
     * place.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * setContentLayout must run before any findCachedView call, and MapView.onCreate must get
     * savedInstanceState before initMap reads its map.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(StringIds.select_your_hotel))
        val contentView = layoutInflater.inflate(LayoutRes.activity_v4_property_map_gaode, null)
        setContentLayout(contentView, null)
        // Tapping the clear-filter button resets the filters and triggers a reload through a
        // broadcast.
        findCachedView(ViewIdResources.clearFilterBtn).setOnClickListener(View.OnClickListener {
            clearFilters()
        })
        (findCachedView(ViewIdResources.mapView) as MapView).onCreate(savedInstanceState)
        // Runs after MapView.onCreate so that the map returned by the view is ready for listeners.
        initMap()
        // Fills analyticsParams before any hotel can be selected, so later hotel tracking carries
        // the page name too.
        trackPageView()
    }

    /**
     * The null guard keeps listeners from being registered twice if this is called again.
     */
    private fun initMap() {
        if (aMap == null) {
            aMap = (findCachedView(ViewIdResources.mapView) as MapView).map
            aMap?.setOnMapLoadedListener(this)
            aMap?.setOnMapClickListener(this)
        }
    }

    /**
     * Loader id 1 is the same id the receiver restarts. The receiver is registered only here,
     * which means only after the map has loaded.
     */
    private fun loadHotels() {
        LoaderManager.getInstance(this).initLoader(1, null, this)
        registerLocalReceiver()
    }

    /**
     * When visible is true, hotel must not be null because of the !! below. When false, the
     * selection is cleared and the card is hidden.
     */
    private fun showHotelCard(hotel: HotelResort?, visible: Boolean) {

        if (visible) {
            selectedHotel = hotel
            findCachedView(ViewIdResources.mapItemCardView).visibility = View.VISIBLE
            bindHotelCard(hotel!!)
            trackHotelView(hotel.spiritCode)
        } else {
            selectedHotel = null
            findCachedView(ViewIdResources.mapItemCardView).visibility = View.GONE
        }
    }

    /**
     * Fills every card field from hotel. Each optional field is hidden when it has no value, so
     * nothing from the previous hotel stays on screen.
     */
    private fun bindHotelCard(hotel: HotelResort) {
        (findCachedView(ViewIdResources.itemImageView) as ImageView).loadPropertyImage(
            hotel.imageUrl, resolveBrandType(hotel.brand, hotel.brandType), RemoteImageSize.Low)

        (findCachedView(ViewIdResources.titleTv) as TextView).text = hotel.propertyName

        // Shown only for values 1 through 8. For example, 5 displays the category label followed
        // by " 5", while 0 or 9 hides the view.
        val category = hotel.gpAwardCategory
        if (1 <= category && category <= 8) {
            (findCachedView(ViewIdResources.categoryTv) as TextView).visibility = View.VISIBLE
            val categoryText = (findCachedView(ViewIdResources.categoryTv) as TextView).context.getString(StringIds.category) + " " + hotel.gpAwardCategory
            (findCachedView(ViewIdResources.categoryTv) as TextView).text = categoryText
        } else {
            (findCachedView(ViewIdResources.categoryTv) as TextView).visibility = View.GONE
        }

        (findCachedView(ViewIdResources.ratingBarView) as RatingBarViewV4).setRatingAndReviews(hotel.tripAdvisorRating, hotel.tripAdvisorReviewCount)

        // Hidden for both null and empty comments.
        if (hotel.propertyComment.isNullOrEmpty()) {
            (findCachedView(ViewIdResources.mStatusTv) as TextView).visibility = View.GONE
        } else {
            (findCachedView(ViewIdResources.mStatusTv) as TextView).visibility = View.VISIBLE
            (findCachedView(ViewIdResources.mStatusTv) as TextView).text = hotel.propertyComment
        }

        // The heart and both click listeners are set only when spiritCode is neither null nor
        // empty; otherwise this call attaches no listeners.
        hotel.spiritCode?.let { spiritCode ->
            if (isNotNullOrEmpty(spiritCode)) {
                // Picks the animation from the repository's current state. Progress 1 below jumps
                // to the last frame, so the heart shows its final state without playing.
                if (favoriteRepository.isFavorite(spiritCode)) {
                    (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView) .setAnimation(ResourceIds.like)
                    findCachedView(ViewIdResources.favorImageView).contentDescription = getString(StringIds.favorite_icon_filled_content_description)
                } else {
                    (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView).setAnimation(ResourceIds.dislike)
                    findCachedView(ViewIdResources.favorImageView).contentDescription = getString(StringIds.favorite_icon_unfilled_content_description)
                }
                (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView).progress = 1f
                // The heart toggles the favorite; a tap anywhere else on the card opens the hotel
                val clickListener = View.OnClickListener { v ->
                    when (v.id) {
                        (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView) .id -> {
                            // The !! holds because the enclosing let already proved spiritCode
                            // non-null.
                            toggleFavorite(hotel.spiritCode!!)
                        }
                        else -> openHotelInfo(hotel.spiritCode)
                    }
                }
                (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView).setThrottledClickListener(clickListener)
                // The card and the heart share one listener, and the when on v.id tells them
                // apart.
                findCachedView(ViewIdResources.mapItemCardView).setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Forwards the lifecycle call to the MapView, then re-reads the favorite state for
     * selectedHotel so the heart matches the repository when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        (findCachedView(ViewIdResources.mapView) as MapView).onResume()
        selectedHotel?.let { hotel ->
            hotel.spiritCode?.let { spiritCode ->
                if (favoriteRepository.isFavorite(spiritCode)) {
                    (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView) .setAnimation(ResourceIds.like)
                    findCachedView(ViewIdResources.favorImageView).contentDescription = getString(StringIds.favorite_icon_filled_content_description)
                } else {
                    (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView).setAnimation(ResourceIds.dislike)
                    findCachedView(ViewIdResources.favorImageView).contentDescription = getString(StringIds.favorite_icon_unfilled_content_description)
                }
                (findCachedView(ViewIdResources.favorImageView) as LottieAnimationView).progress = 1f

            }
        }
    }

    /**
     * The MapView needs each lifecycle call forwarded to it, which is why onPause, onLowMemory and
     * onDestroy each pass the call on.
     */
    override fun onPause() {
        super.onPause()
        (findCachedView(ViewIdResources.mapView) as MapView).onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        (findCachedView(ViewIdResources.mapView) as MapView).onLowMemory()
    }

    /**
     * Cancels pending favorite jobs before the map is torn down, then unregisters the receiver so
     * no reload can start after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        favoriteRepository.cancelAllJobs()
        (findCachedView(ViewIdResources.mapView) as MapView).onDestroy()
        unregisterLocalReceiver()
    }

    /**
     * Item id 0 is the key that onOptionsItemSelected and onPrepareOptionsMenu use to find this
     * filter item; its title is empty because only the icon shows.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val item = menu.add(Menu.NONE, 0, Menu.NONE, "")
        item.setIcon(DrawableResources.v4_ic_filter_40dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the filter screen, passing class names that tell it which fragments to show.
            0 -> {
                Intent(this, HotelsResortsActivityV4::class.java).apply {
                    putExtra("target_fragment_name", RegionFilterFragment::class.java.name)
                    putExtra("class_name", BaseRegionListFragmentV4::class.java.name)
                    putExtra("previous_page_name","Global:Example Hotel Locations:Map:MobileApp")
                }.also(::startActivity)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after invalidateOptionsMenu in onStart and clearFilters; the solid icon marks that at
     * least one filter is active.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val hasFilters = !HotelResortQueries.hasNoFilters()
        if (hasFilters) {
            menu.findItem(0).setIcon(DrawableResources.v4_ic_filter_solid_40dp)
        } else {
            menu.findItem(0).setIcon(DrawableResources.v4_ic_filter_40dp)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Zoom 0 is the widest view. It is centered on the last known location when there is one,
     * otherwise only the zoom changes. Hotels load only after this point.
     */
    override fun onMapLoaded() {
        val lastLocation = LocationHelper.getLastLocation()
        if (lastLocation != null) {
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lastLocation.latitude, lastLocation.longitude), 0.0f))
        } else {
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(0.0f))
        }
        loadHotels()
    }

    /**
     * Any tap on the map outside a marker clears the current selection.
     */
    override fun onMapClick(latLng: LatLng) {
        if (selectedHotel != null) {
            deselectHotel()
        }
    }

    /**
     * If no cluster holds selectedHotel, or no ClusterManager exists yet, the card visibility is
     * left as is; selectedHotel is cleared in either case.
     */
    private fun deselectHotel() {
        clusterManager?.findCluster(selectedHotel)?.let { cluster ->
            cluster.setSelected(false)
            clusterManager?.setClusterSelected(cluster, false)
            showHotelCard(selectedHotel, false)
        }
        selectedHotel = null
    }

    /**
     * A cluster with several items fits all of them in view with 100 px padding. A single item is
     * centered at zoom 16, so three hotels become one bounding box while one hotel gets a
     * close-up.
     */
    override fun onClusterClick(marker: Marker, amapClusterItems: List<LocationProvider>) {
        val size = amapClusterItems.size
        if (size > 1) {
            val builder = LatLngBounds.Builder()
            for (item in amapClusterItems) {
                builder.include(item.latLng)
            }
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
        } else {
            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(amapClusterItems[0].latLng, 16f))
        }
        // Only single-item clusters can be selected, and their one item is cast to HotelResort.
        if (size == 1) {
            val cluster = marker.`object` as Cluster
            val hotel = amapClusterItems[0] as HotelResort
            // Selecting a different hotel first clears the old one, so at most one cluster is
            // marked selected.
            if (selectedHotel != null && hotel != selectedHotel) {
                deselectHotel()
            }

            // The threshold of 7 matches getClusterView, which draws a single hotel as an item pin
            // only from zoom 7 up.
            val shouldSelect = aMap!!.cameraPosition.zoom >= 7
            if (shouldSelect) {
                // Tapping the selected hotel again flips the flag off and hides its card.
                val isSelected = isClusterSelected(cluster)
                clusterManager?.setClusterSelected(cluster, !isSelected)
                cluster.setSelected(!isSelected)
                showHotelCard(hotel, !isSelected)
                selectedHotel = hotel
            }
        }
    }

    /**
     * The id and args are ignored; every request gets a new HotelResortLoader on the application
     * context.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<HotelResort>> {
        return HotelResortLoader(applicationContext)
    }

    /**
     * Clears the old manager's markers first, then rebuilds with the refreshed hotels list and 100
     * dp converted to pixels.
     */
    override fun onLoadFinished(loader: Loader<List<HotelResort>>, data: List<HotelResort>) {
        clusterManager?.clear()
        hotels.clear()
        hotels.addAll(data)

        val dp100 = FormatUtils.dpToPx(applicationContext, 100)
        clusterManager = ClusterManager(aMap, hotels, dp100, applicationContext)

        clusterManager?.setOnClusterClickListener(this)
        clusterManager?.setClusterRenderer(this)
    }

    override fun onLoaderReset(loader: Loader<List<HotelResort>>) {}

    /**
     * The repository drives the heart animation. On failure, an error banner slides in from the
     * top for 3000 ms.
     */
    private fun updateFavoriteHotels(spiritCode: String, action: FavoriteAction, emptyHeart:LottieAnimationView) {
        favoriteRepository.updateFavoriteUIAnimation(spiritCode, action,emptyHeart) { result ->
            if (result is ApiResult.Failure) {
                (findCachedView(ViewIdResources.unRetrieveMsgTv) as TextView).text =
                    getString(StringIds.error_update_favorite_hotel)
                ViewUtils.showViewWithinTime(findCachedView(ViewIdResources.unRetrieveMsgLay), AnimationDirection.TOP, 3000)
            }
        }
    }

    /**
     * Any LOADER_CONTENT_CHANGE_ACTION broadcast restarts loader 1, which runs onLoadFinished
     * again and rebuilds the clusters.
     */
    private val localReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            LoaderManager.getInstance(this@PropertyMapActivityV4).restartLoader(1, null, this@PropertyMapActivityV4)
        }
    }

    private fun registerLocalReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, IntentFilter("LOADER_CONTENT_CHANGE_ACTION"))
    }

    private fun unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver)
    }

    /**
     * The action is the opposite of the repository's current state: REMOVE for a favorite, ADD
     * otherwise.
     */
    private fun toggleFavorite(spiritCode: String) {
        if (favoriteRepository.isFavorite(spiritCode)) {
            updateFavoriteHotels(spiritCode, FavoriteAction.REMOVE,(findCachedView(ViewIdResources.favorImageView) as LottieAnimationView))
        } else {
            updateFavoriteHotels(spiritCode, FavoriteAction.ADD,(findCachedView(ViewIdResources.favorImageView) as LottieAnimationView))
        }
    }

    /**
     * Runs each time the screen becomes visible, for example on return from the filter screen, so
     * the button and menu icon reflect the current filters.
     */
    override fun onStart() {
        super.onStart()
        if (HotelResortQueries.hasNoFilters()) {
            (findCachedView(ViewIdResources.clearFilterBtn)as Button).visibility = View.GONE
        } else {
            (findCachedView(ViewIdResources.clearFilterBtn) as Button).visibility = View.VISIBLE
        }
        invalidateOptionsMenu()
    }

    /**
     * The broadcast goes through LocalBroadcastManager, which is one instance per application, so
     * the receiver registered on this activity gets it.
     */
    private fun clearFilters() {
        (findCachedView(ViewIdResources.clearFilterBtn) as Button).visibility = View.GONE
        HotelResortQueries.clearFilters()
        invalidateOptionsMenu()
        val intent = Intent("LOADER_CONTENT_CHANGE_ACTION")
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent)
    }

    /**
     * For example, count 3 gives the cluster layout. Count 1 at zoom 10 gives the selected or
     * plain item layout. Count 1 at zoom 5 gives the cluster layout.
     */
    @SuppressLint("InflateParams")
    override fun getClusterView(count: Int, selected: Boolean): View {
        return if (count > 1) {
            layoutInflater.inflate(LayoutRes.layout_cluster_gaode,null)
        } else {
            if (aMap!!.cameraPosition.zoom >= 7) {
                if (selected) {
                    layoutInflater.inflate(LayoutRes.layout_cluster_item_selected_gaode, null)
                } else {
                    layoutInflater.inflate(LayoutRes.layout_cluster_item_gaode, null)
                }
            } else {
                layoutInflater.inflate(LayoutRes.layout_cluster_gaode, null)
            }
        }
    }

    /**
     * True only when selectedHotel is one of this cluster's items by identity; always false with
     * no selection.
     */
    override fun isSelected(cluster: Cluster): Boolean {
        selectedHotel?.let {
            cluster.items.forEach {item ->
                if (it === item) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads the cluster's own flag, unlike isSelected, which checks selectedHotel.
     */
    private fun isClusterSelected(cluster: Cluster): Boolean {
        return cluster.isSelected()
    }

    /**
     * Sends the shared analyticsParams along with the selected hotel's spiritCode.
     */
    private fun trackHotelView(spiritCode: String) {
        analyticsManager.trackPropertySelected(spiritCode, analyticsParams)
    }

    /**
     * Adds loyalty parameters and the page name into the shared map, then reports the page state.
     */
    private fun trackPageView() {
        TrackingUtils.addLoyaltyParams(analyticsParams)
        analyticsParams["page_name"] = "Global:Example Hotel Locations:Map:MobileApp"
        analyticsManager.trackState(analyticsParams)
    }
}
