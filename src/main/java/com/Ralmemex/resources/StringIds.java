/*
 * Int constants naming string resources, held as static fields on a final class. The values rise
 * by one per field, in declaration order, so every name maps to a distinct number.
 */
package com.Ralmemex.resources;

public final class StringIds {
    /**
     * Sets the base of the run, and every later field equals this value plus its position in the
     * list; for example, hotel_count is at position 3, so its value is 2131755008 + 3 =
     * 2131755011.
     */
    public static final int norrilin_camera_timer = 2131755008;
    public static final int norrilin_face_camera_countdown = 2131755009;
    public static final int congratulations_tier_type = 2131755010;
    public static final int hotel_count = 2131755011;
    /**
     * The joda_time_android fields take consecutive values from here through
     * joda_time_android_num_seconds_ago.
     */
    public static final int joda_time_android_abbrev_in_num_days = 2131755012;
    public static final int joda_time_android_abbrev_in_num_hours = 2131755013;
    public static final int joda_time_android_abbrev_in_num_minutes = 2131755014;
    public static final int joda_time_android_abbrev_in_num_seconds = 2131755015;
    public static final int joda_time_android_abbrev_num_days_ago = 2131755016;
    public static final int joda_time_android_abbrev_num_hours_ago = 2131755017;
    public static final int joda_time_android_abbrev_num_minutes_ago = 2131755018;
    public static final int joda_time_android_abbrev_num_seconds_ago = 2131755019;
    public static final int joda_time_android_duration_hours = 2131755020;
    public static final int joda_time_android_duration_minutes = 2131755021;
    public static final int joda_time_android_duration_seconds = 2131755022;
    public static final int joda_time_android_in_num_days = 2131755023;
    public static final int joda_time_android_in_num_hours = 2131755024;
    public static final int joda_time_android_in_num_minutes = 2131755025;
    public static final int joda_time_android_in_num_seconds = 2131755026;
    public static final int joda_time_android_num_days_ago = 2131755027;
    public static final int joda_time_android_num_hours_ago = 2131755028;
    public static final int joda_time_android_num_minutes_ago = 2131755029;
    public static final int joda_time_android_num_seconds_ago = 2131755030;
    /**
     * The remaining fields continue the same sequence without a gap, ending at select_date_nights,
     * the base plus 33.
     */
    public static final int member_info_points_format = 2131755031;
    public static final int mtrl_badge_content_description = 2131755032;
    public static final int numberOfAdults = 2131755033;
    public static final int numberOfChildren = 2131755034;
    public static final int numberOfGuests = 2131755035;
    public static final int numberOfNights = 2131755036;
    public static final int numberOfRooms = 2131755037;
    public static final int number_of_free_nights = 2131755038;
    public static final int number_of_photos_format = 2131755039;
    public static final int search_result_properties = 2131755040;
    public static final int select_date_nights = 2131755041;
}
