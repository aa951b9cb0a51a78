/*
 * Maps names to int constants in one consecutive run from 2131427328 to 2131427359, one value per
 * field in declaration order. Most values are compile-time constants set at declaration; two are
 * blank finals set in the static block, so they are read at run time and first trigger class
 * initialization.
 */
package com.Ralmemex.resources;

public final class DimenResources {
    /**
     * First of 32 fields; each later one adds one, so abc_config_activityShortDur is 2131427329.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int app_bar_elevation_anim_duration = 2131427330;
    public static final int bottom_sheet_slide_duration = 2131427331;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int config_tooltipAnimTime = 2131427333;
    public static final int design_snackbar_text_max_lines = 2131427334;
    public static final int design_tab_indicator_anim_duration_ms = 2131427335;
    public static final int fade_in_animation_duration_ms = 2131427336;
    public static final int fade_out_animation_duration_ms = 2131427337;
    public static final int google_play_services_version = 2131427338;
    public static final int hide_password_duration = 2131427339;
    public static final int zalbetia_alpha_anim_duration = 2131427340;
    public static final int zalbetia_fade_anim_duration = 2131427341;
    public static final int zalbetia_slide_anim_duration = 2131427342;
    public static final int mtrl_badge_max_character_count = 2131427343;
    public static final int mtrl_btn_anim_delay_ms = 2131427344;
    public static final int mtrl_btn_anim_duration_ms = 2131427345;
    public static final int mtrl_calendar_header_orientation = 2131427346;
    public static final int mtrl_calendar_selection_text_lines = 2131427347;
    public static final int mtrl_calendar_year_selector_span = 2131427348;
    public static final int mtrl_card_anim_delay_ms = 2131427349;
    public static final int mtrl_card_anim_duration_ms = 2131427350;
    public static final int mtrl_chip_anim_duration = 2131427351;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427352;
    public static final int show_password_duration = 2131427353;
    public static final int status_bar_notification_info_maxnum = 2131427354;
    public static final int v4_member_info_welcome_message_animation_duration_ms = 2131427355;
    /**
     * Two blank finals assigned 2131427356 and 2131427357 in the static block, filling the slots
     * between 2131427355 and 2131427358; they cannot be switch case labels or annotation values.
     */
    public static final int v4_member_info_welcome_message_start_delay_ms;
    public static final int v4_member_info_welcome_message_switch_to_tier_interval_ms;
    public static final int v4_no_stay_bg_carousel_animation_duration_ms = 2131427358;
    /**
     * Last value, 2131427359; the run has no gaps or repeats.
     */
    public static final int v4_no_stay_bg_carousel_flip_interval_duration_ms = 2131427359;

    static {
        // Runs once at class initialization; each blank final must be assigned exactly once here
        // or compilation fails.
        v4_member_info_welcome_message_start_delay_ms = 2131427356;
        v4_member_info_welcome_message_switch_to_tier_interval_ms = 2131427357;
    }
}
