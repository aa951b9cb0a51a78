package com.Ralmemex.hyt;

/**
 * Layout ids under the name the code imports (com.Ralmemex.hyt.LayoutRes2): each field is the id that the
 * resource link gives in R.layout.
 */
public final class LayoutRes2 {
    private LayoutRes2() {
    }

    public static final int activity_debug = R.layout.activity_debug;
    public static final int activity_fingerprint_confirm = R.layout.activity_fingerprint_confirm;
    public static final int activity_gaode_v4_map_directions = R.layout.activity_gaode_v4_map_directions;
    public static final int activity_interstitial = R.layout.activity_interstitial;
    public static final int activity_interstitial_for_slh = R.layout.activity_interstitial_for_slh;
    public static final int activity_search_spirit_code_result = R.layout.activity_search_spirit_code_result;
    public static final int activity_v4_landing = R.layout.activity_v4_landing;
    public static final int activity_v4_room_charges = R.layout.activity_v4_room_charges;
    public static final int activity_v4_styleguide = R.layout.activity_v4_styleguide;
    public static final int activity_v4_tier_info = R.layout.activity_v4_tier_info;
    public static final int dialog_close = R.layout.dialog_close;
    public static final int dialog_content = R.layout.dialog_content;
    public static final int dialog_date_picker = R.layout.dialog_date_picker;
    public static final int dialog_fragment_seletct_date_request_room_rate = R.layout.dialog_fragment_seletct_date_request_room_rate;
    public static final int fragment_my_requests_v4 = R.layout.fragment_my_requests_v4;
    public static final int fragment_offers_promotions = R.layout.fragment_offers_promotions;
    public static final int fragment_v4_add_on_layout = R.layout.fragment_v4_add_on_layout;
    public static final int fragment_v4_attractions_detail = R.layout.fragment_v4_attractions_detail;
    public static final int fragment_v4_attractions_overview = R.layout.fragment_v4_attractions_overview;
    public static final int fragment_v4_chromecast_connected = R.layout.fragment_v4_chromecast_connected;
    public static final int fragment_v4_cico_check_in_confirm = R.layout.fragment_v4_cico_check_in_confirm;
    public static final int fragment_v4_cico_checkin_confirmation = R.layout.fragment_v4_cico_checkin_confirmation;
    public static final int fragment_v4_cico_room_selection = R.layout.fragment_v4_cico_room_selection;
    public static final int fragment_v4_dining_detail = R.layout.fragment_v4_dining_detail;
    public static final int fragment_v4_dining_options = R.layout.fragment_v4_dining_options;
    public static final int fragment_v4_find_hotels = R.layout.fragment_v4_find_hotels;
    public static final int fragment_v4_home = R.layout.fragment_v4_home;
    public static final int fragment_v4_hotel_info = R.layout.fragment_v4_hotel_info;
    public static final int fragment_v4_past_details_layout = R.layout.fragment_v4_past_details_layout;
    public static final int fragment_v4_review_layout = R.layout.fragment_v4_review_layout;
    public static final int fragment_v4_room_type = R.layout.fragment_v4_room_type;
    public static final int fragment_v4_stay_detail = R.layout.fragment_v4_stay_detail;
    public static final int fragment_v4_trusted_traveler = R.layout.fragment_v4_trusted_traveler;
    public static final int fragment_v4_trusted_traveler_debug = R.layout.fragment_v4_trusted_traveler_debug;
    public static final int fragment_v4_trusted_traveler_info = R.layout.fragment_v4_trusted_traveler_info;
    public static final int fragment_v4_trusted_traveler_payment = R.layout.fragment_v4_trusted_traveler_payment;
    public static final int general_offers_item = R.layout.general_offers_item;
    public static final int horizontallist_photo_item = R.layout.horizontallist_photo_item;
    public static final int horizontallist_v4_photo_item = R.layout.horizontallist_v4_photo_item;
    public static final int item_property_name_v4 = R.layout.item_property_name_v4;
    public static final int item_v4_amenities_layout = R.layout.item_v4_amenities_layout;
    public static final int layout_image_with_lowest_price = R.layout.layout_image_with_lowest_price;
    public static final int layout_v4_addons_tax_call_layout = R.layout.layout_v4_addons_tax_call_layout;
    public static final int property_v4_review_item = R.layout.property_v4_review_item;
    public static final int suggestion_categoty_title = R.layout.suggestion_categoty_title;
    public static final int suggestion_data_item = R.layout.suggestion_data_item;
    public static final int v4_custom_marker_info = R.layout.v4_custom_marker_info;
    public static final int v4_fragment_favorites_book = R.layout.v4_fragment_favorites_book;
    public static final int v4_notification_list_item = R.layout.v4_notification_list_item;
    public static final int v4_photos_group_list_item = R.layout.v4_photos_group_list_item;
    public static final int v4_view_book_now_check_available_layout = R.layout.v4_view_book_now_check_available_layout;
    public static final int v4_view_password_requirement_general = R.layout.v4_view_password_requirement_general;
    public static final int v4_view_password_requirement_modify = R.layout.v4_view_password_requirement_modify;
    public static final int validation_errorlayout = R.layout.validation_errorlayout;
    public static final int validation_labellayout = R.layout.validation_labellayout;
    public static final int view_addon_bottom_bar = R.layout.view_addon_bottom_bar;
    public static final int view_chase_cc_offer = R.layout.view_chase_cc_offer;
    public static final int view_chase_credit_card_offer = R.layout.view_chase_credit_card_offer;
    public static final int view_v4_addon_bottom_bar = R.layout.view_v4_addon_bottom_bar;
    public static final int view_v4_age_count = R.layout.view_v4_age_count;
    public static final int view_v4_alternative_info = R.layout.view_v4_alternative_info;
    public static final int view_v4_attractions_detail_header = R.layout.view_v4_attractions_detail_header;
    public static final int view_v4_attractions_detail_item = R.layout.view_v4_attractions_detail_item;
    public static final int view_v4_attractions_overview_attraction_row_item = R.layout.view_v4_attractions_overview_attraction_row_item;
    public static final int view_v4_branded_wrapper = R.layout.view_v4_branded_wrapper;
    public static final int view_v4_calendar_item = R.layout.view_v4_calendar_item;
    public static final int view_v4_country = R.layout.view_v4_country;
    public static final int view_v4_custom_gallery = R.layout.view_v4_custom_gallery;
    public static final int view_v4_dining_detail_menu_row_item = R.layout.view_v4_dining_detail_menu_row_item;
    public static final int view_v4_dining_options_item = R.layout.view_v4_dining_options_item;
    public static final int view_v4_full_sized_content_card_item = R.layout.view_v4_full_sized_content_card_item;
    public static final int view_v4_half_sized_content_card_item = R.layout.view_v4_half_sized_content_card_item;
    public static final int view_v4_home_member_info = R.layout.view_v4_home_member_info;
    public static final int view_v4_home_member_info_title = R.layout.view_v4_home_member_info_title;
    public static final int view_v4_hotel_info_overview_amenity = R.layout.view_v4_hotel_info_overview_amenity;
    public static final int view_v4_hotel_info_overview_area_attraction = R.layout.view_v4_hotel_info_overview_area_attraction;
    public static final int view_v4_hotel_info_overview_cert_item = R.layout.view_v4_hotel_info_overview_cert_item;
    public static final int view_v4_hotel_info_overview_dining_photo = R.layout.view_v4_hotel_info_overview_dining_photo;
    public static final int view_v4_hotel_info_overview_feature = R.layout.view_v4_hotel_info_overview_feature;
    public static final int view_v4_hotel_info_overview_photo = R.layout.view_v4_hotel_info_overview_photo;
    public static final int view_v4_hotel_info_overview_room_type = R.layout.view_v4_hotel_info_overview_room_type;
    public static final int view_v4_layout_addons_item = R.layout.view_v4_layout_addons_item;
    public static final int view_v4_left_right_textview = R.layout.view_v4_left_right_textview;
    public static final int view_v4_password_requirement = R.layout.view_v4_password_requirement;
    public static final int view_v4_plus_minus = R.layout.view_v4_plus_minus;
    public static final int view_v4_preview_content_card_item = R.layout.view_v4_preview_content_card_item;
    public static final int view_v4_recent_searches_clear = R.layout.view_v4_recent_searches_clear;
    public static final int view_v4_recent_searches_empty = R.layout.view_v4_recent_searches_empty;
    public static final int view_v4_recent_searches_list_item = R.layout.view_v4_recent_searches_list_item;
    public static final int view_v4_room_charges_item = R.layout.view_v4_room_charges_item;
    public static final int view_v4_room_photo_row_item = R.layout.view_v4_room_photo_row_item;
    public static final int view_v4_room_suite_item = R.layout.view_v4_room_suite_item;
    public static final int view_v4_travel_update_content_card_item = R.layout.view_v4_travel_update_content_card_item;
    public static final int view_v4_validation_edit_text_big_box = R.layout.view_v4_validation_edit_text_big_box;
    public static final int view_v4_validation_edittext_floating = R.layout.view_v4_validation_edittext_floating;
    public static final int view_v4_validation_edittext_floating_with_mask = R.layout.view_v4_validation_edittext_floating_with_mask;
    public static final int view_v4_validation_edittext_outlined = R.layout.view_v4_validation_edittext_outlined;
}
