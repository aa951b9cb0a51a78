/*
 * Resolves data-binding lookups for the app's layouts: it turns a layout resource id plus an
 * inflated root view into the matching ViewDataBinding, a root-view tag string into a layout id,
 * and a binding-variable id into its name. Three static tables share the work.
 * INTERNAL_LAYOUT_ID_LOOKUP turns resource ids into the local indices 1 to 37 that drive the
 * switch in getDataBinder, LayoutTagMap turns tag strings back into resource ids, and BrIdMap
 * holds variable names by id. A single-view getDataBinder call first narrows the layout id to a
 * local index, then requires the view's tag to equal that layout's "layout/<name>_0" string before
 * it builds the binding. Layouts that are not listed yield null or 0, and collectDependencies
 * gives the framework one library mapper that can be asked as well.
 */
package com.Ralmemex.hyt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AttractionViewBindingImpl;
import app.databinding.BookNowBinding;
import app.databinding.BookNowRecyclerBinding2;
import app.databinding.ButtonBarBindingImpl;
import app.databinding.CategoryItemBindingImpl;
import app.databinding.CheckInBinding;
import app.databinding.CheckInButtonsBindingImpl;
import app.databinding.CicoCheckInFlowBinding;
import app.databinding.CreditCardInputBindingImpl;
import app.databinding.FragmentAttractionsDetailBinding;
import app.databinding.FragmentV4DiningDetailBinding2;
import app.databinding.HomeFragmentBinding2;
import app.databinding.HomeFragmentBindingImpl;
import app.databinding.HotelInfoFragmentBinding2;
import app.databinding.HotelInfoFragmentBindingImpl;
import app.databinding.ImageTextBinding;
import app.databinding.ImageTextBinding2;
import app.databinding.ImageTextBindingImpl;
import app.databinding.LinearContainerBinding;
import app.databinding.OnsiteDiningBindingImpl;
import app.databinding.ProfileInfoItemBindingImpl;
import app.databinding.ReadMoreBookingBindingImpl;
import app.databinding.RemoteDataBinding;
import app.databinding.RemoteImageBindingImpl;
import app.databinding.RemoteImageViewBindingImpl;
import app.databinding.RoomPhotoRowBinding2;
import app.databinding.RoomPhotoRowBindingImpl;
import app.databinding.ScrollViewBinding;
import app.databinding.TextItemBinding;
import app.databinding.TrustedTravelerBinding2;
import app.databinding.TrustedTravelerBinding4;
import app.ui.binding.FavoriteSectionBinding;
import app.ui.binding.GeneralOfferBinding;
import app.ui.binding.ListOnlyBinding;
import app.ui.binding.PromoButtonBinding;
import app.ui.offers.HomeStaysChaseOfferBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances behave the same; every table it reads is
 * static and is only filled in static initializers, never written afterward.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Nested holder class, so its table is built only when convertBrIdToString first touches it,
   * following the usual Java rule that a nested class initializes on first use.
   */
  private static final class BrIdMap {
    /**
     * Index is the binding variable id and value is its name; ids 0 through 16 are dense, one name
     * each, with 0 reserved for "_all".
     */
    static final SparseArray<String> brIdNames;

    static {
      // Capacity 17 matches the number of puts below exactly; adding a variable means adding a put
      // and keeping its id unique, because a second put with the same key silently replaces the
      // first name.
      brIdNames = new SparseArray<String>(17);

      // Id 0 maps to "_all", so convertBrIdToString(0) returns that name rather than null.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "checkInConfirmDbViewModel");
      brIdNames.put(2, "dbViewModel");
      brIdNames.put(3, "favoritesViewModel");
      brIdNames.put(4, "fragmentViewModel");
      brIdNames.put(5, "homeStaysChaseOffer");
      brIdNames.put(6, "isRecentBook");
      brIdNames.put(7, "item");
      brIdNames.put(8, "itemData");
      brIdNames.put(9, "itemViewModel");
      brIdNames.put(10, "memberInfoViewModel");
      brIdNames.put(11, "propertyName");
      brIdNames.put(12, "propertyNameViewModelV4");
      brIdNames.put(13, "roomSelectionDbModel");
      brIdNames.put(14, "spiritCode");
      brIdNames.put(15, "uiModel");
      brIdNames.put(16, "viewModel");
    }
  }

  /**
   * Another lazily initialized holder; it is loaded only when getLayoutId first runs, so building
   * binders never pays for this map.
   */
  private static final class LayoutTagMap {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, so a key spelled
     * differently here from its case string below makes getLayoutId and getDataBinder disagree
     * about the same view.
     */
    static final HashMap<String, Integer> layoutIdByTag;

    static {
      // Holds 37 entries, one per layout handled by the switch in getDataBinder; each key is
      // "layout/" plus the layout name plus the "_0" suffix.
      layoutIdByTag = new HashMap<String, Integer>(37);

      // Example: getLayoutId("layout/activity_debug_0") returns LayoutRes.activity_debug, and that
      // same id fed to getDataBinder resolves to local index 1 and a ScrollViewBinding.
      layoutIdByTag.put("layout/activity_debug_0", LayoutRes.activity_debug);
      layoutIdByTag.put("layout/activity_v4_landing_0", LayoutRes.activity_v4_landing);
      layoutIdByTag.put("layout/fragment_offers_promotions_0", LayoutRes.fragment_offers_promotions);
      layoutIdByTag.put("layout/fragment_v4_attractions_detail_0", LayoutRes.fragment_v4_attractions_detail);
      layoutIdByTag.put("layout/fragment_v4_attractions_overview_0", LayoutRes.fragment_v4_attractions_overview);
      layoutIdByTag.put("layout/fragment_v4_cico_check_in_confirm_0", LayoutRes.fragment_v4_cico_check_in_confirm);
      layoutIdByTag.put("layout/fragment_v4_cico_room_selection_0", LayoutRes.fragment_v4_cico_room_selection);
      layoutIdByTag.put("layout/fragment_v4_dining_detail_0", LayoutRes.fragment_v4_dining_detail);
      layoutIdByTag.put("layout/fragment_v4_dining_options_0", LayoutRes.fragment_v4_dining_options);
      layoutIdByTag.put("layout/fragment_v4_home_0", LayoutRes.fragment_v4_home);
      layoutIdByTag.put("layout/fragment_v4_hotel_info_0", LayoutRes.fragment_v4_hotel_info);
      layoutIdByTag.put("layout/fragment_v4_room_type_0", LayoutRes.fragment_v4_room_type);
      layoutIdByTag.put("layout/fragment_v4_stay_detail_0", LayoutRes.fragment_v4_stay_detail);
      layoutIdByTag.put("layout/fragment_v4_trusted_traveler_0", LayoutRes.fragment_v4_trusted_traveler);
      layoutIdByTag.put("layout/fragment_v4_trusted_traveler_debug_0", LayoutRes.fragment_v4_trusted_traveler_debug);
      layoutIdByTag.put("layout/fragment_v4_trusted_traveler_info_0", LayoutRes.fragment_v4_trusted_traveler_info);
      layoutIdByTag.put("layout/fragment_v4_trusted_traveler_payment_0", LayoutRes.fragment_v4_trusted_traveler_payment);
      layoutIdByTag.put("layout/general_offers_item_0", LayoutRes.general_offers_item);
      layoutIdByTag.put("layout/item_property_name_v4_0", LayoutRes.item_property_name_v4);
      layoutIdByTag.put("layout/v4_fragment_favorites_book_0", LayoutRes.v4_fragment_favorites_book);
      layoutIdByTag.put("layout/view_chase_cc_offer_0", LayoutRes.view_chase_cc_offer);
      layoutIdByTag.put("layout/view_v4_attractions_detail_header_0", LayoutRes.view_v4_attractions_detail_header);
      layoutIdByTag.put("layout/view_v4_attractions_detail_item_0", LayoutRes.view_v4_attractions_detail_item);
      layoutIdByTag.put("layout/view_v4_attractions_overview_attraction_row_item_0", LayoutRes.view_v4_attractions_overview_attraction_row_item);
      layoutIdByTag.put("layout/view_v4_branded_wrapper_0", LayoutRes.view_v4_branded_wrapper);
      layoutIdByTag.put("layout/view_v4_dining_detail_menu_row_item_0", LayoutRes.view_v4_dining_detail_menu_row_item);
      layoutIdByTag.put("layout/view_v4_dining_options_item_0", LayoutRes.view_v4_dining_options_item);
      layoutIdByTag.put("layout/view_v4_home_member_info_0", LayoutRes.view_v4_home_member_info);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_amenity_0", LayoutRes.view_v4_hotel_info_overview_amenity);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_area_attraction_0", LayoutRes.view_v4_hotel_info_overview_area_attraction);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_cert_item_0", LayoutRes.view_v4_hotel_info_overview_cert_item);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_dining_photo_0", LayoutRes.view_v4_hotel_info_overview_dining_photo);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_feature_0", LayoutRes.view_v4_hotel_info_overview_feature);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_photo_0", LayoutRes.view_v4_hotel_info_overview_photo);
      layoutIdByTag.put("layout/view_v4_hotel_info_overview_room_type_0", LayoutRes.view_v4_hotel_info_overview_room_type);
      layoutIdByTag.put("layout/view_v4_room_photo_row_item_0", LayoutRes.view_v4_room_photo_row_item);
      layoutIdByTag.put("layout/view_v4_room_suite_item_0", LayoutRes.view_v4_room_suite_item);
    }
  }

  /**
   * Local layout indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key; getDataBinder treats 0 as "not one of ours", so no layout may ever use 0 here.
   */
  private static final int LAYOUT_ACTIVITYDEBUG = 1;

  private static final int LAYOUT_ACTIVITYV4LANDING = 2;

  private static final int LAYOUT_FRAGMENTOFFERSPROMOTIONS = 3;

  private static final int LAYOUT_FRAGMENTV4ATTRACTIONSDETAIL = 4;

  private static final int LAYOUT_FRAGMENTV4ATTRACTIONSOVERVIEW = 5;

  private static final int LAYOUT_FRAGMENTV4CICOCHECKINCONFIRM = 6;

  private static final int LAYOUT_FRAGMENTV4CICOROOMSELECTION = 7;

  private static final int LAYOUT_FRAGMENTV4DININGDETAIL = 8;

  private static final int LAYOUT_FRAGMENTV4DININGOPTIONS = 9;

  private static final int LAYOUT_FRAGMENTV4HOME = 10;

  private static final int LAYOUT_FRAGMENTV4HOTELINFO = 11;

  private static final int LAYOUT_FRAGMENTV4ROOMTYPE = 12;

  private static final int LAYOUT_FRAGMENTV4STAYDETAIL = 13;

  private static final int LAYOUT_FRAGMENTV4TRUSTEDTRAVELER = 14;

  private static final int LAYOUT_FRAGMENTV4TRUSTEDTRAVELERDEBUG = 15;

  private static final int LAYOUT_FRAGMENTV4TRUSTEDTRAVELERINFO = 16;

  private static final int LAYOUT_FRAGMENTV4TRUSTEDTRAVELERPAYMENT = 17;

  private static final int LAYOUT_GENERALOFFERSITEM = 18;

  private static final int LAYOUT_ITEMPROPERTYNAMEV4 = 19;

  private static final int LAYOUT_V4FRAGMENTFAVORITESBOOK = 20;

  private static final int LAYOUT_VIEWCHASECCOFFER = 21;

  private static final int LAYOUT_VIEWV4ATTRACTIONSDETAILHEADER = 22;

  private static final int LAYOUT_VIEWV4ATTRACTIONSDETAILITEM = 23;

  private static final int LAYOUT_VIEWV4ATTRACTIONSOVERVIEWATTRACTIONROWITEM = 24;

  private static final int LAYOUT_VIEWV4BRANDEDWRAPPER = 25;

  private static final int LAYOUT_VIEWV4DININGDETAILMENUROWITEM = 26;

  private static final int LAYOUT_VIEWV4DININGOPTIONSITEM = 27;

  private static final int LAYOUT_VIEWV4HOMEMEMBERINFO = 28;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWAMENITY = 29;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWAREAATTRACTION = 30;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWCERTITEM = 31;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWDININGPHOTO = 32;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWFEATURE = 33;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWPHOTO = 34;

  private static final int LAYOUT_VIEWV4HOTELINFOOVERVIEWROOMTYPE = 35;

  private static final int LAYOUT_VIEWV4ROOMPHOTOROWITEM = 36;

  /**
   * Last local index; the 37 constants from 1 to 37 must stay distinct, because each is both a
   * value in INTERNAL_LAYOUT_ID_LOOKUP and a case label in the switch, and duplicate case labels
   * would not compile.
   */
  private static final int LAYOUT_VIEWV4ROOMSUITEITEM = 37;

  // Maps layout resource ids to the local indices used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put links a resource id to its local index; a layout that has a case below but no entry
    // here can never reach that case, since its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_v4_landing, LAYOUT_ACTIVITYV4LANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_offers_promotions, LAYOUT_FRAGMENTOFFERSPROMOTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_attractions_detail, LAYOUT_FRAGMENTV4ATTRACTIONSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_attractions_overview, LAYOUT_FRAGMENTV4ATTRACTIONSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_cico_check_in_confirm, LAYOUT_FRAGMENTV4CICOCHECKINCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_cico_room_selection, LAYOUT_FRAGMENTV4CICOROOMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_dining_detail, LAYOUT_FRAGMENTV4DININGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_dining_options, LAYOUT_FRAGMENTV4DININGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_home, LAYOUT_FRAGMENTV4HOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_hotel_info, LAYOUT_FRAGMENTV4HOTELINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_room_type, LAYOUT_FRAGMENTV4ROOMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_stay_detail, LAYOUT_FRAGMENTV4STAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_trusted_traveler, LAYOUT_FRAGMENTV4TRUSTEDTRAVELER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_trusted_traveler_debug, LAYOUT_FRAGMENTV4TRUSTEDTRAVELERDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_trusted_traveler_info, LAYOUT_FRAGMENTV4TRUSTEDTRAVELERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_v4_trusted_traveler_payment, LAYOUT_FRAGMENTV4TRUSTEDTRAVELERPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.general_offers_item, LAYOUT_GENERALOFFERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_property_name_v4, LAYOUT_ITEMPROPERTYNAMEV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.v4_fragment_favorites_book, LAYOUT_V4FRAGMENTFAVORITESBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_chase_cc_offer, LAYOUT_VIEWCHASECCOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_attractions_detail_header, LAYOUT_VIEWV4ATTRACTIONSDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_attractions_detail_item, LAYOUT_VIEWV4ATTRACTIONSDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_attractions_overview_attraction_row_item, LAYOUT_VIEWV4ATTRACTIONSOVERVIEWATTRACTIONROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_branded_wrapper, LAYOUT_VIEWV4BRANDEDWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_dining_detail_menu_row_item, LAYOUT_VIEWV4DININGDETAILMENUROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_dining_options_item, LAYOUT_VIEWV4DININGOPTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_home_member_info, LAYOUT_VIEWV4HOMEMEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_amenity, LAYOUT_VIEWV4HOTELINFOOVERVIEWAMENITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_area_attraction, LAYOUT_VIEWV4HOTELINFOOVERVIEWAREAATTRACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_cert_item, LAYOUT_VIEWV4HOTELINFOOVERVIEWCERTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_dining_photo, LAYOUT_VIEWV4HOTELINFOOVERVIEWDININGPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_feature, LAYOUT_VIEWV4HOTELINFOOVERVIEWFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_photo, LAYOUT_VIEWV4HOTELINFOOVERVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_hotel_info_overview_room_type, LAYOUT_VIEWV4HOTELINFOOVERVIEWROOMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_room_photo_row_item, LAYOUT_VIEWV4ROOMPHOTOROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.view_v4_room_suite_item, LAYOUT_VIEWV4ROOMSUITEITEM);
  }

  /**
   * The framework also searches these returned mappers for layouts this class doesn't list, so
   * bindings from the library module resolve too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on every call, so callers should not rely on getting the same
    // object back.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name, for example 7 gives "item" and 16 gives
   * "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id below 0 or above 16 yields
    // null rather than an exception.
    return BrIdMap.brIdNames.get(localId);
  }

  /**
   * Chooses and builds the binding for a single root view; the tag check inside a known layout
   * makes sure the view was actually inflated from the layout that the id claims.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Unknown resource ids come back as 0 from SparseIntArray, which the following check uses to
    // fall straight through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts listed here read the view at all; for any other id the view's tag is never
    // looked at and the method returns null.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the string comparison in whichever case is chosen.
      final Object tag = view.getTag();
      // A listed layout whose root has no tag fails here with a RuntimeException before the switch
      // is reached, so callers never get a binding built from an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule: the tag must equal that layout's "layout/<name>_0"
      // string exactly, or an IllegalArgumentException naming the received tag is thrown; a
      // matching tag constructs the binding from the component and view.
      switch (localizedLayoutId) {
        // Example: with layoutId equal to LayoutRes.activity_debug, the lookup gives 1; a view
        // tagged "layout/activity_debug_0" returns a new ScrollViewBinding, while a view tagged
        // "layout/activity_debug_1" throws.
        case  LAYOUT_ACTIVITYDEBUG: {
          // The constant sits on the left of equals, so the comparison needs no cast and a
          // non-String tag simply fails the match instead of raising a ClassCastException.
          if ("layout/activity_debug_0".equals(tag)) {
            return new ScrollViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYV4LANDING: {
          if ("layout/activity_v4_landing_0".equals(tag)) {
            return new ButtonBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_v4_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERSPROMOTIONS: {
          if ("layout/fragment_offers_promotions_0".equals(tag)) {
            return new ListOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers_promotions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4ATTRACTIONSDETAIL: {
          if ("layout/fragment_v4_attractions_detail_0".equals(tag)) {
            return new FragmentAttractionsDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_attractions_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4ATTRACTIONSOVERVIEW: {
          if ("layout/fragment_v4_attractions_overview_0".equals(tag)) {
            return new ReadMoreBookingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_attractions_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4CICOCHECKINCONFIRM: {
          if ("layout/fragment_v4_cico_check_in_confirm_0".equals(tag)) {
            return new CicoCheckInFlowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_cico_check_in_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4CICOROOMSELECTION: {
          if ("layout/fragment_v4_cico_room_selection_0".equals(tag)) {
            return new CheckInBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_cico_room_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4DININGDETAIL: {
          if ("layout/fragment_v4_dining_detail_0".equals(tag)) {
            return new FragmentV4DiningDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_dining_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4DININGOPTIONS: {
          if ("layout/fragment_v4_dining_options_0".equals(tag)) {
            return new BookNowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_dining_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4HOME: {
          if ("layout/fragment_v4_home_0".equals(tag)) {
            return new HomeFragmentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4HOTELINFO: {
          if ("layout/fragment_v4_hotel_info_0".equals(tag)) {
            return new HotelInfoFragmentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_hotel_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4ROOMTYPE: {
          if ("layout/fragment_v4_room_type_0".equals(tag)) {
            return new BookNowRecyclerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_room_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4STAYDETAIL: {
          if ("layout/fragment_v4_stay_detail_0".equals(tag)) {
            return new HotelInfoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_stay_detail is invalid. Received: " + tag);
        }
        // The plain, debug, info and payment trusted-traveler layouts each map to a different
        // binding class, so changing one of them does not affect the others.
        case  LAYOUT_FRAGMENTV4TRUSTEDTRAVELER: {
          if ("layout/fragment_v4_trusted_traveler_0".equals(tag)) {
            return new TrustedTravelerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_trusted_traveler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4TRUSTEDTRAVELERDEBUG: {
          if ("layout/fragment_v4_trusted_traveler_debug_0".equals(tag)) {
            return new TrustedTravelerBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_trusted_traveler_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4TRUSTEDTRAVELERINFO: {
          if ("layout/fragment_v4_trusted_traveler_info_0".equals(tag)) {
            return new LinearContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_trusted_traveler_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTV4TRUSTEDTRAVELERPAYMENT: {
          if ("layout/fragment_v4_trusted_traveler_payment_0".equals(tag)) {
            return new CreditCardInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_v4_trusted_traveler_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERALOFFERSITEM: {
          if ("layout/general_offers_item_0".equals(tag)) {
            return new GeneralOfferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for general_offers_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPERTYNAMEV4: {
          if ("layout/item_property_name_v4_0".equals(tag)) {
            return new PromoButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_property_name_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_V4FRAGMENTFAVORITESBOOK: {
          if ("layout/v4_fragment_favorites_book_0".equals(tag)) {
            return new FavoriteSectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for v4_fragment_favorites_book is invalid. Received: " + tag);
        }
        // The binding built here comes from the app.ui.offers package, unlike the app.databinding
        // classes used by most other cases.
        case  LAYOUT_VIEWCHASECCOFFER: {
          if ("layout/view_chase_cc_offer_0".equals(tag)) {
            return new HomeStaysChaseOfferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_chase_cc_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4ATTRACTIONSDETAILHEADER: {
          if ("layout/view_v4_attractions_detail_header_0".equals(tag)) {
            return new TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_attractions_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4ATTRACTIONSDETAILITEM: {
          if ("layout/view_v4_attractions_detail_item_0".equals(tag)) {
            return new AttractionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_attractions_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4ATTRACTIONSOVERVIEWATTRACTIONROWITEM: {
          if ("layout/view_v4_attractions_overview_attraction_row_item_0".equals(tag)) {
            return new CategoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_attractions_overview_attraction_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4BRANDEDWRAPPER: {
          if ("layout/view_v4_branded_wrapper_0".equals(tag)) {
            return new CheckInButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_branded_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4DININGDETAILMENUROWITEM: {
          if ("layout/view_v4_dining_detail_menu_row_item_0".equals(tag)) {
            return new RemoteDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_dining_detail_menu_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4DININGOPTIONSITEM: {
          if ("layout/view_v4_dining_options_item_0".equals(tag)) {
            return new OnsiteDiningBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_dining_options_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOMEMEMBERINFO: {
          if ("layout/view_v4_home_member_info_0".equals(tag)) {
            return new HomeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_home_member_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWAMENITY: {
          if ("layout/view_v4_hotel_info_overview_amenity_0".equals(tag)) {
            return new ProfileInfoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_amenity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWAREAATTRACTION: {
          if ("layout/view_v4_hotel_info_overview_area_attraction_0".equals(tag)) {
            return new ImageTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_area_attraction is invalid. Received: " + tag);
        }
        // The cert-item layout and the dining-photo layout in the next case both build
        // RemoteImageViewBindingImpl, so any change to that class's view expectations must suit
        // both layouts.
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWCERTITEM: {
          if ("layout/view_v4_hotel_info_overview_cert_item_0".equals(tag)) {
            return new RemoteImageViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_cert_item is invalid. Received: " + tag);
        }
        // Same binding class as the cert-item case above; only the required tag string differs.
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWDININGPHOTO: {
          if ("layout/view_v4_hotel_info_overview_dining_photo_0".equals(tag)) {
            return new RemoteImageViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_dining_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWFEATURE: {
          if ("layout/view_v4_hotel_info_overview_feature_0".equals(tag)) {
            return new ImageTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWPHOTO: {
          if ("layout/view_v4_hotel_info_overview_photo_0".equals(tag)) {
            return new RemoteImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4HOTELINFOOVERVIEWROOMTYPE: {
          if ("layout/view_v4_hotel_info_overview_room_type_0".equals(tag)) {
            return new ImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_hotel_info_overview_room_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWV4ROOMPHOTOROWITEM: {
          if ("layout/view_v4_room_photo_row_item_0".equals(tag)) {
            return new RoomPhotoRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_room_photo_row_item is invalid. Received: " + tag);
        }
        // The room suite item layout uses RoomPhotoRowBinding2, while the room photo row layout
        // above uses RoomPhotoRowBindingImpl; these are separate classes and must not be swapped.
        case  LAYOUT_VIEWV4ROOMSUITEITEM: {
          if ("layout/view_v4_room_suite_item_0".equals(tag)) {
            return new RoomPhotoRowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_v4_room_suite_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not listed, since each listed case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Inverse of the tag strings checked in getDataBinder: it maps a root tag back to its layout
   * resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, and 0 is also what any unknown tag
    // returns.
    if (tag == null) {
      return 0;
    }
    // The lookup is exact and case-sensitive, so a tag without its "_0" suffix, such as
    // "layout/fragment_v4_home", finds nothing.
    Integer tmpVal = LayoutTagMap.layoutIdByTag.get(tag);
    // Unboxes the match, and maps a missing entry to 0 rather than throwing a NullPointerException
    // on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose inflated content is several root views; only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Handles a null or empty array before anything else, so views[0] below can always be indexed
    // safely.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-local-index narrowing as the single-view method; unlisted ids give 0 and
    // skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is checked for a tag; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unlisted layouts and after a successful tag check on a listed one, because
    // no case here builds a binding from an array of views.
    return null;
  }
}
