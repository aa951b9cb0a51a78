/*
 * Acts as the static query layer over the locally cached resort database: it picks locale-specific
 * table names, turns filter selections into SQL fragments, and passes region, country/state and
 * subregion lookups, counts and filter-facet lists to the HotelResortDAO singleton. Filter inputs
 * come either from explicit arguments or from the shared RegionFilterState singleton through
 * defaultFilters, and both go through buildFilterMapWithFlags, so every DAO call gets a map from
 * filterEnum to SQL text. Saving runs in a background task that replaces or upserts rows and then
 * stores a GMT timestamp in shared preferences, keyed by the current resort table name.
 * refreshIfNeeded reads that timestamp back and asks the repository to reload when the cache is
 * empty or more than a day old. Table names are resolved from the locale at call time, so each
 * language reads and writes only its own tables.
 */
package com.Ralmemex.hyt.hotelsresorts;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.appstate.LocaleManager;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.businesslogic.SearchFilterState;
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort;
import com.lanrivo.v4.models.settings.AwardCategoryToPoints;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import m.a.a_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HotelResortQueries {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000. It is the threshold
     * isUpdateIntervalExceeded compares against.
     */
    private static long oneDayMillis = 24 * 60 * 60 * 1000;

    /**
     * Builds the filter map from whatever RegionFilterState currently holds, which the browse
     * methods use. The state's lists and flags are passed by position: state names as brandNames,
     * counts as awardCategories, region names as amenities, the pending flag as onlineCicoEnabled
     * and the reset flag as isMobileKeyEnabled.
     */
    private static Map<HotelResortDAO.filterEnum, String> defaultFilters() {
        return buildFilterMapWithFlags(RegionFilterState.getInstance().getStateNames(), RegionFilterState.getInstance().getCounts(), RegionFilterState.getInstance().getRegionNames(), RegionFilterState.getInstance().getPendingFlag(), RegionFilterState.getInstance().getResetFlag());
    }

    /**
     * Adds an entry only when its fragment is non-empty, so a null or empty input list leaves that
     * filter out of the map entirely rather than matching nothing. The result is a new mutable
     * HashMap, which buildFilterMapWithFlags then extends.
     */
    private static Map<HotelResortDAO.filterEnum, String> buildFilterMap(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities) {
        Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
        String brandFilter = brandsSubquery(brandNames);
        String awardsFilter = awardsSubquery(awardCategories);
        String amenityFilter = amenitiesSubquery(amenities);
        if (!TextUtils.isEmpty(brandFilter)) {
            filters.put(HotelResortDAO.filterEnum.Brand, brandFilter);
        }

        if (!TextUtils.isEmpty(awardsFilter)) {
            filters.put(HotelResortDAO.filterEnum.Award, awardsFilter);
        }

        if (!TextUtils.isEmpty(amenityFilter)) {
            filters.put(HotelResortDAO.filterEnum.Amenity, amenityFilter);
        }

        return filters;
    }

    /**
     * Starts from buildFilterMap and adds the two flag subqueries only when their booleans are
     * true. With all lists empty and both flags false, the map is empty.
     */
    private static Map<HotelResortDAO.filterEnum, String> buildFilterMapWithFlags(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean onlineCicoEnabled, boolean isMobileKeyEnabled) {
        Map<HotelResortDAO.filterEnum, String> filters = buildFilterMap(brandNames, awardCategories, amenities);
        // Both subqueries select spirit_code from the current locale's resort table, so they match
        // rows in that language's data only.
        String onlineCicoFilter = "(SELECT spirit_code FROM " + localizedResortTable() + " WHERE is_online_cico_enabled = 1 )";
        String mobileKeyFilter = "(SELECT spirit_code FROM " + localizedResortTable() + " WHERE is_mobilekey_enabled = 1 )";
        if (onlineCicoEnabled) {
            filters.put(HotelResortDAO.filterEnum.OnlineCicoEnabled, onlineCicoFilter);
        }

        if (isMobileKeyEnabled) {
            filters.put(HotelResortDAO.filterEnum.MobileKeyEnabled, mobileKeyFilter);
        }

        return filters;
    }

    /**
     * Writes a resort list to the locale's resort and amenity tables off the main thread.
     * forceRefresh picks between a full replace (false) and an upsert (true), and the listener is
     * called before and after the work.
     */
    static class HotelResortSaveTask extends AsyncTask<Void, Integer, Boolean> {
        private ArrayList<HotelResort> resorts;
        private ListActionListener callback;
        private boolean forceRefresh;

        /**
         * The upsert argument is stored as forceRefresh. The list is kept by reference, so changes
         * a caller makes to it before the background step runs are what get saved.
         */
        public HotelResortSaveTask(ArrayList<HotelResort> resortsToSave, boolean upsert, ListActionListener listener) {
            this.resorts = resortsToSave;
            this.forceRefresh = upsert;
            this.callback = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HotelResortDAO dao = HotelResortDAO.getInstance();
            // Table names are resolved when the background work runs, not at construction, so a
            // locale change between execute and this point redirects the write.
            String tableName = HotelResortQueries.localizedResortTable();
            String amenitiesTable = HotelResortQueries.amenityTableName();
            // Replace path: existing rows in both tables are removed before inserting, so the
            // tables end up holding exactly the new list.
            if (!forceRefresh) {
                // The emptiness check looks only at the resort table, but both tables are cleared
                // together, so the amenity rows never outlive their resorts on this path.
                if (HotelResortQueries.hasCachedResorts()) {
                    dao.clearTable(tableName);
                    dao.clearTable(amenitiesTable);
                }

                // A null or empty list skips the insert, so on the replace path an empty response
                // leaves both tables empty if they had rows.
                if (resorts != null && !resorts.isEmpty()) {
                    dao.saveResorts(resorts, tableName, amenitiesTable);
                }
            } else {
                // The upsert path hands the list straight to the DAO with no null or empty check
                // here and without clearing the tables.
                dao.upsertResorts(resorts, tableName, amenitiesTable);
            }

            // The timestamp is recorded on both paths, so the one-day interval check restarts
            // after any save attempt that reaches this line.
            HotelResortQueries.saveLastUpdateTime();
            return true;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, letting the caller react before the
            // write starts.
            if (callback != null) {
                callback.onSecondaryAction();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The Boolean result is ignored. doInBackground only ever returns true, so the
            // listener's completion action runs on every save that reaches the main thread.
            if (callback != null) {
                callback.onPrimaryAction();
            }
        }
    }

    /**
     * True when the current locale's resort table has at least one row. A cache filled for another
     * language counts as empty here.
     */
    public static boolean hasCachedResorts() {
        final String table = HotelResortQueries.localizedResortTable();
        long count = HotelResortDAO.getInstance().countEntries(table);
        return count > 0;
    }

    /**
     * Always uses the replace path (upsert false). Calling it with an empty list therefore clears
     * any cached resorts for the current locale.
     */
    public static void saveHotelResorts(final ArrayList<HotelResort> resorts, ListActionListener callbacks) {
        new HotelResortSaveTask(resorts, false, callbacks).execute(new Void[0]);
    }

    /**
     * Returns null when the model or its region is missing; otherwise lists the resorts in that
     * region and country/state, with no subregion restriction, filtered by the shared
     * RegionFilterState selections.
     */
    public static List<HotelResort> listByCountryState(CountryStateListItemModel countryStateModel, boolean includeDMCs) {
        if (countryStateModel == null || countryStateModel.regionListItemModel == null) {
            return null;
        }
        return HotelResortDAO.getInstance().getResortList(HotelResortQueries.localizedResortTable(),
                countryStateModel.regionListItemModel.region, HotelResortQueries.countryStateKey(countryStateModel),
                null, countryStateModel.regionListItemModel.isUSAOrCanada,
                includeDMCs, HotelResortQueries.defaultFilters());
    }

    /**
     * Same as listByCountryState but also narrows by the subregion. Any missing link in the
     * subregion → country/state → region chain returns null.
     */
    public static List<HotelResort> listBySubRegion(SubRegionListItemModel subRegionModel, boolean includeDMCs) {
        if (subRegionModel == null || subRegionModel.countryStateListItemModel == null || subRegionModel.countryStateListItemModel.regionListItemModel == null) {
            return null;
        }
        return HotelResortDAO.getInstance().getResortList(HotelResortQueries.localizedResortTable(),
                subRegionModel.countryStateListItemModel.regionListItemModel.region,
                HotelResortQueries.countryStateKey(subRegionModel.countryStateListItemModel), subRegionModel.subRegion,
                subRegionModel.countryStateListItemModel.regionListItemModel.isUSAOrCanada,
                includeDMCs, HotelResortQueries.defaultFilters());
    }

    /**
     * Region list for the current locale, narrowed by the shared filter state, so regions can drop
     * out when the saved filters exclude all their resorts.
     */
    public static List<RegionListItemModel> listRegions() {
        return HotelResortDAO.getInstance().getRegionList(HotelResortQueries.localizedResortTable(),
                HotelResortQueries.defaultFilters());
    }

    /**
     * A null region returns null instead of an empty list, so callers must check for null.
     */
    public static List<CountryStateListItemModel> listCountryStates(RegionListItemModel region) {
        if (region == null) {
            return null;
        } else {
            return HotelResortDAO.getInstance().getCountryStateList(
                    HotelResortQueries.localizedResortTable(), region.region, region.isUSAOrCanada,
                    HotelResortQueries.defaultFilters());
        }
    }

    /**
     * The country/state key comes from countryStateKey, so for the region at REGIONS[7] the
     * display name is what gets matched.
     */
    public static List<SubRegionListItemModel> listSubRegions(CountryStateListItemModel countryStateModel) {
        if (countryStateModel == null || countryStateModel.regionListItemModel == null) {
            return null;
        } else {
            return HotelResortDAO.getInstance().getSubRegionList(
                    HotelResortQueries.localizedResortTable(),
                    countryStateModel.regionListItemModel.region, HotelResortQueries.countryStateKey(countryStateModel),
                    countryStateModel.regionListItemModel.isUSAOrCanada,
                    HotelResortQueries.defaultFilters());
        }
    }

    /**
     * Every resort in the locale's table, with no region, country or subregion restriction,
     * narrowed only by the shared filter state.
     */
    public static List<HotelResort> listAll() {
        return HotelResortDAO.getInstance().getResortList(HotelResortQueries.localizedResortTable(),
                null, null, null,
                false, false, HotelResortQueries.defaultFilters());
    }

    /**
     * Copies the SearchFilterState collections into new lists and forwards them with the two flags
     * to listWithFilters. The arguments are passed by position exactly as written.
     */
    public static List<HotelResort> listFromSavedFilters() {
        ArrayList<String> brandNames = new ArrayList(SearchFilterState.getInstance().getTags());
        ArrayList<String> amenities = new ArrayList(SearchFilterState.getInstance().getCodes());
        ArrayList<Integer> awardCategories = new ArrayList(SearchFilterState.getInstance().getIds());
        boolean flagPrimary = SearchFilterState.getInstance().getFlagPrimary();
        boolean flagSecondary = SearchFilterState.getInstance().getFlagSecondary();
        return listWithFilters(amenities, awardCategories, brandNames, flagPrimary, flagSecondary);
    }

    /**
     * Unlike the other list methods, this queries the fixed table name findHotelResultProperties
     * rather than the locale's resort table. The flag and subquery fragments are still built
     * against the locale's tables.
     */
    public static List<HotelResort> listWithFilters(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getResortList("findHotelResultProperties",
                null, null, null,
                false, false,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Row count over the whole locale table with the given filters. Null or empty lists add no
     * condition, so with everything empty and both flags false it counts all rows.
     */
    public static int countAll(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().countRows(
                HotelResortQueries.localizedResortTable(), null, null, null, false, false,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * The region argument must be non-null, since region.region is read without a check.
     */
    public static int countByRegion(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, RegionListItemModel region, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().countRows(
                HotelResortQueries.localizedResortTable(), region.region, null, null,
                false, false,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Dereferences countryState.regionListItemModel without a null check. The country/state key
     * and the USA/Canada flag come from that model.
     */
    public static int countByCountryState(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, CountryStateListItemModel countryState, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().countRows(
                HotelResortQueries.localizedResortTable(), countryState.regionListItemModel.region,
                HotelResortQueries.countryStateKey(countryState), null,
                countryState.regionListItemModel.isUSAOrCanada, includeDMCs,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Walks subRegion → country/state → region to fill each location argument. Every link must be
     * non-null.
     */
    public static int countBySubRegion(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, SubRegionListItemModel subRegion, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().countRows(
                HotelResortQueries.localizedResortTable(), subRegion.countryStateListItemModel.regionListItemModel.region,
                HotelResortQueries.countryStateKey(subRegion.countryStateListItemModel), subRegion.subRegion,
                subRegion.countryStateListItemModel.regionListItemModel.isUSAOrCanada, includeDMCs,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Uses countDistinctResorts rather than countRows, with the same location and filter arguments
     * as countByCountryState.
     */
    public static int countDistinctByCountryState(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey, CountryStateListItemModel countryState, boolean includeDMCs) {
        return HotelResortDAO.getInstance().countDistinctResorts(
                HotelResortQueries.localizedResortTable(), countryState.regionListItemModel.region,
                HotelResortQueries.countryStateKey(countryState), null,
                countryState.regionListItemModel.isUSAOrCanada, includeDMCs,
                HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * The only count method here that accepts a null region model. It passes a null region, so the
     * count spans every region.
     */
    public static int countByRegionWithFlag(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey, RegionListItemModel regionListItemModel) {
        return HotelResortDAO.getInstance().countDistinctResorts(HotelResortQueries.localizedResortTable(), regionListItemModel != null ? regionListItemModel.region : null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Distinct-resort count at subregion level. The USA/Canada flag comes from the parent region
     * model.
     */
    public static int countBySubRegionWithFlag(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey, SubRegionListItemModel subRegionListItemModel, boolean includeDMCs) {
        return HotelResortDAO.getInstance().countDistinctResorts(HotelResortQueries.localizedResortTable(), subRegionListItemModel.countryStateListItemModel.regionListItemModel.region, HotelResortQueries.countryStateKey(subRegionListItemModel.countryStateListItemModel), subRegionListItemModel.subRegion, subRegionListItemModel.countryStateListItemModel.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Amenity facet items for a region. The DAO gets both the resort and the amenity table names
     * for the locale, along with the full filter map.
     */
    public static ArrayList<HotelFilterItemModel> filterItemsByRegion(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, RegionListItemModel region, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAmenityFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.amenityTableName(), region.region, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> filterItemsByCountryState(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, CountryStateListItemModel countryState, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAmenityFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.amenityTableName(), countryState.regionListItemModel.region, HotelResortQueries.countryStateKey(countryState), null, countryState.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> filterItemsBySubRegion(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, SubRegionListItemModel subRegion, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAmenityFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.amenityTableName(), subRegion.countryStateListItemModel.regionListItemModel.region, HotelResortQueries.countryStateKey(subRegion.countryStateListItemModel), subRegion.subRegion, subRegion.countryStateListItemModel.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> filterItemsAll(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAmenityFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.amenityTableName(), null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * These award-item methods call getBrandFilterItems with the resort table passed twice and a
     * null brand list, so the brand filter is left out while award, amenity and flag filters still
     * apply.
     */
    public static ArrayList<HotelFilterItemModel> awardItemsByCountryState(ArrayList<Integer> awardCategories, ArrayList<String> amenities, CountryStateListItemModel countryState, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getBrandFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.localizedResortTable(), countryState.regionListItemModel.region, HotelResortQueries.countryStateKey(countryState), null, countryState.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(null, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> awardItemsByRegion(ArrayList<Integer> awardCategories, ArrayList<String> amenities, RegionListItemModel region, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getBrandFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.localizedResortTable(), region.region, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(null, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> awardItemsBySubRegion(ArrayList<Integer> awardCategories, ArrayList<String> amenities, SubRegionListItemModel subRegion, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getBrandFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.localizedResortTable(), subRegion.countryStateListItemModel.regionListItemModel.region, HotelResortQueries.countryStateKey(subRegion.countryStateListItemModel), subRegion.subRegion, subRegion.countryStateListItemModel.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(null, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    public static ArrayList<HotelFilterItemModel> awardItemsAll(ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getBrandFilterItems(HotelResortQueries.localizedResortTable(), HotelResortQueries.localizedResortTable(), null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(null, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Passes null award categories, so the award filter is left out and the returned per-category
     * counts reflect only brands, amenities, flags and location.
     */
    public static Map<Integer, Integer> mapCountByRegion(ArrayList<String> brandNames, ArrayList<String> amenities, RegionListItemModel region, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAwardCategoryCounts(HotelResortQueries.localizedResortTable(), region.region, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, null, amenities, likeFilterEnabled, mobileKey));
    }

    public static Map<Integer, Integer> mapCountByCountryState(ArrayList<String> brandNames, ArrayList<String> amenities, CountryStateListItemModel countryState, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAwardCategoryCounts(HotelResortQueries.localizedResortTable(), countryState.regionListItemModel.region, HotelResortQueries.countryStateKey(countryState), null, countryState.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(brandNames, null, amenities, likeFilterEnabled, mobileKey));
    }

    public static Map<Integer, Integer> mapCountBySubRegion(ArrayList<String> brandNames, ArrayList<String> amenities, SubRegionListItemModel subRegion, boolean includeDMCs, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAwardCategoryCounts(HotelResortQueries.localizedResortTable(), subRegion.countryStateListItemModel.regionListItemModel.region, HotelResortQueries.countryStateKey(subRegion.countryStateListItemModel), subRegion.subRegion, subRegion.countryStateListItemModel.regionListItemModel.isUSAOrCanada, includeDMCs, HotelResortQueries.buildFilterMapWithFlags(brandNames, null, amenities, likeFilterEnabled, mobileKey));
    }

    public static Map<Integer, Integer> mapCountAll(ArrayList<String> brandNames, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAwardCategoryCounts(HotelResortQueries.localizedResortTable(), null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, null, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * The filter map holds only the SpecialFeature entry with the raw label, so the shared filter
     * state is ignored. A null or incomplete model returns null.
     */
    public static List<HotelResort> listByCountryStateAndFeature(CountryStateListItemModel countryStateModel, boolean includeDMCs, String featureLabel) {
        if (countryStateModel == null || countryStateModel.regionListItemModel == null) {
            return null;
        }
        Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
        filters.put(HotelResortDAO.filterEnum.SpecialFeature, featureLabel);
        return HotelResortDAO.getInstance().getResortList(HotelResortQueries.localizedResortTable(),
                countryStateModel.regionListItemModel.region, HotelResortQueries.countryStateKey(countryStateModel),
                null, countryStateModel.regionListItemModel.isUSAOrCanada,
                includeDMCs, filters);
    }

    /**
     * Builds the same SpecialFeature-only map as listByCountryStateAndFeature. The subregion
     * argument sent to the DAO is null, while the country/state key comes from the parent model.
     */
    public static List<HotelResort> listBySubRegionAndFeature(SubRegionListItemModel subRegionModel, boolean includeDMCs, String featureLabel) {
        if (subRegionModel == null || subRegionModel.countryStateListItemModel == null || subRegionModel.countryStateListItemModel.regionListItemModel == null) {
            return null;
        }
        Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
        filters.put(HotelResortDAO.filterEnum.SpecialFeature, featureLabel);
        return HotelResortDAO.getInstance().getResortList(HotelResortQueries.localizedResortTable(),
                subRegionModel.countryStateListItemModel.regionListItemModel.region,
                HotelResortQueries.countryStateKey(subRegionModel.countryStateListItemModel), null,
                subRegionModel.countryStateListItemModel.regionListItemModel.isUSAOrCanada,
                includeDMCs, filters);
    }

    /**
     * Region list narrowed only by the feature label, ignoring RegionFilterState.
     */
    public static List<RegionListItemModel> listRegionsByFeature(String featureLabel) {
        Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
        filters.put(HotelResortDAO.filterEnum.SpecialFeature, featureLabel);
        return HotelResortDAO.getInstance().getRegionList(HotelResortQueries.localizedResortTable(), filters);
    }

    public static List<CountryStateListItemModel> listCountryStatesByFeature(RegionListItemModel region, String featureLabel) {
        if (region == null) {
            return null;
        } else {
            Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
            filters.put(HotelResortDAO.filterEnum.SpecialFeature, featureLabel);
            return HotelResortDAO.getInstance().getCountryStateList(
                    HotelResortQueries.localizedResortTable(), region.region, region.isUSAOrCanada, filters);
        }
    }

    public static List<SubRegionListItemModel> listSubRegionsByFeature(CountryStateListItemModel countryStateModel, String featureLabel) {
        if (countryStateModel == null || countryStateModel.regionListItemModel == null) {
            return null;
        } else {
            Map<HotelResortDAO.filterEnum, String> filters = new HashMap();
            filters.put(HotelResortDAO.filterEnum.SpecialFeature, featureLabel);
            return HotelResortDAO.getInstance().getSubRegionList(
                    HotelResortQueries.localizedResortTable(),
                    countryStateModel.regionListItemModel.region, HotelResortQueries.countryStateKey(countryStateModel),
                    countryStateModel.regionListItemModel.isUSAOrCanada,
                    filters);
        }
    }

    /**
     * Resets every field that defaultFilters reads. Afterwards the three lists are null and both
     * flags false, so buildFilterMap skips all list filters and buildFilterMapWithFlags adds no
     * flag subqueries.
     */
    public static void clearFilters() {
        RegionFilterState.getInstance().setStateNames(null);
        RegionFilterState.getInstance().setCounts(null);
        RegionFilterState.getInstance().setRegionNames(null);
        RegionFilterState.getInstance().setPendingFlag(false);
        RegionFilterState.getInstance().setResetFlag(false);
    }

    /**
     * Removes only the current locale's entry. Timestamps saved under other locales' table names
     * are kept.
     */
    public static void removeLastUpdateTime() {
        HyattBaseApplication.getInstance().getSharedPreferences("hotels_resorts_updated_time", Context.MODE_PRIVATE).edit().remove(HotelResortQueries.localizedResortTable()).apply();
    }

    /**
     * Stores currentTimestamp() under the locale's resort table name, so each language's cache has
     * its own age.
     */
    public static void saveLastUpdateTime() {
        HyattBaseApplication.getInstance().getSharedPreferences("hotels_resorts_updated_time", Context.MODE_PRIVATE).edit().putString(HotelResortQueries.localizedResortTable(), HotelResortQueries.currentTimestamp()).apply();
    }

    /**
     * Returns an empty string when no timestamp exists for this locale, which
     * isUpdateIntervalExceeded treats as expired.
     */
    public static String getLastUpdateTime() {
        return HyattBaseApplication.getInstance().getSharedPreferences("hotels_resorts_updated_time", Context.MODE_PRIVATE).getString(HotelResortQueries.localizedResortTable(), "");
    }

    /**
     * Decides whether the cached data is at least one day old by comparing now with the stored GMT
     * timestamp.
     */
    public static boolean isUpdateIntervalExceeded() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        String apiDateString = HotelResortQueries.getLastUpdateTime();
        a_2.a("[exceedUpdateInterval] updateTime is " + apiDateString);
        // A missing timestamp means no save is recorded for this locale, so an update is
        // considered due.
        if (TextUtils.isEmpty(apiDateString)) {
            return true;
        } else {
            long apiDate = 0L;

            try {
                SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                sdfm.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Parses with the same pattern and GMT zone that currentTimestamp writes, so the
                // round trip keeps the exact instant to the second.
                apiDate = sdfm.parse(apiDateString).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            a_2.a("[exceedUpdateInterval] updateTime is " + apiDate);
            a_2.a("[exceedUpdateInterval] currentTime is " + currentTime);
            // Example: a save 23 hours ago gives a gap of 82,800,000 ms, below 86,400,000, so the
            // result is false. At exactly 24 hours the gap equals the threshold and the result is
            // true.
            long gap = currentTime - apiDate;
            a_2.a("[exceedUpdateInterval] gap is " + gap);
            return gap >= oneDayMillis;
        }
    }

    // One region uses the display name as its key; all others use the plain country or state.
    private static String countryStateKey(CountryStateListItemModel countryState) {
        return HotelResortDAO.REGIONS[7].equalsIgnoreCase(countryState.regionListItemModel.region) ? countryState.displayCountryState : countryState.countryOrState;
    }

    /**
     * True only when all three RegionFilterState lists are empty and both flags are false. The
     * lists are read with isEmpty directly.
     */
    public static boolean hasNoFilters() {
        ArrayList<String> stateNames = RegionFilterState.getInstance().getStateNames();
        ArrayList<Integer> counts = RegionFilterState.getInstance().getCounts();
        ArrayList<String> regionNames = RegionFilterState.getInstance().getRegionNames();
        return stateNames.isEmpty() && counts.isEmpty() && regionNames.isEmpty() && !RegionFilterState.getInstance().getResetFlag() && !RegionFilterState.getInstance().getPendingFlag();
    }

    /**
     * Asks the repository to fetch properties when the current locale has no cached rows or its
     * cache is a day old or more. Otherwise it does nothing.
     */
    public static void refreshIfNeeded(PropertyV4Repository propertyV4Repository) {
        if (!hasCachedResorts() || isUpdateIntervalExceeded()) {
            propertyV4Repository.retrievePropertiesList();
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd'T'HH:mm:ssZ in GMT with English digits, so the offset
     * prints as +0000. The formatter's zone is what decides the output, not the Calendar's zone.
     */
    public static String currentTimestamp() {
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        sdfm.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdfm.format(now.getTime());
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        // String.valueOf turns a null value into the text null before escaping. Example: O'Neil
        // becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds a subquery of spirit codes that have every listed amenity, not just any of them. Null
     * or empty input returns null, which buildFilterMap drops.
     */
    public static String amenitiesSubquery(ArrayList<String> amenities) {
        if (amenities != null && !amenities.isEmpty()) {
            int size = amenities.size();
            String amenityTable = HotelResortQueries.amenityTableName();
            // The first value starts the list; the loop adds the ',' separators. Together with the
            // quotes in the query text, this yields a quoted IN list.
            StringBuilder filterString = new StringBuilder(escapeSqlLiteral(amenities.get(0)));

            for (int i = 1; i < amenities.size(); ++i) {
                filterString.append("','").append(escapeSqlLiteral(amenities.get(i)));
            }

            // Example: ["Pool","Spa"] gives WHERE amenities IN ('Pool','Spa') … HAVING
            // COUNT(DISTINCT amenities) = 2, so only resorts with both match. The size includes
            // duplicates, so a repeated entry raises the required count above the number of
            // distinct values and no spirit code matches.
            String subquery = "(SELECT " + amenityTable + ".spirit_code FROM " + amenityTable + " WHERE amenities IN ('" + filterString + "') GROUP BY " + amenityTable + ".spirit_code HAVING COUNT(DISTINCT amenities) = " + size + ")";
            return subquery;
        } else {
            return null;
        }
    }

    // Picks the resort table for the current language; Chinese is told apart by its script variant.
    public static String localizedResortTable() {
        // For Chinese the variant is appended, e.g. language zh with variant Hans gives zh-Hans. A
        // zh locale with an empty variant gives zh- and falls through to English.
        Locale currentLocale = LocaleManager.getCurrentLocale();
        String locale;
        if (currentLocale.getLanguage().equals("zh")) {
            locale = currentLocale.getLanguage() + "-" + currentLocale.getVariant();
        } else {
            locale = currentLocale.getLanguage();
        }

        // Any language not listed, including a Chinese locale without a matching variant, maps to
        // the English table.
        switch (locale) {
            case "de":
                return "hotel_resort_de";
            case "es":
                return "hotel_resort_es";
            case "fr":
                return "hotel_resort_fr";
            case "ja":
                return "hotel_resort_ja";
            case "ko":
                return "hotel_resort_ko";
            case "zh-Hans":
                return "hotel_resort_zh_hans";
            case "zh-Hant":
                return "hotel_resort_zh_hant";
            default:
                return "hotel_resort_en";
        }
    }

    /**
     * Mirrors localizedResortTable's locale logic and returns the matching amenity table name, so
     * a resort table and its amenity table always pair by language.
     */
    public static String amenityTableName() {
        Locale currentLocale = LocaleManager.getCurrentLocale();
        String locale;
        if (currentLocale.getLanguage().equals("zh")) {
            locale = currentLocale.getLanguage() + "-" + currentLocale.getVariant();
        } else {
            locale = currentLocale.getLanguage();
        }

        switch (locale) {
            case "de":
                return "property_amenity_de";
            case "es":
                return "property_amenity_es";
            case "fr":
                return "property_amenity_fr";
            case "ja":
                return "property_amenity_ja";
            case "ko":
                return "property_amenity_ko";
            case "zh-Hans":
                return "property_amenity_zh_hans";
            case "zh-Hant":
                return "property_amenity_zh_hant";
            default:
                return "property_amenity_en";
        }
    }

    /**
     * Amenity facet items with a null filter map and no location, read against the
     * findHotelResultProperties table.
     */
    public static ArrayList<HotelFilterItemModel> amenityFilterItems() {
        return HotelResortDAO.getInstance().getAmenityFilterItems("findHotelResultProperties", HotelResortQueries.amenityTableName(), null, null, null, false, false, null);
    }

    /**
     * Same facet list narrowed by the given brands, awards, amenities and flags.
     */
    public static ArrayList<HotelFilterItemModel> amenityFilterItemsWithFilters(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getAmenityFilterItems("findHotelResultProperties", HotelResortQueries.amenityTableName(), null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Returns a parenthesised, quoted list, e.g. ["A","B'C"] → ('A','B''C'). Null or empty input
     * gives null, and buildFilterMap then adds no Brand entry.
     */
    public static String brandsSubquery(ArrayList<String> brandCodes) {
        if (brandCodes != null && !brandCodes.isEmpty()) {
            // The opening ( and quote go in with the first value, and the loop adds ',' before
            // each later one.
            StringBuilder filterStringx = new StringBuilder("('" + escapeSqlLiteral(brandCodes.get(0)));

            for (int i = 1; i < brandCodes.size(); ++i) {
                filterStringx.append("','").append(escapeSqlLiteral(brandCodes.get(i)));
            }

            // Closes the last quoted value and the list in one step. A single-element input still
            // yields a valid list such as ('A').
            filterStringx.append("')");
            return filterStringx.toString();
        } else {
            return null;
        }
    }

    /**
     * Builds an unquoted numeric list, e.g. [3, 5, 7] → (3,5,7). The values are Integers, so no
     * escaping is applied. Null or empty input returns null.
     */
    public static String awardsSubquery(ArrayList<Integer> awardCategories) {
        if (awardCategories != null && !awardCategories.isEmpty()) {
            StringBuilder awardsString = new StringBuilder("(" + awardCategories.get(0));

            for (int i = 1; i < awardCategories.size(); ++i) {
                awardsString.append(",").append(awardCategories.get(i));
            }

            awardsString.append(")");
            return awardsString.toString();
        } else {
            return null;
        }
    }

    /**
     * Builds one facet item per award category from SessionCache, joining each category with its
     * count from the findHotelResultProperties table and its points value.
     */
    public static ArrayList<HotelFilterItemModel> awardFilterItems() {
        HotelResortDAO dao = HotelResortDAO.getInstance();
        ArrayList<HotelFilterItemModel> returnList = new ArrayList();
        // The null filter map means the counts ignore every filter selection.
        Map<Integer, Integer> counts = dao.getAwardCategoryCounts("findHotelResultProperties", null, null, null, false, false, null);
        List<AwardCategoryToPoints> awardCategories = SessionCache.getInstance().getAwardCategories();
        if (awardCategories != null) {
            for (int i = 0; i < awardCategories.size(); ++i) {
                String category = awardCategories.get(i).getCategory();
                if (!TextUtils.isEmpty(category)) {
                    // The category string is parsed as an integer to look up its count. A
                    // non-numeric category throws NumberFormatException out of this method.
                    Integer c = Integer.valueOf(category);
                    HotelFilterItemModel item = new HotelFilterItemModel();
                    // Example: categories "1" and "2" with counts {1: 12} give items ("1", 12) and
                    // ("2", 0). A missing key or a null map both give 0.
                    if (counts != null) {
                        Integer itemCount = counts.get(c);
                        item.itemCount = itemCount == null ? 0 : itemCount;
                    } else {
                        item.itemCount = 0;
                    }

                    item.itemName = category;
                    item.points = awardCategories.get(i).getPoints();
                    returnList.add(item);
                }
            }
        }

        return returnList;
    }

    /**
     * Same join as awardFilterItems, but the counts are narrowed by the given filters. The award
     * list itself is also part of the filter map, so unselected categories can show zero.
     */
    public static ArrayList<HotelFilterItemModel> awardFilterItemsWithFilters(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        HotelResortDAO dao = HotelResortDAO.getInstance();
        ArrayList<HotelFilterItemModel> returnList = new ArrayList();
        // The full filter map is built, including award categories, before counting per category.
        Map<Integer, Integer> counts = dao.getAwardCategoryCounts("findHotelResultProperties", null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
        List<AwardCategoryToPoints> awardCategories_ = SessionCache.getInstance().getAwardCategories();
        if (awardCategories_ != null) {
            for (int i = 0; i < awardCategories_.size(); ++i) {
                String category = awardCategories_.get(i).getCategory();
                if (!TextUtils.isEmpty(category)) {
                    Integer c = Integer.valueOf(category);
                    HotelFilterItemModel item = new HotelFilterItemModel();
                    if (counts != null) {
                        Integer itemCount = counts.get(c);
                        item.itemCount = itemCount == null ? 0 : itemCount;
                    } else {
                        item.itemCount = 0;
                    }

                    item.itemName = category;
                    item.points = awardCategories_.get(i).getPoints();
                    returnList.add(item);
                }
            }
        }

        return returnList;
    }

    /**
     * Brand facet items: the fixed result table is paired with the locale's resort table, and
     * there are no filters or location limits.
     */
    public static ArrayList<HotelFilterItemModel> hotelFilterItems() {
        return HotelResortDAO.getInstance().getBrandFilterItems("findHotelResultProperties", HotelResortQueries.localizedResortTable(), null, null, null, false, false, null);
    }

    /**
     * Brand facet items narrowed by all the given filters, including the brand list itself.
     */
    public static ArrayList<HotelFilterItemModel> hotelFilterItemsWithFilters(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().getBrandFilterItems("findHotelResultProperties", HotelResortQueries.localizedResortTable(), null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Distinct-resort count over the findHotelResultProperties table with the given filters and no
     * location restriction.
     */
    public static int countWithFilters(ArrayList<String> brandNames, ArrayList<Integer> awardCategories, ArrayList<String> amenities, boolean likeFilterEnabled, boolean mobileKey) {
        return HotelResortDAO.getInstance().countDistinctResorts("findHotelResultProperties", null, null, null, false, false, HotelResortQueries.buildFilterMapWithFlags(brandNames, awardCategories, amenities, likeFilterEnabled, mobileKey));
    }

    /**
     * Passes the locale's resort table and the name to the DAO's getBrandNames and returns its
     * list unchanged.
     */
    public static List<String> findSpiritCodes(@NonNull String hotelName) {
        return HotelResortDAO.getInstance().getBrandNames(HotelResortQueries.localizedResortTable(), hotelName);
    }
}
