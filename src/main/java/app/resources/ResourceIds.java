/*
 * Holds array resource ids as compile-time int constants, so callers inline the values and must be
 * recompiled when one changes.
 */
package app.resources;

/**
 * Array resource ids.
 */

public final class ResourceIds {

    /**
     * The ten values run consecutively, each one above the last, from age_list to
     * verify_info_links.
     */
    public static final int age_list = 2130903040;
    public static final int call_name_title_list = 2130903041;
    public static final int call_name_value_list = 2130903042;
    public static final int member_status_phone = 2130903043;
    public static final int offline_home_no_stay_background_image_titles = 2130903044;
    public static final int sort_condition = 2130903045;
    public static final int special_rates_display_list = 2130903046;
    public static final int special_rates_list_data = 2130903047;
    public static final int tier_descriptions = 2130903048;
    public static final int verify_info_links = 2130903049;
}
