/*
 * Owns the local SQLite file hotels_resorts.db through the platform SQLiteOpenHelper and defines
 * its whole schema as raw CREATE and DROP statements. The schema has three groups: eight
 * per-language hotel_resort tables, eight per-language property_amenity tables and one
 * findHotelResultProperties table. When the file does not exist, the framework calls onCreate on
 * first open, which builds all seventeen tables. When the stored version is below
 * DATABASE_VERSION, it calls onUpgrade, which adds the tables missing at versions 1 and 2 and then
 * rebuilds the hotel_resort tables empty. Callers reach a shared helper through getInstance.
 */
package com.Ralmemex.hyt.hotelsresorts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Ralmemex.resources.HyattBaseApplication;

public class HotelResortDatabase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file when it opens it. Raising
     * it makes the next open run onUpgrade with the stored value as oldVersion, which also empties
     * every hotel_resort table. A column change to those tables therefore needs only this bump,
     * while tables of the other kinds need a matching case in onUpgrade.
     */
    private static final int DATABASE_VERSION = 11;
    /**
     * A relative file name, so it resolves under the app's database directory; this one file holds
     * every table in this class.
     */
    private static final String DATABASE_NAME = "hotels_resorts.db";

    /**
     * The helper returned by getInstance; it stays null until the first call and is then kept for
     * the life of the process. The public constructor can still create further, separate helpers
     * on the same file.
     */
    private static HotelResortDatabase instance;

    /**
     * Building the helper does not touch the file. The file is opened, and onCreate or onUpgrade
     * run, on the first getReadableDatabase or getWritableDatabase call. The null argument selects
     * the default cursor factory.
     */
    public HotelResortDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Takes its context from HyattBaseApplication.getAppContext() on the first call only; every
     * later call returns that same object.
     */
    public static HotelResortDatabase getInstance() {
        if (instance == null) {
            instance = new HotelResortDatabase(HyattBaseApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Runs only when the database file does not yet exist. The three create calls use plain CREATE
     * TABLE without IF NOT EXISTS, so each may run only once per file. Their order does not
     * matter, because no table references another. Everything created here must also be reachable
     * through onUpgrade, so that fresh and upgraded installs end with the same tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createHotelResortTables(db); // create all hotel & resort tables (for all languages)
        createPropertyAmenityTables(db);
        createFindHotelResultTable(db);
    }

    /**
     * The switch picks extra steps by the stored version and has no fall-through. Stored version 1
     * creates the amenity and find-result tables and calls
     * HotelResortQueries.removeLastUpdateTime; 2 creates only the find-result table; any other
     * value goes straight to the rebuild. Example: opening a version 1 file at version 11 creates
     * 9 tables, then drops and recreates the 8 hotel_resort tables, while a version 7 file only
     * gets the rebuild. A case must create only tables absent at that version, or its CREATE
     * throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                createPropertyAmenityTables(db);
                HotelResortQueries.removeLastUpdateTime();
                createFindHotelResultTable(db);
                break;
            case 2:
                createFindHotelResultTable(db);
                break;
            default:
                break;
        }
        // replace all hotel & resort tables (for all languages)
        dropTables(db);
        // The drop just above must come first, since these CREATE statements fail on an existing
        // table. As a result, every upgrade from any old version leaves the eight hotel_resort
        // tables empty and with the current columns.
        createHotelResortTables(db);
    }

    /**
     * This drops all the tables that are created by createHotelResortTables(SQLiteDatabase db)
     */
    private void dropTables(SQLiteDatabase db) {
        // IF EXISTS lets each drop succeed when the table is absent. The names must match the
        // eight tables in createHotelResortTables: a table added there but not here would still
        // exist at the next upgrade, and its CREATE would throw. The property_amenity and
        // findHotelResultProperties tables are not dropped by this class on upgrade.
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_en");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_de");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_es");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_fr");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_ja");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_ko");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_zh_hans");
        db.execSQL("DROP TABLE IF EXISTS hotel_resort_zh_hant");
    }

    /**
     * This creates a table for each language code.
     */
    public void createPropertyAmenityTables(SQLiteDatabase db) {
        // All eight tables share one three-column shape with no key or uniqueness, so repeated
        // spirit_code rows are kept. language_code is stored on each row even though each table
        // holds one language. NOCASE on amenities makes equality and ordering on that column
        // ignore ASCII letter case, so 'Pool' = 'pool'. Calling this method on a database that
        // already has these tables throws, since no IF NOT EXISTS is used.
        db.execSQL("CREATE TABLE property_amenity_en ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_de ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_es ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_fr ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_ja ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_ko ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        db.execSQL("CREATE TABLE property_amenity_zh_hans ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
        // Last of the eight amenity tables. A new language needs a table here and a matching
        // hotel_resort table in createHotelResortTables.
        db.execSQL("CREATE TABLE property_amenity_zh_hant ( "
                + "spirit_code TEXT, "
                + "amenities TEXT COLLATE NOCASE, "
                + "language_code TEXT"
                + " )");
    }

    /**
     * Creates one table shared by all languages; it is called from onCreate and from the upgrade
     * paths for versions 1 and 2. NOCASE on spirit_code makes lookups by that code match
     * regardless of ASCII case. There is no key, so the same code can appear in several rows.
     */
    public void createFindHotelResultTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE findHotelResultProperties ( "
                + "spirit_code TEXT COLLATE NOCASE, "
                + "brand TEXT, "
                + "gp_award_category TEXT"
                + " )");
    }

    /**
     * This creates a table for each language code.
     */
    public void createHotelResortTables(SQLiteDatabase db) {
        // spirit_code is the primary key, so within one language table a second insert with an
        // existing code conflicts, while the same code can appear once in each of the eight
        // tables. The INTEGER DEFAULT 0 flag columns read 0 when an insert omits them. Under
        // SQLite type affinity, the NUMERIC columns such as latitude and points store convertible
        // text as integer or real values. brand and brand_type compare without ASCII case.
        db.execSQL("CREATE TABLE hotel_resort_en ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        // Same columns as hotel_resort_en. The eight definitions are independent copies, so a
        // column change has to be made in each of them.
        db.execSQL("CREATE TABLE hotel_resort_de ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        db.execSQL("CREATE TABLE hotel_resort_es ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        db.execSQL("CREATE TABLE hotel_resort_fr ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        db.execSQL("CREATE TABLE hotel_resort_ja ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        db.execSQL("CREATE TABLE hotel_resort_ko ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        db.execSQL("CREATE TABLE hotel_resort_zh_hans ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
        // Last of the eight hotel_resort tables. Adding a language means a table here, a drop in
        // dropTables, an amenity table in createPropertyAmenityTables, and an onUpgrade case so
        // existing files get that amenity table.
        db.execSQL("CREATE TABLE hotel_resort_zh_hant ( "
                + "spirit_code TEXT PRIMARY KEY, "
                + "property_name TEXT, "
                + "language_code TEXT, "
                + "latitude NUMERIC, "
                + "longitude NUMERIC, "
                + "timezone TEXT, "
                + "region TEXT, "
                + "country TEXT, "
                + "state TEXT, "
                + "sub_region TEXT, "
                + "brand TEXT COLLATE NOCASE, "
                + "brand_type TEXT COLLATE NOCASE, "
                + "gp_award_category NUMERIC, "
                + "points NUMERIC, "
                + "display_region TEXT, "
                + "display_state TEXT, "
                + "display_country TEXT, "
                + "display_sub_region TEXT, "
                + "updated_date TEXT, "
                + "trip_advisor_rating TEXT, "
                + "trip_advisor_review_count NUMERIC, "
                + "property_comment TEXT, "
                + "image_url TEXT, "
                + "is_mobilekey_enabled INTEGER DEFAULT 0, "
                + "is_online_cico_enabled INTEGER DEFAULT 0, "
                + "is_sonicast_enabled INTEGER DEFAULT 0, "
                + "property_type TEXT, "
                + "suppress_brand INTEGER DEFAULT 0, "
                + "exclude_brand_filter INTEGER DEFAULT 0"
                + " )");
    }

}
