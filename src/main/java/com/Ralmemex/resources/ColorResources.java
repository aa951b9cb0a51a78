/*
 * Holds a fixed table of named int constants, each name mapped to one value in a single run from
 * 2131099648 to 2131100028 that rises by one per field in declaration order. Most fields get their
 * value in the declaration, which makes them compile-time constants that other classes copy into
 * their own code when compiled. The rest are blank finals filled in by the static block at the
 * end, so reads of them go through this class at run time and first trigger its initialization. No
 * field changes after initialization, and the class has no methods.
 */
package com.Ralmemex.resources;

/**
 * Declared final and made only of static fields, so callers use the values as ColorResources.name
 * and never need a subclass. Because most initialized fields are constant expressions, a caller
 * compiled against an old value keeps that old number until it is recompiled.
 */
public final class ColorResources {
    /**
     * Start of the run: 2131099648. Each later field adds one in source order, so ColorAccent is
     * 2131099649 and ColorPrimary is 2131099650.
     */
    public static final int Cerulean = 2131099648;
    public static final int ColorAccent = 2131099649;
    public static final int ColorPrimary = 2131099650;
    /**
     * Blank final with no initializer; its value 2131099651 comes from the static block, filling
     * the slot between ColorPrimary (2131099650) and the next field (2131099652). Since it is not
     * a constant variable, it cannot serve as a switch case label or an annotation element value,
     * and a reference from another class triggers initialization of this class.
     */
    public static final int HyattBlue;
    /**
     * The value 2131099652 is two above ColorPrimary because the blank final just above takes
     * 2131099651, keeping the run free of gaps.
     */
    public static final int WorldofHyattBlue = 2131099652;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099653;
    public static final int abc_background_cache_hint_selector_material_light = 2131099654;
    public static final int abc_btn_colored_borderless_text_material = 2131099655;
    public static final int abc_btn_colored_text_material = 2131099656;
    public static final int abc_color_highlight_material = 2131099657;
    public static final int abc_decor_view_status_guard = 2131099658;
    public static final int abc_decor_view_status_guard_light = 2131099659;
    public static final int abc_hint_foreground_material_dark = 2131099660;
    public static final int abc_hint_foreground_material_light = 2131099661;
    public static final int abc_primary_text_disable_only_material_dark = 2131099662;
    public static final int abc_primary_text_disable_only_material_light = 2131099663;
    public static final int abc_primary_text_material_dark = 2131099664;
    public static final int abc_primary_text_material_light = 2131099665;
    public static final int abc_search_url_text = 2131099666;
    public static final int abc_search_url_text_normal = 2131099667;
    public static final int abc_search_url_text_pressed = 2131099668;
    public static final int abc_search_url_text_selected = 2131099669;
    public static final int abc_secondary_text_material_dark = 2131099670;
    public static final int abc_secondary_text_material_light = 2131099671;
    public static final int abc_tint_btn_checkable = 2131099672;
    public static final int abc_tint_default = 2131099673;
    public static final int abc_tint_edittext = 2131099674;
    public static final int abc_tint_seek_thumb = 2131099675;
    public static final int abc_tint_spinner = 2131099676;
    public static final int abc_tint_switch_track = 2131099677;
    public static final int accent_material_dark = 2131099678;
    public static final int accent_material_light = 2131099679;
    /**
     * Blank final set to 2131099680 in the static block, between accent_material_light
     * (2131099679) and ada_steel_blue (2131099681).
     */
    public static final int ada_grey;
    public static final int ada_steel_blue = 2131099681;
    public static final int alpha_80_black = 2131099682;
    public static final int androidx_core_ripple_material_light = 2131099683;
    public static final int androidx_core_secondary_text_default_material_light = 2131099684;
    public static final int background_floating_material_dark = 2131099685;
    public static final int background_floating_material_light = 2131099686;
    public static final int background_material_dark = 2131099687;
    public static final int background_material_light = 2131099688;
    /**
     * Blank final set to 2131099689 in the static block, between background_material_light
     * (2131099688) and black26 (2131099690).
     */
    public static final int black;
    public static final int black26 = 2131099690;
    /**
     * black50 (2131099691) and black_50 at 2131099698 are separate fields with different values,
     * so the underscore decides which number a caller gets; the same holds for black71/black_71
     * and black80/black_80.
     */
    public static final int black50 = 2131099691;
    public static final int black52 = 2131099692;
    public static final int black71 = 2131099693;
    public static final int black80 = 2131099694;
    /**
     * Blank final set to 2131099695 in the static block, between black80 (2131099694) and black_43
     * (2131099696).
     */
    public static final int black_40;
    public static final int black_43 = 2131099696;
    public static final int black_47 = 2131099697;
    public static final int black_50 = 2131099698;
    public static final int black_60 = 2131099699;
    public static final int black_71 = 2131099700;
    public static final int black_80 = 2131099701;
    public static final int black_87 = 2131099702;
    public static final int black_88 = 2131099703;
    public static final int black_8a = 2131099704;
    public static final int black_alpha40 = 2131099705;
    public static final int black_b3 = 2131099706;
    public static final int blue_00 = 2131099707;
    /**
     * Blank final set to 2131099708, between blue_00 (2131099707) and blue_e7 (2131099709).
     */
    public static final int blue_e5;
    public static final int blue_e7 = 2131099709;
    public static final int blue_f5 = 2131099710;
    public static final int blue_ff = 2131099711;
    public static final int blue_gray = 2131099712;
    public static final int blue_grey_20 = 2131099713;
    public static final int border_line = 2131099714;
    public static final int bright_foreground_disabled_material_dark = 2131099715;
    public static final int bright_foreground_disabled_material_light = 2131099716;
    public static final int bright_foreground_inverse_material_dark = 2131099717;
    public static final int bright_foreground_inverse_material_light = 2131099718;
    public static final int bright_foreground_material_dark = 2131099719;
    public static final int bright_foreground_material_light = 2131099720;
    public static final int brown = 2131099721;
    public static final int brown_21 = 2131099722;
    public static final int brown_grey = 2131099723;
    public static final int browser_actions_bg_grey = 2131099724;
    public static final int browser_actions_divider_color = 2131099725;
    public static final int browser_actions_text_color = 2131099726;
    public static final int browser_actions_title_color = 2131099727;
    public static final int button_material_dark = 2131099728;
    public static final int button_material_light = 2131099729;
    /**
     * Starts three blank finals in a row; the static block gives them 2131099730, 2131099731 and
     * 2131099732, the slots between button_material_light (2131099729) and
     * cardview_dark_background (2131099733).
     */
    public static final int cal_light_grey;
    public static final int camera_bracket_blue;
    public static final int camera_bracket_red;
    public static final int cardview_dark_background = 2131099733;
    public static final int cardview_light_background = 2131099734;
    public static final int cardview_shadow_end_color = 2131099735;
    public static final int cardview_shadow_start_color = 2131099736;
    /**
     * Blank final set to 2131099737, between cardview_shadow_start_color (2131099736) and
     * charcoal_80 (2131099738).
     */
    public static final int charcoal;
    public static final int charcoal_80 = 2131099738;
    public static final int charcoal_90 = 2131099739;
    /**
     * Blank final set to 2131099740, right after charcoal_90 (2131099739).
     */
    public static final int charcoal_grey;
    public static final int checkbox_themeable_attribute_color = 2131099741;
    /**
     * Blank final set to 2131099742, right before colorAccentV4 (2131099743).
     */
    public static final int cherry;
    public static final int colorAccentV4 = 2131099743;
    public static final int colorPrimaryDarkV4 = 2131099744;
    public static final int colorPrimaryV4 = 2131099745;
    /**
     * Blank final set to 2131099746, between colorPrimaryV4 (2131099745) and color_85
     * (2131099747).
     */
    public static final int color_237;
    public static final int color_85 = 2131099747;
    public static final int com_mixpanel_android_inapp_dark_translucent = 2131099748;
    public static final int com_mixpanel_android_inapp_light_gray = 2131099749;
    public static final int com_mixpanel_android_inapp_light_hardgray = 2131099750;
    public static final int com_mixpanel_android_inapp_light_softgray = 2131099751;
    public static final int com_mixpanel_android_selected = 2131099752;
    public static final int common_google_signin_btn_text_dark = 2131099753;
    public static final int common_google_signin_btn_text_dark_default = 2131099754;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099755;
    public static final int common_google_signin_btn_text_dark_focused = 2131099756;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099757;
    public static final int common_google_signin_btn_text_light = 2131099758;
    public static final int common_google_signin_btn_text_light_default = 2131099759;
    public static final int common_google_signin_btn_text_light_disabled = 2131099760;
    public static final int common_google_signin_btn_text_light_focused = 2131099761;
    public static final int common_google_signin_btn_text_light_pressed = 2131099762;
    public static final int common_google_signin_btn_tint = 2131099763;
    public static final int compound_button_color_light = 2131099764;
    public static final int control_background = 2131099765;
    public static final int cyan_blue = 2131099766;
    public static final int dark_gray = 2131099767;
    public static final int dark_gray_80 = 2131099768;
    public static final int dark_gray_90 = 2131099769;
    public static final int dark_transparent = 2131099770;
    public static final int design_bottom_navigation_shadow_color = 2131099771;
    public static final int design_box_stroke_color = 2131099772;
    public static final int design_dark_default_color_background = 2131099773;
    public static final int design_dark_default_color_error = 2131099774;
    public static final int design_dark_default_color_on_background = 2131099775;
    public static final int design_dark_default_color_on_error = 2131099776;
    public static final int design_dark_default_color_on_primary = 2131099777;
    public static final int design_dark_default_color_on_secondary = 2131099778;
    public static final int design_dark_default_color_on_surface = 2131099779;
    public static final int design_dark_default_color_primary = 2131099780;
    public static final int design_dark_default_color_primary_dark = 2131099781;
    public static final int design_dark_default_color_primary_variant = 2131099782;
    public static final int design_dark_default_color_secondary = 2131099783;
    public static final int design_dark_default_color_secondary_variant = 2131099784;
    public static final int design_dark_default_color_surface = 2131099785;
    public static final int design_default_color_background = 2131099786;
    public static final int design_default_color_error = 2131099787;
    public static final int design_default_color_on_background = 2131099788;
    public static final int design_default_color_on_error = 2131099789;
    public static final int design_default_color_on_primary = 2131099790;
    public static final int design_default_color_on_secondary = 2131099791;
    public static final int design_default_color_on_surface = 2131099792;
    public static final int design_default_color_primary = 2131099793;
    public static final int design_default_color_primary_dark = 2131099794;
    public static final int design_default_color_primary_variant = 2131099795;
    public static final int design_default_color_secondary = 2131099796;
    public static final int design_default_color_secondary_variant = 2131099797;
    public static final int design_default_color_surface = 2131099798;
    public static final int design_error = 2131099799;
    public static final int design_fab_shadow_end_color = 2131099800;
    public static final int design_fab_shadow_mid_color = 2131099801;
    public static final int design_fab_shadow_start_color = 2131099802;
    public static final int design_fab_stroke_end_inner_color = 2131099803;
    public static final int design_fab_stroke_end_outer_color = 2131099804;
    public static final int design_fab_stroke_top_inner_color = 2131099805;
    public static final int design_fab_stroke_top_outer_color = 2131099806;
    public static final int design_icon_tint = 2131099807;
    public static final int design_snackbar_background_color = 2131099808;
    public static final int dim_foreground_disabled_material_dark = 2131099809;
    public static final int dim_foreground_disabled_material_light = 2131099810;
    public static final int dim_foreground_material_dark = 2131099811;
    public static final int dim_foreground_material_light = 2131099812;
    /**
     * Blank final set to 2131099813, between dim_foreground_material_light (2131099812) and
     * error_color_material_dark (2131099814).
     */
    public static final int divider_grey;
    public static final int error_color_material_dark = 2131099814;
    public static final int error_color_material_light = 2131099815;
    public static final int foreground_material_dark = 2131099816;
    public static final int foreground_material_light = 2131099817;
    /**
     * Starts three blank finals whose values 2131099818, 2131099819 and 2131099820 fill the slots
     * up to gray at 2131099821.
     */
    public static final int general_bg;
    public static final int globalist_bg;
    public static final int golden_brown;
    /**
     * gray (2131099821) and grey (2131099830) are distinct entries nine values apart; one name
     * cannot stand in for the other.
     */
    public static final int gray = 2131099821;
    public static final int gray_7f = 2131099822;
    /**
     * Blank final set to 2131099823, between gray_7f (2131099822) and gray_alpha40 (2131099824).
     */
    public static final int gray_85;
    public static final int gray_alpha40 = 2131099824;
    public static final int gray_ca = 2131099825;
    /**
     * Blank final set to 2131099826, between gray_ca (2131099825) and gray_e2 (2131099827).
     */
    public static final int gray_d6;
    public static final int gray_e2 = 2131099827;
    public static final int gray_transparent = 2131099828;
    public static final int green_transparent = 2131099829;
    public static final int grey = 2131099830;
    public static final int grey_1 = 2131099831;
    public static final int grey_2 = 2131099832;
    public static final int grey_ec = 2131099833;
    public static final int grey_f6 = 2131099834;
    public static final int grey_light = 2131099835;
    /**
     * Blank final set to 2131099836, right after grey_light (2131099835).
     */
    public static final int greyish;
    public static final int highlighted_text_material_dark = 2131099837;
    public static final int highlighted_text_material_light = 2131099838;
    public static final int hint_text_grey = 2131099839;
    /**
     * Two blank finals in a row, set to 2131099840 and 2131099841, so hyatt_blue_25 continues at
     * 2131099842.
     */
    public static final int hyatt_blue;
    public static final int hyatt_blue_16;
    public static final int hyatt_blue_25 = 2131099842;
    public static final int hyatt_blue_30 = 2131099843;
    public static final int ic_launcher_background = 2131099844;
    public static final int input_grey = 2131099845;
    public static final int jallelor__black = 2131099846;
    public static final int jallelor__black_transparent = 2131099847;
    public static final int jallelor__blue = 2131099848;
    public static final int jallelor__cyan = 2131099849;
    public static final int jallelor__gray = 2131099850;
    public static final int jallelor__gray_transparent = 2131099851;
    public static final int jallelor__green = 2131099852;
    public static final int jallelor__light_blue = 2131099853;
    public static final int jallelor__magenta = 2131099854;
    public static final int jallelor__orange = 2131099855;
    public static final int jallelor__red = 2131099856;
    public static final int jallelor__translucent_black = 2131099857;
    public static final int jallelor__white = 2131099858;
    public static final int jallelor__yellow = 2131099859;
    public static final int kelly_green = 2131099860;
    public static final int lightOrange = 2131099861;
    /**
     * Two blank finals, set to 2131099862 and 2131099863, between lightOrange (2131099861) and
     * light_green (2131099864).
     */
    public static final int light_blue;
    public static final int light_gray;
    public static final int light_green = 2131099864;
    public static final int light_transparent = 2131099865;
    public static final int lightgray = 2131099866;
    public static final int material_blue_grey_800 = 2131099867;
    public static final int material_blue_grey_900 = 2131099868;
    public static final int material_blue_grey_950 = 2131099869;
    public static final int material_deep_teal_200 = 2131099870;
    public static final int material_deep_teal_500 = 2131099871;
    public static final int material_grey_100 = 2131099872;
    public static final int material_grey_300 = 2131099873;
    public static final int material_grey_50 = 2131099874;
    public static final int material_grey_600 = 2131099875;
    public static final int material_grey_800 = 2131099876;
    public static final int material_grey_850 = 2131099877;
    public static final int material_grey_900 = 2131099878;
    public static final int material_on_background_disabled = 2131099879;
    public static final int material_on_background_emphasis_high_type = 2131099880;
    public static final int material_on_background_emphasis_medium = 2131099881;
    public static final int material_on_primary_disabled = 2131099882;
    public static final int material_on_primary_emphasis_high_type = 2131099883;
    public static final int material_on_primary_emphasis_medium = 2131099884;
    public static final int material_on_surface_disabled = 2131099885;
    public static final int material_on_surface_emphasis_high_type = 2131099886;
    public static final int material_on_surface_emphasis_medium = 2131099887;
    /**
     * This group follows material_on_surface_emphasis_medium (2131099887) with 2131099888 and runs
     * to 2131099896 before mediumGreen10 takes 2131099897, so numbers follow declaration order
     * rather than name order.
     */
    public static final int zalbetia_alert_button_color = 2131099888;
    public static final int zalbetia_alert_text_color = 2131099889;
    public static final int zalbetia_background_semi_transparent = 2131099890;
    public static final int zalbetia_banner_background = 2131099891;
    public static final int zalbetia_body_color = 2131099892;
    public static final int zalbetia_delimiter_modal_form = 2131099893;
    public static final int zalbetia_fragment_dialog_button_color = 2131099894;
    public static final int zalbetia_fragment_dialog_text_color = 2131099895;
    public static final int zalbetia_title_color = 2131099896;
    public static final int mediumGreen10 = 2131099897;
    public static final int medium_blue = 2131099898;
    public static final int medium_gray = 2131099899;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099900;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099901;
    public static final int mtrl_bottom_nav_item_tint = 2131099902;
    public static final int mtrl_bottom_nav_ripple_color = 2131099903;
    public static final int mtrl_btn_bg_color_selector = 2131099904;
    public static final int mtrl_btn_ripple_color = 2131099905;
    public static final int mtrl_btn_stroke_color_selector = 2131099906;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099907;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099908;
    public static final int mtrl_btn_text_color_disabled = 2131099909;
    public static final int mtrl_btn_text_color_selector = 2131099910;
    public static final int mtrl_btn_transparent_bg_color = 2131099911;
    public static final int mtrl_calendar_item_stroke_color = 2131099912;
    public static final int mtrl_calendar_selected_range = 2131099913;
    public static final int mtrl_card_view_foreground = 2131099914;
    public static final int mtrl_card_view_ripple = 2131099915;
    public static final int mtrl_chip_background_color = 2131099916;
    public static final int mtrl_chip_close_icon_tint = 2131099917;
    public static final int mtrl_chip_ripple_color = 2131099918;
    public static final int mtrl_chip_surface_color = 2131099919;
    public static final int mtrl_chip_text_color = 2131099920;
    public static final int mtrl_choice_chip_background_color = 2131099921;
    public static final int mtrl_choice_chip_ripple_color = 2131099922;
    public static final int mtrl_choice_chip_text_color = 2131099923;
    public static final int mtrl_error = 2131099924;
    public static final int mtrl_extended_fab_bg_color_selector = 2131099925;
    public static final int mtrl_extended_fab_ripple_color = 2131099926;
    public static final int mtrl_extended_fab_text_color_selector = 2131099927;
    public static final int mtrl_fab_ripple_color = 2131099928;
    public static final int mtrl_filled_background_color = 2131099929;
    public static final int mtrl_filled_icon_tint = 2131099930;
    public static final int mtrl_filled_stroke_color = 2131099931;
    public static final int mtrl_indicator_text_color = 2131099932;
    public static final int mtrl_navigation_item_background_color = 2131099933;
    public static final int mtrl_navigation_item_icon_tint = 2131099934;
    public static final int mtrl_navigation_item_text_color = 2131099935;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099936;
    public static final int mtrl_outlined_icon_tint = 2131099937;
    public static final int mtrl_outlined_stroke_color = 2131099938;
    public static final int mtrl_popupmenu_overlay_color = 2131099939;
    public static final int mtrl_scrim_color = 2131099940;
    public static final int mtrl_tabs_colored_ripple_color = 2131099941;
    public static final int mtrl_tabs_icon_color_selector = 2131099942;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099943;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099944;
    public static final int mtrl_tabs_ripple_color = 2131099945;
    public static final int mtrl_text_btn_text_color_selector = 2131099946;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099947;
    public static final int mtrl_textinput_disabled_color = 2131099948;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099949;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099950;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099951;
    public static final int nav_steel_blue = 2131099952;
    /**
     * Blank final set to 2131099953, between nav_steel_blue (2131099952) and
     * notification_action_color_filter (2131099954).
     */
    public static final int niceBlue;
    public static final int notification_action_color_filter = 2131099954;
    public static final int notification_icon_bg_color = 2131099955;
    public static final int notification_material_background_media_default_color = 2131099956;
    /**
     * orangeYellow and orangeyYellow (2131099959) differ by one letter but hold separate values,
     * as do their "10" variants.
     */
    public static final int orangeYellow = 2131099957;
    public static final int orangeYellow10 = 2131099958;
    public static final int orangeyYellow = 2131099959;
    public static final int orangeyYellow10 = 2131099960;
    public static final int pdfViewPager_ab_color = 2131099961;
    public static final int pdfViewPager_ab_color_darker = 2131099962;
    public static final int pdfViewPager_ab_color_lighter = 2131099963;
    public static final int pdfViewPager_background_color = 2131099964;
    public static final int pink_d8 = 2131099965;
    public static final int pinkishGrey = 2131099966;
    public static final int primaryCommerce = 2131099967;
    public static final int primary_dark_material_dark = 2131099968;
    public static final int primary_dark_material_light = 2131099969;
    public static final int primary_material_dark = 2131099970;
    public static final int primary_material_light = 2131099971;
    public static final int primary_text_default_material_dark = 2131099972;
    public static final int primary_text_default_material_light = 2131099973;
    public static final int primary_text_disabled_material_dark = 2131099974;
    public static final int primary_text_disabled_material_light = 2131099975;
    public static final int radio_checkbox_color = 2131099976;
    public static final int red = 2131099977;
    public static final int red_transparent = 2131099978;
    public static final int ripple_material_dark = 2131099979;
    public static final int ripple_material_light = 2131099980;
    public static final int secondary_text_default_material_dark = 2131099981;
    public static final int secondary_text_default_material_light = 2131099982;
    public static final int secondary_text_disabled_material_dark = 2131099983;
    public static final int secondary_text_disabled_material_light = 2131099984;
    public static final int shimmer_color = 2131099985;
    /**
     * Blank final set to 2131099986; the four swipe_color fields below are also blank and get
     * 2131099987 through 2131099990 in the static block, so switch_thumb_disabled_material_dark
     * lands on 2131099991.
     */
    public static final int slate_blue;
    public static final int swipe_color_1;
    public static final int swipe_color_2;
    public static final int swipe_color_3;
    public static final int swipe_color_4;
    public static final int switch_thumb_disabled_material_dark = 2131099991;
    public static final int switch_thumb_disabled_material_light = 2131099992;
    public static final int switch_thumb_material_dark = 2131099993;
    public static final int switch_thumb_material_light = 2131099994;
    public static final int switch_thumb_normal_material_dark = 2131099995;
    public static final int switch_thumb_normal_material_light = 2131099996;
    /**
     * These two are ordinary members of the table and take part in the same numbering as every
     * other field.
     */
    public static final int test_mtrl_calendar_day = 2131099997;
    public static final int test_mtrl_calendar_day_selected = 2131099998;
    /**
     * Three blank finals, set to 2131099999, 2131100000 and 2131100001, between
     * test_mtrl_calendar_day_selected (2131099998) and tomato_alpha_1 (2131100002).
     */
    public static final int tier_card_bg;
    public static final int tier_discoverist_bg;
    public static final int tomato;
    public static final int tomato_alpha_1 = 2131100002;
    public static final int tooltip_background_dark = 2131100003;
    public static final int tooltip_background_light = 2131100004;
    public static final int translucent_white = 2131100005;
    /**
     * Blank final set to 2131100006, between translucent_white (2131100005) and unstyled
     * (2131100007).
     */
    public static final int transparent;
    public static final int unstyled = 2131100007;
    /**
     * Blank final set to 2131100008, right before v4_date_picker_points_cash_text_color
     * (2131100009).
     */
    public static final int v4_date_picker_day_number_text_color;
    public static final int v4_date_picker_points_cash_text_color = 2131100009;
    public static final int v4_mtrl_btn_dark_gray_ripple_color = 2131100010;
    public static final int v4_mtrl_text_btn_light_blue_ripple_color = 2131100011;
    public static final int warmGrey = 2131100012;
    /**
     * Blank final set to 2131100013, between warmGrey (2131100012) and white50 (2131100014).
     */
    public static final int white;
    /**
     * white50/white_50-style pairs are separate: white95 is 2131100015 while white_95 is
     * 2131100025.
     */
    public static final int white50 = 2131100014;
    public static final int white95 = 2131100015;
    public static final int white_10 = 2131100016;
    public static final int white_216 = 2131100017;
    public static final int white_221 = 2131100018;
    public static final int white_237 = 2131100019;
    public static final int white_238 = 2131100020;
    public static final int white_246 = 2131100021;
    public static final int white_39 = 2131100022;
    public static final int white_63 = 2131100023;
    public static final int white_88 = 2131100024;
    public static final int white_95 = 2131100025;
    public static final int white_f1 = 2131100026;
    public static final int white_f9 = 2131100027;
    /**
     * Last value in the run. The 381 fields cover 2131099648 through 2131100028 with each number
     * used once, so a number reused inside this range would give two names the same value.
     */
    public static final int white_fc = 2131100028;

    static {
        // Runs once, during class initialization, before any blank final can be read. The compiler
        // requires each blank final above to be assigned exactly once here; a missing or repeated
        // assignment is a compile error. The assignments do not depend on one another, so their
        // order does not change any value.
        HyattBlue = 2131099651;
        ada_grey = 2131099680;
        black = 2131099689;
        black_40 = 2131099695;
        blue_e5 = 2131099708;
        cal_light_grey = 2131099730;
        camera_bracket_blue = 2131099731;
        camera_bracket_red = 2131099732;
        charcoal = 2131099737;
        charcoal_grey = 2131099740;
        cherry = 2131099742;
        color_237 = 2131099746;
        divider_grey = 2131099813;
        general_bg = 2131099818;
        globalist_bg = 2131099819;
        golden_brown = 2131099820;
        gray_85 = 2131099823;
        gray_d6 = 2131099826;
        greyish = 2131099836;
        hyatt_blue = 2131099840;
        hyatt_blue_16 = 2131099841;
        light_blue = 2131099862;
        light_gray = 2131099863;
        niceBlue = 2131099953;
        slate_blue = 2131099986;
        // The four swipe_color values are consecutive, 2131099987 to 2131099990.
        swipe_color_1 = 2131099987;
        swipe_color_2 = 2131099988;
        swipe_color_3 = 2131099989;
        swipe_color_4 = 2131099990;
        tier_card_bg = 2131099999;
        tier_discoverist_bg = 2131100000;
        tomato = 2131100001;
        transparent = 2131100006;
        v4_date_picker_day_number_text_color = 2131100008;
        // Final assignment; once the block ends, every field in the class holds its value for the
        // life of the class.
        white = 2131100013;
    }
}
