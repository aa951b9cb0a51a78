/*
 * Maps a long list of names to fixed int values, held as public static final fields of one class
 * that has no methods and no instance state. Callers only read the fields; nothing in the class
 * changes a value once class initialization is over. Most fields get a literal in their
 * declaration, so they are compile-time constants and the compiler copies each number into every
 * class that reads it. Ten fields are left blank and are set in the static initializer at the
 * bottom, so each read of one of them goes through the field at run time. In declaration order the
 * values climb from 2131361792 to 2131364121, and some numbers in that range are skipped.
 */
package app.res.strings;

/**
 * The class is final, so no subclass can add names under it or hide one. Code uses it only by
 * reading a field: ViewIds.title, for example, yields 2131363776. Renaming a field breaks every
 * reader at compile time. Changing the literal of a constant field has no effect on classes
 * already compiled against the old number until those classes are rebuilt, because they carry
 * their own copy of it.
 */
public final class ViewIds {
  /**
   * The capitalized names come first, ahead of every lowercase one, which matches the order of
   * their first characters by character code. Their values run 2131361792 to 2131361797 and then
   * 2131361801 to 2131361805.
   */
  public static final int ALT = 2131361792;

  /**
   * BOTTOM_END sorts before BOTTOM_START, and TOP_END before TOP_START further down, because E
   * precedes S; each pair is one apart, here 2131361793 and 2131361794.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  /**
   * Java names are case sensitive, so a reference spelled dob_layout or DOB_Layout fails to
   * compile rather than resolving to 2131361796.
   */
  public static final int DOB_layout = 2131361796;

  public static final int FUNCTION = 2131361797;

  /**
   * The literals jump here from 2131361797 to 2131361801, so 2131361798, 2131361799 and 2131361800
   * have no name in this class.
   */
  public static final int META = 2131361801;

  public static final int SHIFT = 2131361802;

  public static final int SYM = 2131361803;

  public static final int TOP_END = 2131361804;

  public static final int TOP_START = 2131361805;

  /**
   * This is the first lowercase name, at 2131361807; 2131361806, the number after TOP_START, is
   * skipped.
   */
  public static final int aa_code_edit_text = 2131361807;

  /**
   * accept, accept2, acceptInfo and acceptInfo2 take 2131361810 to 2131361813 in that order;
   * accept2 comes before acceptInfo because the digit 2 (50) sorts ahead of the letter I (73).
   */
  public static final int accept = 2131361810;

  public static final int accept2 = 2131361811;

  public static final int acceptInfo = 2131361812;

  public static final int acceptInfo2 = 2131361813;

  public static final int accept_join_hyatt = 2131361817;

  public static final int accepted_cc_types_inner_edit_text = 2131361818;

  /**
   * accessibility_action_clickable_span, at 2131361819, sorts ahead of the custom action run
   * because a precedes c at the same position.
   */
  public static final int accessibility_action_clickable_span = 2131361819;

  /**
   * The 32 custom action fields, with suffixes 0 to 31, fill 2131361820 to 2131361851 with no gap.
   * They follow the text order of their suffixes, so a value is not 2131361820 plus the suffix: _1
   * is 2131361821, _10 is 2131361822 and _2 is 2131361832. Code that needs action n has to name
   * its field and cannot compute the number from n.
   */
  public static final int accessibility_custom_action_0 = 2131361820;

  public static final int accessibility_custom_action_1 = 2131361821;

  /**
   * _10 sits directly after _1 at 2131361822, because the text 10 sorts before 2; _11 through _19
   * follow at 2131361823 to 2131361831.
   */
  public static final int accessibility_custom_action_10 = 2131361822;

  public static final int accessibility_custom_action_11 = 2131361823;

  public static final int accessibility_custom_action_12 = 2131361824;

  public static final int accessibility_custom_action_13 = 2131361825;

  public static final int accessibility_custom_action_14 = 2131361826;

  public static final int accessibility_custom_action_15 = 2131361827;

  public static final int accessibility_custom_action_16 = 2131361828;

  public static final int accessibility_custom_action_17 = 2131361829;

  public static final int accessibility_custom_action_18 = 2131361830;

  public static final int accessibility_custom_action_19 = 2131361831;

  /**
   * _2 is twelve above _0, not two, because _10 through _19 take the ten numbers after _1. _20
   * through _29 then follow at 2131361833 to 2131361842.
   */
  public static final int accessibility_custom_action_2 = 2131361832;

  public static final int accessibility_custom_action_20 = 2131361833;

  public static final int accessibility_custom_action_21 = 2131361834;

  public static final int accessibility_custom_action_22 = 2131361835;

  public static final int accessibility_custom_action_23 = 2131361836;

  public static final int accessibility_custom_action_24 = 2131361837;

  public static final int accessibility_custom_action_25 = 2131361838;

  public static final int accessibility_custom_action_26 = 2131361839;

  public static final int accessibility_custom_action_27 = 2131361840;

  public static final int accessibility_custom_action_28 = 2131361841;

  public static final int accessibility_custom_action_29 = 2131361842;

  /**
   * _3 is 23 above _0: it comes after _2 and _20 through _29, and before _30 and _31 at 2131361844
   * and 2131361845.
   */
  public static final int accessibility_custom_action_3 = 2131361843;

  public static final int accessibility_custom_action_30 = 2131361844;

  public static final int accessibility_custom_action_31 = 2131361845;

  /**
   * From _4 to _9 the values again rise by one per suffix, 2131361846 to 2131361851, but _4 still
   * sits 26 above _0 rather than 4.
   */
  public static final int accessibility_custom_action_4 = 2131361846;

  public static final int accessibility_custom_action_5 = 2131361847;

  public static final int accessibility_custom_action_6 = 2131361848;

  public static final int accessibility_custom_action_7 = 2131361849;

  public static final int accessibility_custom_action_8 = 2131361850;

  public static final int accessibility_custom_action_9 = 2131361851;

  public static final int accessible_rooms_enable_icon = 2131361852;

  /**
   * action0, at 2131361855, comes before actionLayout at 2131361856 because the digit 0 sorts
   * before L. The two numbers after accessible_rooms_enable_icon (2131361852), 2131361853 and
   * 2131361854, are skipped.
   */
  public static final int action0 = 2131361855;

  /**
   * actionLayout sorts ahead of every action_ name because L (76) precedes the underscore (95) by
   * character code. actions, at 2131361881, follows the whole action_ run because s (115) comes
   * after the underscore.
   */
  public static final int actionLayout = 2131361856;

  /**
   * The action_ run holds 24 fields, from 2131361857 to 2131361880 with no skipped number, so any
   * two neighbors in it are one apart.
   */
  public static final int action_account = 2131361857;

  /**
   * action_bar precedes action_bar_activity_content because a name that is a prefix of a longer
   * one sorts first. The same rule puts action_mode_bar (2131361876) just before
   * action_mode_bar_stub (2131361877).
   */
  public static final int action_bar = 2131361858;

  public static final int action_bar_activity_content = 2131361859;

  public static final int action_bar_container = 2131361860;

  public static final int action_bar_native_title = 2131361861;

  public static final int action_bar_root = 2131361862;

  public static final int action_bar_spinner = 2131361863;

  public static final int action_bar_subtitle = 2131361864;

  public static final int action_bar_title = 2131361865;

  public static final int action_book = 2131361866;

  public static final int action_chromecast_help = 2131361867;

  public static final int action_contact = 2131361868;

  public static final int action_container = 2131361869;

  public static final int action_context_bar = 2131361870;

  public static final int action_divider = 2131361871;

  public static final int action_home = 2131361872;

  public static final int action_image = 2131361873;

  public static final int action_menu_divider = 2131361874;

  public static final int action_menu_presenter = 2131361875;

  public static final int action_mode_bar = 2131361876;

  public static final int action_mode_bar_stub = 2131361877;

  public static final int action_mode_close_button = 2131361878;

  public static final int action_stays = 2131361879;

  public static final int action_text = 2131361880;

  /**
   * actions holds 2131361881; the next field is at 2131361885, so 2131361882 to 2131361884 have no
   * name here.
   */
  public static final int actions = 2131361881;

  /**
   * activeStayDetailDrawer (2131361885) precedes activeStayDrawer (2131361886) because the two
   * names first differ at e against r.
   */
  public static final int activeStayDetailDrawer = 2131361885;

  public static final int activeStayDrawer = 2131361886;

  public static final int activity_chooser_view_content = 2131361887;

  /**
   * The four acu_ fields form a block from 2131361889 to 2131361892. 2131361888, after
   * activity_chooser_view_content, is skipped.
   */
  public static final int acu_display_text = 2131361889;

  public static final int acu_doc_rectangle = 2131361890;

  public static final int acu_help_image = 2131361891;

  public static final int acu_mrz_rectangle = 2131361892;

  /**
   * add (2131361893) is a prefix of the names after it, so it comes first. addToAccountBtn and
   * addToStaysView (2131361895, 2131361896) come before add_reservation_num_tips (2131361897)
   * because T (84) sorts before the underscore, and 2131361894 is skipped.
   */
  public static final int add = 2131361893;

  public static final int addToAccountBtn = 2131361895;

  public static final int addToStaysView = 2131361896;

  public static final int add_reservation_num_tips = 2131361897;

  /**
   * The additional names come after add_reservation_num_tips because i (105) sorts after the
   * underscore (95); 2131361898, between them, has no field.
   */
  public static final int additionalGuestsLay = 2131361899;

  public static final int additionalGuestsNameLay = 2131361900;

  public static final int additionalInformationDetail = 2131361901;

  public static final int additionalInformationLayout = 2131361902;

  /**
   * The additional_ names follow additionalInformationLayout (2131361902) because the underscore
   * sorts after uppercase I. additional_message, additional_message_icon and
   * additional_message_lay take 2131361904 to 2131361906.
   */
  public static final int additional_charges_notice = 2131361903;

  public static final int additional_message = 2131361904;

  public static final int additional_message_icon = 2131361905;

  public static final int additional_message_lay = 2131361906;

  public static final int additional_order = 2131361907;

  /**
   * The addon names follow the same order: camel-case names such as addonConfirmationImageView
   * (2131361908) come before addon_ names such as addon_footer_group (2131361910), because C sorts
   * before the underscore.
   */
  public static final int addonConfirmationImageView = 2131361908;

  public static final int addonConfirmationTextView = 2131361909;

  public static final int addon_footer_group = 2131361910;

  public static final int addon_image_view = 2131361911;

  public static final int addon_list_view = 2131361912;

  public static final int addon_v4_tax_call_view = 2131361913;

  /**
   * addonsBottomBarView (2131361914) follows addon_v4_tax_call_view (2131361913), because s (115)
   * sorts after the underscore where the two names first differ.
   */
  public static final int addonsBottomBarView = 2131361914;

  public static final int addonsButton = 2131361915;

  public static final int addonsIcon = 2131361916;

  public static final int addonsText = 2131361917;

  public static final int addonsView = 2131361918;

  /**
   * addons_bottom_bar_view and addonsBottomBarView name the same words but hold different numbers,
   * 2131361919 and 2131361914. Using one in place of the other compiles and yields the wrong
   * value.
   */
  public static final int addons_bottom_bar_view = 2131361919;

  public static final int addons_image = 2131361920;

  public static final int addons_item = 2131361921;

  /**
   * address1 (2131361922) and address_1_edit (2131361932) are unrelated fields ten apart. The
   * camel-case address names fill the numbers between them, since every one of them sorts before
   * the underscore form.
   */
  public static final int address1 = 2131361922;

  public static final int address2 = 2131361923;

  public static final int addressDetail = 2131361924;

  public static final int addressEditView = 2131361925;

  public static final int addressOneEdit = 2131361926;

  public static final int addressPhoneStartGuideline = 2131361927;

  public static final int addressTip = 2131361928;

  public static final int addressTitle = 2131361929;

  public static final int addressTitleLay = 2131361930;

  public static final int addressTwoEdit = 2131361931;

  /**
   * address_1_edit and address_1_edit_text, 2131361932 and 2131361933, differ only by the suffix,
   * and the address_2 pair repeats the pattern at 2131361934 and 2131361935.
   */
  public static final int address_1_edit = 2131361932;

  public static final int address_1_edit_text = 2131361933;

  public static final int address_2_edit = 2131361934;

  public static final int address_2_edit_text = 2131361935;

  public static final int adjust_height = 2131361936;

  public static final int adjust_width = 2131361937;

  /**
   * adults, adults_column and adults_column_divider_container are consecutive, 2131361938 to
   * 2131361940, because each name extends the one before it.
   */
  public static final int adults = 2131361938;

  public static final int adults_column = 2131361939;

  public static final int adults_column_divider_container = 2131361940;

  public static final int age = 2131361941;

  public static final int age_of_children_column = 2131361942;

  public static final int age_of_children_group = 2131361943;

  public static final int alertMsgTv = 2131361944;

  public static final int alertTitle = 2131361945;

  public static final int alert_im = 2131361946;

  public static final int alignBounds = 2131361947;

  public static final int alignMargins = 2131361948;

  /**
   * already_registered, at 2131361951, follows alignMargins at 2131361948, so 2131361949 and
   * 2131361950 have no field.
   */
  public static final int already_registered = 2131361951;

  public static final int alternativeRecyclerView = 2131361952;

  public static final int alternative_first_name_edit = 2131361953;

  public static final int alternative_first_name_edit_text = 2131361954;

  public static final int alternative_info_view = 2131361955;

  public static final int alternative_last_name_edit = 2131361956;

  public static final int alternative_last_name_edit_text = 2131361957;

  public static final int alternative_theme_description = 2131361958;

  public static final int alternative_theme_title = 2131361959;

  public static final int alternative_tip = 2131361960;

  public static final int always = 2131361961;

  public static final int amenitiesDescView = 2131361962;

  public static final int amenitiesGroup = 2131361963;

  public static final int amu_text = 2131361965;

  public static final int animationClose = 2131361966;

  /**
   * appbar, at 2131361969, comes after animationClose at 2131361966, so 2131361967 and 2131361968
   * are skipped.
   */
  public static final int appbar = 2131361969;

  public static final int areaAttractionsContainer = 2131361970;

  public static final int areaAttractionsLabel = 2131361971;

  public static final int areaAttractionsTopDivider = 2131361972;

  public static final int areaAttractionsViewAllBtn = 2131361973;

  public static final int arrow_icon = 2131361974;

  public static final int arrow_left = 2131361975;

  public static final int arrow_right = 2131361976;

  public static final int associateFirstName = 2131361977;

  public static final int associateInfoView = 2131361978;

  public static final int associateLastName = 2131361979;

  public static final int associateTitle = 2131361980;

  public static final int associateWorkLocation = 2131361981;

  public static final int associate_first_name_edit_text = 2131361982;

  public static final int associate_last_name_edit_text = 2131361983;

  public static final int associate_title_edit_text = 2131361984;

  public static final int associate_work_location_edit_text = 2131361985;

  public static final int async = 2131361986;

  public static final int atc_confirmation = 2131361987;

  public static final int attractionsContainer = 2131361988;

  public static final int attractionsGroup = 2131361989;

  public static final int auto = 2131361990;

  public static final int automatic = 2131361991;

  public static final int avg_night = 2131361992;

  public static final int avg_night_1 = 2131361993;

  public static final int awardNightHeadTv = 2131361994;

  public static final int awardNightTv = 2131361995;

  public static final int awardsNoticeTv = 2131361996;

  public static final int awardsSelectTv = 2131361997;

  /**
   * barrier holds 2131361998. The next field, base_points, holds 2131362003, so the four numbers
   * 2131361999 to 2131362002 are skipped.
   */
  public static final int barrier = 2131361998;

  /**
   * base_points, base_points_group and base_points_value are consecutive, 2131362003 to
   * 2131362005, each name extending the one before.
   */
  public static final int base_points = 2131362003;

  public static final int base_points_group = 2131362004;

  public static final int base_points_value = 2131362005;

  public static final int base_symbol = 2131362006;

  public static final int base_value = 2131362007;

  public static final int base_value_from = 2131362008;

  public static final int baseline = 2131362009;

  public static final int bedAnimation = 2131362010;

  public static final int beginning = 2131362011;

  public static final int benefitImageView = 2131362012;

  public static final int benefitTv = 2131362013;

  public static final int bigBox = 2131362014;

  public static final int billButton = 2131362015;

  public static final int billIcon = 2131362016;

  public static final int billText = 2131362017;

  public static final int billingSummaryLay = 2131362018;

  public static final int blank_face_image = 2131362019;

  public static final int blocking = 2131362020;

  /**
   * body_tv, at 2131362022, follows blocking at 2131362020, leaving 2131362021 without a field.
   */
  public static final int body_tv = 2131362022;

  public static final int bonusLabel = 2131362023;

  public static final int bonus_lay = 2131362025;

  public static final int bonuses_list_item = 2131362026;

  /**
   * bookButton (2131362027) and book_button (2131362028) are adjacent, separate fields; uppercase
   * B sorts before the underscore, which sets their order.
   */
  public static final int bookButton = 2131362027;

  public static final int book_button = 2131362028;

  public static final int book_check_available = 2131362029;

  public static final int bookingInfo = 2131362030;

  public static final int both = 2131362031;

  /**
   * bottom, at 2131362032, opens a run in which each camel-case bottom name comes before the
   * bottom_ names. bottomLay takes 2131362037, after bottomDivider at 2131362035, so 2131362036 is
   * skipped.
   */
  public static final int bottom = 2131362032;

  public static final int bottomBarBarrier = 2131362033;

  public static final int bottomCtaBarrier = 2131362034;

  public static final int bottomDivider = 2131362035;

  public static final int bottomLay = 2131362037;

  public static final int bottomPaddingGuideline = 2131362038;

  public static final int bottomScrim = 2131362039;

  public static final int bottomTipsTv = 2131362040;

  /**
   * bottom_divider (2131362041) is not bottomDivider (2131362035), and bottom_lay (2131362042) is
   * not bottomLay (2131362037); each pair differs by the underscore alone.
   */
  public static final int bottom_divider = 2131362041;

  public static final int bottom_lay = 2131362042;

  public static final int bottom_navigation_view = 2131362043;

  public static final int bottom_sheet_layout = 2131362044;

  /**
   * The 42 boxr fields form a grid of six rows and seven columns, numbered row by row: boxrRcC
   * equals 2131362045 plus seven times (R minus 1) plus (C minus 1). For boxr3c5 that is
   * 2131362045 + 14 + 4 = 2131362063, which matches the literal given below.
   */
  public static final int boxr1c1 = 2131362045;

  public static final int boxr1c2 = 2131362046;

  public static final int boxr1c3 = 2131362047;

  public static final int boxr1c4 = 2131362048;

  public static final int boxr1c5 = 2131362049;

  public static final int boxr1c6 = 2131362050;

  public static final int boxr1c7 = 2131362051;

  /**
   * Row 2 starts seven above row 1: 2131362045 + 7 = 2131362052.
   */
  public static final int boxr2c1 = 2131362052;

  public static final int boxr2c2 = 2131362053;

  public static final int boxr2c3 = 2131362054;

  public static final int boxr2c4 = 2131362055;

  public static final int boxr2c5 = 2131362056;

  public static final int boxr2c6 = 2131362057;

  public static final int boxr2c7 = 2131362058;

  public static final int boxr3c1 = 2131362059;

  public static final int boxr3c2 = 2131362060;

  public static final int boxr3c3 = 2131362061;

  public static final int boxr3c4 = 2131362062;

  public static final int boxr3c5 = 2131362063;

  public static final int boxr3c6 = 2131362064;

  public static final int boxr3c7 = 2131362065;

  public static final int boxr4c1 = 2131362066;

  public static final int boxr4c2 = 2131362067;

  public static final int boxr4c3 = 2131362068;

  public static final int boxr4c4 = 2131362069;

  public static final int boxr4c5 = 2131362070;

  public static final int boxr4c6 = 2131362071;

  public static final int boxr4c7 = 2131362072;

  public static final int boxr5c1 = 2131362073;

  public static final int boxr5c2 = 2131362074;

  public static final int boxr5c3 = 2131362075;

  public static final int boxr5c4 = 2131362076;

  public static final int boxr5c5 = 2131362077;

  public static final int boxr5c6 = 2131362078;

  public static final int boxr5c7 = 2131362079;

  /**
   * Row 6 starts at 2131362045 + 35 = 2131362080, and boxr6c2 through boxr6c7 follow one by one.
   */
  public static final int boxr6c1 = 2131362080;

  public static final int boxr6c2 = 2131362081;

  public static final int boxr6c3 = 2131362082;

  public static final int boxr6c4 = 2131362083;

  public static final int boxr6c5 = 2131362084;

  public static final int boxr6c6 = 2131362085;

  /**
   * boxr6c7 is the last cell, 2131362045 + 35 + 6 = 2131362086; brandImageView then skips
   * 2131362087.
   */
  public static final int boxr6c7 = 2131362086;

  public static final int brandImageView = 2131362088;

  public static final int brandedWrapper = 2131362090;

  public static final int brandedWrapperBg = 2131362091;

  public static final int brandedWrapperHeader = 2131362092;

  public static final int briefInfoView = 2131362093;

  /**
   * The five browser_actions_ fields run from 2131362094 to 2131362098 without a gap.
   */
  public static final int browser_actions_header_text = 2131362094;

  public static final int browser_actions_menu_item_icon = 2131362095;

  public static final int browser_actions_menu_item_text = 2131362096;

  public static final int browser_actions_menu_items = 2131362097;

  public static final int browser_actions_menu_view = 2131362098;

  /**
   * The bt_ names (2131362099 to 2131362103) come before btnSubmit (2131362104), and btnSubmit
   * comes before the btn_ names (from 2131362105): the underscore sorts below n, and S sorts below
   * the underscore.
   */
  public static final int bt_add_to_reservation = 2131362099;

  public static final int bt_cancel = 2131362100;

  public static final int bt_contact = 2131362101;

  public static final int bt_forgot = 2131362102;

  public static final int bt_next = 2131362103;

  /**
   * btnSubmit is a different field from btn_submit, which holds 2131362121; the two values are 17
   * apart.
   */
  public static final int btnSubmit = 2131362104;

  public static final int btn_book_now = 2131362105;

  public static final int btn_cancel = 2131362106;

  public static final int btn_check_available = 2131362107;

  public static final int btn_check_out = 2131362108;

  public static final int btn_connect = 2131362109;

  public static final int btn_continue = 2131362110;

  public static final int btn_done = 2131362111;

  public static final int btn_enable = 2131362112;

  public static final int btn_join_hyatt_gp = 2131362113;

  public static final int btn_join_while_book = 2131362114;

  public static final int btn_not_now = 2131362115;

  public static final int btn_request_now = 2131362116;

  public static final int btn_reset = 2131362117;

  public static final int btn_retrieve_reservation = 2131362118;

  public static final int btn_select = 2131362119;

  public static final int btn_sign_in = 2131362120;

  /**
   * btn_submit (2131362121) differs from btnSubmit (2131362104) only by case and the underscore,
   * yet the two hold different numbers.
   */
  public static final int btn_submit = 2131362121;

  public static final int btn_view = 2131362122;

  /**
   * businessLeisureItem, at 2131362130, follows btn_view at 2131362122, so the seven numbers
   * 2131362123 to 2131362129 have no field.
   */
  public static final int businessLeisureItem = 2131362130;

  /**
   * buttonBlue, at 2131362135, leaves 2131362131 to 2131362134 unused. buttonPanel and buttonWhite
   * follow at 2131362136 and 2131362137.
   */
  public static final int buttonBlue = 2131362135;

  public static final int buttonPanel = 2131362136;

  public static final int buttonWhite = 2131362137;

  public static final int calendarBtn = 2131362138;

  public static final int calendarCloseIv = 2131362139;

  public static final int calendarErrorLL = 2131362140;

  public static final int calendarList = 2131362141;

  public static final int calendarView = 2131362142;

  public static final int calendar_header = 2131362143;

  public static final int calendar_title = 2131362144;

  /**
   * The nine cam1_ fields take 2131362145 to 2131362153: the four cam1_doc_ names first, then the
   * five cam1_mrz_ names, because d sorts before m.
   */
  public static final int cam1_doc_parent = 2131362145;

  public static final int cam1_doc_preview = 2131362146;

  public static final int cam1_doc_rect = 2131362147;

  public static final int cam1_doc_text = 2131362148;

  public static final int cam1_mrz_image = 2131362149;

  public static final int cam1_mrz_parent = 2131362150;

  public static final int cam1_mrz_preview = 2131362151;

  public static final int cam1_mrz_rect = 2131362152;

  public static final int cam1_mrz_text = 2131362153;

  public static final int cancel = 2131362154;

  public static final int cancelReservationBtn = 2131362155;

  public static final int cancel_action = 2131362156;

  public static final int cancel_button = 2131362157;

  /**
   * The cancellationPolicy names run from 2131362158 to 2131362162 with no gap, ordered Detail,
   * Label, TV, Tv, Value.
   */
  public static final int cancellationPolicyDetailTV = 2131362158;

  public static final int cancellationPolicyLabel = 2131362159;

  /**
   * cancellationPolicyTV and cancellationPolicyTv differ only in the case of the last letter and
   * hold 2131362160 and 2131362161; uppercase V (86) sorts before lowercase v (118).
   */
  public static final int cancellationPolicyTV = 2131362160;

  public static final int cancellationPolicyTv = 2131362161;

  public static final int cancellationPolicyValue = 2131362162;

  /**
   * cardDetailGroup, at 2131362165, follows cancellationPolicyValue at 2131362162, so 2131362163
   * and 2131362164 are skipped.
   */
  public static final int cardDetailGroup = 2131362165;

  public static final int cardLogo = 2131362166;

  public static final int cardSpacer = 2131362169;

  public static final int cardType = 2131362170;

  public static final int cardTypeArrow = 2131362171;

  public static final int cardTypeGroup = 2131362172;

  /**
   * cardView (2131362173), card_view (2131362177) and cardview (2131362178) are three separate
   * fields. The underscore form sorts between the other two, because the underscore (95) falls
   * between uppercase V (86) and lowercase v (118).
   */
  public static final int cardView = 2131362173;

  public static final int card_expiration_date_inner_edit_text = 2131362174;

  public static final int card_top_label = 2131362175;

  public static final int card_type_edit_text = 2131362176;

  public static final int card_view = 2131362177;

  public static final int cardview = 2131362178;

  public static final int careGroup = 2131362179;

  public static final int cashTotalTv = 2131362180;

  public static final int categoryPoints = 2131362181;

  public static final int categoryRecyclerView = 2131362182;

  public static final int categoryTV = 2131362183;

  public static final int categoryTitle = 2131362184;

  public static final int categoryTv = 2131362185;

  public static final int cb_check = 2131362186;

  public static final int cc_image = 2131362187;

  /**
   * center, at 2131362189, follows cc_image at 2131362187, so 2131362188 has no field.
   */
  public static final int center = 2131362189;

  public static final int centerGuideline = 2131362190;

  public static final int center_vertical = 2131362192;

  public static final int changeCurrency = 2131362194;

  public static final int changeCurrencyTv = 2131362195;

  public static final int changeLanguageButton = 2131362196;

  public static final int charge_name = 2131362197;

  public static final int charge_value = 2131362198;

  public static final int chaseCCOfferView = 2131362199;

  public static final int chaseOfferLay = 2131362200;

  public static final int chaseOfferView = 2131362201;

  /**
   * checkBox (2131362206) and checkbox (2131362239) lie 33 apart: the checkIn, checkOut and check_
   * names all sort between them, and 2131362207 is skipped.
   */
  public static final int checkBox = 2131362206;

  public static final int checkInDescTv = 2131362208;

  public static final int checkInDivider = 2131362209;

  public static final int checkInFlowTipView = 2131362210;

  public static final int checkInHeaderTv = 2131362211;

  public static final int checkInLay = 2131362212;

  /**
   * checkInOutDate, at 2131362213, is unrelated to check_in_out_date, which holds 2131362233.
   */
  public static final int checkInOutDate = 2131362213;

  public static final int checkInOutView = 2131362214;

  public static final int checkInRoomLabel = 2131362215;

  public static final int checkInRoomValue = 2131362216;

  public static final int checkInSpinner = 2131362217;

  public static final int checkInTimeLabel = 2131362218;

  public static final int checkInTimeTv = 2131362219;

  public static final int checkOutHeaderTv = 2131362220;

  public static final int checkOutLabel = 2131362221;

  public static final int checkOutSpinner = 2131362222;

  public static final int checkOutTimeLabel = 2131362223;

  public static final int checkOutTimeTv = 2131362224;

  public static final int checkOutValue = 2131362225;

  public static final int check_availability_action = 2131362226;

  public static final int check_available = 2131362227;

  public static final int check_day_interval = 2131362228;

  public static final int check_in_container_label = 2131362229;

  public static final int check_in_date_column = 2131362230;

  public static final int check_in_date_label = 2131362231;

  /**
   * This field holds 2131362233; 2131362232, just before it, belongs to no field.
   */
  public static final int check_in_out_date = 2131362233;

  public static final int check_in_out_tip = 2131362234;

  public static final int check_out_container_label = 2131362235;

  public static final int check_out_date_column = 2131362236;

  public static final int check_out_date_label = 2131362237;

  public static final int check_terms = 2131362238;

  /**
   * checkbox (2131362239) is the lowercase twin of checkBox (2131362206); the two names must not
   * be swapped, because each compiles to its own number.
   */
  public static final int checkbox = 2131362239;

  public static final int checked = 2131362240;

  public static final int checkin = 2131362241;

  /**
   * checkinFlowTipView differs from checkInFlowTipView (2131362210) only by a lowercase i, yet
   * holds 2131362242.
   */
  public static final int checkinFlowTipView = 2131362242;

  public static final int checkinLayout = 2131362243;

  public static final int checkinLogo = 2131362244;

  public static final int checkmark = 2131362245;

  public static final int checkoutLay = 2131362246;

  public static final int checkout_now = 2131362247;

  public static final int checkout_now_edit_text = 2131362248;

  public static final int child_item_container = 2131362249;

  public static final int childrens = 2131362250;

  public static final int childrens_column = 2131362251;

  public static final int chip = 2131362252;

  public static final int chip_group = 2131362253;

  public static final int choose_room_type_lay = 2131362254;

  public static final int chrome_webview = 2131362255;

  public static final int chromecastCountTv = 2131362256;

  public static final int chromecastDesc = 2131362257;

  public static final int chromecastLayout = 2131362258;

  public static final int chromecastLogo = 2131362259;

  public static final int chromecastSelect = 2131362260;

  public static final int chromecastTitle = 2131362261;

  public static final int chronometer = 2131362262;

  public static final int cityEdit = 2131362263;

  public static final int cityStateHeader = 2131362264;

  public static final int cityZipCode = 2131362265;

  public static final int city_edit = 2131362266;

  public static final int city_edit_text = 2131362267;

  public static final int cl_parent = 2131362268;

  public static final int clearFilterBtn = 2131362269;

  public static final int clear_all = 2131362270;

  public static final int clear_text = 2131362271;

  public static final int close = 2131362274;

  public static final int close_banner = 2131362276;

  public static final int close_btn = 2131362277;

  public static final int collapseActionView = 2131362279;

  public static final int collapsingToolbar = 2131362280;

  public static final int colleagueInfoView = 2131362281;

  public static final int column = 2131362282;

  public static final int column_reverse = 2131362283;

  /**
   * The fifteen com_ names take 2131362284 to 2131362298 without a gap, so each is one above the
   * name before it.
   */
  public static final int com_mixpanel_android_activity_survey_id = 2131362284;

  public static final int com_mixpanel_android_button_exit = 2131362285;

  public static final int com_mixpanel_android_button_exit_wrapper = 2131362286;

  public static final int com_mixpanel_android_button_next = 2131362287;

  public static final int com_mixpanel_android_button_previous = 2131362288;

  public static final int com_mixpanel_android_image_close = 2131362289;

  public static final int com_mixpanel_android_multiple_choice_answer_text = 2131362290;

  public static final int com_mixpanel_android_notification_bottom_wrapper = 2131362291;

  public static final int com_mixpanel_android_notification_button = 2131362292;

  public static final int com_mixpanel_android_notification_gradient = 2131362293;

  public static final int com_mixpanel_android_notification_image = 2131362294;

  public static final int com_mixpanel_android_notification_subtext = 2131362295;

  public static final int com_mixpanel_android_notification_title = 2131362296;

  public static final int com_mixpanel_android_progress_text = 2131362297;

  public static final int com_mixpanel_android_question_card_holder = 2131362298;

  public static final int commentLabel = 2131362299;

  public static final int comments = 2131362300;

  public static final int commentsLay = 2131362301;

  public static final int commentsTv = 2131362302;

  /**
   * complete_registration, at 2131362304, follows commentsTv at 2131362302, so 2131362303 is
   * skipped.
   */
  public static final int complete_registration = 2131362304;

  public static final int complete_upgrade = 2131362305;

  public static final int completed = 2131362306;

  public static final int concurAccept = 2131362307;

  public static final int concurAcceptInfo = 2131362308;

  public static final int confidentialTv = 2131362310;

  public static final int confirm = 2131362311;

  public static final int confirm_button = 2131362312;

  public static final int confirm_message = 2131362313;

  public static final int confirm_tip = 2131362314;

  public static final int confirmationLabel = 2131362315;

  public static final int confirmationNumberIcon = 2131362316;

  public static final int confirmationNumberLay = 2131362317;

  public static final int confirmationNumberTv = 2131362318;

  public static final int confirmationValue = 2131362319;

  /**
   * constraintLayout, constraintLayout2 and constraintLayout3 are consecutive at 2131362321 to
   * 2131362323, but no field holds 2131362320, just before them.
   */
  public static final int constraintLayout = 2131362321;

  public static final int constraintLayout2 = 2131362322;

  public static final int constraintLayout3 = 2131362323;

  public static final int contactUsBtn = 2131362324;

  public static final int container = 2131362325;

  public static final int containerLay = 2131362326;

  public static final int content = 2131362327;

  public static final int contentCardDesc = 2131362328;

  public static final int contentCardImage = 2131362329;

  public static final int contentCardTitle = 2131362330;

  public static final int contentCardsRecyclerView = 2131362331;

  public static final int contentLay = 2131362332;

  public static final int contentLayout = 2131362333;

  public static final int contentPanel = 2131362334;

  public static final int contentTv = 2131362335;

  public static final int content_description = 2131362336;

  public static final int content_frame = 2131362337;

  public static final int content_panel = 2131362338;

  public static final int content_title = 2131362339;

  public static final int content_view = 2131362340;

  public static final int continueBtn = 2131362341;

  public static final int continue_bt = 2131362342;

  public static final int coordinator = 2131362343;

  public static final int corporateItem = 2131362346;

  public static final int corporate_group_code_internal = 2131362348;

  public static final int countTV = 2131362349;

  public static final int countText = 2131362350;

  public static final int countryEdit = 2131362351;

  public static final int country_edit_text = 2131362352;

  public static final int country_text = 2131362353;

  public static final int country_view = 2131362354;

  public static final int create = 2131362355;

  public static final int creditCardLayout = 2131362356;

  public static final int creditCardNumber = 2131362357;

  public static final int creditTypeLabel = 2131362358;

  public static final int credit_card_expiration_edit_text = 2131362359;

  public static final int credit_card_expiration_inner_edit_text = 2131362360;

  public static final int credit_card_number_edit_text = 2131362361;

  public static final int credit_card_number_inner_edit_text = 2131362362;

  public static final int ctaIcon = 2131362363;

  public static final int ctaList = 2131362364;

  public static final int ctaText = 2131362365;

  public static final int ctaTopBarrier = 2131362366;

  public static final int cta_add_to_calendar = 2131362367;

  public static final int currencyGuaranteed = 2131362368;

  public static final int currencyName_tv = 2131362370;

  public static final int currencyTV = 2131362372;

  public static final int currency_list = 2131362373;

  public static final int currentPwd = 2131362374;

  /**
   * The four current_ weather names run from 2131362376 to 2131362379; 2131362375, after
   * currentPwd, has no field.
   */
  public static final int current_high_temperature = 2131362376;

  public static final int current_icon = 2131362377;

  public static final int current_low_temperature = 2131362378;

  public static final int current_temperature = 2131362379;

  /**
   * custom (2131362380) is followed by the eleven camel-case custom names, up to customView at
   * 2131362390, and then by custom_button at 2131362391.
   */
  public static final int custom = 2131362380;

  public static final int customBottomSpacer = 2131362381;

  public static final int customClose = 2131362382;

  public static final int customConfirm = 2131362383;

  public static final int customContentContainer = 2131362384;

  public static final int customDone = 2131362385;

  public static final int customPanel = 2131362386;

  public static final int customScrollView = 2131362387;

  public static final int customTitle = 2131362388;

  public static final int customTopSpacer = 2131362389;

  public static final int customView = 2131362390;

  public static final int custom_button = 2131362391;

  public static final int cut = 2131362392;

  public static final int daily_weather = 2131362393;

  public static final int dark = 2131362394;

  public static final int dataBinding = 2131362395;

  public static final int date = 2131362396;

  public static final int date_edit = 2131362397;

  public static final int date_picker_actions = 2131362398;

  public static final int date_range = 2131362399;

  public static final int date_range_past = 2131362400;

  public static final int datepicker = 2131362401;

  public static final int day_icon = 2131362402;

  public static final int decor_content_parent = 2131362404;

  public static final int default_activity_button = 2131362405;

  /**
   * depositPolicyDetailTV and depositPolicyDetailTv hold 2131362406 and 2131362407 and differ only
   * in the case of the final letter, in the same way as the cancellationPolicy pair.
   */
  public static final int depositPolicyDetailTV = 2131362406;

  public static final int depositPolicyDetailTv = 2131362407;

  public static final int depositPolicyTV = 2131362408;

  public static final int depositPolicyTitleTv = 2131362409;

  public static final int descTv = 2131362410;

  public static final int descView = 2131362411;

  public static final int description = 2131362412;

  /**
   * The five design_ fields take 2131362414 to 2131362418. 2131362413, after description, is
   * skipped.
   */
  public static final int design_bottom_sheet = 2131362414;

  public static final int design_menu_item_action_area = 2131362415;

  public static final int design_menu_item_action_area_stub = 2131362416;

  public static final int design_menu_item_text = 2131362417;

  public static final int design_navigation_view = 2131362418;

  public static final int detail = 2131362419;

  public static final int detailsBarrier = 2131362421;

  public static final int detailsCta = 2131362422;

  public static final int details_indicator = 2131362424;

  public static final int details_row = 2131362425;

  public static final int details_tv = 2131362426;

  /**
   * dialog_button, at 2131362431, follows details_tv at 2131362426, so 2131362427 to 2131362430
   * have no field.
   */
  public static final int dialog_button = 2131362431;

  public static final int dialog_content = 2131362432;

  public static final int digitalAmenitiesLayout = 2131362433;

  public static final int diningMenusContainer = 2131362435;

  public static final int diningMenusExpandableIndicator = 2131362436;

  public static final int diningMenusLabelTv = 2131362437;

  public static final int diningMenusRow = 2131362438;

  public static final int diningOptionsContainer = 2131362439;

  public static final int diningOptionsGroup = 2131362440;

  public static final int diningOptionsLabel = 2131362441;

  public static final int diningOptionsTopDivider = 2131362442;

  public static final int diningOptionsViewAllBtn = 2131362443;

  public static final int directionsBtn = 2131362447;

  public static final int disableHome = 2131362448;

  public static final int display_offer = 2131362449;

  public static final int display_offer_head_line = 2131362450;

  public static final int display_offer_learn_more = 2131362451;

  public static final int display_offer_title = 2131362453;

  public static final int distance = 2131362454;

  public static final int distanceTv = 2131362455;

  /**
   * divider holds 2131362456, and divider1 through divider5 follow, so dividerN equals 2131362456
   * plus N for N from 1 to 5. divider3, for example, is 2131362459.
   */
  public static final int divider = 2131362456;

  public static final int divider1 = 2131362457;

  public static final int divider2 = 2131362458;

  public static final int divider3 = 2131362459;

  public static final int divider4 = 2131362460;

  public static final int divider5 = 2131362461;

  /**
   * dividerGuideline, at 2131362464, skips 2131362462 and 2131362463 after divider5.
   */
  public static final int dividerGuideline = 2131362464;

  public static final int dividerView = 2131362465;

  public static final int divider_additional = 2131362466;

  public static final int divider_check_time = 2131362467;

  public static final int divider_horizontal = 2131362468;

  public static final int divider_housekeeping = 2131362469;

  public static final int divider_line1 = 2131362470;

  public static final int divider_line2 = 2131362471;

  public static final int divider_line3 = 2131362472;

  public static final int divider_payment = 2131362473;

  public static final int divider_room = 2131362474;

  public static final int divider_terms = 2131362475;

  public static final int divider_verify = 2131362476;

  public static final int done = 2131362477;

  /**
   * The three dot_ fields are consecutive, 2131362478 to 2131362480.
   */
  public static final int dot_check_in_room = 2131362478;

  public static final int dot_check_out_confirm = 2131362479;

  public static final int dot_room_check_out = 2131362480;

  public static final int download_progress = 2131362481;

  public static final int drawerItemIcon = 2131362482;

  public static final int drawerItemName = 2131362483;

  public static final int drawerMessageItemIcon = 2131362484;

  public static final int drawerMessageItemName = 2131362485;

  public static final int drawer_button = 2131362486;

  public static final int drawer_top_button = 2131362487;

  public static final int drawer_touch_area = 2131362488;

  public static final int dropdown_menu = 2131362489;

  public static final int earlyCheckInLay = 2131362490;

  public static final int earlyCheckInTipsTv = 2131362491;

  public static final int earnedPoints = 2131362494;

  public static final int edit = 2131362495;

  public static final int editAddress = 2131362496;

  public static final int editAddressBtn = 2131362497;

  public static final int editBillingDone = 2131362498;

  public static final int editCalendarDone = 2131362499;

  public static final int editEmail = 2131362502;

  public static final int editEmailBtn = 2131362503;

  public static final int editGuestInfoDone = 2131362504;

  public static final int editSpecialBtn = 2131362505;

  public static final int editSpecialDone = 2131362506;

  public static final int edit_email_tips = 2131362507;

  public static final int edit_query = 2131362508;

  public static final int edtInput = 2131362509;

  /**
   * eligible_nights, at 2131362516, follows edtInput at 2131362509, leaving six numbers,
   * 2131362510 to 2131362515, without a field.
   */
  public static final int eligible_nights = 2131362516;

  public static final int eligible_nights_value = 2131362517;

  public static final int eligible_spend = 2131362518;

  public static final int eligible_spend_value = 2131362519;

  public static final int elv_book = 2131362520;

  public static final int elv_request = 2131362521;

  /**
   * email holds 2131362522 and email_address holds 2131362526, so 2131362523 to 2131362525 are
   * skipped. email_edit, email_edit_text and email_edit_v4 follow at 2131362527 to 2131362529.
   */
  public static final int email = 2131362522;

  public static final int email_address = 2131362526;

  public static final int email_edit = 2131362527;

  public static final int email_edit_text = 2131362528;

  public static final int email_edit_v4 = 2131362529;

  public static final int email_preferences = 2131362530;

  public static final int employeeGlobalId = 2131362531;

  public static final int employee_global_id_edit_text = 2131362532;

  public static final int emptyFavorite = 2131362533;

  public static final int emptyTipLay = 2131362535;

  public static final int empty_tip_content = 2131362536;

  public static final int empty_tip_image = 2131362537;

  public static final int empty_tip_lay_text = 2131362538;

  /**
   * end, at 2131362539, and endGuideline, at 2131362541, leave 2131362540 unused between them.
   */
  public static final int end = 2131362539;

  public static final int endGuideline = 2131362541;

  public static final int endGuidelineCta = 2131362542;

  public static final int endGuidelineGrid = 2131362543;

  public static final int endGuidelineOffer = 2131362544;

  public static final int endPaddingGuideLine = 2131362545;

  public static final int end_padder = 2131362546;

  public static final int end_padding_guide_line = 2131362547;

  public static final int enrollment_join_hyatt_info = 2131362548;

  public static final int equivalent_indicator = 2131362552;

  public static final int equivalent_view_pager = 2131362553;

  public static final int errorBannerLay = 2131362554;

  public static final int errorMsgTv = 2131362555;

  public static final int estimatedArrivalTime = 2131362557;

  public static final int estimatedArrivalTimeLay = 2131362558;

  public static final int estimatedArrivalTimeTv = 2131362559;

  public static final int estimated_arrival_time_edit_text = 2131362560;

  /**
   * The ten et_ fields take 2131362561 to 2131362570 without a gap. et_special,
   * et_special_rate_code and et_special_rate_code_textinputlayout are consecutive because each
   * name extends the one before.
   */
  public static final int et_credit_card_num = 2131362561;

  public static final int et_given_name = 2131362562;

  public static final int et_lastname = 2131362563;

  public static final int et_password = 2131362564;

  public static final int et_reservation_confirmation_num = 2131362565;

  public static final int et_special = 2131362566;

  public static final int et_special_rate_code = 2131362567;

  public static final int et_special_rate_code_textinputlayout = 2131362568;

  public static final int et_surname = 2131362569;

  public static final int et_username = 2131362570;

  public static final int eta = 2131362571;

  public static final int etaHeaderTv = 2131362572;

  public static final int etaMsgTv = 2131362573;

  public static final int etdMsgTv = 2131362574;

  public static final int excludeTaxTv = 2131362575;

  public static final int exclude_tax = 2131362576;

  public static final int expand_activities_button = 2131362578;

  public static final int expandableListView = 2131362579;

  public static final int expandable_list_view = 2131362580;

  public static final int expanded_menu = 2131362581;

  public static final int expirationDate = 2131362582;

  public static final int expiration_date_edit_text = 2131362583;

  public static final int expiryMask = 2131362585;

  public static final int exploreMapTv = 2131362587;

  public static final int extra_lay = 2131362592;

  public static final int extra_symbol = 2131362593;

  public static final int extra_value = 2131362594;

  public static final int faceOverlay = 2131362595;

  public static final int fade = 2131362596;

  public static final int fake_actionbar = 2131362597;

  public static final int fake_toolbar_required_for_placement_do_not_use = 2131362598;

  public static final int favorImageView = 2131362599;

  public static final int favorite = 2131362600;

  public static final int favoritesEmptyIcon = 2131362601;

  public static final int favoritesEmptyTitle = 2131362602;

  public static final int favoritesLabel = 2131362604;

  public static final int featuredAmenitiesContainer = 2131362607;

  public static final int featuredAmenitiesLabel = 2131362608;

  public static final int featuredAmenitiesTopDivider = 2131362609;

  public static final int featuredAmenitiesViewAllBtn = 2131362610;

  public static final int featuredCareContainer = 2131362611;

  public static final int featuredCareDesription = 2131362612;

  public static final int featuredCareLabel = 2131362613;

  public static final int featuredCareTopDivider = 2131362614;

  public static final int featuresContainer = 2131362615;

  public static final int featuresGroup = 2131362616;

  public static final int featuresLabel = 2131362617;

  public static final int featuresTopDivider = 2131362618;

  /**
   * fill holds 2131362621 and filled holds 2131362624, so 2131362622 and 2131362623 are skipped;
   * 2131362619 and 2131362620, before fill, are skipped as well.
   */
  public static final int fill = 2131362621;

  public static final int filled = 2131362624;

  public static final int filter = 2131362625;

  public static final int filterByTv = 2131362626;

  public static final int filter_chip = 2131362627;

  public static final int filter_menu_item = 2131362628;

  public static final int find_hotels_action = 2131362629;

  public static final int find_reservation_btn = 2131362630;

  public static final int fingerprint = 2131362631;

  public static final int first_name_edit = 2131362632;

  public static final int first_name_edit_text = 2131362633;

  public static final int first_show_hide_pwd = 2131362634;

  public static final int fixed = 2131362636;

  public static final int fl_checkout = 2131362637;

  public static final int fl_email = 2131362638;

  public static final int fl_tooltip_content = 2131362639;

  public static final int fl_top = 2131362640;

  public static final int flex_end = 2131362641;

  public static final int flex_start = 2131362642;

  public static final int footer = 2131362643;

  public static final int footer_text = 2131362644;

  public static final int forever = 2131362645;

  public static final int forget_and_create_pwd = 2131362646;

  public static final int forgotPwd = 2131362647;

  public static final int forward = 2131362648;

  public static final int fragment_container_view_tag = 2131362649;

  public static final int freeNight = 2131362650;

  public static final int fullName = 2131362651;

  public static final int galleryView = 2131362652;

  public static final int ghost_view = 2131362654;

  public static final int ghost_view_holder = 2131362655;

  public static final int gifView = 2131362656;

  public static final int gone = 2131362658;

  public static final int gpPointsGroup = 2131362661;

  public static final int gp_number_edit_text = 2131362662;

  public static final int gp_rate_plan_bar = 2131362663;

  public static final int gp_username = 2131362664;

  public static final int gps_icon = 2131362665;

  public static final int greeting = 2131362666;

  public static final int greetingDetail = 2131362667;

  public static final int grid_view = 2131362668;

  public static final int group_book_now = 2131362669;

  public static final int group_divider = 2131362670;

  public static final int group_indicator = 2131362671;

  public static final int guestAddressTv = 2131362673;

  public static final int guestButton = 2131362674;

  public static final int guestEmailTv = 2131362675;

  public static final int guestInfoTV = 2131362676;

  public static final int guestInformation = 2131362677;

  public static final int guestNameTv = 2131362679;

  public static final int guestPhoneTv = 2131362680;

  public static final int guideEnd = 2131362686;

  public static final int guideStart = 2131362687;

  public static final int guide_start_edge = 2131362688;

  /**
   * guideline, guideline1 and guideline2 hold 2131362689, 2131362690 and 2131362691, so guidelineN
   * is 2131362689 plus N for these two suffixes.
   */
  public static final int guideline = 2131362689;

  public static final int guideline1 = 2131362690;

  public static final int guideline2 = 2131362691;

  public static final int hardware = 2131362692;

  public static final int header = 2131362693;

  public static final int headerTv = 2131362695;

  public static final int hero_img = 2131362696;

  public static final int hero_img_container = 2131362697;

  public static final int high_temperature = 2131362699;

  public static final int hint = 2131362700;

  public static final int hold_tv = 2131362701;

  public static final int holder_holder = 2131362702;

  /**
   * home holds 2131362703 and homeAsUp holds 2131362708, so 2131362704 to 2131362707 have no
   * field.
   */
  public static final int home = 2131362703;

  public static final int homeAsUp = 2131362708;

  public static final int homeCard = 2131362709;

  /**
   * homeCoordinatorLayout holds 2131362710; the next literal is 2131362718, so seven numbers are
   * skipped.
   */
  public static final int homeCoordinatorLayout = 2131362710;

  public static final int home_join_hyatt = 2131362718;

  public static final int home_list_reservation_item = 2131362719;

  public static final int home_login = 2131362720;

  public static final int horizontal = 2131362721;

  public static final int hotelAddressBtn = 2131362722;

  public static final int hotelAddressTv = 2131362723;

  public static final int hotelCategoryTv = 2131362724;

  public static final int hotelFadingImage = 2131362725;

  public static final int hotelImageContainer = 2131362726;

  public static final int hotelName = 2131362727;

  public static final int hotelNameTv = 2131362728;

  public static final int hotelOverviewDescription = 2131362729;

  public static final int hotelOverviewLabel = 2131362730;

  public static final int hotelOverviewTopDivider = 2131362731;

  public static final int hotelPhoneBtn = 2131362732;

  public static final int hotelPhoneIcon = 2131362733;

  public static final int hotelPhoneLay = 2131362734;

  public static final int hotelPhoneTv = 2131362735;

  public static final int hotelSearchCriteriaViewV4 = 2131362736;

  public static final int hotel_check_in_time = 2131362737;

  public static final int hotel_details_btn = 2131362738;

  public static final int hotel_image = 2131362739;

  public static final int hotel_image_view = 2131362740;

  public static final int hotel_name_tv = 2131362741;

  public static final int hotel_rate_view = 2131362742;

  public static final int hotel_search_criteria_view = 2131362743;

  public static final int hotel_title = 2131362744;

  public static final int hotels_resorts_item = 2131362745;

  public static final int hourly_forcast = 2131362746;

  public static final int hoursDivider = 2131362747;

  public static final int hoursExpandableIndicator = 2131362748;

  public static final int hoursLabelTv = 2131362749;

  public static final int hoursRow = 2131362750;

  public static final int hoursValue = 2131362751;

  public static final int housekeeping = 2131362752;

  public static final int hyattAssociateInfoHeader = 2131362753;

  public static final int hyattMemberId = 2131362754;

  public static final int hyatt_member_id_edit_text = 2131362755;

  public static final int hybrid = 2131362756;

  public static final int icon = 2131362758;

  public static final int iconRowBarrier = 2131362759;

  public static final int iconText = 2131362760;

  public static final int iconView = 2131362761;

  public static final int icon_group = 2131362762;

  public static final int icon_only = 2131362763;

  public static final int ifRoom = 2131362764;

  public static final int image = 2131362765;

  public static final int imageHotel = 2131362766;

  public static final int imageOverlay = 2131362767;

  public static final int imageView = 2131362768;

  public static final int imageViewZoom = 2131362770;

  public static final int image_hotel = 2131362771;

  public static final int image_hotel_past = 2131362772;

  public static final int image_slh = 2131362773;

  public static final int img = 2131362774;

  public static final int img_avatar = 2131362775;

  public static final int img_info = 2131362776;

  public static final int img_title = 2131362777;

  public static final int img_title_layout = 2131362778;

  public static final int img_tt_hero = 2131362779;

  public static final int img_tt_passport = 2131362780;

  public static final int img_user_link = 2131362781;

  public static final int include = 2131362783;

  public static final int indexImageView = 2131362784;

  public static final int indexLayout = 2131362785;

  public static final int indexTextView = 2131362786;

  public static final int indicator = 2131362787;

  public static final int individualTravelerItem = 2131362788;

  public static final int info = 2131362789;

  public static final int info_price_indicator = 2131362792;

  public static final int info_window_price = 2131362793;

  public static final int informationIcon = 2131362794;

  public static final int information_lay = 2131362795;

  public static final int inputEmail = 2131362800;

  public static final int input_email_edit_text = 2131362801;

  public static final int invisible = 2131362803;

  public static final int invitation_negative = 2131362804;

  public static final int invitation_neutral = 2131362805;

  public static final int invitation_positive = 2131362806;

  /**
   * The eleven jallelor__ names, 2131362807 to 2131362817, stand between invitation_positive and
   * isSaveCard. By letter order, j names would come after the is names, but the numbers here still
   * rise with declaration order and not with name order.
   */
  public static final int jallelor__connecting_progressBar = 2131362807;

  public static final int jallelor__gpuImageView = 2131362808;

  public static final int jallelor__imageHistogramPreView = 2131362809;

  public static final int jallelor__imageViewLogoTop = 2131362810;

  public static final int jallelor__ovalView = 2131362811;

  public static final int jallelor__progressBarCaptureBottom = 2131362812;

  public static final int jallelor__promptTextView = 2131362813;

  public static final int jallelor__reticleView = 2131362814;

  public static final int jallelor__shapesView = 2131362815;

  public static final int jallelor__textViewDebug = 2131362816;

  public static final int jallelor__titleTextView = 2131362817;

  /**
   * isSaveCard holds 2131362819, which leaves 2131362818, after the jallelor__ block, without a
   * field.
   */
  public static final int isSaveCard = 2131362819;

  public static final int is_accessible_rooms_enable = 2131362820;

  public static final int is_show_hyatt_passport_points = 2131362821;

  public static final int is_special_rates_used = 2131362822;

  public static final int italic = 2131362823;

  public static final int itemCountTv = 2131362824;

  public static final int itemDescTv = 2131362825;

  public static final int itemImageView = 2131362827;

  public static final int itemNameTv = 2131362828;

  public static final int itemTitleTv = 2131362830;

  public static final int itemTv = 2131362831;

  public static final int item_content = 2131362833;

  public static final int item_debug_auth_results = 2131362834;

  public static final int item_debug_capture_failures = 2131362835;

  public static final int item_debug_failures = 2131362836;

  public static final int item_image = 2131362837;

  public static final int item_img = 2131362838;

  public static final int item_title = 2131362840;

  public static final int item_touch_helper_previous_elevation = 2131362841;

  public static final int iv_additional = 2131362843;

  public static final int iv_arrival_clock = 2131362844;

  public static final int iv_arrow = 2131362845;

  public static final int iv_call = 2131362848;

  public static final int iv_check_in = 2131362849;

  public static final int iv_close = 2131362850;

  public static final int iv_confirm = 2131362851;

  public static final int iv_credit_card = 2131362852;

  public static final int iv_departure_clock = 2131362853;

  public static final int iv_favorite = 2131362854;

  public static final int iv_hotel_img = 2131362855;

  public static final int iv_housekeeping = 2131362856;

  public static final int iv_icon = 2131362857;

  public static final int iv_left = 2131362859;

  public static final int iv_payment = 2131362860;

  public static final int iv_payment_logo = 2131362861;

  public static final int iv_payment_selected_logo = 2131362862;

  public static final int iv_points = 2131362863;

  public static final int iv_rate_icon = 2131362864;

  public static final int iv_rating = 2131362865;

  public static final int iv_right = 2131362866;

  public static final int iv_room = 2131362867;

  public static final int iv_room_select = 2131362868;

  public static final int iv_select = 2131362869;

  public static final int iv_show = 2131362870;

  public static final int iv_success = 2131362871;

  public static final int iv_text = 2131362872;

  public static final int iv_tooltip = 2131362873;

  public static final int iv_turn_by_turn = 2131362874;

  public static final int iv_uber = 2131362875;

  public static final int iv_uber_icon = 2131362876;

  public static final int iv_verify_arrow = 2131362877;

  public static final int iv_verify_check = 2131362878;

  public static final int iv_verify_person = 2131362879;

  public static final int iv_written_direction = 2131362880;

  public static final int join = 2131362881;

  /**
   * The static initializer sets this field to 2131362882, the one number between join (2131362881)
   * and the literal of the next field (2131362883). Because it is not a constant variable, it
   * cannot appear as a switch case label or as an annotation value.
   */
  public static final int joinButton;

  public static final int joinHyatt = 2131362883;

  public static final int joinNowTextView = 2131362884;

  public static final int join_confirm_email_tv = 2131362885;

  public static final int join_confirm_member_tv = 2131362886;

  public static final int join_title_edit_text = 2131362887;

  public static final int join_to_book_tip = 2131362888;

  public static final int keyCode = 2131362890;

  public static final int keyGroup = 2131362891;

  public static final int label = 2131362892;

  public static final int labelIcon = 2131362893;

  public static final int labelText = 2131362894;

  public static final int labeled = 2131362895;

  public static final int landing_cancel = 2131362896;

  public static final int landing_logo = 2131362897;

  /**
   * The eight language_option_ fields take 2131362898 to 2131362905 in the text order of their
   * suffixes, so zh_hans (2131362904) and zh_hant (2131362905) come last.
   */
  public static final int language_option_de = 2131362898;

  public static final int language_option_en = 2131362899;

  public static final int language_option_es = 2131362900;

  public static final int language_option_fr = 2131362901;

  public static final int language_option_ja = 2131362902;

  public static final int language_option_ko = 2131362903;

  public static final int language_option_zh_hans = 2131362904;

  public static final int language_option_zh_hant = 2131362905;

  public static final int largeLabel = 2131362906;

  /**
   * lastNameEditText (2131362907) is not last_name_edit_text (2131362911); the names differ only
   * in style and map to different numbers.
   */
  public static final int lastNameEditText = 2131362907;

  public static final int lastNameTextInputLayout = 2131362908;

  public static final int lastRowBarrier = 2131362909;

  public static final int last_name_edit = 2131362910;

  /**
   * last_name_edit_text sits one above last_name_edit (2131362910), in the same pattern as the
   * first-name pair at 2131362632 and 2131362633.
   */
  public static final int last_name_edit_text = 2131362911;

  public static final int layAcceptInfo = 2131362912;

  public static final int layAcceptInfo2 = 2131362913;

  public static final int layout_container = 2131362914;

  public static final int learnMore = 2131362915;

  public static final int learnMoreTv = 2131362918;

  public static final int learn_more = 2131362919;

  public static final int learn_more_btn = 2131362920;

  public static final int learn_more_tv = 2131362921;

  public static final int left = 2131362922;

  public static final int leftGuidelineStatus = 2131362923;

  public static final int leftGutterGuideline = 2131362924;

  public static final int leftGutterGuidelineStatus = 2131362925;

  public static final int leftGutterTextButtonGuideline = 2131362926;

  public static final int left_split_line = 2131362927;

  public static final int leisureItem = 2131362929;

  public static final int light = 2131362930;

  /**
   * line1 and line3 hold consecutive numbers, 2131362931 and 2131362932. There is no line2 field,
   * so the suffix does not give a number's offset.
   */
  public static final int line1 = 2131362931;

  public static final int line3 = 2131362932;

  public static final int listMode = 2131362935;

  public static final int list_item = 2131362937;

  /**
   * Between 2131362938 and 2131362968 the ll_ names leave several numbers unused, such as
   * 2131362939, 2131362947 and 2131362953, so neighboring fields here are not always one apart.
   */
  public static final int ll_addon_confirmation = 2131362938;

  public static final int ll_btn = 2131362940;

  public static final int ll_content = 2131362941;

  public static final int ll_date_item = 2131362943;

  public static final int ll_details = 2131362944;

  public static final int ll_error_message = 2131362945;

  public static final int ll_event_item = 2131362946;

  public static final int ll_item = 2131362948;

  public static final int ll_meeting_item = 2131362950;

  public static final int ll_month_dates_container = 2131362952;

  public static final int ll_option = 2131362955;

  public static final int ll_password_requirement = 2131362956;

  public static final int ll_points = 2131362957;

  public static final int ll_property = 2131362958;

  public static final int ll_rate = 2131362961;

  public static final int ll_rating_left = 2131362962;

  public static final int ll_room_preferences = 2131362963;

  public static final int ll_room_preferences_content = 2131362964;

  public static final int ll_stay = 2131362965;

  public static final int ll_top = 2131362967;

  public static final int ll_total = 2131362968;

  public static final int localWeatherLay = 2131362969;

  public static final int local_time_label = 2131362970;

  public static final int local_time_value = 2131362971;

  public static final int local_weather_label = 2131362972;

  public static final int local_weather_value = 2131362973;

  public static final int location = 2131362974;

  public static final int lottie_anim = 2131362978;

  public static final int lottie_anmiation = 2131362979;

  public static final int lottie_layer_name = 2131362980;

  public static final int low_temperature = 2131362981;

  public static final int lowerDateRangeTv = 2131362982;

  public static final int lvMessages = 2131362983;

  public static final int lv_requests = 2131362984;

  /**
   * The m names followed by an uppercase letter, 2131362985 to 2131362992, sort before map because
   * K, P and S come before lowercase a; 2131362993 is then skipped.
   */
  public static final int mKeyCountTv = 2131362985;

  public static final int mKeyDesc = 2131362986;

  public static final int mKeyLayout = 2131362987;

  public static final int mKeyLogo = 2131362988;

  public static final int mKeySelect = 2131362989;

  public static final int mKeyTitle = 2131362990;

  public static final int mProgressBar = 2131362991;

  public static final int mStatusTv = 2131362992;

  /**
   * map (2131362994) starts a run of camel-case map names up to mapView at 2131362998, and
   * map_view follows at 2131362999.
   */
  public static final int map = 2131362994;

  public static final int mapContainer = 2131362995;

  public static final int mapDirectionsLay = 2131362996;

  public static final int mapItemCardView = 2131362997;

  public static final int mapView = 2131362998;

  /**
   * map_view and mapView are adjacent at 2131362999 and 2131362998, but they are separate fields.
   */
  public static final int map_view = 2131362999;

  public static final int marker_content = 2131363000;

  public static final int marker_title = 2131363001;

  /**
   * masked holds 2131363002; the next field is at 2131363006, so 2131363003 to 2131363005 are
   * skipped.
   */
  public static final int masked = 2131363002;

  /**
   * The thirteen zalbetia_ names take 2131363006 to 2131363018 without a gap. They sit between
   * masked and media_actions, out of letter order, while their numbers still continue the rising
   * run.
   */
  public static final int zalbetia_banner_message_text_view = 2131363006;

  public static final int zalbetia_banner_root_view = 2131363007;

  public static final int zalbetia_banner_title_text_view = 2131363008;

  public static final int zalbetia_delimiter = 2131363009;

  public static final int zalbetia_form_layout = 2131363010;

  public static final int zalbetia_form_webview_layout = 2131363011;

  public static final int zalbetia_modal_close_button = 2131363012;

  public static final int zalbetia_modal_form_title = 2131363013;

  public static final int zalbetia_modal_root_view = 2131363014;

  public static final int zalbetia_progress_bar = 2131363015;

  public static final int zalbetia_shadow_view = 2131363016;

  public static final int zalbetia_title_text_view = 2131363017;

  public static final int zalbetia_toolbar = 2131363018;

  /**
   * media_actions holds 2131363019, directly after the zalbetia_ block ends at 2131363018.
   */
  public static final int media_actions = 2131363019;

  public static final int meetingPlannerItem = 2131363020;

  public static final int meeting_events_list = 2131363021;

  public static final int meetingsContainer = 2131363022;

  public static final int meetingsGroup = 2131363023;

  public static final int meetingsLabel = 2131363024;

  public static final int meetingsTopDivider = 2131363025;

  public static final int meetingsViewAllBtn = 2131363026;

  public static final int memberGpNumber = 2131363027;

  public static final int memberInfoBackground = 2131363028;

  public static final int memberInfoLowerDecorationBackground = 2131363029;

  public static final int memberInfoLowerDecorationBackgroundSpace = 2131363030;

  public static final int memberInfoLowerDecorationSeparator = 2131363031;

  public static final int memberInfoView = 2131363032;

  public static final int memberPoints = 2131363034;

  /**
   * memberTierTextSwitcher, at 2131363041, follows memberPoints at 2131363034, leaving six numbers
   * without a field.
   */
  public static final int memberTierTextSwitcher = 2131363041;

  public static final int member_benefit_badge = 2131363042;

  public static final int member_tv = 2131363043;

  public static final int membership = 2131363044;

  public static final int membership_number = 2131363045;

  public static final int menu_check = 2131363046;

  public static final int menu_close = 2131363047;

  public static final int menu_search = 2131363048;

  public static final int menu_settings = 2131363049;

  public static final int menu_share = 2131363050;

  public static final int menusDivider = 2131363051;

  /**
   * message holds 2131363052 and messageTV holds 2131363056, so 2131363053 to 2131363055 are
   * skipped; middle then skips 2131363057 to 2131363060.
   */
  public static final int message = 2131363052;

  public static final int messageTV = 2131363056;

  public static final int middle = 2131363061;

  public static final int middle_divider = 2131363062;

  public static final int mini = 2131363063;

  public static final int minus = 2131363064;

  public static final int missing_request_comment = 2131363065;

  public static final int mobileKeyAnimation = 2131363066;

  /**
   * After mobileKeyAnimation at 2131363066, the next field is at 2131363082, so fifteen numbers,
   * 2131363067 to 2131363081, have no name in this class.
   */
  public static final int modify = 2131363082;

  public static final int modifyReservationBtn = 2131363083;

  public static final int modify_addons_phone = 2131363084;

  public static final int modify_hotels_action = 2131363085;

  public static final int modify_or_addons_phone = 2131363086;

  public static final int month_grid = 2131363087;

  public static final int month_navigation_bar = 2131363088;

  public static final int month_navigation_fragment_toggle = 2131363089;

  public static final int month_navigation_next = 2131363090;

  public static final int month_navigation_previous = 2131363091;

  public static final int month_title = 2131363092;

  public static final int moreInfo = 2131363093;

  public static final int more_requests = 2131363094;

  /**
   * The twenty mtrl_ fields run from 2131363095 to 2131363114 without a gap, so any mtrl_ value is
   * 2131363095 plus the field's position in this run, counted from zero.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131363095;

  public static final int mtrl_calendar_days_of_week = 2131363096;

  public static final int mtrl_calendar_frame = 2131363097;

  public static final int mtrl_calendar_main_pane = 2131363098;

  public static final int mtrl_calendar_months = 2131363099;

  public static final int mtrl_calendar_selection_frame = 2131363100;

  public static final int mtrl_calendar_text_input_frame = 2131363101;

  public static final int mtrl_calendar_year_selector_frame = 2131363102;

  public static final int mtrl_card_checked_layer_id = 2131363103;

  public static final int mtrl_child_content_container = 2131363104;

  public static final int mtrl_internal_children_alpha_tag = 2131363105;

  public static final int mtrl_picker_fullscreen = 2131363106;

  public static final int mtrl_picker_header = 2131363107;

  public static final int mtrl_picker_header_selection_text = 2131363108;

  public static final int mtrl_picker_header_title_and_selection = 2131363109;

  public static final int mtrl_picker_header_toggle = 2131363110;

  public static final int mtrl_picker_text_input_date = 2131363111;

  public static final int mtrl_picker_text_input_range_end = 2131363112;

  public static final int mtrl_picker_text_input_range_start = 2131363113;

  public static final int mtrl_picker_title_text = 2131363114;

  public static final int multiChoiceRequestText = 2131363115;

  public static final int multi_add_on = 2131363116;

  public static final int multi_addons_cfg_view = 2131363117;

  public static final int multiply = 2131363118;

  public static final int mustAcceptMsg = 2131363119;

  public static final int mustAcceptMsg2 = 2131363120;

  /**
   * name holds 2131363121 and navigate_up_button holds 2131363124, so 2131363122 and 2131363123
   * are skipped.
   */
  public static final int name = 2131363121;

  public static final int navigate_up_button = 2131363124;

  public static final int navigation_header_container = 2131363125;

  public static final int need_help = 2131363126;

  public static final int nestedScrollView = 2131363127;

  public static final int never = 2131363128;

  public static final int newPwd = 2131363129;

  /**
   * The static initializer sets this field to 2131363130, between newPwd (2131363129) and
   * nightsRoomsGuestsTV (2131363131). Reading it first initializes the class, unlike reading
   * either of those neighbors.
   */
  public static final int nextButton;

  /**
   * nightsRoomsGuestsTV (2131363131) and nights_rooms_guests (2131363132) are adjacent but
   * separate fields.
   */
  public static final int nightsRoomsGuestsTV = 2131363131;

  public static final int nights_rooms_guests = 2131363132;

  public static final int noStayBgViewFlipper = 2131363135;

  public static final int noStays = 2131363136;

  public static final int noStaysContainer = 2131363137;

  public static final int noStaysImageContainer = 2131363138;

  public static final int noStaysImageTitle = 2131363139;

  public static final int noStaysSearch = 2131363140;

  public static final int noStaysSearchBoxDecoration = 2131363141;

  public static final int no_result_warning = 2131363142;

  public static final int nonDefaultGroup = 2131363143;

  public static final int nonShortStayGroup = 2131363144;

  public static final int none = 2131363145;

  public static final int normal = 2131363146;

  public static final int noteInformationLay = 2131363147;

  public static final int notification_background = 2131363148;

  public static final int notification_main_column = 2131363149;

  public static final int notification_main_column_container = 2131363150;

  public static final int nowrap = 2131363151;

  public static final int number = 2131363152;

  public static final int numberPointsSeparator = 2131363153;

  public static final int off = 2131363154;

  public static final int offerCode = 2131363155;

  public static final int offerContainer = 2131363156;

  public static final int offerDescription = 2131363157;

  public static final int offerLabel = 2131363158;

  public static final int offer_amount = 2131363159;

  public static final int offer_code = 2131363160;

  public static final int offer_code_edit_text = 2131363161;

  public static final int offer_image = 2131363162;

  public static final int offer_title = 2131363163;

  public static final int offers_recycler_view = 2131363164;

  public static final int on = 2131363165;

  public static final int onAttachStateChangeListener = 2131363166;

  public static final int onDateChanged = 2131363167;

  /**
   * onboardDetail, onboardPageIndicator, onboardPager and onboardTitle are all blank here. The
   * static initializer fills them with 2131363168 to 2131363171, between onDateChanged
   * (2131363167) and one_room_type (2131363172).
   */
  public static final int onboardDetail;

  public static final int onboardPageIndicator;

  public static final int onboardPager;

  public static final int onboardTitle;

  /**
   * one_room_type follows the onboard names because b sorts before e; its 2131363172 is one above
   * onboardTitle.
   */
  public static final int one_room_type = 2131363172;

  public static final int one_room_type_lay = 2131363173;

  public static final int onlineCheckinCountTv = 2131363174;

  public static final int onlineCheckinDesc = 2131363175;

  public static final int onlineCheckinSelect = 2131363176;

  public static final int onlineCheckinTitle = 2131363177;

  public static final int optionalInfoTV = 2131363178;

  public static final int otherRoomTv = 2131363179;

  public static final int otherTransportContentLay = 2131363180;

  public static final int otherTransportDivider = 2131363181;

  public static final int otherTransportTitleTv = 2131363182;

  public static final int otherTransportTypeDescTv = 2131363183;

  public static final int otherTransportTypeTitleTv = 2131363184;

  public static final int otherTransportsLay = 2131363185;

  /**
   * outline, outlined, outlinedButtonBlue and outlinedButtonRed are consecutive, 2131363186 to
   * 2131363189, each name extending or following the one before.
   */
  public static final int outline = 2131363186;

  public static final int outlined = 2131363187;

  public static final int outlinedButtonBlue = 2131363188;

  public static final int outlinedButtonRed = 2131363189;

  public static final int packed = 2131363190;

  public static final int pagerScroll = 2131363191;

  public static final int parallax = 2131363192;

  public static final int parent = 2131363193;

  public static final int parentPanel = 2131363194;

  public static final int parent_matrix = 2131363195;

  public static final int parkingAndTransportationBtn = 2131363196;

  public static final int parkingContentLay = 2131363197;

  public static final int parkingDescTv = 2131363198;

  public static final int parkingDetailLay = 2131363199;

  public static final int parkingDetailTv = 2131363200;

  public static final int parkingTitleTv = 2131363201;

  public static final int parkingTypeTitleTv = 2131363202;

  public static final int parkingTypesLay = 2131363203;

  public static final int partnerName_tv = 2131363204;

  public static final int passport_barrier = 2131363207;

  public static final int passport_edit_text = 2131363208;

  public static final int passport_number = 2131363209;

  public static final int passport_offset = 2131363210;

  /**
   * passwordRequirementsLl, at 2131363213, follows passport_offset at 2131363210, leaving two
   * numbers without a field; password_edit_text then skips 2131363214.
   */
  public static final int passwordRequirementsLl = 2131363213;

  public static final int password_edit_text = 2131363215;

  public static final int password_et = 2131363216;

  /**
   * password_first, its _edit_text, password_second, its _edit_text and password_toggle run from
   * 2131363217 to 2131363221.
   */
  public static final int password_first = 2131363217;

  public static final int password_first_edit_text = 2131363218;

  public static final int password_second = 2131363219;

  public static final int password_second_edit_text = 2131363220;

  public static final int password_toggle = 2131363221;

  public static final int pastStayCtas = 2131363222;

  public static final int past_stay_detail = 2131363223;

  public static final int paymentDescTv = 2131363224;

  public static final int paymentInfoLay = 2131363225;

  public static final int paymentInfoTv = 2131363226;

  public static final int paymentInfoView = 2131363227;

  public static final int paymentLv = 2131363229;

  public static final int paymentTV = 2131363230;

  public static final int payment_action = 2131363231;

  public static final int payment_barrier = 2131363232;

  public static final int payment_change = 2131363233;

  public static final int pbText = 2131363234;

  public static final int pdfViewPager = 2131363235;

  public static final int pdf_page_container = 2131363236;

  public static final int penaltyDescTv = 2131363238;

  public static final int pending_currentlocation = 2131363239;

  public static final int perNightPriceList = 2131363240;

  public static final int per_night_label = 2131363241;

  public static final int per_night_value = 2131363242;

  public static final int percent = 2131363243;

  public static final int phoneBtn = 2131363245;

  public static final int phoneNumber = 2131363246;

  public static final int phoneNumberEdit = 2131363247;

  public static final int phone_edit_text = 2131363248;

  public static final int phone_number_edit = 2131363249;

  public static final int photoGallery = 2131363250;

  public static final int photosContainer = 2131363251;

  public static final int photosGroup = 2131363252;

  public static final int photosLabel = 2131363253;

  public static final int photosTopDivider = 2131363254;

  public static final int photosViewAllBtn = 2131363255;

  public static final int pin = 2131363256;

  public static final int place_select = 2131363257;

  public static final int play = 2131363258;

  public static final int playerLayout = 2131363259;

  public static final int plus = 2131363260;

  public static final int plus_minus_view = 2131363261;

  public static final int pointReducedInfo = 2131363262;

  public static final int pointTV = 2131363263;

  public static final int pointTipsTv = 2131363264;

  /**
   * pointsDollarsBottomPanel holds 2131363266. The next two points fields skip 2131363267,
   * 2131363268 and 2131363270, so the gaps are uneven here.
   */
  public static final int pointsDollarsBottomPanel = 2131363266;

  public static final int pointsHeadTv = 2131363269;

  public static final int pointsNeedLl = 2131363271;

  public static final int pointsNeedTv = 2131363272;

  public static final int pointsSelectTv = 2131363273;

  public static final int points_and_cash_lay = 2131363274;

  public static final int points_awards_icon = 2131363275;

  public static final int points_awards_not_available = 2131363276;

  public static final int points_divider = 2131363277;

  public static final int points_earned = 2131363278;

  public static final int postalCodeEdit = 2131363279;

  public static final int postal_edit_text = 2131363280;

  public static final int preview = 2131363283;

  public static final int price = 2131363284;

  public static final int priceContainer = 2131363285;

  public static final int priceDetail = 2131363286;

  public static final int priceEndGuideline = 2131363287;

  public static final int priceStartGuideline = 2131363288;

  public static final int priceSummary = 2131363289;

  public static final int priceView = 2131363290;

  public static final int price_layout = 2131363291;

  public static final int price_layout_cico = 2131363292;

  public static final int price_text = 2131363293;

  public static final int price_view_divider = 2131363294;

  public static final int primaryBookGroup = 2131363295;

  public static final int primaryCtaButton = 2131363296;

  public static final int privateLineLay = 2131363298;

  public static final int privateLineTv = 2131363299;

  public static final int progressBar = 2131363300;

  public static final int progress_circular = 2131363302;

  public static final int progress_horizontal = 2131363303;

  public static final int progress_layout = 2131363304;

  public static final int progressbar_frame = 2131363306;

  public static final int promotion_button = 2131363307;

  public static final int promotion_title = 2131363308;

  public static final int promotionsAndOffersGroup = 2131363309;

  public static final int promotionsAndOffersLabel = 2131363310;

  public static final int promotionsAndOffersTopDivider = 2131363311;

  public static final int promotionsAndOffersViewAllBtn = 2131363312;

  public static final int propertyAddressTv = 2131363313;

  public static final int propertyCategoryTv = 2131363314;

  public static final int propertyInfoLay = 2131363315;

  public static final int propertyLogo = 2131363316;

  public static final int propertyNameList = 2131363317;

  public static final int propertyNameTv = 2131363318;

  public static final int property_address = 2131363319;

  public static final int property_info_container = 2131363320;

  public static final int property_info_panel = 2131363321;

  public static final int property_name = 2131363322;

  public static final int property_note_divider = 2131363323;

  public static final int property_note_group = 2131363324;

  /**
   * radio, at 2131363329, follows property_note_group at 2131363324, so 2131363325 to 2131363328
   * are skipped.
   */
  public static final int radio = 2131363329;

  public static final int radioBtn = 2131363330;

  public static final int radioButton = 2131363331;

  /**
   * radioGroup (2131363332) and radio_group (2131363333) are adjacent, separate fields;
   * 2131363334, before radio_new_card, is skipped.
   */
  public static final int radioGroup = 2131363332;

  public static final int radio_group = 2131363333;

  public static final int radio_new_card = 2131363335;

  public static final int radio_old_card = 2131363336;

  public static final int radio_provide_another = 2131363337;

  public static final int radio_use_my_card = 2131363338;

  public static final int rateGroup = 2131363339;

  public static final int rateLayout = 2131363340;

  public static final int rateMessage = 2131363341;

  public static final int ratePlanDescTv = 2131363342;

  public static final int ratePlanName = 2131363343;

  public static final int rateRulesDetailTV = 2131363344;

  public static final int rateRulesTV = 2131363345;

  public static final int rateRulesTitle = 2131363346;

  public static final int rateTV = 2131363347;

  public static final int rateType = 2131363348;

  public static final int rate_change_tip = 2131363349;

  public static final int rate_plan_name = 2131363350;

  public static final int rate_rules = 2131363351;

  public static final int ratesPointsView = 2131363352;

  public static final int rates_points = 2131363353;

  /**
   * ratingBar, ratingBarView, rating_bar and rating_bar_left take 2131363354 to 2131363357, with
   * the camel-case pair first.
   */
  public static final int ratingBar = 2131363354;

  public static final int ratingBarView = 2131363355;

  public static final int rating_bar = 2131363356;

  public static final int rating_bar_left = 2131363357;

  public static final int ratings = 2131363358;

  public static final int rbMiles = 2131363359;

  public static final int rbPoints = 2131363360;

  public static final int rb_confirm = 2131363361;

  public static final int rb_creditcard = 2131363362;

  /**
   * readMore, at 2131363367, follows rb_creditcard at 2131363362, so 2131363363 to 2131363366 are
   * skipped.
   */
  public static final int readMore = 2131363367;

  public static final int readMoreBtn = 2131363368;

  public static final int readMoreLayout = 2131363369;

  public static final int readMoreTop = 2131363370;

  /**
   * readMoreView (2131363371) and read_more_view (2131363372) are separate fields, as are
   * tvReadMore and tv_readmore further down.
   */
  public static final int readMoreView = 2131363371;

  public static final int read_more_view = 2131363372;

  public static final int rebookButton = 2131363373;

  public static final int rebookIcon = 2131363374;

  public static final int rebookText = 2131363375;

  public static final int rebookTitle = 2131363376;

  public static final int recommendRoomTv = 2131363377;

  public static final int recommend_room_view = 2131363378;

  /**
   * recyclerView (2131363379) and recyclerview (2131363380) differ only in the case of one letter;
   * uppercase V sorts first.
   */
  public static final int recyclerView = 2131363379;

  public static final int recyclerview = 2131363380;

  public static final int register_btn = 2131363381;

  public static final int removeBtn = 2131363383;

  public static final int request_missing_stay_btn = 2131363384;

  public static final int request_rate_view = 2131363385;

  public static final int reservationConfirmBanner = 2131363386;

  public static final int reservationInfoBottomDivider = 2131363387;

  public static final int reservationInfoContainer = 2131363388;

  public static final int reservationInfoEndGuideline = 2131363389;

  public static final int reservationInfoStartGuideline = 2131363390;

  public static final int reservationInfoTV = 2131363391;

  public static final int reservationInfoTopDivider = 2131363392;

  public static final int reservationInformation = 2131363393;

  public static final int reservationTitle = 2131363394;

  public static final int reservationUpdatedBanner = 2131363395;

  public static final int reservationUpdatedImageView = 2131363396;

  public static final int reservationViewAllBtn = 2131363397;

  public static final int reservation_number_edit_text = 2131363398;

  public static final int reservationsListRootLay = 2131363399;

  public static final int reserve_a_table_btn = 2131363400;

  public static final int reset = 2131363401;

  public static final int restart = 2131363402;

  public static final int result_list = 2131363403;

  public static final int return_icon = 2131363404;

  public static final int reverse = 2131363405;

  public static final int review_list = 2131363406;

  public static final int rewind = 2131363407;

  /**
   * right, at 2131363410, follows rewind at 2131363407, leaving 2131363408 and 2131363409 without
   * a field.
   */
  public static final int right = 2131363410;

  public static final int rightButtonSafeZoneGuideline = 2131363411;

  public static final int rightGuidelineStatus = 2131363412;

  public static final int rightGutterGuidelineStatus = 2131363413;

  public static final int rightSafeZoneGuideline = 2131363414;

  public static final int right_icon = 2131363415;

  public static final int right_side = 2131363416;

  public static final int rl_addon = 2131363417;

  public static final int rl_check_in_tab = 2131363418;

  public static final int rl_check_out_tab = 2131363419;

  public static final int rl_head = 2131363420;

  public static final int rl_tips = 2131363421;

  public static final int room = 2131363422;

  public static final int roomDetails = 2131363423;

  public static final int roomDetailsBtn = 2131363424;

  public static final int roomDetailsLay = 2131363425;

  public static final int roomDirectionGroup = 2131363426;

  public static final int roomDirectionTV = 2131363427;

  public static final int roomDirectionTitleTV = 2131363428;

  public static final int roomImageView = 2131363429;

  public static final int roomKeyTitleTV = 2131363430;

  public static final int roomNumber = 2131363431;

  public static final int roomReadyIcon = 2131363432;

  public static final int roomTV = 2131363433;

  public static final int roomTabLayout = 2131363434;

  public static final int roomType = 2131363435;

  public static final int roomTypeTV = 2131363436;

  public static final int roomTypeTv = 2131363437;

  public static final int roomTypesContainer = 2131363438;

  public static final int roomTypesGroup = 2131363439;

  public static final int roomTypesLabel = 2131363440;

  public static final int roomUpgradeMessageContainer = 2131363441;

  public static final int room_details = 2131363442;

  public static final int room_details_btn = 2131363443;

  public static final int room_image = 2131363444;

  public static final int room_image_view = 2131363445;

  public static final int room_name = 2131363446;

  public static final int room_number = 2131363447;

  public static final int room_preferences = 2131363448;

  public static final int room_rate_group = 2131363449;

  public static final int room_selection_tip = 2131363450;

  public static final int room_type_name = 2131363451;

  public static final int room_types_display = 2131363452;

  public static final int room_types_display_arrow = 2131363453;

  public static final int room_types_spinner = 2131363454;

  public static final int room_upgraded_tv = 2131363455;

  public static final int rooms = 2131363456;

  public static final int roomsTopDivider = 2131363457;

  public static final int rooms_column = 2131363458;

  public static final int rooms_column_divider_container = 2131363459;

  public static final int rootContainer = 2131363460;

  public static final int rootView = 2131363461;

  public static final int root_content = 2131363462;

  public static final int root_frame = 2131363463;

  public static final int root_layout = 2131363464;

  public static final int rounded = 2131363465;

  public static final int row = 2131363466;

  public static final int row_reverse = 2131363467;

  /**
   * The rv_ names start at 2131363468 but skip 2131363470, 2131363471, 2131363476 and 2131363478
   * along the way, ending at rv_v4_select_addon, 2131363479.
   */
  public static final int rv_add_ons = 2131363468;

  public static final int rv_amenities = 2131363469;

  public static final int rv_confirm = 2131363472;

  public static final int rv_offers = 2131363473;

  public static final int rv_option = 2131363474;

  public static final int rv_photos = 2131363475;

  public static final int rv_rebook = 2131363477;

  public static final int rv_v4_select_addon = 2131363479;

  public static final int satellite = 2131363480;

  public static final int save2ProfileGroup = 2131363481;

  public static final int saveAddressToProfile = 2131363482;

  public static final int saveAddressToProfileColumn = 2131363483;

  public static final int saveCardTV = 2131363484;

  public static final int save_non_transition_alpha = 2131363485;

  public static final int save_overlay_view = 2131363486;

  public static final int saved_credit_card_item = 2131363487;

  public static final int savepic = 2131363488;

  public static final int scale = 2131363489;

  public static final int screen = 2131363490;

  public static final int scrollIndicatorDown = 2131363492;

  public static final int scrollIndicatorUp = 2131363493;

  /**
   * scrollView (2131363494), scrollable (2131363495) and scrollview (2131363496) sort this way
   * because uppercase V comes before lowercase a, and a before lowercase v.
   */
  public static final int scrollView = 2131363494;

  public static final int scrollable = 2131363495;

  public static final int scrollview = 2131363496;

  /**
   * The sixteen search_ names take 2131363497 to 2131363512 without a gap.
   */
  public static final int search_badge = 2131363497;

  public static final int search_bar = 2131363498;

  public static final int search_button = 2131363499;

  public static final int search_close_btn = 2131363500;

  public static final int search_container = 2131363501;

  public static final int search_edit = 2131363502;

  public static final int search_edit_frame = 2131363503;

  public static final int search_edit_text = 2131363504;

  public static final int search_go_btn = 2131363505;

  public static final int search_icon = 2131363506;

  public static final int search_icons_container = 2131363507;

  public static final int search_mag_icon = 2131363508;

  public static final int search_plate = 2131363509;

  public static final int search_reservation_list = 2131363510;

  public static final int search_src_text = 2131363511;

  public static final int search_voice_btn = 2131363512;

  public static final int second_show_hide_pwd = 2131363513;

  public static final int secondaryCtaButton = 2131363514;

  public static final int secondaryCtaIcon = 2131363515;

  public static final int secondaryCtaText = 2131363516;

  public static final int seeHyatt = 2131363517;

  public static final int seek_bar = 2131363519;

  public static final int selectCard = 2131363520;

  public static final int selectCardArrow = 2131363521;

  public static final int selectCardGroup = 2131363522;

  public static final int selectCombinationTv = 2131363523;

  public static final int select_card_edit_text = 2131363524;

  public static final int select_dialog_listview = 2131363525;

  public static final int select_list = 2131363526;

  public static final int select_map = 2131363527;

  public static final int selected = 2131363528;

  public static final int selectedRadio = 2131363529;

  public static final int selectedTitle = 2131363530;

  public static final int selling_point_text = 2131363531;

  public static final int selling_points_list = 2131363532;

  public static final int sendReservationToConcur = 2131363536;

  public static final int sendToConcurLay = 2131363537;

  public static final int sendToConcurView = 2131363538;

  /**
   * shadow holds 2131363542, while the field just before it holds 2131363538, so 2131363539 to
   * 2131363541 have no field.
   */
  public static final int shadow = 2131363542;

  public static final int share_menu_id = 2131363543;

  public static final int shortStayContentTv = 2131363544;

  public static final int shortStayDivider = 2131363545;

  public static final int shortStayGroup = 2131363546;

  public static final int shortcut = 2131363547;

  public static final int showCustom = 2131363548;

  public static final int showHideNumber = 2131363549;

  public static final int showHome = 2131363550;

  public static final int showTitle = 2131363551;

  public static final int show_btn = 2131363552;

  public static final int show_hide_pwd = 2131363553;

  public static final int show_points_switch = 2131363554;

  public static final int show_points_switch_lay = 2131363555;

  public static final int shuttleContentLay = 2131363556;

  public static final int shuttleDescTv = 2131363557;

  public static final int shuttleDivider = 2131363558;

  public static final int shuttleHoursTv = 2131363559;

  public static final int shuttleTitleTv = 2131363560;

  /**
   * The static initializer sets this field to 2131363562. The literals around it are 2131363560
   * and 2131363564, so 2131363561 and 2131363563 have no name.
   */
  public static final int signInButton;

  public static final int simple_rating_bar = 2131363564;

  public static final int singleChoiceAdditionalText = 2131363565;

  public static final int singleChoiceRequestText = 2131363566;

  public static final int singleLine = 2131363567;

  /**
   * The static initializer sets skipOnboardButton and skipOrDone to 2131363569 and 2131363570;
   * Onboard precedes OrDone because n sorts before r. 2131363568, after singleLine, is left
   * without a field.
   */
  public static final int skipOnboardButton;

  /**
   * Its value, 2131363570, is one below slide (2131363571), so the two static-block fields here
   * fill the numbers up to slide with only 2131363568 left out.
   */
  public static final int skipOrDone;

  public static final int slide = 2131363571;

  public static final int smallLabel = 2131363572;

  public static final int snackbar_action = 2131363573;

  public static final int snackbar_text = 2131363574;

  public static final int socialFacebookBtn = 2131363577;

  public static final int socialSectionContainer = 2131363578;

  public static final int socialSectionLabel = 2131363579;

  public static final int socialTwitterBtn = 2131363580;

  public static final int socialYoutubeBtn = 2131363581;

  public static final int software = 2131363582;

  public static final int sorryContactDetailTv = 2131363583;

  public static final int sort = 2131363584;

  /**
   * space, space_around, space_between and space_evenly are consecutive, 2131363585 to 2131363588,
   * and spacer follows at 2131363589 because e sorts after the underscore.
   */
  public static final int space = 2131363585;

  public static final int space_around = 2131363586;

  public static final int space_between = 2131363587;

  public static final int space_evenly = 2131363588;

  public static final int spacer = 2131363589;

  public static final int specialInfoTV = 2131363590;

  public static final int specialMessageLay = 2131363591;

  public static final int specialOffer = 2131363592;

  public static final int specialRateInfoGroup = 2131363593;

  public static final int specialRateInfoLayout = 2131363594;

  public static final int specialRequestHeader = 2131363596;

  public static final int specialRequestHeaderLay = 2131363597;

  public static final int specialRequestLay = 2131363598;

  public static final int specialRequestRecyclerView = 2131363599;

  public static final int specialRequestsLayout = 2131363600;

  public static final int special_effects_controller_view_tag = 2131363601;

  public static final int special_rate_code_btn = 2131363602;

  public static final int special_rate_code_container = 2131363603;

  public static final int special_rate_tip = 2131363604;

  public static final int special_rates_column = 2131363605;

  public static final int special_rates_display = 2131363606;

  public static final int special_rates_icon = 2131363607;

  public static final int special_text = 2131363608;

  public static final int spinner = 2131363609;

  public static final int split_action_bar = 2131363610;

  public static final int spread = 2131363611;

  public static final int spread_inside = 2131363612;

  public static final int src_atop = 2131363613;

  public static final int src_in = 2131363614;

  public static final int src_over = 2131363615;

  public static final int srl_rebook = 2131363616;

  public static final int standard = 2131363617;

  public static final int start = 2131363618;

  public static final int startGuideline = 2131363620;

  public static final int startGuidelineBtn = 2131363621;

  public static final int startGuidelineCta = 2131363622;

  public static final int startGuidelineGrid = 2131363623;

  public static final int startGuidelineOffer = 2131363624;

  public static final int startPaddingGuideLine = 2131363625;

  public static final int start_padding_guide_line = 2131363626;

  /**
   * The state names run from 2131363627 to 2131363631: the camel-case pair stateEdit and
   * stateLayout first, then state_edit_text, state_layout and state_text.
   */
  public static final int stateEdit = 2131363627;

  public static final int stateLayout = 2131363628;

  public static final int state_edit_text = 2131363629;

  public static final int state_layout = 2131363630;

  public static final int state_text = 2131363631;

  public static final int statement_credit = 2131363632;

  public static final int statement_credit_text = 2131363633;

  public static final int status_bar_latest_event_content = 2131363634;

  public static final int stayAdded = 2131363635;

  public static final int stayDateRangeTv = 2131363636;

  public static final int stayDetailsButton = 2131363639;

  public static final int stayDrawerRecyclerView = 2131363640;

  public static final int stayInfoTv = 2131363641;

  public static final int stayNestedScrollView = 2131363642;

  public static final int stayStatusMessageContainer = 2131363643;

  public static final int stayViewActions = 2131363644;

  public static final int stay_details = 2131363645;

  public static final int stay_details_lay = 2131363646;

  public static final int stay_drawer_subtitle = 2131363647;

  public static final int stay_drawer_title = 2131363648;

  public static final int stay_list_reservation_item = 2131363649;

  public static final int stay_screen_menu_list_group_title = 2131363650;

  public static final int stay_screen_menu_list_item = 2131363651;

  public static final int staysLabel = 2131363652;

  public static final int staysOrNoStaysBottomBarrier = 2131363653;

  public static final int stays_add_tips = 2131363654;

  public static final int stays_list = 2131363655;

  /**
   * step_2_need_more_info, at 2131363663, follows stays_list at 2131363655, leaving seven numbers
   * without a field; stretch then skips 2131363664 to 2131363666.
   */
  public static final int step_2_need_more_info = 2131363663;

  public static final int stretch = 2131363667;

  public static final int subTotal = 2131363668;

  public static final int subTotalDivider = 2131363669;

  public static final int subTotalLay = 2131363670;

  public static final int subTotalValueTV = 2131363671;

  public static final int subject_to_taxes_and_fees = 2131363672;

  public static final int submenuarrow = 2131363673;

  public static final int submit = 2131363674;

  public static final int submitReservation = 2131363675;

  public static final int submit_area = 2131363676;

  public static final int submit_join = 2131363677;

  public static final int subsamplingImageView = 2131363678;

  public static final int suggest_list = 2131363679;

  public static final int suggestion_title = 2131363680;

  public static final int summaryLl = 2131363681;

  public static final int surface_view = 2131363682;

  /**
   * swipeRefreshLayout (2131363683) and swipe_refresh (2131363684) are adjacent fields with
   * different numbers.
   */
  public static final int swipeRefreshLayout = 2131363683;

  public static final int swipe_refresh = 2131363684;

  public static final int tabLayout = 2131363685;

  public static final int tabMode = 2131363686;

  public static final int tabs = 2131363687;

  /**
   * The nine tag_ fields run from 2131363688 to 2131363696 without a gap, with the four
   * tag_accessibility_ names first.
   */
  public static final int tag_accessibility_actions = 2131363688;

  public static final int tag_accessibility_clickable_spans = 2131363689;

  public static final int tag_accessibility_heading = 2131363690;

  public static final int tag_accessibility_pane_title = 2131363691;

  public static final int tag_line = 2131363692;

  public static final int tag_screen_reader_focusable = 2131363693;

  public static final int tag_transition_group = 2131363694;

  public static final int tag_unhandled_key_event_manager = 2131363695;

  public static final int tag_unhandled_key_listeners = 2131363696;

  public static final int taxList = 2131363697;

  public static final int taxes_and_fees_disclaimer = 2131363698;

  public static final int tb_show_hyatt_passport_points = 2131363699;

  public static final int temperature_sign = 2131363700;

  public static final int tencent_recaptcha = 2131363701;

  public static final int termAndCondition = 2131363702;

  public static final int termAndConditionTV = 2131363703;

  public static final int termsConditions = 2131363704;

  public static final int termsConditionsDetailTV = 2131363705;

  public static final int termsConditionsTV = 2131363706;

  public static final int terms_and_conditions = 2131363708;

  public static final int terms_barrier = 2131363709;

  public static final int terms_conditions_msg = 2131363710;

  public static final int terrain = 2131363711;

  public static final int test_checkbox_android_button_tint = 2131363712;

  public static final int test_checkbox_app_button_tint = 2131363713;

  /**
   * text, text1 and text2 hold 2131363714 to 2131363716, so textN is 2131363714 plus N for these
   * two suffixes only.
   */
  public static final int text = 2131363714;

  public static final int text1 = 2131363715;

  public static final int text2 = 2131363716;

  public static final int textBackground = 2131363717;

  public static final int textButtonBlue = 2131363718;

  public static final int textButtonBlueBold = 2131363719;

  public static final int textButtonBlueSemiBold = 2131363720;

  public static final int textButtonGraySemiBold = 2131363721;

  public static final int textButtonIconBlueBold = 2131363722;

  public static final int textButtonIconGraySemiBold = 2131363723;

  public static final int textHolder = 2131363725;

  public static final int textOnly = 2131363726;

  public static final int textSpacerNoButtons = 2131363727;

  public static final int textSpacerNoTitle = 2131363728;

  /**
   * textView holds 2131363730. Its numbered forms follow in text order: textView1, then textView10
   * to textView13, then textView2, textView3, textView4 and textView9. The suffix therefore does
   * not give an offset: textView10 is 2131363732.
   */
  public static final int textView = 2131363730;

  public static final int textView1 = 2131363731;

  public static final int textView10 = 2131363732;

  public static final int textView11 = 2131363733;

  public static final int textView12 = 2131363734;

  public static final int textView13 = 2131363735;

  /**
   * textView2 is six above textView, at 2131363736, because textView10 through textView13 sort
   * ahead of it.
   */
  public static final int textView2 = 2131363736;

  public static final int textView3 = 2131363737;

  public static final int textView4 = 2131363738;

  /**
   * textView9 holds 2131363743. No textView5 to textView8 exists here, and 2131363739 to
   * 2131363742 belong to no field.
   */
  public static final int textView9 = 2131363743;

  /**
   * textWatcher follows every textView name because V (86) sorts before W (87); it holds
   * 2131363744.
   */
  public static final int textWatcher = 2131363744;

  public static final int text_input_end_icon = 2131363745;

  public static final int text_input_start_icon = 2131363746;

  public static final int text_left = 2131363747;

  public static final int text_right = 2131363748;

  public static final int text_start_guide = 2131363749;

  public static final int textinput_counter = 2131363750;

  public static final int textinput_error = 2131363751;

  public static final int textinput_helper_text = 2131363752;

  public static final int texture = 2131363753;

  public static final int texture_view = 2131363754;

  public static final int thank_you = 2131363755;

  public static final int thanks = 2131363756;

  public static final int theDivider = 2131363757;

  public static final int tierBorderView = 2131363759;

  public static final int tierCard = 2131363760;

  public static final int tierCardView = 2131363761;

  public static final int tierImageView = 2131363763;

  public static final int tierNameTv = 2131363766;

  public static final int time = 2131363768;

  public static final int timeContainer = 2131363769;

  public static final int timeIcon = 2131363770;

  public static final int time_edit = 2131363771;

  public static final int time_played = 2131363772;

  public static final int time_remaining = 2131363773;

  public static final int time_weather_divider = 2131363774;

  public static final int tipsLay = 2131363775;

  public static final int title = 2131363776;

  /**
   * The static initializer sets this field to 2131363777, between title (2131363776) and
   * titleBarrier (2131363778), the only free number there.
   */
  public static final int titleAnimation;

  public static final int titleBarrier = 2131363778;

  public static final int titleDividerNoCustom = 2131363779;

  /**
   * titleText (2131363780) and title_text (2131363785), and titleTv (2131363781) and title_tv
   * (2131363786), are two pairs of separate fields five apart.
   */
  public static final int titleText = 2131363780;

  public static final int titleTv = 2131363781;

  public static final int titleView = 2131363782;

  public static final int title_icon = 2131363783;

  public static final int title_template = 2131363784;

  /**
   * title_text holds 2131363785; it is not titleText, which holds 2131363780.
   */
  public static final int title_text = 2131363785;

  public static final int title_tv = 2131363786;

  public static final int tool_bar = 2131363787;

  public static final int tool_bar_btn_left = 2131363788;

  public static final int tool_bar_btn_right = 2131363789;

  public static final int top = 2131363790;

  public static final int topLayout = 2131363791;

  public static final int topPaddingGuideLine = 2131363792;

  public static final int topPanel = 2131363793;

  public static final int topScrim = 2131363794;

  public static final int top_layout = 2131363795;

  public static final int tosTextView = 2131363796;

  public static final int totalPerRoom = 2131363797;

  public static final int totalPerRoomBarrier = 2131363798;

  public static final int totalPerRoomGroup = 2131363799;

  public static final int totalPerRoomValue = 2131363800;

  public static final int totalSectionGroup = 2131363802;

  public static final int totalSectionLay = 2131363803;

  public static final int totalText = 2131363804;

  public static final int totalValueTV = 2131363805;

  public static final int total_after_statement_credit = 2131363806;

  public static final int total_after_statement_credit_text = 2131363807;

  public static final int total_charges = 2131363808;

  public static final int total_price = 2131363809;

  public static final int total_upgrade_label = 2131363810;

  public static final int total_upgrade_value = 2131363811;

  public static final int touch_outside = 2131363812;

  /**
   * transition_current_scene, at 2131363818, follows touch_outside at 2131363812, so five numbers,
   * 2131363813 to 2131363817, are skipped.
   */
  public static final int transition_current_scene = 2131363818;

  public static final int transition_layout_save = 2131363819;

  public static final int transition_position = 2131363820;

  public static final int transition_scene_layoutid_cache = 2131363821;

  public static final int transition_transform = 2131363822;

  public static final int travelAgentDetail = 2131363823;

  public static final int travelAgentId = 2131363824;

  public static final int travelAgentIdEdit = 2131363825;

  public static final int travelAgentIdLay = 2131363826;

  public static final int travelAgentIdTv = 2131363827;

  public static final int travelAgentItem = 2131363828;

  public static final int travelPartnerNumber = 2131363829;

  public static final int travel_agent_edit_text = 2131363830;

  public static final int travel_agent_id_edit_text = 2131363831;

  public static final int travel_partner_internal = 2131363832;

  public static final int travel_partner_list = 2131363833;

  public static final int travelerTypeGroup = 2131363836;

  public static final int turn_by_turn_lay = 2131363838;

  public static final int tvContainer = 2131363839;

  public static final int tvCount = 2131363840;

  public static final int tvCreditCardInfo = 2131363841;

  public static final int tvDate = 2131363842;

  public static final int tvMessage = 2131363843;

  public static final int tvReadMore = 2131363844;

  public static final int tvReviewBody = 2131363845;

  public static final int tvReviewResponse = 2131363846;

  public static final int tvReviewTitle = 2131363847;

  /**
   * The tv_ run starts here at 2131363848 and ends with tv_your_email at 2131364025. The
   * camel-case tv names just above it sort first because uppercase letters precede the underscore.
   */
  public static final int tv_action_if_need = 2131363848;

  public static final int tv_additional = 2131363849;

  public static final int tv_additional_tips = 2131363850;

  public static final int tv_addon_tips = 2131363851;

  public static final int tv_address = 2131363852;

  public static final int tv_arrival = 2131363853;

  public static final int tv_arrival_value = 2131363854;

  public static final int tv_ask_again = 2131363855;

  /**
   * tv_avg_night, at 2131363857, skips 2131363856 after tv_ask_again, one of several single skips
   * inside the tv_ run.
   */
  public static final int tv_avg_night = 2131363857;

  public static final int tv_avg_per_night = 2131363858;

  public static final int tv_best_value = 2131363859;

  public static final int tv_bullet_point = 2131363860;

  public static final int tv_call = 2131363861;

  public static final int tv_cash = 2131363862;

  public static final int tv_category = 2131363863;

  public static final int tv_charges = 2131363864;

  public static final int tv_charges_price = 2131363865;

  public static final int tv_check_date = 2131363866;

  public static final int tv_check_details = 2131363867;

  public static final int tv_check_in = 2131363868;

  public static final int tv_check_in_date = 2131363869;

  public static final int tv_check_in_day_of_week = 2131363870;

  public static final int tv_check_out_date = 2131363871;

  public static final int tv_check_out_day_of_week = 2131363872;

  public static final int tv_check_time = 2131363873;

  public static final int tv_checkout = 2131363874;

  public static final int tv_checkout_time = 2131363875;

  public static final int tv_close = 2131363876;

  public static final int tv_confirm_currency = 2131363877;

  public static final int tv_confirm_total = 2131363878;

  public static final int tv_contact = 2131363879;

  public static final int tv_content = 2131363880;

  public static final int tv_continue = 2131363881;

  public static final int tv_count_item = 2131363882;

  public static final int tv_create_pwd = 2131363884;

  public static final int tv_credit_card = 2131363885;

  public static final int tv_cta = 2131363886;

  public static final int tv_currency = 2131363887;

  public static final int tv_current_location = 2131363888;

  public static final int tv_date = 2131363889;

  public static final int tv_date_time = 2131363890;

  public static final int tv_departure = 2131363891;

  public static final int tv_departure_value = 2131363892;

  public static final int tv_description = 2131363893;

  public static final int tv_detail = 2131363894;

  public static final int tv_details = 2131363895;

  public static final int tv_details_value = 2131363896;

  public static final int tv_device_name = 2131363897;

  public static final int tv_dialog_message = 2131363898;

  public static final int tv_dialog_title = 2131363899;

  public static final int tv_disclaimer = 2131363900;

  public static final int tv_disconnect_device = 2131363901;

  public static final int tv_drop_off = 2131363902;

  public static final int tv_edit = 2131363904;

  public static final int tv_error_message = 2131363905;

  public static final int tv_exclude_tax = 2131363906;

  public static final int tv_fgt_account_number = 2131363908;

  public static final int tv_fgt_pwd = 2131363909;

  public static final int tv_group_name = 2131363911;

  public static final int tv_guest_information = 2131363912;

  public static final int tv_housekeeping = 2131363915;

  public static final int tv_housekeeping_value = 2131363916;

  public static final int tv_index = 2131363917;

  public static final int tv_instruction = 2131363918;

  public static final int tv_instruction_title = 2131363919;

  public static final int tv_item_currency = 2131363920;

  public static final int tv_item_name = 2131363921;

  public static final int tv_item_price = 2131363922;

  public static final int tv_item_title = 2131363923;

  public static final int tv_later = 2131363926;

  public static final int tv_location = 2131363927;

  public static final int tv_message = 2131363928;

  public static final int tv_money = 2131363930;

  public static final int tv_my_room = 2131363932;

  public static final int tv_name = 2131363933;

  public static final int tv_name_item = 2131363934;

  public static final int tv_number = 2131363937;

  public static final int tv_order_title = 2131363938;

  public static final int tv_payment = 2131363939;

  public static final int tv_payment_asterisk = 2131363940;

  public static final int tv_payment_card = 2131363941;

  public static final int tv_payment_enhanced = 2131363942;

  public static final int tv_payment_item = 2131363943;

  public static final int tv_payment_learn_more = 2131363944;

  public static final int tv_payment_value = 2131363945;

  public static final int tv_per_night = 2131363946;

  public static final int tv_phone = 2131363947;

  public static final int tv_phone_number = 2131363948;

  public static final int tv_pick_up = 2131363949;

  public static final int tv_point = 2131363950;

  public static final int tv_point_balance = 2131363951;

  public static final int tv_point_title = 2131363952;

  public static final int tv_points = 2131363953;

  public static final int tv_price = 2131363954;

  public static final int tv_price_cico = 2131363955;

  public static final int tv_price_night = 2131363956;

  public static final int tv_price_value = 2131363957;

  public static final int tv_privacy_policy = 2131363958;

  public static final int tv_property_name = 2131363959;

  public static final int tv_quantity = 2131363960;

  public static final int tv_quick_rate = 2131363961;

  public static final int tv_rate = 2131363962;

  public static final int tv_rating_name = 2131363963;

  public static final int tv_rating_value = 2131363964;

  public static final int tv_readmore = 2131363965;

  public static final int tv_remove = 2131363967;

  public static final int tv_request_name = 2131363968;

  public static final int tv_requirement = 2131363969;

  public static final int tv_reviews = 2131363970;

  public static final int tv_room = 2131363971;

  public static final int tv_room_description = 2131363972;

  public static final int tv_room_preferences = 2131363973;

  public static final int tv_room_title = 2131363974;

  public static final int tv_room_type = 2131363975;

  public static final int tv_room_value = 2131363976;

  public static final int tv_select = 2131363977;

  public static final int tv_show_hide_pwd = 2131363978;

  public static final int tv_special = 2131363979;

  public static final int tv_status = 2131363980;

  public static final int tv_stay = 2131363981;

  public static final int tv_subject_tax_fees = 2131363982;

  public static final int tv_tax_included = 2131363983;

  public static final int tv_taxes_fee = 2131363984;

  public static final int tv_taxes_fees = 2131363985;

  public static final int tv_temperature = 2131363986;

  public static final int tv_terms = 2131363987;

  public static final int tv_terms_details = 2131363988;

  public static final int tv_text = 2131363989;

  public static final int tv_thanks = 2131363990;

  public static final int tv_tier_desc = 2131363991;

  public static final int tv_tier_type = 2131363992;

  public static final int tv_time = 2131363994;

  public static final int tv_time_estimate = 2131363995;

  public static final int tv_tips = 2131363996;

  public static final int tv_tips_content = 2131363997;

  public static final int tv_tips_title = 2131363998;

  public static final int tv_title = 2131363999;

  public static final int tv_tooltip_content = 2131364000;

  public static final int tv_total_price = 2131364001;

  public static final int tv_total_reviews = 2131364002;

  public static final int tv_traveler_reviews = 2131364003;

  public static final int tv_trip_travel = 2131364004;

  public static final int tv_type = 2131364005;

  public static final int tv_uber_name = 2131364006;

  public static final int tv_uber_price = 2131364007;

  public static final int tv_upgrade = 2131364008;

  public static final int tv_upgrade_value = 2131364009;

  public static final int tv_user_review_time = 2131364010;

  /**
   * The four tv_v4_ fields are consecutive at 2131364011 to 2131364014, after every tv_u name,
   * since v sorts after u.
   */
  public static final int tv_v4_currency = 2131364011;

  public static final int tv_v4_subject_tax_fees = 2131364012;

  public static final int tv_v4_taxes_fees = 2131364013;

  public static final int tv_v4_total_price = 2131364014;

  public static final int tv_verified_reviews = 2131364015;

  public static final int tv_verify = 2131364016;

  public static final int tv_verify_asterisk = 2131364017;

  public static final int tv_verify_document = 2131364018;

  public static final int tv_verify_learn_more = 2131364019;

  public static final int tv_verify_value = 2131364020;

  public static final int tv_view_all = 2131364021;

  public static final int tv_view_calendar = 2131364022;

  public static final int tv_view_details = 2131364023;

  public static final int tv_wait_time = 2131364024;

  public static final int tv_your_email = 2131364025;

  /**
   * The three txt_ fields take 2131364026 to 2131364028, directly after tv_your_email, because x
   * sorts after v.
   */
  public static final int txt_id_not_stored = 2131364026;

  public static final int txt_next_step = 2131364027;

  public static final int txt_selfie_not_stored = 2131364028;

  public static final int uber_lay = 2131364029;

  public static final int unRetrieveMsgLay = 2131364030;

  public static final int unRetrieveMsgTv = 2131364031;

  public static final int un_internal_et = 2131364032;

  public static final int unavailableTV = 2131364033;

  public static final int unchecked = 2131364034;

  public static final int uniform = 2131364035;

  public static final int unlabeled = 2131364036;

  public static final int unreadIndicator = 2131364037;

  public static final int unreadMessageNum = 2131364038;

  public static final int unreadMessageZone = 2131364039;

  public static final int up = 2131364040;

  public static final int upIcon = 2131364041;

  public static final int upgradeButton = 2131364042;

  public static final int upgradeIcon = 2131364043;

  public static final int upgradeText = 2131364044;

  public static final int upgrade_indicator = 2131364045;

  public static final int upgrade_offers_list = 2131364046;

  public static final int upgrade_view_pager = 2131364047;

  public static final int upperBackground = 2131364048;

  public static final int useLogo = 2131364049;

  public static final int use_passcode = 2131364050;

  public static final int userComments = 2131364051;

  public static final int user_name = 2131364054;

  public static final int username_edit_text = 2131364055;

  public static final int validate_country = 2131364058;

  public static final int vertical = 2131364059;

  public static final int vetDOB = 2131364060;

  public static final int vetDOB_edit_text = 2131364061;

  /**
   * view2, at 2131364063, follows vetDOB_edit_text at 2131364061, leaving 2131364062 without a
   * field.
   */
  public static final int view2 = 2131364063;

  public static final int viewAllEndGuideline = 2131364065;

  public static final int viewCurrentPwd = 2131364066;

  public static final int viewNewPwd = 2131364068;

  public static final int viewOtherBtn = 2131364069;

  /**
   * viewPager (2131364070), view_pager (2131364083) and viewpager (2131364088) are three separate
   * fields spread over eighteen numbers, with the other view names sorting between them.
   */
  public static final int viewPager = 2131364070;

  public static final int viewPagerIndicator = 2131364071;

  public static final int viewRates = 2131364072;

  public static final int viewRatesTV = 2131364073;

  public static final int view_addon = 2131364077;

  public static final int view_addon_divider = 2131364078;

  public static final int view_call = 2131364079;

  public static final int view_check_out_highlight = 2131364080;

  public static final int view_divider = 2131364081;

  public static final int view_offset_helper = 2131364082;

  public static final int view_pager = 2131364083;

  public static final int view_text = 2131364084;

  /**
   * The three view_tree_ fields are consecutive at 2131364085 to 2131364087.
   */
  public static final int view_tree_lifecycle_owner = 2131364085;

  public static final int view_tree_saved_state_registry_owner = 2131364086;

  public static final int view_tree_view_model_store_owner = 2131364087;

  public static final int viewpager = 2131364088;

  public static final int visible = 2131364089;

  public static final int visible_removing_fragment_view_tag = 2131364090;

  public static final int vp_meetings = 2131364092;

  public static final int warning_layout = 2131364093;

  public static final int warning_msg = 2131364094;

  public static final int warning_tv = 2131364095;

  public static final int weatherContainer = 2131364096;

  public static final int weatherIcon = 2131364097;

  /**
   * webView (2131364098), websiteBtn (2131364099) and webview (2131364100) sort this way because
   * uppercase V comes before s, and s before lowercase v.
   */
  public static final int webView = 2131364098;

  public static final int websiteBtn = 2131364099;

  public static final int webview = 2131364100;

  public static final int welcomeLogo = 2131364101;

  public static final int welcome_to_join_hyatt = 2131364102;

  public static final int wide = 2131364103;

  public static final int window = 2131364104;

  public static final int withText = 2131364105;

  /**
   * wohLogo (2131364106) and woh_logo (2131364109) are separate fields, with the two wohNumber
   * names sorting between them.
   */
  public static final int wohLogo = 2131364106;

  public static final int wohNumberLay = 2131364107;

  public static final int wohNumberTv = 2131364108;

  public static final int woh_logo = 2131364109;

  /**
   * wrap, wrap_content and wrap_reverse are consecutive, 2131364110 to 2131364112, each name
   * extending wrap.
   */
  public static final int wrap = 2131364110;

  public static final int wrap_content = 2131364111;

  public static final int wrap_reverse = 2131364112;

  public static final int written_directions_lay = 2131364113;

  public static final int wvContainer = 2131364114;

  public static final int wv_description = 2131364116;

  public static final int wv_term = 2131364117;

  public static final int zipCodeEditText = 2131364118;

  public static final int zipCodeTextInputLayout = 2131364119;

  public static final int zip_edit_text = 2131364120;

  /**
   * This is the last and highest value in the class, 2131364121. It stays below the int maximum of
   * 2147483647, so every value here fits in an int.
   */
  public static final int zip_postal_code_edit = 2131364121;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each blank final above must be assigned exactly once in this block, or the class does not
    // compile, so removing this line is a compile error and not a zero at run time.
    joinButton = 2131362882;
    // This block runs once, the first time code reads one of these ten fields or otherwise
    // initializes the class. Reading a literal field such as ViewIds.title alone does not run it,
    // because that number is already copied into the reader.
    nextButton = 2131363130;
    // The assignments do not read one another, so their order within the block has no effect on
    // the values.
    onboardDetail = 2131363168;
    // The JVM finishes class initialization before any thread can read these fields, so every
    // reader sees the assigned numbers and never the default zero.
    onboardPageIndicator = 2131363169;
    // Like the other onboard values, 2131363170 fills a gap the literal fields leave open, so it
    // equals no literal in the class.
    onboardPager = 2131363170;
    onboardTitle = 2131363171;
    // signInButton sits two away from each literal neighbor, 2131363560 and 2131363564, which are
    // the closest literals below and above.
    signInButton = 2131363562;
    skipOnboardButton = 2131363569;
    skipOrDone = 2131363570;
    // After this last assignment all ten fields hold their values and, being final, never change
    // for the rest of the run.
    titleAnimation = 2131363777;
  }
}
