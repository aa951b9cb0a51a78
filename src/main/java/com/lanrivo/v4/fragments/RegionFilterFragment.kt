/*
 * Builds a hotel filter screen with three expandable groups (brand, award category, amenities) and
 * a header holding online check-in and mobile-key toggles, all scoped to the list screen that
 * opened it. onCreate reads the launch arguments and copies the current selections out of the
 * RegionFilterState singleton. initFilterData then builds the groups and adapter, and
 * onActivityCreated wires the views. Every user change goes through refreshFilters, which
 * recomputes the toolbar count, the toggle counts and every group's items through
 * HotelResortQueries. onAfterDisplay writes the edited selections back to RegionFilterState, sends
 * a local broadcast and finishes the host activity.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.hotelsresorts.CountryStateListItemModel
import com.Ralmemex.hyt.hotelsresorts.HotelFilterItemModel
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.hotelsresorts.RegionFilterState
import com.Ralmemex.hyt.hotelsresorts.RegionListItemModel
import com.Ralmemex.hyt.hotelsresorts.SubRegionListItemModel
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.adapters.HotelsResortsFilterAdapterV4 as HotelFilterAdapter
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.hotelfilter.HotelFilterBean
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.toIntOrDefault
import java.util.Locale
import java.util.TreeMap
import javax.inject.Inject

class RegionFilterFragment : BaseFragment() {
    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    /**
     * Class name passed in the "class_name" argument; every query below branches on it, and any
     * other value leaves counts at 0 and item lists empty.
     */
    private var fragmentClassName: String? = null
    /**
     * At most one of these three scopes is set, because onCreate checks region, then
     * country/state, then sub-region, and takes only the first key present.
     */
    private var regionSelected: RegionListItemModel? = null
    private var countryStateSelected: CountryStateListItemModel? = null
    private var subRegionSelected: SubRegionListItemModel? = null
    /**
     * Read only when the launcher is PropertyListFragmentV4; it is forwarded to the country/state
     * and sub-region queries as their boolean flag.
     */
    private var allMenuSelected = false
    private lateinit var headerView: View
    /**
     * Working copies of the selections. Brands and amenities are matched case-insensitively by
     * item name, and awards are held as integers parsed from item names.
     */
    private lateinit var filterBrandList: ArrayList<String>
    private lateinit var filterAwardList: ArrayList<Int>
    private lateinit var filterAmenityList: ArrayList<String>
    /**
     * Toggle states for online check-in and mobile key; they feed every query and are saved to
     * pendingFlag and resetFlag on apply.
     */
    private var onlineCicoEnabled = false
    private var mobileKeyEnabled = false
    /**
     * Group order is fixed: index 0 is brand, 1 is award category, 2 is amenities. The child-click
     * handler and refreshFilters depend on these positions.
     */
    private lateinit var filterItems: ArrayList<HotelFilterBean>
    private lateinit var hotelsResortsFilterAdapter: HotelFilterAdapter
    private var previousPageName: String? = null
    private lateinit var selectedTypeface: Typeface
    private lateinit var unSelectedTypeface: Typeface
    private val pageParams: MutableMap<String, Any?> = HashMap()
    /**
     * Number of hotels each toggle would yield if it were switched on; a value of 0 or less blocks
     * clicks on that toggle.
     */
    private var keyCount = 0
    private var onlineCheckinCount = 0
    /**
     * Stays -1 until initFilterData resolves the real colour resources.
     */
    private var grayColor = -1
    private var charcoalColor = -1

    /**
     * Brand items are counted against the award and amenity selections and the scope, but not
     * against the brand list itself. This lets the counts show what each brand would add. A scope
     * with no matching branch returns an empty list.
     */
    private fun getBrandFilterItems(): ArrayList<HotelFilterItemModel> {
        var filterItemList: ArrayList<HotelFilterItemModel> = arrayListOf()
        if (fragmentClassName == BaseRegionListFragmentV4::class.java.name) {
            filterItemList = HotelResortQueries.awardItemsAll(
                filterAwardList,
                filterAmenityList,
                onlineCicoEnabled,
                mobileKeyEnabled
            )
        } else if (fragmentClassName == CountryStateListFragmentV4::class.java.name) {
            // For the country/state list, a region takes precedence over a country/state. The
            // allMenuSelected flag is always passed as false here.
            if (regionSelected != null) {
                filterItemList = HotelResortQueries.awardItemsByRegion(
                    filterAwardList,
                    filterAmenityList, regionSelected,
                    onlineCicoEnabled, mobileKeyEnabled
                )
            } else if (countryStateSelected != null) {
                filterItemList = HotelResortQueries.awardItemsByCountryState(
                    filterAwardList,
                    filterAmenityList,
                    countryStateSelected, false, onlineCicoEnabled, mobileKeyEnabled
                )
            }
        } else if (fragmentClassName == PropertyListFragmentV4::class.java.name) {
            // For the property list, a country/state takes precedence over a sub-region, and
            // allMenuSelected is forwarded.
            if (countryStateSelected != null) {
                filterItemList = HotelResortQueries.awardItemsByCountryState(
                    filterAwardList, filterAmenityList,
                    countryStateSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                )
            } else if (subRegionSelected != null) {
                filterItemList = HotelResortQueries.awardItemsBySubRegion(
                    filterAwardList,
                    filterAmenityList, subRegionSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                )
            }
        }
        // Marks an item selected when its name matches any chosen brand regardless of case; for
        // example "Park" matches a saved "park".
        for (currentItem in filterItemList) {
            currentItem.selected =
                filterBrandList.any { it.equalsIgnoreCase(currentItem.itemName) }
        }
        return filterItemList
    }

    /**
     * Total hotels matching every current selection in the active scope. This is the number shown
     * in the toolbar title, and it falls back to 0 when no scope branch applies.
     */
    private val filteredHotelCount: Int
        get() {
            var hotelCount = 0
            if (fragmentClassName == BaseRegionListFragmentV4::class.java.name) {
                hotelCount =
                    HotelResortQueries.countAll(
                        filterBrandList,
                        filterAwardList,
                        filterAmenityList,
                        onlineCicoEnabled,
                        mobileKeyEnabled
                    )
            } else if (fragmentClassName == CountryStateListFragmentV4::class.java.name) {
                if (regionSelected != null) {
                    hotelCount = HotelResortQueries.countByRegion(
                        filterBrandList,
                        filterAwardList,
                        filterAmenityList, regionSelected,
                        onlineCicoEnabled, mobileKeyEnabled
                    )
                } else if (countryStateSelected != null) {
                    hotelCount = HotelResortQueries.countByCountryState(
                        filterBrandList,
                        filterAwardList,
                        filterAmenityList,
                        countryStateSelected, false, onlineCicoEnabled, mobileKeyEnabled
                    )
                }
            } else if (fragmentClassName == PropertyListFragmentV4::class.java.name) {
                if (countryStateSelected != null) {
                    hotelCount = HotelResortQueries.countByCountryState(
                        filterBrandList, filterAwardList,
                        filterAmenityList, countryStateSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                    )
                } else if (subRegionSelected != null) {
                    hotelCount = HotelResortQueries.countBySubRegion(
                        filterBrandList,
                        filterAwardList,
                        filterAmenityList, subRegionSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                    )
                }
            }
            return hotelCount
        }

    /**
     * Counts hotels for explicit toggle values rather than the stored ones. Callers pass true for
     * the toggle being measured and the real state for the other. For example, with online
     * check-in on and mobile key off, keyCount counts hotels having both features.
     */
    private fun getFilteredHotelCountForKeys(
        onlineCheckinSelected: Boolean,
        keySelected: Boolean
    ): Int {
        val count: Int
        if (fragmentClassName == BaseRegionListFragmentV4::class.java.name) {
            // Here the region-level query is used with a null region, presumably to count across
            // all regions.
            count = HotelResortQueries.countByRegionWithFlag(
                filterBrandList,
                filterAwardList,
                filterAmenityList,
                onlineCheckinSelected,
                keySelected, null
            )
        } else if (fragmentClassName == CountryStateListFragmentV4::class.java.name) {
            count = if (regionSelected != null) {
                HotelResortQueries.countByRegionWithFlag(
                    filterBrandList,
                    filterAwardList,
                    filterAmenityList,
                    onlineCheckinSelected,
                    keySelected, regionSelected
                )
            } else if (countryStateSelected != null) {
                // A different query family is used for country/state scopes than for region and
                // sub-region scopes.
                HotelResortQueries.countDistinctByCountryState(
                    filterBrandList,
                    filterAwardList,
                    filterAmenityList,
                    onlineCheckinSelected,
                    keySelected,
                    countryStateSelected, false
                )
            } else {
                0
            }
        } else if (fragmentClassName == PropertyListFragmentV4::class.java.name) {
            count = if (countryStateSelected != null) {
                HotelResortQueries.countDistinctByCountryState(
                    filterBrandList,
                    filterAwardList,
                    filterAmenityList,
                    onlineCheckinSelected,
                    keySelected,
                    countryStateSelected, allMenuSelected
                )
            } else if (subRegionSelected != null) {
                HotelResortQueries.countBySubRegionWithFlag(
                    filterBrandList,
                    filterAwardList,
                    filterAmenityList,
                    onlineCheckinSelected,
                    keySelected,
                    subRegionSelected, allMenuSelected
                )
            } else {
                0
            }
        } else {
            count = 0
        }
        return count
    }

    /**
     * Must run after arguments are read, because the item builders and counts depend on
     * fragmentClassName and the selected scope. It also needs a context for colours and strings.
     */
    private fun initFilterData() {
        // The ArrayList constructor copies each saved list, so edits on this screen leave
        // RegionFilterState unchanged until onAfterDisplay writes them back.
        filterBrandList = ArrayList(RegionFilterState.getInstance().stateNames)
        filterAwardList = ArrayList(RegionFilterState.getInstance().counts)
        filterAmenityList = ArrayList(RegionFilterState.getInstance().regionNames)
        onlineCicoEnabled = RegionFilterState.getInstance().pendingFlag
        mobileKeyEnabled = RegionFilterState.getInstance().resetFlag
        selectedTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        unSelectedTypeface = Typeface.SANS_SERIF
        grayColor = ContextCompat.getColor(requireContext(), R.color.gray_d6)
        charcoalColor = ContextCompat.getColor(requireContext(), R.color.charcoal)
        filterItems = ArrayList()
        // The groups are added in brand, award, amenity order to match the positions used by the
        // click handler.
        filterItems.add(
            HotelFilterBean(
                getString(R.string.brand),
                brandFilterItems
            )
        )
        filterItems.add(
            HotelFilterBean(
                getString(R.string.award_category),
                awardFilterItems
            )
        )
        filterItems.add(
            HotelFilterBean(
                getString(R.string.cico_amenities),
                getAmenityFilterItems()
            )
        )
        // The same list instances are handed to the adapter. The clear action therefore empties
        // them in place rather than replacing them.
        hotelsResortsFilterAdapter =
            HotelFilterAdapter(
                requireContext(),
                filterItems,
                filterBrandList,
                filterAwardList,
                filterAmenityList
            )
        // Toggle counts are seeded here so the header can be drawn before any user action.
        keyCount = getFilteredHotelCountForKeys(onlineCicoEnabled, true)
        onlineCheckinCount = getFilteredHotelCountForKeys(true, mobileKeyEnabled)
    }

    /**
     * Shows the check mark and switches the mobile-key row between bold and regular type,
     * following mobileKeyEnabled.
     */
    private fun updateKeySelection() {
        val key_select = requireView().findViewById<ImageView>(R.id.mKeySelect)
        key_select.visibility = ViewUtils.invisibleVisibility(mobileKeyEnabled)
        if (mobileKeyEnabled) {
            val mKeyTitle = requireView().findViewById<TextView>(R.id.mKeyTitle)
            mKeyTitle.typeface = selectedTypeface
            val mKeyDesc = requireView().findViewById<TextView>(R.id.mKeyDesc)
            mKeyDesc.typeface = selectedTypeface
            val mKeyCountTv = requireView().findViewById<TextView>(R.id.mKeyCountTv)
            mKeyCountTv.typeface = selectedTypeface
        } else {
            val mKeyTitle = requireView().findViewById<TextView>(R.id.mKeyTitle)
            mKeyTitle.typeface = unSelectedTypeface
            val mKeyDesc = requireView().findViewById<TextView>(R.id.mKeyDesc)
            mKeyDesc.typeface = unSelectedTypeface
            val mKeyCountTv = requireView().findViewById<TextView>(R.id.mKeyCountTv)
            mKeyCountTv.typeface = unSelectedTypeface
        }
    }

    /**
     * Same as updateKeySelection, but for the online check-in row, driven by onlineCicoEnabled.
     */
    private fun updateOnlineCheckinSelection() {
        val online_checkin_select = requireView().findViewById<ImageView>(R.id.onlineCheckinSelect)
        online_checkin_select.visibility = ViewUtils.invisibleVisibility(onlineCicoEnabled)
        if (onlineCicoEnabled) {
            val onlineCheckinTitle = requireView().findViewById<TextView>(R.id.onlineCheckinTitle)
            onlineCheckinTitle.typeface = selectedTypeface
            val onlineCheckinDesc = requireView().findViewById<TextView>(R.id.onlineCheckinDesc)
            onlineCheckinDesc.typeface = selectedTypeface
            val onlineCheckinCountTv =
                requireView().findViewById<TextView>(R.id.onlineCheckinCountTv)
            onlineCheckinCountTv.typeface = selectedTypeface
        } else {
            val onlineCheckinTitle = requireView().findViewById<TextView>(R.id.onlineCheckinTitle)
            onlineCheckinTitle.typeface = unSelectedTypeface
            val onlineCheckinDesc = requireView().findViewById<TextView>(R.id.onlineCheckinDesc)
            onlineCheckinDesc.typeface = unSelectedTypeface
            val onlineCheckinCountTv =
                requireView().findViewById<TextView>(R.id.onlineCheckinCountTv)
            onlineCheckinCountTv.typeface = unSelectedTypeface
        }
    }

    /**
     * Requires the fragment view, so it runs from onActivityCreated. The title is set first from
     * the counts computed in initFilterData.
     */
    private fun setupViews() {
        updateToolbarTitle()
        // Inflated without a parent so it can be added as the list header; the toggle rows and
        // clear button live in it.
        headerView = LayoutInflater.from(activity).inflate(
            R.layout.view_v4_filter_digital_amenities,
            null
        )
        val expandableListView = requireView().findViewById<ExpandableListView>(
            R.id.expandableListView
        )
        // The header is added before the adapter is set.
        expandableListView.addHeaderView(headerView)
        requireView().findViewById<ExpandableListView>(
            R.id.expandableListView
        ).setAdapter(hotelsResortsFilterAdapter)

        updateClearButton()
        // Clearing resets all five selections and then refreshes, which also hides the button
        // again through updateClearButton.
        headerView.findViewById<MaterialButton>(R.id.clearFilterBtn).setOnClickListener {
            filterBrandList.clear()
            filterAwardList.clear()
            filterAmenityList.clear()
            mobileKeyEnabled = false
            onlineCicoEnabled = false
            refreshFilters()
        }

        //---------- Set group and child item click actions ----------//
        requireView().findViewById<ExpandableListView>(R.id.expandableListView)
            .setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
                val hotelFilterItemModel =
                    filterItems[groupPosition].filterList[childPosition] as HotelFilterItemModel
                // Items with no matching hotels ignore the tap. Returning true still marks the
                // click as handled.
                if (hotelFilterItemModel.itemCount < 1)
                    return@setOnChildClickListener true

                val itemNameTemp = hotelFilterItemModel.itemName
                when (groupPosition) {
                    0 -> {
                        val item =
                            filterBrandList.firstOrNull { it.equalsIgnoreCase(itemNameTemp) }
                        // The selected flag is set before the list changes: not found means the
                        // brand is being added, so selected becomes true.
                        hotelFilterItemModel.selected = item == null
                        if (item != null) filterBrandList.remove(item) else filterBrandList.add(
                            itemNameTemp
                        )
                    }
                    1 -> {
                        // A non-numeric award name becomes -1. Award items are built from integer
                        // keys, so that case should not arise.
                        val i = itemNameTemp.toIntOrDefault(-1)
                        hotelFilterItemModel.selected = !filterAwardList.contains(i)
                        if (hotelFilterItemModel.selected) {
                            filterAwardList.add(i)
                        } else {
                            filterAwardList.remove(i)
                        }
                    }
                    2 -> {
                        val item =
                            filterAmenityList.firstOrNull { it.equalsIgnoreCase(itemNameTemp) }
                        hotelFilterItemModel.selected = item == null
                        if (item != null) filterAmenityList.remove(item) else filterAmenityList.add(
                            itemNameTemp
                        )
                    }
                }
                // Rebuilds all groups, because a change in one group alters the counts shown in
                // the other two.
                refreshFilters()
                true
            }

        //---------- Collapse other groups when one expands ----------//
        requireView().findViewById<ExpandableListView>(R.id.expandableListView)
            .setOnGroupExpandListener { groupPosition ->
                for (i in 0 until hotelsResortsFilterAdapter.groupCount) {
                    if (i != groupPosition) {
                        requireView().findViewById<ExpandableListView>(R.id.expandableListView)
                            .collapseGroup(i)
                    }
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.checkinLayout).setOnClickListener {
            // A toggle with no reachable hotels cannot be switched on. While it is on, though, its
            // own count includes the current result, so it can still be turned off.
            if (onlineCheckinCount <= 0) {
                return@setOnClickListener
            }
            onlineCicoEnabled = !onlineCicoEnabled
            updateOnlineCheckinSelection()
            refreshFilters()
        }
        requireView().findViewById<ConstraintLayout>(R.id.mKeyLayout).setOnClickListener {
            if (keyCount <= 0) {
                return@setOnClickListener
            }
            mobileKeyEnabled = !mobileKeyEnabled
            updateKeySelection()
            refreshFilters()
        }
        // Applies the initial colours, typefaces and numbers to the header rows.
        updateCounts()
    }

    /**
     * Sends one screen-view event with loyalty parameters, page names and the display status of
     * the current stay. When there is no stay, the safe call passes null reservation info to
     * displayStatus.
     */
    private fun trackPageView() {
        SearchParams.addLoyaltyParams(pageParams)
        pageParams["page_name"] =
            "Global:Example Hotel Locations:FilterHome:MobileApp"
        pageParams["previous_page_name"] = previousPageName

        //Add status to analytics
        val myStaysUtils = myStaysUtilsFactory.create()
        val currentStay = myStaysUtils.currentStay
        pageParams["opera_status"] =
            currentStay?.reservationInfo.displayStatus()
        hyattAnalyticsManager.trackScreen(pageParams)
    }

    /**
     * The clear button stays visible while any list is non-empty or either toggle is on. It uses
     * INVISIBLE rather than GONE, so the header layout does not shift.
     */
    private fun updateClearButton() {
        headerView.findViewById<Button>(R.id.clearFilterBtn).visibility =
            if (!filterBrandList.isEmpty() || !filterAwardList.isEmpty() || !filterAmenityList.isEmpty() || onlineCicoEnabled || mobileKeyEnabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A row with a positive count gets charcoal colours and its selection styling. A row at zero
     * is greyed, and its check mark and typeface are left as they were.
     */
    private fun updateCounts() {
        if (keyCount > 0) {
            updateKeySelectedColors()
            updateKeySelection()
        } else {
            updateKeyUnselectedColors()
        }
        val mKeyCountTv = requireView().findViewById<TextView>(R.id.mKeyCountTv)
        mKeyCountTv.text = "$keyCount"
        if (onlineCheckinCount > 0) {
            updateOnlineCheckinSelectedColors()
            updateOnlineCheckinSelection()
        } else {
            updateOnlineCheckinUnselectedColors()
        }
        val onlineCheckinCountTv = requireView().findViewById<TextView>(R.id.onlineCheckinCountTv)
        onlineCheckinCountTv.text = onlineCheckinCount.toString()
        // The Chromecast row is always greyed, whatever the counts are.
        updateChromecastUi()
    }

    /**
     * Uses a plurals resource, so for example a count of 1 selects the singular form and 12 the
     * plural, with the number formatted in.
     */
    private fun updateToolbarTitle() {
        val hotelCount = filteredHotelCount
        val title = resources.getQuantityString(
            R.plurals.hotel_count,
            hotelCount,
            hotelCount
        )
        (activity as ScreenHost).setToolbarTitle(title)
    }

    /**
     * Central refresh after any change. It clears every group's items before recomputing the
     * toggle counts, then refills the groups in index order and notifies the adapter once.
     */
    private fun refreshFilters() {
        updateToolbarTitle()
        updateClearButton()
        for (hotelFilterBean in filterItems) {
            hotelFilterBean.filterList.clear()
        }
        // The toggle counts are recomputed before updateCounts reads them.
        keyCount = getFilteredHotelCountForKeys(onlineCicoEnabled, true)
        onlineCheckinCount = getFilteredHotelCountForKeys(true, mobileKeyEnabled)
        updateCounts()
        // New lists are appended into the existing group lists rather than replacing them, so the
        // adapter keeps the same group objects.
        filterItems[0].filterList.addAll(brandFilterItems)
        filterItems[1].filterList.addAll(awardFilterItems)
        filterItems[2].filterList.addAll(getAmenityFilterItems())
        hotelsResortsFilterAdapter.notifyDataSetChanged()
    }

    private fun updateChromecastUi() {
        val chromecast_logo = requireView().findViewById<ImageView>(R.id.chromecastLogo)
        chromecast_logo.imageTintList = ColorStateList.valueOf(grayColor)
        requireView().findViewById<TextView>(R.id.chromecastTitle).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.chromecastDesc).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.chromecastCountTv).setTextColor(grayColor)
    }

    private fun updateKeyUnselectedColors() {
        val mKeyLogo = requireView().findViewById<ImageView>(R.id.mKeyLogo)
        mKeyLogo.imageTintList = ColorStateList.valueOf(grayColor)
        requireView().findViewById<TextView>(R.id.mKeyTitle).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.mKeyDesc).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.mKeyCountTv).setTextColor(grayColor)
    }

    private fun updateOnlineCheckinUnselectedColors() {
        val checkin_logo = requireView().findViewById<ImageView>(R.id.checkinLogo)
        checkin_logo.imageTintList = ColorStateList.valueOf(grayColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinTitle).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinDesc).setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinCountTv).setTextColor(grayColor)
    }

    private fun updateKeySelectedColors() {
        val mKeyLogo = requireView().findViewById<ImageView>(R.id.mKeyLogo)
        mKeyLogo.imageTintList = ColorStateList.valueOf(charcoalColor)
        requireView().findViewById<TextView>(R.id.mKeyTitle).setTextColor(charcoalColor)
        requireView().findViewById<TextView>(R.id.mKeyDesc).setTextColor(charcoalColor)
        requireView().findViewById<TextView>(R.id.mKeyCountTv).setTextColor(charcoalColor)
    }

    private fun updateOnlineCheckinSelectedColors() {
        val checkin_logo = requireView().findViewById<ImageView>(R.id.checkinLogo)
        checkin_logo.imageTintList = ColorStateList.valueOf(charcoalColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinTitle).setTextColor(charcoalColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinDesc).setTextColor(charcoalColor)
        requireView().findViewById<TextView>(R.id.onlineCheckinCountTv).setTextColor(charcoalColor)
    }

    /**
     * Amenity items are queried with null in place of the amenity list, so their counts ignore the
     * current amenity selection. A missing scope yields an empty list.
     */
    private fun getAmenityFilterItems(): ArrayList<HotelFilterItemModel> {
        var filterItemList: ArrayList<HotelFilterItemModel> = arrayListOf()
        when (fragmentClassName) {
            BaseRegionListFragmentV4::class.java.name -> filterItemList =
                HotelResortQueries.filterItemsAll(
                    filterBrandList,
                    filterAwardList,
                    null,
                    onlineCicoEnabled,
                    mobileKeyEnabled
                )
            CountryStateListFragmentV4::class.java.name -> {
                filterItemList = if (regionSelected != null) {
                    HotelResortQueries.filterItemsByRegion(
                        filterBrandList,
                        filterAwardList, null, regionSelected,
                        onlineCicoEnabled,
                        mobileKeyEnabled
                    )
                } else if (countryStateSelected != null) {
                    HotelResortQueries.filterItemsByCountryState(
                        filterBrandList,
                        filterAwardList,
                        null,
                        countryStateSelected, false, onlineCicoEnabled, mobileKeyEnabled
                    )
                } else {
                    arrayListOf()
                }
            }
            PropertyListFragmentV4::class.java.name -> {
                filterItemList = if (countryStateSelected != null) {
                    HotelResortQueries.filterItemsByCountryState(
                        filterBrandList,
                        filterAwardList,
                        null,
                        countryStateSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                    )
                } else if (subRegionSelected != null) {
                    HotelResortQueries.filterItemsBySubRegion(
                        filterBrandList,
                        filterAwardList,
                        null,
                        subRegionSelected,
                        allMenuSelected,
                        onlineCicoEnabled, mobileKeyEnabled
                    )
                } else {
                    arrayListOf()
                }
            }
        }
        // Selection is restored by a case-insensitive match against the chosen amenities.
        for (currentItem in filterItemList) {
            currentItem.selected =
                filterAmenityList.any { it.equalsIgnoreCase(currentItem.itemName) }
        }
        return filterItemList
    }

    /**
     * Builds award-category items from a map of award number to hotel count. The map ignores the
     * current award selection, and each item gets points from the session cache's award categories
     * when a matching category string exists.
     */
    private val awardFilterItems: ArrayList<HotelFilterItemModel>
        get() {
            // The TreeMap default keeps keys in ascending order. Maps returned by the queries keep
            // whatever order they were built with.
            var awardCountMap: Map<Int, Int> = TreeMap()
            when (fragmentClassName) {
                BaseRegionListFragmentV4::class.java.name -> awardCountMap =
                    HotelResortQueries.mapCountAll(
                        filterBrandList,
                        filterAmenityList,
                        onlineCicoEnabled,
                        mobileKeyEnabled
                    )
                CountryStateListFragmentV4::class.java.name -> {
                    awardCountMap = if (regionSelected != null) {
                        HotelResortQueries.mapCountByRegion(
                            filterBrandList,
                            filterAmenityList, regionSelected, onlineCicoEnabled, mobileKeyEnabled
                        )
                    } else if (countryStateSelected != null) {
                        HotelResortQueries.mapCountByCountryState(
                            filterBrandList,
                            filterAmenityList, countryStateSelected, false, onlineCicoEnabled, mobileKeyEnabled
                        )
                    } else {
                        HashMap()
                    }
                }
                PropertyListFragmentV4::class.java.name -> {
                    awardCountMap = if (countryStateSelected != null) {
                        HotelResortQueries.mapCountByCountryState(
                            filterBrandList, filterAmenityList,
                            countryStateSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                        )
                    } else if (subRegionSelected != null) {
                        HotelResortQueries.mapCountBySubRegion(
                            filterBrandList,
                            filterAmenityList, subRegionSelected, allMenuSelected, onlineCicoEnabled, mobileKeyEnabled
                        )
                    } else {
                        HashMap()
                    }
                }
            }
            val awardFilterList = arrayListOf<HotelFilterItemModel>()
            val sessionCache = SessionCache.getInstance()
            val points = sessionCache.awardCategories
            for (awardNo in awardCountMap.keys) {
                // Only keys from 1 to 8 inclusive become items; for example, keys 0, 3 and 9
                // produce a single item named "3".
                if (1 > awardNo || 8 < awardNo) {
                    continue
                }
                val filterItem = HotelFilterItemModel()
                filterItem.itemName = "$awardNo"
                // The fallback to 0 means a null count becomes a non-clickable item.
                filterItem.itemCount = awardCountMap[awardNo] ?: 0
                //add points for award categories based on session data
                val currentPoint = points?.firstOrNull { "$awardNo" == it.category }
                filterItem.points = currentPoint?.points
                awardFilterList.add(filterItem)
            }
            // An item is selected when its parsed number is in filterAwardList; a name that fails
            // to parse becomes -1 and so is never selected.
            for (currentItem in awardFilterList) {
                currentItem.selected = filterAwardList.contains(
                    currentItem.itemName.toIntOrDefault(
                        -1
                    )
                )
            }
            return awardFilterList
        }

    // Its getter would clash with getBrandFilterItems() on the JVM.
    @get:JvmName("brandFilterItemsList")
    private val brandFilterItems: ArrayList<HotelFilterItemModel>
        get() = getBrandFilterItems()

    /**
     * Commits the screen's edits to RegionFilterState, broadcasts LOADER_CONTENT_CHANGE_ACTION
     * through LocalBroadcastManager so listeners can reload, and then closes the host activity.
     */
    override fun onAfterDisplay() {
        super.onAfterDisplay()
        RegionFilterState.getInstance().stateNames = filterBrandList
        RegionFilterState.getInstance().counts = filterAwardList
        RegionFilterState.getInstance().regionNames = filterAmenityList
        RegionFilterState.getInstance().resetFlag = mobileKeyEnabled
        RegionFilterState.getInstance().pendingFlag = onlineCicoEnabled
        val intent = Intent("LOADER_CONTENT_CHANGE_ACTION")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        activity?.finish()
    }

    /**
     * The host activity is cast to ScreenHost, so this fragment only works inside such a host. The
     * subtitle is set to the upper-cased apply text before the views are wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ScreenHost)
            .setSubtitle(getString(R.string.apply).uppercase(Locale.getDefault()))
        setupViews()
    }

    /**
     * Arguments are read before initFilterData because the scope and class name decide what it
     * builds. Without arguments, all scopes stay null and every list comes back empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmentClassName = requireArguments().getString("class_name")
            previousPageName = requireArguments().getString("previous_page_name")
            // ALL_MENU_SELECTED is read only for the property-list launcher; other launchers keep
            // the default of false.
            if (fragmentClassName == PropertyListFragmentV4::class.java.name) {
                allMenuSelected = requireArguments().getBoolean("ALL_MENU_SELECTED")
            }
            when {
                // If several scope keys are present, only the first of region, country/state and
                // sub-region is used.
                requireArguments().containsKey("REGION_SELECTED") -> {
                    regionSelected =
                        requireArguments().getSerializable("REGION_SELECTED") as RegionListItemModel?
                }
                requireArguments().containsKey("COUNTRY_STATE_SELECTED") -> {
                    countryStateSelected =
                        requireArguments().getSerializable("COUNTRY_STATE_SELECTED") as CountryStateListItemModel?
                }
                requireArguments().containsKey("SUB_REGION_SELECTED") -> {
                    subRegionSelected =
                        requireArguments().getSerializable("SUB_REGION_SELECTED") as SubRegionListItemModel?
                }
            }
        }
        initFilterData()
        trackPageView()
    }

    /**
     * The inflated layout must contain the expandable list and the Chromecast views that the other
     * methods look up by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_v4_hotels_resorts_filter, container, false)

    companion object factory {
        // The bundle becomes the fragment arguments as given; passing null leaves every scope
        // unset.
        fun newInstance(bundle: Bundle?) = RegionFilterFragment().apply {
            arguments = bundle
        }
    }
}
