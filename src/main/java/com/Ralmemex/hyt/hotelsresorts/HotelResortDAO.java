/*
 * Stores hotel and resort records in a local SQLite database and answers the filtered lookups
 * built on them, through one lazily created instance that wraps a database helper. Write methods
 * turn model objects into ContentValues rows and insert or upsert them inside transactions,
 * keeping amenities in a separate table as one row per spirit code and amenity. Nearly every read
 * starts from buildWhereClause, which joins a location condition with filterEnum-keyed filter
 * fragments into a SQL condition. The reads then run raw queries that group rows and count
 * distinct spirit codes to build region, country/state, sub-region, amenity, brand and award
 * lists, or turn rows back into HotelResort objects. Names shown to users are sorted with a
 * Collator for the current locale, which falls back to English.
 */
package com.Ralmemex.hyt.hotelsresorts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.Ralmemex.resources.HyattBaseApplication;
import app.res.strings.StringIds;
import com.Ralmemex.hyt.appstate.LocaleManager;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult;
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort;
import com.Ralmemex.hyt.utils.CaseUtils;
import com.lanrivo.v4.models.favorite.FavoriteDetailV4;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HotelResortDAO {

    /**
     * Keys of the filterTerms maps read by buildWhereClause, whose values are pasted into SQL
     * without escaping. Brand, Award, Amenity, MobileKeyEnabled and OnlineCicoEnabled values must
     * be a parenthesized list that can follow IN. A SpecialFeature value must be a column name of
     * the queried table.
     */
    public enum filterEnum {
        Brand,
        Award,
        Amenity,
        SpecialFeature,
        OnlineCicoEnabled,
        MobileKeyEnabled,
    }

    /**
     * Helper that supplies the readable and writable databases used by every query and write in
     * this class; it is set once in the private constructor.
     */
    private HotelResortDatabase database;
    private static HotelResortDAO instance;

    private HotelResortDAO() {
        database = HotelResortDatabase.getInstance();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance;
     * later calls return the stored one.
     */
    public static synchronized HotelResortDAO getInstance() {
        if (instance == null) {
            instance = new HotelResortDAO();
        }
        return instance;
    }

    /**
     * Builds a comparator that orders resorts by propertyName with locale-aware collation, so
     * accents and case sort the way the user's language expects, and places a resort with a null
     * name after one with a name.
     */
    private Comparator<HotelResort> resortNameComparator() {
        // With no current locale the comparator falls back to English collation rules rather than
        // failing.
        Locale locale = LocaleManager.getCurrentLocale();
        if (locale == null) {
            locale = Locale.ENGLISH;
        }

        final Collator collator = Collator.getInstance(locale);
        return (arg0, arg1) -> {
            // Collator.compare cannot take null, so null names are handled here before collation
            // is reached.
            if (arg0.propertyName == null || arg1.propertyName == null) {

                int result = 0;
                if (arg0.propertyName == null) {
                    result = 1;
                } else {
                    result = -1;
                }

                return result;
            }

            return collator.compare(arg0.propertyName, arg1.propertyName);
        };
    }

    /**
     * Copies the columns of the cursor's current row into a new HotelResort without moving the
     * cursor, so callers drive iteration. Each column index is checked because getColumnIndex
     * returns -1 for a column the query did not select; such fields keep their defaults, so
     * partial SELECTs still map. brand_type is not read back here. The result is null only when
     * the cursor itself is null.
     */
    private HotelResort  cursorToResort(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        HotelResort resort = new HotelResort();

        int colIndex = -1;

        colIndex = cursor.getColumnIndex("spirit_code");
        if (colIndex != -1) {
            resort.spiritCode = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("property_name");
        if (colIndex != -1) {
            resort.propertyName = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("language_code");
        if (colIndex != -1) {
            resort.languageCode = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("latitude");
        if (colIndex != -1) {
            resort.latitude = cursor.getDouble(colIndex);
        }

        colIndex = cursor.getColumnIndex("longitude");
        if (colIndex != -1) {
            resort.longitude = cursor.getDouble(colIndex);
        }

        colIndex = cursor.getColumnIndex("timezone");
        if (colIndex != -1) {
            resort.timezone = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("region");
        if (colIndex != -1) {
            resort.region = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("country");
        if (colIndex != -1) {
            resort.country = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("state");
        if (colIndex != -1) {
            resort.state = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("sub_region");
        if (colIndex != -1) {
            resort.subRegion = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("brand");
        if (colIndex != -1) {
            resort.brand = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("gp_award_category");
        if (colIndex != -1) {
            resort.gpAwardCategory = cursor.getInt(colIndex);
        }

        colIndex = cursor.getColumnIndex("points");
        if (colIndex != -1) {
            resort.points = cursor.getLong(colIndex);
        }

        colIndex = cursor.getColumnIndex("display_region");
        if (colIndex != -1) {
            resort.displayRegion = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("display_state");
        if (colIndex != -1) {
            resort.displayState = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("display_country");
        if (colIndex != -1) {
            resort.displayCountry = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("display_sub_region");
        if (colIndex != -1) {
            resort.displaySubRegion = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("updated_date");
        if (colIndex != -1) {
            resort.updatedDate = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("trip_advisor_rating");
        if (colIndex != -1) {
            resort.tripAdvisorRating = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("trip_advisor_review_count");
        if (colIndex != -1) {
            resort.tripAdvisorReviewCount = cursor.getLong(colIndex);
        }

        colIndex = cursor.getColumnIndex("property_comment");
        if (colIndex != -1) {
            resort.propertyComment = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("image_url");
        if (colIndex != -1) {
            resort.imageUrl = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("is_mobilekey_enabled");
        if (colIndex != -1) {
            // Flags are stored as integers; any value above zero reads as true, so 1 gives true
            // and 0 or a SQL NULL gives false.
            resort.isMobileKeyEnabled = (cursor.getInt(colIndex) > 0);
        }

        colIndex = cursor.getColumnIndex("is_online_cico_enabled");
        if (colIndex != -1) {
            resort.isOnlineCicoEnabled = (cursor.getInt(colIndex) > 0);
        }

        colIndex = cursor.getColumnIndex("is_sonicast_enabled");
        if (colIndex != -1) {
            resort.isSonicastEnabled = (cursor.getInt(colIndex) > 0);
        }

        colIndex = cursor.getColumnIndex("property_type");
        if (colIndex != -1) {
            resort.propertyType = cursor.getString(colIndex);
        }

        colIndex = cursor.getColumnIndex("suppress_brand");
        if (colIndex != -1) {
            resort.suppressBrand = (cursor.getInt(colIndex) > 0);
        }

        colIndex = cursor.getColumnIndex("exclude_brand_filter");
        if (colIndex != -1) {
            resort.excludeBrandFilter = (cursor.getInt(colIndex) > 0);
        }

        return resort;
    }

	/**
	 * Maps a search result to the three columns of findHotelResultProperties: spirit code, brand
	 * name and award category.
	 */
	public ContentValues toFindHotelResultValues (FindHotelResult findHotelResult) {
		ContentValues values = new ContentValues();
		
		values.put("spirit_code", findHotelResult.spiritCode);
		values.put("brand", findHotelResult.brandName);
		values.put("gp_award_category", findHotelResult.gpAwardCategory);
		
		return values;
	}
	
	/**
	 * Maps every column that cursorToResort reads, plus brand_type, which getBrandNames filters
	 * on. Booleans go into SQLite as 1 or 0, which the greater-than-zero checks in cursorToResort
	 * read back correctly.
	 */
	public ContentValues toResortValues (HotelResort resort) {
		ContentValues values = new ContentValues();
		
		values.put("spirit_code", resort.spiritCode);
		values.put("property_name", resort.propertyName);
		values.put("language_code", resort.languageCode);
		values.put("latitude", resort.latitude);
		values.put("longitude", resort.longitude);
		values.put("timezone", resort.timezone);
		values.put("region", resort.region);
		values.put("country", resort.country);
		values.put("state", resort.state);
		values.put("sub_region", resort.subRegion);
		values.put("brand", resort.brand);
		values.put("brand_type", resort.brandType);
		values.put("gp_award_category", resort.gpAwardCategory);
		values.put("points", resort.points);
		values.put("display_region", resort.displayRegion);
		values.put("display_state", resort.displayState);
		values.put("display_country", resort.displayCountry);
		values.put("display_sub_region", resort.displaySubRegion);
		values.put("updated_date", resort.updatedDate);
		values.put("trip_advisor_rating", resort.tripAdvisorRating);
		values.put("trip_advisor_review_count", resort.tripAdvisorReviewCount);
		values.put("property_comment", resort.propertyComment);
		values.put("image_url", resort.imageUrl);
		values.put("is_mobilekey_enabled", resort.isMobileKeyEnabled);
		values.put("is_online_cico_enabled", resort.isOnlineCicoEnabled);
		values.put("is_sonicast_enabled", resort.isSonicastEnabled);
		// Property type and the two brand flags are each stored under their own column.
		values.put("property_type", resort.propertyType);
		values.put("suppress_brand", resort.suppressBrand);
		values.put("exclude_brand_filter", resort.excludeBrandFilter);
		
		return values;
	}
	
	/**
	 * Builds one amenities-table row per usable amenity, each tagged with the resort's spirit code
	 * and language code. For example [" Pool ", "", null, "Spa"] yields two rows, "Pool" and
	 * "Spa". A null or empty amenity list yields an empty list, never null.
	 */
	public List<ContentValues> toAmenityValues(HotelResort resort) {
		List<ContentValues> amenities = new ArrayList<ContentValues>();
		
		if (resort.amenities != null && resort.amenities.size() > 0) {
			for (String amenity : resort.amenities) {
				if(amenity != null) {
				// Trimming comes before the length check, so entries made only of spaces are
				// dropped and stored names carry no surrounding whitespace.
				amenity = amenity.trim();
				
				if (amenity.length() > 0) {
					ContentValues values = new ContentValues();
					
					values.put("spirit_code", resort.spiritCode);
					values.put("amenities", amenity);
					values.put("language_code", resort.languageCode);
					
					amenities.add(values);
					}
				}
			}
		}
		
		return amenities;
	}
	
	/**
	 * Replaces the contents of findHotelResultProperties with the given results, skipping any
	 * entry whose spirit code is null or empty. The list itself must not be null.
	 */
	public void saveFindHotelResults(ArrayList<FindHotelResult> findHotelResults) {
		SQLiteDatabase db = database.getWritableDatabase();
		
		// first delete the previous results from the table
		db.delete("findHotelResultProperties", null, null);
		
		// The inserts share one transaction and are committed by endTransaction only if
		// setTransactionSuccessful was reached. An SQLException before that rolls them back and is
		// only printed, not rethrown. The delete above runs before the transaction begins, so it
		// is not part of it.
		db.beginTransaction();
		
		try {
			for (FindHotelResult findHotelResult : findHotelResults) {
				if (TextUtils.isEmpty(findHotelResult.spiritCode)) {
					continue;
				}
				
				ContentValues values = toFindHotelResultValues(findHotelResult);
				if (values != null) {
					db.insert("findHotelResultProperties", null, values);
				}
			}
			
			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}
	
    /**
     * Appends resort rows to resortTable and amenity rows to amenityTable without deleting
     * anything, so rows already present stay. clearTable can empty the tables beforehand. A resort
     * with an empty spirit code is skipped together with its amenities. Table names are
     * parameters, so the same code fills whichever pair of tables the caller names.
     */
    public void saveResorts(ArrayList<HotelResort> resorts, String resortTable, String amenityTable) {
        SQLiteDatabase db = database.getWritableDatabase();

        db.beginTransaction();

        // All inserts run in one transaction. An SQLException leaves the transaction unmarked, so
        // endTransaction rolls back every insert of this call.
        try {
            for (HotelResort resort : resorts) {
                if (TextUtils.isEmpty(resort.spiritCode)) {
                    continue;
                }

                ContentValues values = toResortValues(resort);
                if (values != null) {
                    db.insert(resortTable, null, values);
                }

                List<ContentValues> amenities = toAmenityValues(resort);
                for (ContentValues amenityValues : amenities) {
                    if (amenityValues != null) {
                        db.insert(amenityTable, null, amenityValues);
                    }
                }
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Updates or inserts each resort, keyed by spirit_code. When an existing row is updated, that
     * resort's old amenity rows are deleted first so the new set replaces them instead of adding
     * to them. For example, resort "A" stored with Pool and Gym and now sent with Spa ends with
     * only Spa. Unlike saveResorts, entries are not screened for an empty spirit code.
     */
    public void upsertResorts(ArrayList<HotelResort> resorts, String resortTable, String amenityTable) {
        // Returns before opening the database when there is nothing to write.
        if (resorts == null || resorts.isEmpty()) {
            return;
        }

        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();

        try {
            for (HotelResort hotelResort : resorts) {

                ContentValues values = toResortValues(hotelResort);
                if (values != null) {
                    String whereClause = "spirit_code = ?";
                    String[] whereArgs = new String[] {hotelResort.spiritCode};

                    // update returns the number of rows changed, and zero means no row has this
                    // spirit code yet. In that case there are no old amenities to delete, so the
                    // row is inserted instead.
                    int affectedCount = db.update(resortTable, values, whereClause, whereArgs);
                    if (affectedCount > 0) {
                        db.delete(amenityTable, whereClause, whereArgs);
                    }
                    else {
                        db.insert(resortTable, null, values);
                    }
                }

                // Amenities are inserted on both the update and insert paths. On the update path
                // the delete above has already removed the previous ones.
                List<ContentValues> amenities = toAmenityValues(hotelResort);
                for (ContentValues amenityValues : amenities) {
                    if (amenityValues != null) {
                        db.insert(amenityTable, null, amenityValues);
                    }
                }
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }
	
    /**
     * Deletes every row of the named table outside any transaction; the table name is concatenated
     * by the library, not bound.
     */
    public void clearTable(String table) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.delete(table, null, null);
    }

    /**
     * Builds the SQL condition, without the WHERE keyword, shared by the list and count queries.
     * Location values are quoted with sqlEscapeString, but filterTerms values are appended raw.
     * Example: region "Europe", country "France", no sub-region, isUS and isRegionClicked false,
     * filterTerms {Award: "(1,2)"} gives "country = 'France' AND region = 'Europe' AND
     * gp_award_category IN (1,2)". It returns an empty string when nothing applies.
     */
    public String buildWhereClause(String table, String region, String country, String subRegion, boolean isUS, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        // A null or empty map leaves every filter null, so only the location condition can apply.
        String brandFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.Brand);
        String awardFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.Award);
        String amenityFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.Amenity);
        String specialFeatureFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.SpecialFeature);
        String mobileKeyEnabledFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.MobileKeyEnabled);
        String onlineCicoEnabledFilter = filterTerms == null || filterTerms.isEmpty() ? null : filterTerms.get(filterEnum.OnlineCicoEnabled);

        String locationClause = "";
        // A country or state value is used only together with a region; a country given without a
        // region is ignored.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region)) {
            // With isUS the country argument is matched against the state column, so it carries a
            // state name here.
            if (isUS) {
                locationClause = "state = " + DatabaseUtils.sqlEscapeString(country) + " AND " + "region = " + DatabaseUtils.sqlEscapeString(region);
            }
            else {
                // REGIONS[7] is "Asia". For that region the match is on display_country, the same
                // column getCountryStateList groups by for Asia, so a picked entry matches the
                // rows that were counted.
                if (REGIONS[7].equalsIgnoreCase(region)) { // check region
                    locationClause = "display_country = " + DatabaseUtils.sqlEscapeString(country) + " AND " + "region = " + DatabaseUtils.sqlEscapeString(region);
                }
                else {
                    locationClause = "country = " + DatabaseUtils.sqlEscapeString(country) + " AND " + "region = " + DatabaseUtils.sqlEscapeString(region);
                }
            }

            // A sub-region is put in front of the country and region condition unless
            // isRegionClicked is set, in which case it is left out.
            if (!TextUtils.isEmpty(subRegion)) {
                if (!isRegionClicked) {
                    locationClause = "sub_region = " + DatabaseUtils.sqlEscapeString(subRegion) + " AND " + locationClause;
                }
            }
            else if (isRegionClicked) {
                locationClause = "region = " + DatabaseUtils.sqlEscapeString(region);
            }
        }
        else if (!TextUtils.isEmpty(region)) {
            locationClause = "region = " + DatabaseUtils.sqlEscapeString(region);
        }

        // Collects the filterTerms conditions joined by AND. Each block below adds its condition
        // bare when the clause is still empty and with an AND prefix otherwise.
        String localeClause = "";
        if (!TextUtils.isEmpty(brandFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                localeClause = "brand IN " + brandFilter;
            }
            else {
                localeClause += " AND " + "brand IN " + brandFilter;
            }
        }
        
        if (!TextUtils.isEmpty(awardFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                localeClause = "gp_award_category IN " + awardFilter;
            }
            else {
                localeClause += " AND " + "gp_award_category IN " + awardFilter;
            }
        }
        
        if (!TextUtils.isEmpty(amenityFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                // The spirit code is qualified with the table name so the column is unambiguous
                // when the main table is joined with the amenities table, as in
                // getAmenityFilterItems.
                localeClause = table + "." + "spirit_code IN " + amenityFilter;
            }
            else {
                localeClause += " AND " + table + "." + "spirit_code IN " + amenityFilter;
            }
        }
        
        if (!TextUtils.isEmpty(specialFeatureFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                // The SpecialFeature value names a column, and a row matches when it equals 1. For
                // example "is_mobilekey_enabled" becomes "<table>.is_mobilekey_enabled = 1".
                localeClause = table + "." + specialFeatureFilter + " = 1";
            }
            else {
                localeClause += " AND " + table + "." + specialFeatureFilter + " = 1";
            }
        }

        if (!TextUtils.isEmpty(mobileKeyEnabledFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                localeClause = table + "." + "spirit_code IN " + mobileKeyEnabledFilter;
            }
            else {
                localeClause += " AND " + table + "." + "spirit_code IN " + mobileKeyEnabledFilter;
            }
        }

        if (!TextUtils.isEmpty(onlineCicoEnabledFilter)) {
            if (TextUtils.isEmpty(localeClause)) {
                localeClause = table + "." + "spirit_code IN " + onlineCicoEnabledFilter;
            }
            else {
                localeClause += " AND " + table + "." + "spirit_code IN " + onlineCicoEnabledFilter;
            }
        }

        // If either part is empty, the other is returned alone, so no stray AND appears; both
        // empty gives an empty string.
        if (TextUtils.isEmpty(localeClause)) {
            return locationClause;
        }

        if (TextUtils.isEmpty(locationClause)) {
            return localeClause;
        }

        return locationClause + " AND " + localeClause;
    }

    /**
     * Lists the regions that have resorts matching filterTerms, with no location filter, each with
     * its count of distinct spirit codes. Only regions found in REGIONS are kept; the two in
     * NORTH_AMERICA are flagged, and the list follows REGIONS order. For example Caribbean (index
     * 2) comes before Europe (index 4). An empty table yields an empty list.
     */
    public List<RegionListItemModel> getRegionList(String table, Map<filterEnum, String> filterTerms) {
        List<RegionListItemModel> regionListItemModelList = new ArrayList<RegionListItemModel>();

        SQLiteDatabase db = database.getReadableDatabase();
        String whereClause = buildWhereClause(table, null, null, null, false, false, filterTerms);
        // WHERE is added only when there is a condition, so an unfiltered query stays valid SQL.
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }
        Cursor cursor = db.rawQuery(
                "SELECT " + "region , display_region , COUNT(DISTINCT " + table + ".spirit_code)" + " FROM " +
                        table + whereClause + " GROUP BY region" , null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                List<String> listUsaCanada = new ArrayList<String>(Arrays.asList(NORTH_AMERICA));
                List<String> listRegions = new ArrayList<String>(Arrays.asList(REGIONS));
                while (cursor.moveToNext()) {
                    RegionListItemModel regionListItemModel = new RegionListItemModel();
                    regionListItemModel.region = cursor.getString(0);
                    regionListItemModel.displayRegion = cursor.getString(1);
                    regionListItemModel.count = cursor.getInt(2);

                    // The region name is case-normalized before the whitelist lookups, so stored
                    // names that differ from the entries only in letter case are still kept.
                    String normalizedRegion = CaseUtils.normalizeCase(regionListItemModel.region);
                    if (listRegions.contains(normalizedRegion)) { // check region
                        if (listUsaCanada.contains(normalizedRegion)) {
                            regionListItemModel.isUSAOrCanada = true;
                        }
                        else {
                            regionListItemModel.isUSAOrCanada = false;
                        }

                        regionListItemModelList.add(regionListItemModel);
                    }
                }

                Collections.sort(regionListItemModelList, new Comparator<RegionListItemModel>() {
                    @Override
                    public int compare(RegionListItemModel arg0, RegionListItemModel arg1) {
                        // Positions are looked up with the stored region as it is. A name not
                        // found returns -1 and is placed after the found ones; two not-found names
                        // compare as equal.
                        int location1 = listRegions.indexOf(arg0.region);
                        int location2 = listRegions.indexOf(arg1.region);

                        if (location1 >= 0 && location2 >= 0) {
                            return (location1 - location2);
                        }
                        else if (location1 >= 0) {
                            return -1;
                        }
                        else if (location2 >= 0) {
                            return 1;
                        }

                        return 0;
                    }
                });
            }

            cursor.close();
        }

        return regionListItemModelList;
    }

    /**
     * Lists the countries, or states when isUS is set, inside one region, with distinct-resort
     * counts and a leading "All" entry. The condition uses only the region and filterTerms.
     * Grouping is by state for isUS, by display_country for Asia and by country elsewhere. Entries
     * after "All" are sorted by display name, with nulls last. No rows gives an empty list,
     * without "All".
     */
    public List<CountryStateListItemModel> getCountryStateList(String table, String region, boolean isUS, Map<filterEnum, String> filterTerms) {
        List<CountryStateListItemModel> countryListItemModelList = new ArrayList<CountryStateListItemModel>();

        SQLiteDatabase db = database.getReadableDatabase();

        String allResource = HyattBaseApplication.getContextWrapper().getResources().getString(StringIds.all); // localized "All" label
        String whereClause = buildWhereClause(table, region, null, null, false, false, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        String querySql = "";
        if (isUS) {
            querySql = "SELECT " + "state , display_state" + " , " + "sub_region" + " , " + "COUNT(DISTINCT " + table + ".spirit_code)" + " FROM " +
                    table + whereClause + " GROUP BY state";
        }
        else {
            if (REGIONS[7].equalsIgnoreCase(region)) { // check region
                querySql = "SELECT " + "country , display_country" + " , " + "sub_region" + " , " + "COUNT(DISTINCT " + table + ".spirit_code)" + " FROM " +
                        table + whereClause + " GROUP BY display_country";

            }
            else {
                querySql = "SELECT " + "country , display_country" + " , " + "sub_region" + " , " + "COUNT(DISTINCT " + table + ".spirit_code)" + " FROM " +
                        table + whereClause + " GROUP BY country";
            }
        }

        Cursor cursor = db.rawQuery(querySql , null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // add "ALL" at begin
                CountryStateListItemModel allCountryStateListItemModel = new CountryStateListItemModel();
                // The key is the literal "All", while its label comes from the localized string
                // resource read above.
                allCountryStateListItemModel.countryOrState = "All";
                allCountryStateListItemModel.displayCountryState = allResource;
                countryListItemModelList.add(allCountryStateListItemModel);

                List<CountryStateListItemModel> tempCountryListItemModelList = new ArrayList<CountryStateListItemModel>();

                while (cursor.moveToNext()) {
                    CountryStateListItemModel countryStateListItemModel = new CountryStateListItemModel();
                    countryStateListItemModel.countryOrState = cursor.getString(0);
                    // The count is column 3 because the query selects key, display name,
                    // sub_region and then the count.
                    countryStateListItemModel.count = cursor.getInt(3);
                    // The total is added before the null checks below, so groups that are then
                    // skipped still count toward "All". Groups of 3, 5 and a null-key group of 2
                    // give "All" a count of 10.
                    allCountryStateListItemModel.count += countryStateListItemModel.count;

                    if (countryStateListItemModel.countryOrState != null) {
                        countryStateListItemModel.displayCountryState = cursor.getString(1);
                        String subRegion = cursor.getString(2);
                        // sub_region is neither grouped nor aggregated, so SQLite takes its value
                        // from one row of the group. The flag therefore reflects that row only.
                        countryStateListItemModel.hasSubRegion = !TextUtils.isEmpty(subRegion);

                        // check region
                        if (countryStateListItemModel.displayCountryState == null &&
                                REGIONS[7].equalsIgnoreCase(region)) {
                            continue;
                        }
                        else {
                            if (countryStateListItemModel.displayCountryState == null) {
                                countryStateListItemModel.displayCountryState = countryStateListItemModel.countryOrState;
                            }

                            tempCountryListItemModelList.add(countryStateListItemModel);
                        }
                    }
                }

                // sort all the Countries/States by name
                Locale locale = LocaleManager.getCurrentLocale();
                if (locale == null) {
                    locale = Locale.ENGLISH;
                }

                final Collator collator = Collator.getInstance(locale);
                Collections.sort(tempCountryListItemModelList, (arg0, arg1) -> {
                    if (arg0.displayCountryState == null || arg1.displayCountryState == null) {

                        int result = 0;
                        if (arg0.displayCountryState == null) {
                            result = 1;
                        } else {
                            result = -1;
                        }

                        return result;
                    }
                    return collator.compare(arg0.displayCountryState, arg1.displayCountryState);
                });
                // "All" was added before the sorted entries are appended, so it stays first
                // whatever its label sorts to.
                countryListItemModelList.addAll(tempCountryListItemModelList);
            }

            cursor.close();
        }

        return countryListItemModelList;
    }

    /**
     * Lists sub-regions for a region and a country, or state when isUS is set, each with its
     * distinct-resort count, after a leading "All" entry whose count is the total. If countryState
     * is empty, only the region limits the rows. Entries are sorted by display name, and an empty
     * result gives an empty list without "All".
     */
    public List<SubRegionListItemModel> getSubRegionList(String table, String region, String countryState, boolean isUS, Map<filterEnum, String> filterTerms) {
        List<SubRegionListItemModel> subRegionListItemModelList = new ArrayList<SubRegionListItemModel>();

        SQLiteDatabase db = database.getReadableDatabase();

        String allResource = HyattBaseApplication.getContextWrapper().getResources().getString(StringIds.all); // localized "All" label
        String whereClause = buildWhereClause(table, region, countryState, null, isUS, false, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        Cursor cursor = db.rawQuery(
                "SELECT " + "sub_region" + " , " + "display_sub_region" + " , " + "COUNT(DISTINCT " + table + ".spirit_code)" + " FROM " +
                        table + whereClause + " GROUP BY sub_region" , null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // add "ALL" at begin
                SubRegionListItemModel allSubRegionListItemModel = new SubRegionListItemModel();
                allSubRegionListItemModel.subRegion = "All";
                allSubRegionListItemModel.displaySubRegion = allResource;
                subRegionListItemModelList.add(allSubRegionListItemModel);

                List<SubRegionListItemModel> tempSubRegionListItemModelList = new ArrayList<SubRegionListItemModel>();

                while (cursor.moveToNext()) {
                    SubRegionListItemModel subRegionListItemModel = new SubRegionListItemModel();
                    subRegionListItemModel.subRegion = cursor.getString(0);
                    subRegionListItemModel.count = cursor.getInt(2);
                    // The total is taken before the null check, so resorts with no sub-region add
                    // to "All" even though their group is not listed.
                    allSubRegionListItemModel.count += subRegionListItemModel.count;

                    if (subRegionListItemModel.subRegion != null) {
                        subRegionListItemModel.displaySubRegion = cursor.getString(1);

                        // A missing display name falls back to the raw sub-region key so every
                        // listed entry has a label.
                        if (subRegionListItemModel.displaySubRegion == null) {
                            subRegionListItemModel.displaySubRegion = subRegionListItemModel.subRegion;
                        }

                        tempSubRegionListItemModelList.add(subRegionListItemModel);
                    }
                }

                // sort all the sub-regions by name
                Locale locale = LocaleManager.getCurrentLocale();
                if (locale == null) {
                    locale = Locale.ENGLISH;
                }

                final Collator collator = Collator.getInstance(locale);
                Collections.sort(tempSubRegionListItemModelList, (arg0, arg1) -> {
                    if (arg0.displaySubRegion == null || arg1.displaySubRegion == null) {

                        int result = 0;
                        if (arg0.displaySubRegion == null) {
                            result = 1;
                        } else {
                            result = -1;
                        }

                        return result;
                    }

                    return collator.compare(arg0.displaySubRegion, arg1.displaySubRegion);
                });

                subRegionListItemModelList.addAll(tempSubRegionListItemModelList);
            }

            cursor.close();
        }

        return subRegionListItemModelList;
    }

    /**
     * Returns every distinct amenity in amenityTable with the number of distinct resorts that have
     * it and match the location and filter conditions. needUpdate is passed in the isUS position
     * of buildWhereClause. The condition is prefixed with AND, not WHERE, because it extends the
     * join condition of the inner query.
     */
    public ArrayList<HotelFilterItemModel> getAmenityFilterItems(String mainTable, String amenityTable, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        String whereClause = buildWhereClause(mainTable, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " AND " + whereClause;
        }

        ArrayList<HotelFilterItemModel> filterItems = new ArrayList<>();

        SQLiteDatabase db = database.getReadableDatabase();

        // The inner query joins amenities to resorts on spirit code, comparing case-insensitively,
        // and counts matching resorts per amenity. The outer LEFT JOIN keeps amenities with no
        // match, and IFNULL turns their missing count into 0. For example, Spa with no matching
        // resort is returned as (Spa, 0).
        Cursor cursor = db.rawQuery("SELECT DISTINCT MainTable.amenities , IFNULL(SubTable.SubNum, 0) FROM " + amenityTable + " AS MainTable LEFT JOIN " +
                "(SELECT amenities, COUNT(DISTINCT " + amenityTable + ".spirit_code) AS SubNum FROM " + amenityTable + "," +
                mainTable + " WHERE " + amenityTable + ".spirit_code = " + mainTable + ".spirit_code COLLATE NOCASE" + whereClause + " GROUP BY amenities) AS SubTable ON MainTable.amenities = SubTable.amenities" , null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HotelFilterItemModel filterItemModel = new HotelFilterItemModel();
                filterItemModel.itemName = cursor.getString(0);
                filterItemModel.itemCount = cursor.getInt(1);
                // Rows with an empty amenity name are dropped.
                if (!TextUtils.isEmpty(filterItemModel.itemName)) {
                    filterItems.add(filterItemModel);
                }

                // The list is re-sorted after each row is added, so after the last row it is in
                // collated name order, with null names last.
                Locale locale = LocaleManager.getCurrentLocale();
                if (locale == null) {
                    locale = Locale.ENGLISH;
                }

                final Collator collator = Collator.getInstance(locale);
                Collections.sort(filterItems, new Comparator<HotelFilterItemModel>() {
                    @Override
                    public int compare(HotelFilterItemModel arg0, HotelFilterItemModel arg1) {
                        String itemName0 = arg0.itemName;
                        String itemName1 = arg1.itemName;

                        if (itemName0 == null || itemName1 == null) {
                            int result = 0;
                            if (itemName0 == null) {
                                result = 1;
                            } else {
                                result = -1;
                            }

                            return result;
                        }

                        return collator.compare(itemName0, itemName1);
                    }
                });
            }

            cursor.close();
        }

        return filterItems;
    }

    /**
     * Maps every award category in the table to its count of distinct resorts that match the
     * conditions, with 0 where none match. For example categories 1 to 3, with two matching
     * resorts in category 2, give {1=0, 2=2, 3=0}. The TreeMap keeps keys in ascending order for
     * iteration.
     */
    public Map<Integer, Integer> getAwardCategoryCounts(String table, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        String whereClause = buildWhereClause(table, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        Map<Integer, Integer> awardCategoryCounts = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer counter1, Integer counter2) {
                return counter1 - counter2;
            }
        });

        SQLiteDatabase db = database.getReadableDatabase();

        // The inner query counts matching resorts per category. The LEFT JOIN from all distinct
        // categories keeps unmatched ones, and IFNULL turns their count into 0.
        Cursor cursor = db.rawQuery("SELECT DISTINCT MainTable.gp_award_category , IFNULL(SubTable.SubNum, 0) FROM " + table + " AS MainTable LEFT JOIN " +
                "(SELECT gp_award_category, COUNT(DISTINCT " + table + ".spirit_code) AS SubNum FROM " + table + whereClause + " GROUP BY gp_award_category) AS SubTable ON MainTable.gp_award_category = SubTable.gp_award_category" , null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                awardCategoryCounts.put(cursor.getInt(0), cursor.getInt(1));
            }

            cursor.close();
        }

        return awardCategoryCounts;
    }

    /**
     * Returns the distinct non-empty brand names whose brand_type equals brandType, which is
     * passed as a bound parameter. String.valueOf turns a null brandType into the text "null", so
     * only rows holding that text match.
     */
    public ArrayList<String> getBrandNames(String table, String brandType) {
        SQLiteDatabase db = database.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT DISTINCT brand FROM " + table + " WHERE brand_type = ?", new String[]{String.valueOf(brandType)});

        ArrayList<String> brandNames = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String brandName = cursor.getString(0);

                if (!TextUtils.isEmpty(brandName)) {
                    brandNames.add(brandName);
                }
            }

            cursor.close();
        }

        return brandNames;
    }

    /**
     * Returns each distinct brand in brandTable with its count of distinct resorts in mainTable
     * that match the conditions, with 0 when none match. Names are sorted with collation, nulls
     * last and the partner brand after the others. As in the amenity list, needUpdate is passed as
     * isUS and empty names are dropped.
     */
    public ArrayList<HotelFilterItemModel> getBrandFilterItems(String mainTable, String brandTable, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        String whereClause = buildWhereClause(mainTable, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        ArrayList<HotelFilterItemModel> filterItems = new ArrayList<>();

        SQLiteDatabase db = database.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT DISTINCT MainTable.brand , IFNULL(SubTable.SubNum, 0) FROM " + brandTable + " AS MainTable LEFT JOIN " +
                "(SELECT brand, COUNT(DISTINCT " + mainTable + ".spirit_code) AS SubNum FROM " + mainTable + whereClause + " GROUP BY brand) AS SubTable ON MainTable.brand = SubTable.brand" , null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HotelFilterItemModel filterItemModel = new HotelFilterItemModel();
                filterItemModel.itemName = cursor.getString(0);
                filterItemModel.itemCount = cursor.getInt(1);
                if (!TextUtils.isEmpty(filterItemModel.itemName)) {
                    filterItems.add(filterItemModel);
                }

                Locale locale = LocaleManager.getCurrentLocale();
                if (locale == null) {
                    locale = Locale.ENGLISH;
                }

                final Collator collator = Collator.getInstance(locale);
                Collections.sort(filterItems, new Comparator<HotelFilterItemModel>() {
                    @Override
                    public int compare(HotelFilterItemModel arg0, HotelFilterItemModel arg1) {
                        String itemName0 = arg0.itemName;
                        String itemName1 = arg1.itemName;

                        if (itemName0 == null || itemName1 == null) {

                            int result = 0;
                            if (itemName0 == null) {
                                result = 1;
                            } else {
                                result = -1;
                            }

                            return result;
                        }

                        // partner brands always go last
                        if ("HYATT PARTNERS".equalsIgnoreCase(itemName0)) {
                            return 1;
                        }
                        else if ("HYATT PARTNERS".equalsIgnoreCase(arg1.itemName)) {
                            return -1;
                        }

                        return collator.compare(arg0.itemName, arg1.itemName);
                    }
                });
            }

            cursor.close();
        }

        return filterItems;
    }


    /**
     * Counts every matching row, not distinct resorts. A spirit code that appears in several rows
     * is counted once per row, unlike countDistinctResorts. All rows are fetched into the cursor
     * just to read its count.
     */
    public int countRows(String table, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        int count = 0;

        String whereClause = buildWhereClause(table, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        SQLiteDatabase db = database.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + table + whereClause, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    public int countDistinctResorts(String table, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        String whereClause = buildWhereClause(table, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        SQLiteDatabase db = database.getReadableDatabase();

        int count = 0;

        // COUNT returns a single row, so the loop reads one value; the result stays 0 only if the
        // cursor is null.
        Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT "+ table + ".spirit_code" + ") FROM " + table + whereClause, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

            cursor.close();
        }

        return count;
    }

    /**
     * Counts all rows of the table, with no filter, using the library helper.
     */
    public long countEntries(String tableName) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), tableName);
    }

    /**
     * Loads the matching rows as HotelResort objects and returns them sorted by name, with rows
     * whose property type is PARTNER placed after all the others, also sorted by name. For example
     * rows B, partner A and C come back as B, C, A.
     */
    public List<HotelResort> getResortList(String table, String region, String country, String subRegion, boolean needUpdate, boolean isRegionClicked, Map<filterEnum, String> filterTerms) {
        String whereClause = buildWhereClause(table, region, country, subRegion, needUpdate, isRegionClicked, filterTerms);
        if (!TextUtils.isEmpty(whereClause)) {
            whereClause = " WHERE " + whereClause;
        }

        List<HotelResort> resortList = new ArrayList<HotelResort>();
        List<HotelResort> partnerList = new ArrayList<HotelResort>();

        SQLiteDatabase db = database.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + table + whereClause, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HotelResort resort = cursorToResort(cursor);

                    // The match is case-insensitive; a null property type is treated as a
                    // non-partner row.
                    if (resort.propertyType != null && resort.propertyType.equalsIgnoreCase("PARTNER")) {
                        partnerList.add(resort);
                    }
                    else {
                        resortList.add(resort);
                    }
                }

                // sort all the resorts by name
                Collections.sort(resortList, resortNameComparator());
                Collections.sort(partnerList, resortNameComparator());

                // combined Resort list and Partner list
                resortList.addAll(partnerList);
            }

            cursor.close();
        }

        return resortList;
    }

    /**
     * Looks up the given spirit codes in the table named by
     * HotelResortQueries.localizedResortTable() and builds one favorite detail per row found. Each
     * detail carries the code, property name, state column value and a URL list holding the image
     * URL when it is non-empty. Codes not found produce no entry, and results follow database
     * order, not input order.
     */
    public List<FavoriteDetailV4> getFavoriteDetails(List<String> spiritCodes) {
        List<FavoriteDetailV4> favoriteDetails = new ArrayList<>();

        SQLiteDatabase db = database.getReadableDatabase();

        StringBuilder spiritCodeList = new StringBuilder();
        for (String spiritCode : spiritCodes) {
            // Each code is escaped and quoted, so ["A1", "B2"] becomes "'A1','B2',".
            // String.valueOf turns a null code into the text "null" before escaping.
            spiritCodeList.append(DatabaseUtils.sqlEscapeString(String.valueOf(spiritCode))).append(",");
        }
        // Removes the trailing comma, leaving "'A1','B2'" for the IN list.
        spiritCodeList.deleteCharAt(spiritCodeList.lastIndexOf(","));

        String whereClause = " WHERE spirit_code IN " + "(" + spiritCodeList + ")";

        String query = "SELECT spirit_code , " +
                "property_name , " +
                "state , " +
                "image_url" +
                " FROM " + HotelResortQueries.localizedResortTable() + whereClause;

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String spiritCode = cursor.getString(cursor.getColumnIndex("spirit_code"));
                String hotelName = cursor.getString(cursor.getColumnIndex("property_name"));
                String country = cursor.getString(cursor.getColumnIndex("state"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));

                ArrayList<String> urls = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrl)) {
                    urls.add(imageUrl);
                }
                FavoriteDetailV4 detail = new FavoriteDetailV4(spiritCode, hotelName, null, null, country, null, urls);
                favoriteDetails.add(detail);
            }
            cursor.close();
        }
        return favoriteDetails;
    }

    /**
     * The subset of REGIONS that getRegionList marks with isUSAOrCanada.
     */
    public static final String[] NORTH_AMERICA = new String[]{
            "United States",
            "Canada"
    };

    /**
     * Serves both as the whitelist and as the display order of getRegionList. Index 7, "Asia",
     * selects display_country instead of country in buildWhereClause and getCountryStateList, so
     * reordering entries changes which region gets that handling.
     */
    public static final String[] REGIONS = new String[]{
            "United States",
            "Canada",
            "Caribbean",
            "Latin America",
            "Europe",
            "Africa",
            "Middle East",
            "Asia",
            "Australia & Pacific"
    };
}
