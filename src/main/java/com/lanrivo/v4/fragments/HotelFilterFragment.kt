/*
 * Lets the user narrow a list of hotel search results by amenity, brand, award category, online
 * check-in and mobile key. The current selections are copied from the shared filter singleton into
 * local sets when the fragment is built, and the sets are edited as the user taps. After each
 * change, refreshFilters recomputes the matching hotels, the toolbar count, the per-option counts
 * and the three expandable groups shown by the adapter. onCreate must run initFilters before
 * onCreateView hands the adapter to the list, and onAfterDisplay writes the local selections back
 * to the singleton and finishes the activity.
 */
package com.lanrivo.v4.fragments

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.SearchFilterState as HotelResultFilterManager
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries as HotelResortUtils
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.BaseActivityV42 as BaseTitleBarActivityV4
import com.lanrivo.v4.adapters.BookFilterAdapterV4
import com.lanrivo.v4.models.hotelfilter.HotelFilterBean
import com.lanrivo.v4.utils.visibleOrInvisible
import com.lanrivo.v4.utils.toIntOrDefault
import kotlinx.android.synthetic.main.fragment_v4_book_filter.*
import java.util.Objects
import java.util.TimeZone

class HotelFilterFragment : BaseFragment() {
    private var requestBody: FindHotelReqBody? = null
    private var useLocation = false
    private lateinit var selectedTypeface: Typeface
    private lateinit var unSelectedTypeface: Typeface
    /**
     * Hotels that would match if mobile key or online check-in were switched on along with the
     * rest of the selection; a zero count blocks toggling that option.
     */
    private var mobileKeyCount = 0
    private var onlineCheckinCount = 0
    /**
     * Stay -1 until onCreate resolves the real colours from resources.
     */
    private var grayColor = -1
    private var charcoalColor = -1

    private val filterBeans: ArrayList<HotelFilterBean> = arrayListOf()

    /**
     * Copies taken at construction, so edits stay local until onAfterDisplay writes them back; the
     * adapter is handed these same set objects.
     */
    private val amenities: MutableSet<String> = HotelResultFilterManager.getInstance().tags.toMutableSet()
    private val brands: MutableSet<String> = HotelResultFilterManager.getInstance().codes.toMutableSet()
    private val categories: MutableSet<Int> = HotelResultFilterManager.getInstance().ids.toMutableSet()
    private var onlineCicoEnabled = HotelResultFilterManager.getInstance().flagPrimary
    private var mobileKeyEnabled = HotelResultFilterManager.getInstance().flagSecondary

    private var hotelResults = ArrayList<FindHotelResult>()
    private val filteredHotels = ArrayList<FindHotelResult>()

    lateinit var filterLv: ExpandableListView
    lateinit var clearFilterBtn: MaterialButton
    lateinit var locationTv: TextView
    lateinit var dateTv: TextView
    lateinit var detailTv: TextView
    private lateinit var adapterV4: BookFilterAdapterV4

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            val fragment = HotelFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Handles only the check mark and bold or regular typeface; text and tint colours are set by
     * the colour helpers below.
     */
    private fun updateMobileKeyViews() {
        mKeySelect.visibility = visibleOrInvisible(mobileKeyEnabled)
        if (mobileKeyEnabled) {
            mKeyTitle.typeface = selectedTypeface
            mKeyDesc.typeface = selectedTypeface
            mKeyCountTv.typeface = selectedTypeface
        } else {
            mKeyTitle.typeface = unSelectedTypeface
            mKeyDesc.typeface = unSelectedTypeface
            mKeyCountTv.typeface = unSelectedTypeface
        }
    }

    private fun updateOnlineCheckinViews() {
        onlineCheckinSelect.visibility = visibleOrInvisible(onlineCicoEnabled)
        if (onlineCicoEnabled) {
            onlineCheckinTitle.typeface = selectedTypeface
            onlineCheckinDesc.typeface = selectedTypeface
            onlineCheckinCountTv.typeface = selectedTypeface
        } else {
            onlineCheckinTitle.typeface = unSelectedTypeface
            onlineCheckinDesc.typeface = unSelectedTypeface
            onlineCheckinCountTv.typeface = unSelectedTypeface
        }
    }

    private fun setupViews() {
        updateClearButton()
        updateHotelList()
        // With useLocation the fixed current-location label wins; otherwise the typed location is
        // shown, falling back to the property name when the location is null or empty.
        if (useLocation) {
            locationTv.text = getString(R.string.current_location)
        } else {
            if (!TextUtils.isEmpty(requestBody?.location)) {
                locationTv.text = requestBody?.location
            } else {
                locationTv.text = requestBody?.propertyName
            }
        }
        dateTv.text = "${FormatUtils.formatWeekMonthDay(
            requestBody?.checkinDate,
            TimeZone.getDefault())} - ${FormatUtils.formatWeekMonthDay(
            requestBody?.checkoutDate,
            TimeZone.getDefault())}"
        detailTv.text = FormatUtils.formatSearchDetail(context, requestBody, 3)
        // Emptying every set and both flags makes isFilterEmpty true, so the next refresh restores
        // the full result list and hides this button.
        clearFilterBtn.setOnClickListener {
            brands.clear()
            categories.clear()
            amenities.clear()
            mobileKeyEnabled = false
            onlineCicoEnabled = false
            refreshFilters()
        }
        // groupPosition indexes filterBeans in the order initFilters adds them: 0 amenities, 1
        // brands, anything else award categories. Items with a count below 1 are consumed without
        // toggling, so an option that would leave no hotels cannot be picked. Returning true marks
        // the click as handled.
        filterLv.setOnChildClickListener(ExpandableListView.OnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val hotelFilterItem =
                Objects.requireNonNull(filterBeans[groupPosition].filterList)[childPosition]
            if (hotelFilterItem.itemCount < 1) {
                return@OnChildClickListener true
            }
            hotelFilterItem.selected = !hotelFilterItem.selected
            val filterItemName = hotelFilterItem.itemName
            when (groupPosition) {
                0 -> {
                    if (amenities.contains(filterItemName)) {
                        amenities.remove(filterItemName)
                    } else {
                        amenities.add(filterItemName)
                    }
                }
                1 -> {
                    if (brands.contains(filterItemName)) {
                        brands.remove(filterItemName)
                    } else {
                        brands.add(filterItemName)
                    }
                }
                else -> {
                    // Award category names are matched against integer ids, so the name is
                    // converted with -1 given as the fallback.
                    val cat = filterItemName.toIntOrDefault(-1)
                    if (categories.contains(cat)) {
                        categories.remove(cat)
                    } else {
                        categories.add(cat)
                    }
                }
            }
            refreshFilters()
            true
        })
        // keep only one group expanded at a time
        filterLv.setOnGroupExpandListener {
            // `it` is the group that was just expanded; every other index up to the adapter's
            // group count is collapsed.
            val count = adapterV4.groupCount
            for (i in 0 until count) {
                if (i == it) {
                    continue
                }
                filterLv.collapseGroup(i)
            }
        }
    }

    /**
     * True only when no amenity, brand or category is selected and both toggles are off.
     */
    private val isFilterEmpty: Boolean
        get() = amenities.isEmpty() && brands.isEmpty() && categories.isEmpty() && !onlineCicoEnabled && !mobileKeyEnabled

    private fun updateClearButton() {
        clearFilterBtn.visibility = if (!isFilterEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateHotelList() {
        // Cleared first so each call rebuilds the list from scratch instead of appending to the
        // previous result.
        filteredHotels.clear()
        // With no selections, every result is copied over directly, without the isHidden check
        // used in the filtered branch.
        if (isFilterEmpty) {
            filteredHotels.addAll(hotelResults)
        } else {
            // Local list copies shadow the sets of the same name and are what the query receives.
            val brands = ArrayList(brands)
            val categories = ArrayList(categories)
            val amenities = ArrayList(amenities)
            val data = HotelResortUtils.listWithFilters(brands, categories, amenities, onlineCicoEnabled, mobileKeyEnabled)
            if (data != null) {
                // Output follows the order of the query result, not of hotelResults, and
                // spiritCode is compared case-insensitively. For example, data [A, B] against
                // results [b, a] gives [a, b]. A null query result leaves the list empty.
                for (i in data.indices) {
                    for (j in hotelResults.indices) {
                        if (hotelResults[j].spiritCode.equals(
                                data[i].spiritCode,
                                ignoreCase = true) && !HotelResultFilters.isHidden(
                                hotelResults[j])) {
                            filteredHotels.add(hotelResults[j])
                        }
                    }
                }
            }
        }
        val hotelCount = filteredHotels.size
        // The plural form is chosen from the count, e.g. 1 gives the singular string. The host
        // activity must be a BaseTitleBarActivityV4, or the cast below throws ClassCastException.
        val title = resources.getQuantityString(R.plurals.hotel_count, hotelCount, hotelCount)
        (activity as BaseTitleBarActivityV4).setToolbarTitle(title)
    }

    /**
     * Order matters: the hotel list and clear button update first, then group contents are
     * emptied, counts and row colours recomputed, and the groups refilled before the adapter is
     * notified.
     */
    private fun refreshFilters() {
        updateHotelList()
        updateClearButton()

        filterBeans.forEach {
            it.filterList.clear()
        }

        // Mobile key is forced to true while online check-in keeps its current state, so the count
        // shows what turning mobile key on would give; the online check-in count below mirrors
        // this.
        mobileKeyCount = HotelResortUtils.countWithFilters(
            ArrayList(brands), ArrayList(categories), ArrayList(amenities), onlineCicoEnabled, true)
        val brandsKey = ArrayList(brands)
        val amenitiesKey = ArrayList(amenities)
        val categoriesKey = ArrayList(categories)
        onlineCheckinCount = HotelResortUtils.countWithFilters(brandsKey, categoriesKey, amenitiesKey, true, mobileKeyEnabled)

        //update mobile key
        if (mobileKeyCount > 0) {
            // A positive count draws the row in charcoal and refreshes its selection state; a zero
            // count only greys it, leaving the check mark as last set.
            applyMobileKeyActiveColor()
            updateMobileKeyViews()
        } else {
            updateMobileKeyColor()
        }
        mKeyCountTv.text = mobileKeyCount.toString()

        //update checkin
        if (onlineCheckinCount > 0) {
            applyOnlineCheckinActiveColor()
            updateOnlineCheckinViews()
        } else {
            updateOnlineCheckinColor()
        }
        onlineCheckinCountTv.text = onlineCheckinCount.toString()

        // The chromecast row has no count logic here and is always drawn grey.
        updateChromecastColor()

        // Each group is refilled from the current selection. The brand group passes null for
        // brands and the award group null for categories, so those two show their options under
        // the other active filters; the amenity group also passes the amenity selection.
        filterBeans[0].filterList.addAll(HotelResortUtils.amenityFilterItemsWithFilters(
            ArrayList(brands),
            ArrayList(categories),
            ArrayList(amenities),
            onlineCicoEnabled,
            mobileKeyEnabled))
        filterBeans[1].filterList.addAll(HotelResortUtils.hotelFilterItemsWithFilters(
            null,
            ArrayList(categories),
            ArrayList(amenities),
            onlineCicoEnabled,
            mobileKeyEnabled))
        filterBeans[2].filterList.addAll(HotelResortUtils.awardFilterItemsWithFilters(
            ArrayList(brands),
            null,
            ArrayList(amenities),
            onlineCicoEnabled,
            mobileKeyEnabled))
        // Called once, after all three groups are refilled, so the list redraws a consistent
        // state.
        adapterV4.notifyDataSetChanged()
    }

    private fun updateChromecastColor() {
        chromecastLogo.imageTintList = ColorStateList.valueOf(grayColor)
        chromecastTitle.setTextColor(grayColor)
        chromecastDesc.setTextColor(grayColor)
        chromecastCountTv.setTextColor(grayColor)
    }

    private fun updateMobileKeyColor() {
        mKeyLogo.imageTintList = ColorStateList.valueOf(grayColor)
        mKeyTitle.setTextColor(grayColor)
        mKeyDesc.setTextColor(grayColor)
        mKeyCountTv.setTextColor(grayColor)
    }

    private fun updateOnlineCheckinColor() {
        checkinLogo.imageTintList = ColorStateList.valueOf(grayColor)
        onlineCheckinTitle.setTextColor(grayColor)
        onlineCheckinDesc.setTextColor(grayColor)
        onlineCheckinCountTv.setTextColor(grayColor)
    }

    private fun applyMobileKeyActiveColor() {
        mKeyLogo.imageTintList = ColorStateList.valueOf(charcoalColor)
        mKeyTitle.setTextColor(charcoalColor)
        mKeyDesc.setTextColor(charcoalColor)
        mKeyCountTv.setTextColor(charcoalColor)
    }

    private fun applyOnlineCheckinActiveColor() {
        checkinLogo.imageTintList = ColorStateList.valueOf(charcoalColor)
        onlineCheckinTitle.setTextColor(charcoalColor)
        onlineCheckinDesc.setTextColor(charcoalColor)
        onlineCheckinCountTv.setTextColor(charcoalColor)
    }

    /**
     * The order of the three adds fixes the group indices that the click handler and
     * refreshFilters rely on. The adapter receives the live selection sets. Both toggle counts are
     * computed here as well, so the toggle guards in onViewCreated have values before the first
     * refresh.
     */
    private fun initFilters() {
        val amenityList = HotelResortUtils.amenityFilterItems()
        filterBeans.add(HotelFilterBean(getString(R.string.cico_amenities), amenityList))

        val hotelList = HotelResortUtils.hotelFilterItems()
        filterBeans.add(HotelFilterBean(getString(R.string.brand), hotelList))

        val awardList = HotelResortUtils.awardFilterItems()
        filterBeans.add(HotelFilterBean(getString(R.string.award_category), awardList))

        adapterV4 = BookFilterAdapterV4(requireContext(), amenities, brands, categories, filterBeans)

        val brandsKey = ArrayList(brands)
        val amenitiesKey = ArrayList(amenities)
        val categoriesKey = ArrayList(categories)
        mobileKeyCount =
            HotelResortUtils.countWithFilters(brandsKey, categoriesKey, amenitiesKey, onlineCicoEnabled, true)

        onlineCheckinCount = HotelResortUtils.countWithFilters(
            ArrayList(brands), ArrayList(categories), ArrayList(amenities), true, mobileKeyEnabled)
    }

    /**
     * Each singleton collection is cleared and refilled rather than replaced, so the collections
     * it already holds keep their identity; the host activity is then finished.
     */
    override fun onAfterDisplay() {
        super.onAfterDisplay()
        HotelResultFilterManager.getInstance().tags.clear()
        HotelResultFilterManager.getInstance().tags.addAll(amenities)

        HotelResultFilterManager.getInstance().codes.clear()
        HotelResultFilterManager.getInstance().codes.addAll(brands)

        HotelResultFilterManager.getInstance().ids.clear()
        HotelResultFilterManager.getInstance().ids.addAll(categories)

        HotelResultFilterManager.getInstance().flagPrimary = onlineCicoEnabled
        HotelResultFilterManager.getInstance().flagSecondary = mobileKeyEnabled
        activity?.finish()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            requestBody = it.getSerializable("HOTEL_BODY") as FindHotelReqBody
            useLocation = it.getBoolean("USE_LOCATION")
            hotelResults = it.getSerializable("FIND_HOTEL") as ArrayList<FindHotelResult>
        }
        initFilters()
        selectedTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        unSelectedTypeface = Typeface.SANS_SERIF
        grayColor = ContextCompat.getColor(requireContext(), R.color.gray_d6)
        charcoalColor = ContextCompat.getColor(requireContext(), R.color.charcoal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_v4_book_filter, container, false)
        // The header is inflated without a parent and added as a non-selectable list header; the
        // header widgets are looked up from it directly.
        val headerView = inflater.inflate(R.layout.view_v4_rooms_filter_header, null)
        clearFilterBtn = headerView.findViewById(R.id.clearFilterBtn)
        locationTv = headerView.findViewById(R.id.tv_location)
        dateTv = headerView.findViewById(R.id.tv_date)
        detailTv = headerView.findViewById(R.id.tv_detail)
        filterLv = rootView.findViewById(R.id.elv_book)
        filterLv.addHeaderView(headerView, null, false)
        filterLv.setAdapter(adapterV4)
        // Touches only the header, the list and the host activity's toolbar, which already exist
        // at this point.
        setupViews()
        return rootView
    }

    override fun onStart() {
        // Records this screen's name as a recent query before delegating to the superclass.
        HyattAppStateManager.getInstance().addRecentQuery("BookFilterFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic layout views resolve through the fragment's root view, which exists only
        // after onCreateView returns, so these listeners and the first refresh live here. Each
        // toggle flips only while its count is above zero.
        checkinLayout.setOnClickListener {
            if (onlineCheckinCount > 0) {
                onlineCicoEnabled = !onlineCicoEnabled
                updateOnlineCheckinViews()
                refreshFilters()
            }
        }
        mKeyLayout.setOnClickListener {
            if (mobileKeyCount > 0) {
                mobileKeyEnabled = !mobileKeyEnabled
                updateMobileKeyViews()
                refreshFilters()
            }
        }
        // The first refresh fills the three groups, the option counts and the row colours.
        refreshFilters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
