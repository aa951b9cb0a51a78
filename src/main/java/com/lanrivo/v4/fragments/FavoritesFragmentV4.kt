package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.StringResIds
import app.binding.mapper.ViewIds
import app.ui.base.ScreenHost
import com.airbnb.lottie.LottieAnimationView
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.adapters.FavoritesAdapterV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.favorite.FavoriteDetailV4
import com.lanrivo.v4.models.favorite.FavoriteHotelV4
import com.lanrivo.v4.models.favorite.toFavoriteDetailV4
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.FavoritesLoader
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import javax.inject.Inject
import kotlinx.coroutines.Job

class FavoritesFragmentV4 : BaseFragment(), FavoritesAdapterV4.FavoriteActionListener,
        LoaderManager.LoaderCallbacks<List<FavoriteDetailV4>> {

    private lateinit var favoritesLayout: FrameLayout
    private lateinit var favoritesRv: RecyclerView
    private lateinit var noDataTipLay: LinearLayout

    private var propertyLoadJob: Job? = null


    @Inject
    lateinit var propertyV4Repository: PropertyV4Repository
    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory
    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    /**
     * Read once per fragment instance, with blank entries dropped. Its order defines display order
     * and the loader input, so later session changes are not seen here.
     */
    private val favoriteSpiritCodeList: List<String> by lazy {
        (SessionCache.getInstance().favoriteHotels ?: emptyList())
                .filter { !it.isNullOrEmpty() }.filterNotNull().toList()
    }

    private val favoriteHotels = ArrayList<FavoriteHotelV4>()

    private val trackingParams = HashMap<String, Any>()

    companion object {

        private val TAG = FavoritesFragmentV4::class.java.name

        fun newInstance(): FavoritesFragmentV4 {
            return FavoritesFragmentV4()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutIds.fragment_v4_favorites, container, false)
        favoritesLayout = rootView.findViewById(ViewIds.favoritesLayout)
        favoritesRv = rootView.findViewById(ViewIds.favorites_rv)
        noDataTipLay = rootView.findViewById(ViewIds.noDataTipLay)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireContext()
        val adapter = FavoritesAdapterV4(activity, favoriteHotels)
        adapter.setListener(this)
        favoritesRv.layoutManager = LinearLayoutManager(context)
        favoritesRv.itemAnimator = DefaultItemAnimator()
        favoritesRv.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ScreenHost).setBottomNavVisible(false)
        (activity as ScreenHost).setToolbarVisible(true)
        (activity as ScreenHost).setNavigationVisible(false)
        (activity as ScreenHost).setToolbarTitle(getString(StringResIds.favorites_menu))
        // Restart rather than init, so the loader runs again with this instance's code list each
        // time the host activity is created.
        LoaderManager.getInstance(this).restartLoader(0, null, this)
        trackFavoritesPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        CicoErrorHelper.logMessage(TAG)
        // Pending favorite updates are cancelled so their callbacks do not reach a destroyed
        // fragment.
        favoriteRepository.cancelAllJobs()
    }

    override fun onDetach() {
        // Cancelling here stops the property callback from touching views or the dialog after the
        // fragment leaves its activity.
        propertyLoadJob?.cancel()
        super.onDetach()
    }

    override fun onItemClicked(position: Int) {
        // The position indexes favoriteHotels directly, so it must match the adapter's row order.
        val hotelInfo = favoriteHotels[position].favoriteDetailV4
        startActivity(HotelInfoActivityV4.createIntent(requireContext(), hotelInfo.spiritCode))
    }

    override fun onLikeToggled(position: Int, view: LottieAnimationView?) {
        val code = favoriteHotels[position].favoriteDetailV4.spiritCode
        // A missing code triggers neither tracking nor an update.
        if (isNotNullOrEmpty(code) && view != null) {
            if (favoriteRepository.isFavorite(code)) {
                // Tracking the un-favoriting of this
                hyattAnalyticsManager.trackActionWithData("delete_favorite", trackingParams)

                // this is already favorite so we want to un-like it
                updateFavoriteHotels(code, FavoriteAction.REMOVE, view, position)
            } else {
                // Tracking the favoriting of this
                hyattAnalyticsManager.trackActionWithData("save_favorite", trackingParams)

                // this is not favoured yet so we will like it
                updateFavoriteHotels(code, FavoriteAction.ADD, view, position)
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<FavoriteDetailV4>> {
        return FavoritesLoader(requireContext(), favoriteSpiritCodeList)
    }

    override fun onLoadFinished(loader: Loader<List<FavoriteDetailV4>>, data: List<FavoriteDetailV4>?) {
        // A null result changes nothing, and the views keep their previous state.
        data?.let {
            updateFavoriteList(it)
            updateEmptyState()
        }
    }

    override fun onLoaderReset(loader: Loader<List<FavoriteDetailV4>>) {}

    /**
     * Update Favourite list with the loaded favorite list
     *
     * @param loadedList loaded favorite list
     */
    private fun updateFavoriteList(loadedList: List<FavoriteDetailV4>) {
        favoriteHotels.clear() // at first we clear the list then we re-add

        // In case of not empty list we will filter the list by their favorite value
        if (loadedList.isNotEmpty()) {
            // Iterate the stored code list, not the loaded list, so rows follow the saved favorite
            // order; codes with no matching loaded detail get no row here.
            favoriteSpiritCodeList.forEach { spiritCode ->
                loadedList.firstOrNull { equalsIgnoreCase(it.spiritCode, spiritCode) }?.let {
                    // The like flag comes from the repository's current state, not from the loaded
                    // detail.
                    val isLiked = favoriteRepository.isFavorite(spiritCode)
                    favoriteHotels.add(FavoriteHotelV4(it, isLiked))
                }
            }

            favoritesRv.adapter?.notifyDataSetChanged()
        }

        // Property details are requested even when the loaded list is empty, so rows can still be
        // built from them.
        loadPropertyDetails()
    }


    private fun loadPropertyDetails() {
        propertyLoadJob = propertyV4Repository.loadPropertiesV4(favoriteSpiritCodeList, object : PropertyV4Repository.PropertiesListener {

            override fun onPropertiesLoaded(result: HashMap<String, PropertyDetailV4>) {
                // The dialog is only shown when no rows existed at load start, so dismissing under
                // the same check, before rows are added, pairs with that show.
                if (favoriteHotels.isEmpty()) dismissLoadingDialog()
                applyPropertyDetails(result)
            }

            override fun onLoadStarted() {
                if (favoriteHotels.isEmpty()) {
                    showLoadingDialog()
                }
            }
        })
    }

    /**
     * We will tracking favorites page
     */
    private fun trackFavoritesPage() {
        SearchParams.addLoyaltyParams(trackingParams)

        val spiritCodes = StringBuilder()
        if (favoriteSpiritCodeList.isNotEmpty()) {
            spiritCodes.append(favoriteSpiritCodeList[0])
            // Codes are joined with "|", e.g. [A,B,C] gives "A|B|C"; no codes gives an empty
            // value.
            for (i in 1 until favoriteSpiritCodeList.size) {
                spiritCodes.append("|").append(favoriteSpiritCodeList[i])
            }
        }
        val spiritCode = spiritCodes.toString()
        SearchParams.addSpiritCode(trackingParams, spiritCode)
        trackingParams["page_name"] = "Favorites:MobileApp"

        val resInfo = myStaysUtilsFactory.create().getCurrentStay()
        trackingParams["opera_status"] = displayStatus(resInfo?.reservationInfo)

        hyattAnalyticsManager.trackData(trackingParams)
    }

    /**
     * Applying the new property details info to the already loaded favorite hotel list
     *
     * @param data        HashMap of the property info
     */
    private fun applyPropertyDetails(data: HashMap<String, PropertyDetailV4>) {
        if (data.isNotEmpty()) {
            // In this block of code we are going to check the new property detail data info
            // If it has valid value we will apply it on the favorites hotel list.
            // If favorite hotel is not loaded yet (was not available in the first callback call, we will add it
            // to it's correct location considering the order that is set in "favoriteSpiritCodeList"
            for (index in 0 until favoriteSpiritCodeList.size) {
                val spiritCode = favoriteSpiritCodeList[index]
                data[spiritCode]?.let {
                    val updatedFavoriteDetail = it.toFavoriteDetailV4()
                    // A property that cannot be converted is skipped and leaves any existing row
                    // unchanged.
                    if (updatedFavoriteDetail != null) {
                        val existingFavorite = favoriteHotels.firstOrNull { favoriteHotelV4 ->
                            equalsIgnoreCase(favoriteHotelV4.favoriteDetailV4.spiritCode, spiritCode)
                        }

                        if (existingFavorite == null) {
                            // A code missing from the first load is inserted at its position in
                            // the code list, or appended if the list is still shorter. Example:
                            // codes [A,B,C] and rows [A,C]; B at index 1 gives [A,B,C].
                            if (index < favoriteHotels.size) {
                                // The hotel info is not loaded yet but it's existing in favorite
                                // list and we will put it on it's location
                                favoriteHotels.add(index, FavoriteHotelV4(updatedFavoriteDetail))
                            } else {
                                favoriteHotels.add(FavoriteHotelV4(updatedFavoriteDetail))
                            }
                        } else {
                            // Only the detail is replaced, so the row keeps its current like
                            // state.
                            existingFavorite.favoriteDetailV4 = updatedFavoriteDetail
                        }
                    }
                }
            }

            favoritesRv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Make the right decision about choosing the correct view (favorite UI or empty state view)
     */
    private fun updateEmptyState() {
        // The empty state depends on the saved code list, not on how many rows loaded, so a user
        // with favorites never sees the empty tip.
        if (favoriteSpiritCodeList.isEmpty()) {
            favoritesLayout.visibility = View.GONE
            noDataTipLay.visibility = View.VISIBLE
        } else {
            favoritesLayout.visibility = View.VISIBLE
            noDataTipLay.visibility = View.GONE
        }
    }



    /**
     * Applying the like or unlike action to selected hotel
     *
     * @param spiritCode     spirit code of selected hotel
     * @param favoriteAction like/unlike action
     * @param view           view animation
     * @param position       hotel position on list
     */
    private fun updateFavoriteHotels(spiritCode: String?, favoriteAction: FavoriteAction, view: LottieAnimationView, position: Int) {
        favoriteRepository.updateFavoriteUIAnimation(spiritCode ?: return, favoriteAction, view) {
            when (it) {
                is ApiResult.Success -> {
                    // The row's flag changes only after the server confirms, so a failed toggle
                    // leaves the stored state as it was.
                    favoriteHotels[position].isFavorite = favoriteAction == FavoriteAction.ADD
                }
                is ApiResult.Failure -> {
                    val rootView = this@FavoritesFragmentV4.view ?: return@updateFavoriteUIAnimation
                    val errorTv = rootView.findViewById<TextView>(ViewIds.unRetrieveMsgTv)
                    errorTv.text = getString(StringResIds.error_update_favorite_hotel)

                    val errorLay = rootView.findViewById<View>(ViewIds.unRetrieveMsgLay)
                    // The error banner slides in from the top and stays for 3000 ms.
                    ViewUtils.showViewWithinTime(errorLay, AnimationDirection.TOP, 3000)
                }
                else -> {}
            }
        }
    }
}
