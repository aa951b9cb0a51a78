/*
 * Re-exports each layout resource id from R.layout as a static field of its own class, so code
 * that imports LayoutIds reads the same ints without naming R. Each field has exactly the name of
 * its resource and copies that resource's value. Adding a layout therefore takes one line that
 * names the same resource on both sides, and removing one takes deleting its line. Nothing else in
 * the class reads or combines these values.
 */
package app.binding.mapper;

import com.Ralmemex.hyt.R;

/**
 * Layout ids under the name the code imports (app.binding.mapper.LayoutIds): each field is the id
 * that the resource link gives in R.layout.
 */
public final class LayoutIds {
    /**
     * With a private constructor the class can't be instantiated from outside; it is only a holder
     * of static fields.
     */
    private LayoutIds() {
    }

    /**
     * By Java's rules, each value is a constant expression, and so usable as a switch case label,
     * only when the R.layout field it reads is itself a constant. Otherwise the value is read from
     * R when LayoutIds is first initialized.
     */
    public static final int fragment_v4_aa_account_linked = R.layout.fragment_v4_aa_account_linked;
    public static final int fragment_v4_aa_link_detail = R.layout.fragment_v4_aa_link_detail;
    public static final int fragment_v4_aa_link_ineligible = R.layout.fragment_v4_aa_link_ineligible;
    public static final int fragment_v4_account_overview = R.layout.fragment_v4_account_overview;
    public static final int fragment_v4_personal_information = R.layout.fragment_v4_personal_information;
    public static final int benefit_v4_dialog_view = R.layout.benefit_v4_dialog_view;
    public static final int fragment_v4_about = R.layout.fragment_v4_about;
    public static final int fragment_v4_app_settings = R.layout.fragment_v4_app_settings;
    public static final int fragment_v4_awards = R.layout.fragment_v4_awards;
    public static final int fragment_v4_currency = R.layout.fragment_v4_currency;
    public static final int fragment_v4_enter_passcode_mobile_key = R.layout.fragment_v4_enter_passcode_mobile_key;
    public static final int fragment_v4_favorites = R.layout.fragment_v4_favorites;
    public static final int fragment_v4_legal = R.layout.fragment_v4_legal;
    public static final int fragment_v4_mobile_key_settings = R.layout.fragment_v4_mobile_key_settings;
    public static final int fragment_v4_notification_settings = R.layout.fragment_v4_notification_settings;
    public static final int fragment_v4_payment = R.layout.fragment_v4_payment;
    public static final int fragment_v4_profile = R.layout.fragment_v4_profile;
    public static final int fragment_v4_room_preference = R.layout.fragment_v4_room_preference;
    public static final int fragment_v4_single_choice_picker = R.layout.fragment_v4_single_choice_picker;
    public static final int fragment_v4_welcome_mobile_key = R.layout.fragment_v4_welcome_mobile_key;
    /**
     * The order of the fields has no effect on any value. Each line stands alone, so lines can be
     * added or removed independently.
     */
    public static final int item_favorite_v4 = R.layout.item_favorite_v4;
    public static final int item_v4_awards = R.layout.item_v4_awards;
    public static final int item_v4_currency = R.layout.item_v4_currency;
    public static final int item_v4_preference_check = R.layout.item_v4_preference_check;
    public static final int item_v4_preference_radio = R.layout.item_v4_preference_radio;
    public static final int v4_brand_explorer_category = R.layout.v4_brand_explorer_category;
    public static final int v4_brand_explorer_item = R.layout.v4_brand_explorer_item;
    public static final int v4_room_preference_header = R.layout.v4_room_preference_header;
    public static final int view_left_right_textview = R.layout.view_left_right_textview;
    public static final int view_v4_aa_link_account_card = R.layout.view_v4_aa_link_account_card;
    public static final int view_v4_american_airlines_offer = R.layout.view_v4_american_airlines_offer;
    public static final int view_v4_brand_explorer = R.layout.view_v4_brand_explorer;
    public static final int view_v4_earn_more_bonus = R.layout.view_v4_earn_more_bonus;
    public static final int view_v4_image_view = R.layout.view_v4_image_view;
    public static final int view_v4_member_benefit = R.layout.view_v4_member_benefit;
    public static final int view_v4_notification_item = R.layout.view_v4_notification_item;
    public static final int view_v4_past_activity_item = R.layout.view_v4_past_activity_item;
    public static final int view_v4_request_missing_stay = R.layout.view_v4_request_missing_stay;
}
