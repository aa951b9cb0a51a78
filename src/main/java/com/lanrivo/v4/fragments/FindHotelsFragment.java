/*
 * Drives a hotel search form, gathering search text, stay dates, room, adult and child counts with
 * per-child ages, an accessibility flag, a points flag and a special rate into one shared
 * FindHotelReqBody. onCreateView inflates the layout once and keeps it, running setupFormListeners
 * only on that first inflation; the counter and switch listeners it wires write straight into
 * requestBody. Pickers are opened with startActivityForResult, and their picks come back through
 * onActivityResult, which tells them apart by request code. Child ages and a typed rate code stay
 * in the views until saveSearchFields copies them into the request. onSaveInstanceState calls
 * saveSearchFields, then caches and bundles the request, and onCreate restores it. bindRequest and
 * restoreSpecialRate push an existing request back into the views.
 */
package com.lanrivo.v4.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralmemex.resources.ArrayResourceIds;
import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.hyt.DimensionResources;
import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.businesslogic.BookingUtils;
import com.Ralmemex.hyt.callback.BundleCallback;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.findhotel.SpecialOfferCode;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.Ralmemex.hyt.widgets.ValidationContext;
import com.lanrivo.v4.activities.DatePickerActivityV4;
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4;
import com.lanrivo.v4.models.datepicker.DatePickerInfo;
import com.lanrivo.v4.models.datepicker.DatePickerResult;
import com.lanrivo.v4.models.display.PlaceholderMapperKt;
import com.lanrivo.v4.models.reservation.PropertyInfo;
import com.lanrivo.v4.widgets.HytDialog;
import com.lanrivo.v4.widgets.PlusMinusViewV4;
import com.lanrivo.v4.widgets.ValidationEditTextV4;

import app.ui.base.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/**
 * The host activity must implement BundleCallback, ValidationContext and ScreenHost, because
 * onAttach, validateSearch and onCreateView cast it to each of these without checking first.
 */
public class FindHotelsFragment extends BaseFragment {
  /**
   * These request codes tell picker results apart in onActivityResult; the special-rate picker
   * uses the literal 1015 instead of a field.
   */
  protected final int ageRequestCode = 1010;
  protected final int dateRequestCode = 1013;

  /**
   * Passed into DatePickerInfo each time a date column is tapped; this class never assigns it.
   */
  protected boolean allowPastDates;
  /**
   * Read by applySpecialRate's corporate branch, its text watcher and restoreSpecialRate; this
   * class never assigns it, so it must be set before those paths run or they throw
   * NullPointerException.
   */
  MemberRepository memberRepository;
  protected String title = null;
  /**
   * True only on the onCreateView call that inflates rootView; later calls reuse the kept view.
   */
  protected boolean isFirstCreate = true;
  protected View rootView = null;
  protected ValidationEditTextV4 searchEdit = null;
  protected ViewGroup checkInDateColumn = null;
  protected ViewGroup checkOutDateColumn = null;
  protected PlusMinusViewV4 roomsView = null;
  protected PlusMinusViewV4 adultsView = null;
  protected PlusMinusViewV4 childrenView = null;
  protected ViewGroup roomsColumn = null;
  protected ViewGroup adultsColumn = null;
  protected ViewGroup roomsColumnDivider = null;
  protected ViewGroup adultsColumnDivider = null;
  protected ViewGroup childrenColumn;
  protected LinearLayout ageOfChildrenColumn = null;
  protected LinearLayout ageOfChildrenGroup = null;
  protected EditText specialRateCodeEdit = null;
  protected ViewGroup specialRateCodeContainer = null;
  protected View specialRateCodeButton = null;
  protected TextView specialRateTip = null;
  protected CompoundButton accessibleRoomsSwitch = null;
  protected CompoundButton passportPointsSwitch = null;
  protected ViewGroup specialRatesColumn = null;
  protected TextView specialRatesDisplay = null;
  /**
   * Index of the age tile whose picker is open; onActivityResult writes the returned age to this
   * slot in both childAgeItems and ageOfChildrenGroup.
   */
  protected int selectedChildIndex = 0;
  protected Button findHotelsButton = null;
  protected Button checkAvailabilityButton = null;
  protected Button modifyHotelsButton = null;

  protected BundleCallback listener;
  protected Date checkinDate = null;
  protected Date checkoutDate = null;
  /**
   * Holds one entry per age tile in ageOfChildrenGroup, in the same order; updateChildAgeViews
   * adds or removes the entry and the tile at the same index.
   */
  protected ArrayList<ChildAgeEntry> childAgeItems = new ArrayList();
  /**
   * onCreate replaces this with the saved copy before onCreateView wires the listeners, so the
   * listeners write into the restored request.
   */
  protected FindHotelReqBody requestBody = new FindHotelReqBody();
  /**
   * Filled from the same string array as specialRateNames. An option's index also picks its code
   * in SpecialOfferCode.offerCodes, and the last two options are the ones that show the code
   * field.
   */
  protected String[] specialRateOptions = null;
  protected ArrayList<String> specialRateNames = new ArrayList();
  protected String selectedSpecialRate = null;
  /**
   * True while the rate comes from the member profile (a preferred corporate number or the
   * government rate); the tip shows only in this state, and editing the code or choosing a
   * different rate clears it.
   */
  protected Boolean specialRateActive = Boolean.valueOf(false);

  /**
   * Index 0 shows the default label string instead of the array's first entry; any other index
   * takes the array entry, so the index must be below specialRateNames.size().
   */
  private String getSpecialRateName(int points) {
    return points == 0 ? getString(StringIds2.special_rates_default) : specialRateNames.get(points);
  }

  /**
   * The only button just dismisses the dialog, and tapping outside it does not close it.
   */
  private void showNoSearchQueryDialog() {
    HytDialog dialog = new HytDialog(getActivity(), getString(StringIds2.no_search_query_provided_title), getString(StringIds2.no_search_query_provided_description), getString(StringIds2.dialog_ok), new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    }, null, null);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
  
  /**
   * childrenCount is the counter's new value, and type 0 means a child was added, so a tile is
   * appended for the new last child. Any other type means one was removed, and childrenCount,
   * which is now the remaining count, is also the index of the tile to drop. For example, going
   * from 3 to 2 removes index 2, the third tile.
   */
  protected void updateChildAgeViews(int childrenCount, int type, String age) {
    if (ageOfChildrenGroup != null) {
      if (type == 0) {
        // When the first tile is added, the ages row appears and the rooms and adults columns are
        // tinted to match; the removal branch undoes this when the last tile goes.
        if (ageOfChildrenGroup.getChildCount() == 0) {
          ageOfChildrenColumn.setVisibility(View.VISIBLE);
          roomsColumn.setBackgroundResource(ColorResources.light_blue);
          roomsColumnDivider.setBackgroundResource(ColorResources.light_blue);
          adultsColumn.setBackgroundResource(ColorResources.light_blue);
          adultsColumnDivider.setBackgroundResource(ColorResources.light_blue);
        }

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(LayoutRes.view_v4_age_count, null);
        View leftSplitLine = itemView.findViewById(ViewIdResources.left_split_line);
        TextView ageText = itemView.findViewById(ViewIdResources.age);
        // An empty age, as the children counter passes, becomes "1", the same default as
        // ChildAgeEntry.
        if (TextUtils.isEmpty(age)) {
          age = "1";
        }

        ageText.setText(PlaceholderMapperKt.maskZero(age));
        ChildAgeEntry entry = new ChildAgeEntry();
        entry.age = age;
        childAgeItems.add(entry);
        ViewGroup.LayoutParams params;
        // The first tile has nothing to its left, so its split line is hidden while still taking
        // up its space.
        if (childrenCount == 1) {
          leftSplitLine.setVisibility(View.INVISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The tag holds the tile's index, set below as childrenCount - 1; tiles are only
            // removed from the end, so the tags of earlier tiles stay valid.
            int position = (Integer) v.getTag();
            selectedChildIndex = position;
            ChildAgeEntry entry = childAgeItems.get(position);
            String title = getString(StringIds2.age);
            String selectedText = PlaceholderMapperKt.maskZero(entry.age);
            ArrayList<String> ages = new ArrayList<>();
            Collections.addAll(ages, getResources().getStringArray(ArrayResourceIds.age_list));

            Intent intent = SingleChoicePickerActivityV4.createIntent(requireContext(), title, ages, selectedText);
            startActivityForResult(intent, ageRequestCode);
          }
        });

        itemView.setTag(childrenCount - 1);
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Each tile is a quarter of the screen width after a spacer is taken off each side. For
        // example, a 1080 px screen with a 48 px spacer gives (1080 - 96) / 4 = 246 px, so four
        // tiles fill one row.
        int itemWidth = (displayMetrics.widthPixels - getResources().getDimensionPixelSize(DimensionResources.find_hotels_common_side_spacer) * 2) / 4;
        params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ageOfChildrenGroup.addView(itemView, params);
      } else {
        // childrenCount is the count after the removal, which equals the index of the last tile.
        ageOfChildrenGroup.removeViewAt(childrenCount);
        childAgeItems.remove(childrenCount);
        if (ageOfChildrenGroup.getChildCount() == 0) {
          ageOfChildrenColumn.setVisibility(View.GONE);
          roomsColumn.setBackgroundResource(ColorResources.white);
          roomsColumnDivider.setBackgroundResource(ColorResources.white);
          adultsColumn.setBackgroundResource(ColorResources.white);
          adultsColumnDivider.setBackgroundResource(ColorResources.white);
        }
      }

    }
  }

  /**
   * Copies each entry's age in tile order, and returns an empty list when there are no children.
   */
  protected ArrayList<String> getChildrenAges() {
    ArrayList<String> ages = new ArrayList<>();
    if (childAgeItems.size() > 0) {

      for (int i = 0; i < childAgeItems.size(); ++i) {
        ChildAgeEntry entry = childAgeItems.get(i);
        ages.add(entry.age);
      }
    }
    return ages;
  }

  /**
   * Sets the stay to today and tomorrow in the device time zone; the request gets ISO date strings
   * and each column's second child gets the display text.
   */
  protected void initDefaultDates() {
    TimeZone timeZone = TimeZone.getDefault();
    Calendar checkin = Calendar.getInstance(timeZone);
    Date checkinDate = checkin.getTime();
    requestBody.checkinDate = FormatUtils.formatIsoDateInZone(checkinDate, timeZone);
    ((TextView) checkInDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDayOfDate(checkinDate, timeZone));
    // Calendar.add rolls across the end of a month, so a check-in on the 31st gives a check-out on
    // the 1st of the next month.
    checkin.add(Calendar.DATE, 1);
    Date checkoutDate = checkin.getTime();
    requestBody.checkoutDate = FormatUtils.formatIsoDateInZone(checkoutDate, timeZone);
    ((TextView) checkOutDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDayOfDate(checkoutDate, timeZone));
    // These fields, not the request strings, seed the date picker; onActivityResult and
    // bindRequest keep them in step with the request afterwards.
    this.checkinDate = BookingUtils.getToday();
    this.checkoutDate = BookingUtils.getTomorrow();
    // Both columns share one listener, so tapping either opens the picker for the whole stay; the
    // lambda reads the fields when tapped and so sees later picks.
    View.OnClickListener onDateColumnClick = view -> {
        DatePickerInfo info = new DatePickerInfo(this.checkinDate, this.checkoutDate, allowPastDates);
        Intent intent = DatePickerActivityV4.createIntent(requireActivity(), info);
        startActivityForResult(intent, dateRequestCode);
      };
    checkInDateColumn.setOnClickListener(onDateColumnClick);
    checkOutDateColumn.setOnClickListener(onDateColumnClick);
  }

  /**
   * Must run after the views are looked up. It applies index 0, the default label, so the code
   * field starts hidden and both rate codes in the request start cleared.
   */
  protected void initSpecialRates() {
    specialRateOptions = getResources().getStringArray(ArrayResourceIds.special_rates_display_list);

    specialRateNames.clear();
    Collections.addAll(specialRateNames, specialRateOptions);

    specialRatesColumn.setOnClickListener(view -> {
        String title = getString(StringIds2.special_rates);
        // While the default label is showing, the picker is given the array's first entry, because
        // the default label text may not be in the list.
        String selectedText = specialRatesDisplay.getText().toString().equals(getString(StringIds2.special_rates_default)) ? specialRateOptions[0] : specialRatesDisplay.getText().toString();
        Intent intent = SingleChoicePickerActivityV4.createIntent(requireContext(), title, specialRateNames, selectedText);
        startActivityForResult(intent, 1015);
      });
    applySpecialRate(0);
    // The clear button: with a profile-sourced rate active it resets to the default rate;
    // otherwise it empties the typed code and sets groupNum to an empty string.
    specialRateCodeButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (specialRateActive) {
            applySpecialRate(0);
          } else {
            requestBody.groupNum = "";
            specialRateCodeEdit.setText("");
          }

        }
      });
  }

  /**
   * Runs once per inflation: dates and rates are set up first, then the counters, whose listeners
   * keep requestBody's counts current. The switches are unchecked before their listeners are
   * attached, so unchecking them does not write ada or showGpPoints.
   */
  protected void setupFormListeners() {
    initDefaultDates();

    initSpecialRates();

    roomsView.setTitle(getString(StringIds2.find_hotels_rooms));
    adultsView.setTitle(getString(StringIds2.find_hotels_adults));
    childrenView.setTitle(getString(StringIds2.find_hotels_childrens));

    roomsView.setup(2, 1, 1, new PlusMinusViewV4.OnNumberChangeListener() {
        @Override
        public void onNumberChanged(int number, int type) {
          // Adding a second room while points are shown opens a blocking dialog. The new count is
          // still stored below, and the dialog's OK button then sets both the counter and the
          // request back to one room.
          if (type == 0 && number > 1 && requestBody.showGpPoints) {
            HytDialog dialog = new HytDialog(getActivity(), "", getString(StringIds2.can_be_redeemed_only_one_room), getString(StringIds2.dialog_ok), new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int id) {
                roomsView.setNumber(1);
                requestBody.numRooms = 1;
                dialog.dismiss();
              }
            }, null, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

              // Consuming every key stops Back from closing the dialog, so OK is the only way out
              // and the room count cannot stay above one.
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
              }
            });
            dialog.show();
          }

          requestBody.numRooms = number;
        }
      });
    requestBody.numRooms = 1;

    adultsView.setup(5, 1, 1, new PlusMinusViewV4.OnNumberChangeListener() {
        @Override
        public void onNumberChanged(int number, int type) {
          requestBody.numAdults = number;
        }
      });
    requestBody.numAdults = 1;

    childrenView.setup(4, 0, 0, new PlusMinusViewV4.OnNumberChangeListener() {
        @Override
        public void onNumberChanged(int number, int type) {
          // Each step adds or removes one age tile; the ages reach the request only when
          // saveSearchFields runs.
          updateChildAgeViews(number, type, "");
        }
      });
    accessibleRoomsSwitch.setChecked(false);
    accessibleRoomsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          requestBody.ada = isChecked;
        }
      });
    passportPointsSwitch.setChecked(false);
    passportPointsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Turning points on with more than one room is refused in the same way: the checked
          // state is stored first, then OK unchecks the switch and clears showGpPoints.
          if (isChecked && requestBody.numRooms > 1) {
            HytDialog dialog = new HytDialog(getActivity(), "", getString(StringIds2.can_be_redeemed_only_one_room), getString(StringIds2.dialog_ok), new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int id) {
                passportPointsSwitch.setChecked(false);
                requestBody.showGpPoints = false;
                dialog.dismiss();
              }
            }, null, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
              }
            });
            dialog.show();
          }

          requestBody.showGpPoints = isChecked;
        }
      });
  }

  /**
   * Pushes requestBody back into the views. The time zone comes from the property's location when
   * it has one, and otherwise falls back to FormatUtils' default. With fastOrHome the room
   * counter's maximum becomes the requested room count, so it cannot be raised.
   */
  protected void bindRequest(PropertyInfo property, boolean fastOrHome) {
    TimeZone timeZone = null;
    if (property != null && property.getLocation().getTimezone() != null) {
      timeZone = FormatUtils.getTimeZoneOrDefault(property.getLocation().getTimezone());
    } else {
      timeZone = FormatUtils.getTimeZoneOrDefault((String) null);
    }

    checkinDate = FormatUtils.parseIsoDateNullable(requestBody.checkinDate);
    checkoutDate = FormatUtils.parseIsoDateNullable(requestBody.checkoutDate);

    ((TextView) checkInDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDay(requestBody.checkinDate, timeZone));
    ((TextView) checkOutDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDay(requestBody.checkoutDate, timeZone));

    if (fastOrHome) {
      roomsView.setMaxNum(requestBody.numRooms);
    }

    roomsView.setNumber(requestBody.numRooms);
    adultsView.setNumber(requestBody.numAdults);

    int childrenCount = requestBody.childrenAges.size();
    childrenView.setNumber(childrenCount);
    if (childrenCount > 0) {
      // Tiles are appended with counts 1 to n, so the saved age at position i-1 gets the tile at
      // index i-1 and the tag i-1.
      for (int i = 1; i <= childrenCount; i++) {
        updateChildAgeViews(i, 0, requestBody.childrenAges.get(i - 1));
      }
    }

    accessibleRoomsSwitch.setChecked(requestBody.ada);

    // More than one room forces points off, the same rule the switch listener applies.
    if (requestBody.numRooms > 1) {
      passportPointsSwitch.setChecked(false);
    } else {
      passportPointsSwitch.setChecked(requestBody.showGpPoints);
    }
  }

  /**
   * Runs the host activity's validation first, then fails and shows the dialog whenever the search
   * text is empty, even if that validation passed.
   */
  protected boolean validateSearch() {
    boolean result = ((ValidationContext) getActivity()).validate();
    if (searchEdit.getText().isEmpty()) {
      showNoSearchQueryDialog();
      result = false;
    }
    return result;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    String displayText;

    // Only RESULT_OK is handled, so a cancelled picker leaves the form unchanged.
    if (resultCode == Activity.RESULT_OK) {


      if (1015 == requestCode) {
        String rawResultDisplayText = data.getStringExtra("selected_text");
        // The index drives the change and the text is only logged; a missing index defaults to 0,
        // the default rate.
        int rawResultIndex = data.getIntExtra("selected_index", 0);
        displayText = getSpecialRateName(rawResultIndex);
        m.a.a_2.a("[onActivityResult START_FOR_SPECIAL_RATE_PICKER] rawResultDisplayText=%s, rawResultIndex=%d, displayText=%s", rawResultDisplayText, rawResultIndex, displayText);
        applySpecialRate(rawResultIndex);
      }
      // The picked stay becomes the request's dates and the columns' labels, as initDefaultDates sets them.
      if (dateRequestCode == requestCode) {
        DatePickerResult picked = (DatePickerResult) data.getSerializableExtra("ARG_DATE_PICKER_RESULT");
        TimeZone timeZone = TimeZone.getDefault();
        checkinDate = picked.getCheckInDate();
        checkoutDate = picked.getCheckOutDate();
        requestBody.checkinDate = FormatUtils.formatIsoDateInZone(checkinDate, timeZone);
        requestBody.checkoutDate = FormatUtils.formatIsoDateInZone(checkoutDate, timeZone);
        ((TextView) checkInDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDayOfDate(checkinDate, timeZone));
        ((TextView) checkOutDateColumn.getChildAt(1)).setText(FormatUtils.formatWeekMonthDayOfDate(checkoutDate, timeZone));
      }

      // The picked age belongs to the tile that opened the picker.
      if (ageRequestCode == requestCode) {
        String age = data.getStringExtra("selected_text");
        childAgeItems.get(selectedChildIndex).age = age;
        ((TextView) ageOfChildrenGroup.getChildAt(selectedChildIndex).findViewById(ViewIdResources.age)).setText(PlaceholderMapperKt.maskZero(age));
      }

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Fails fast with ClassCastException when the host does not implement BundleCallback.
   */
  public void onAttach(Context activity) {
    super.onAttach(activity);

    try {
      listener = (BundleCallback) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }


  }

  /**
   * Restores the request before the views are built; with no saved state the empty request from
   * the field initializer stays.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      requestBody = (FindHotelReqBody) savedInstanceState.getSerializable("SAVED_FIND_HOTEL_REQUEST_BODY");
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated and wired only once. On later calls the kept view is removed from its
    // old parent so it can be attached again, because an Android view can have only one parent.
    isFirstCreate = rootView == null;

    if (rootView == null) {
      rootView = inflater.inflate(LayoutRes.fragment_v4_find_hotels, container, false);

      searchEdit = rootView.findViewById(ViewIdResources.search_edit);
      checkInDateColumn = rootView.findViewById(ViewIdResources.check_in_date_column);
      checkOutDateColumn = rootView.findViewById(ViewIdResources.check_out_date_column);
      roomsView = rootView.findViewById(ViewIdResources.rooms);
      adultsView = rootView.findViewById(ViewIdResources.adults);
      childrenView = rootView.findViewById(ViewIdResources.childrens);
      roomsColumn = rootView.findViewById(ViewIdResources.rooms_column);
      adultsColumn = rootView.findViewById(ViewIdResources.adults_column);
      childrenColumn = rootView.findViewById(ViewIdResources.childrens_column);
      roomsColumnDivider = rootView.findViewById(ViewIdResources.rooms_column_divider_container);
      adultsColumnDivider = rootView.findViewById(ViewIdResources.adults_column_divider_container);
      ageOfChildrenColumn = rootView.findViewById(ViewIdResources.age_of_children_column);
      ageOfChildrenGroup = rootView.findViewById(ViewIdResources.age_of_children_group);
      accessibleRoomsSwitch = rootView.findViewById(ViewIdResources.is_accessible_rooms_enable);
      passportPointsSwitch = rootView.findViewById(ViewIdResources.tb_show_hyatt_passport_points);
      findHotelsButton = rootView.findViewById(ViewIdResources.find_hotels_action);
      checkAvailabilityButton = rootView.findViewById(ViewIdResources.check_availability_action);
      modifyHotelsButton = rootView.findViewById(ViewIdResources.modify_hotels_action);
      specialRatesColumn = rootView.findViewById(ViewIdResources.special_rates_column);
      specialRatesDisplay = rootView.findViewById(ViewIdResources.special_rates_display);
      specialRateCodeEdit = rootView.findViewById(ViewIdResources.et_special_rate_code);
      specialRateCodeContainer = rootView.findViewById(ViewIdResources.special_rate_code_container);
      specialRateCodeButton = rootView.findViewById(ViewIdResources.special_rate_code_btn);
      specialRateTip = rootView.findViewById(ViewIdResources.special_rate_tip);
      setupFormListeners();
    } else {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }

    ((ScreenHost) getActivity()).setBottomNavVisible(false);
    ((ScreenHost) getActivity()).setToolbarTitle(title);
    return rootView;
  }

  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Copies the ages and typed code into requestBody first, so both the cached copy and the
    // bundled copy include them.
    saveSearchFields();
    SessionCache.getInstance().setFindHotelRequest(requestBody);

    outState.putSerializable("SAVED_FIND_HOTEL_REQUEST_BODY", requestBody);
  }

  /**
   * Sets the display text, rateType from SpecialOfferCode.offerCodes at the same index, and
   * rateTypeText. Indexes below length-2 hide the code field and clear specialOffer and groupNum;
   * length-2 shows the field for a special-offer code, and length-1 for a corporate number. For
   * example, with 6 options, 0 to 3 hide the field, 4 is the special offer and 5 is corporate.
   */
  protected void applySpecialRate(int rawResultIndex) {
    final TextWatcher textWatcher = new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Shows the clear button only while there is text. It also drops the profile flag and the
      // tip once the text no longer matches the member's preferred corporate number.
      public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
          specialRateCodeButton.setVisibility(View.GONE);
        } else {
          specialRateCodeButton.setVisibility(View.VISIBLE);
        }
        if (specialRateActive) {
          String crNumber = memberRepository.getPreferredCRNumberValue();
          if (!TextUtils.isEmpty(crNumber)) {
            if (!crNumber.equals(s.toString())) {

              specialRateActive = false;
              specialRateTip.setVisibility(View.GONE);
            }
          }
        }


      }
    };

    String updatedDisplayName = getSpecialRateName(rawResultIndex);
    m.a.a_2.g("[onSpecialRatesChanged] index=%d, updatedDisplayName=%s", rawResultIndex, updatedDisplayName);

    specialRateCodeEdit.removeTextChangedListener(textWatcher);

    // Choosing a rate other than the one stored in the request ends the profile-sourced state.
    if (specialRateActive && !updatedDisplayName.equals(requestBody.rateTypeText)) {
      specialRateActive = false;
      specialRateTip.setVisibility(View.GONE);
    }

    specialRatesDisplay.setText(updatedDisplayName);
    requestBody.rateType = SpecialOfferCode.offerCodes[rawResultIndex];
    requestBody.rateTypeText = updatedDisplayName;

    if (rawResultIndex < specialRateOptions.length - 2) {
      specialRateCodeEdit.setText("");
      specialRateCodeContainer.setVisibility(View.GONE);
      requestBody.specialOffer = null;
      requestBody.groupNum = null;
    } else {
      specialRateCodeContainer.setVisibility(View.VISIBLE);
      specialRateCodeEdit.addTextChangedListener(textWatcher);

      if (rawResultIndex == specialRateOptions.length - 2) {
        // Keeps any specialOffer already in the request and clears groupNum, so only one of the
        // two codes is set.
        specialRateCodeEdit.setText(requestBody.specialOffer);
        requestBody.groupNum = null;
        specialRateCodeEdit.setHint(StringIds2.special_offer_code);
      } else if (rawResultIndex == specialRateOptions.length - 1) {


        // Pre-populate the corporate number from the member profile when none is set
        if (TextUtils.isEmpty(requestBody.groupNum)) {
          // Only fills the number when groupNum is empty, so a number the user already entered is
          // kept; filling it marks the rate as profile-sourced.
          String crNumber = memberRepository.getPreferredCRNumberValue();
          if (!TextUtils.isEmpty(crNumber)) {
            requestBody.groupNum = crNumber;
            specialRateActive = true;
            specialRateTip.setVisibility(View.VISIBLE);
          }
        }
        specialRateCodeEdit.setText(requestBody.groupNum);
        requestBody.specialOffer = null;
        specialRateCodeEdit.setHint(StringIds2.corporate_group_num);
      }

    }
  }

  /**
   * Reads the code field only while it is shown. A CORPORATE rateType stores the code as groupNum,
   * and any other rateType stores it as specialOffer.
   */
  protected void saveSearchFields() {
    requestBody.childrenAges = getChildrenAges();
    if (specialRateCodeContainer.getVisibility() == View.VISIBLE) {
      String specialRateCode = specialRateCodeEdit.getText().toString();
      if (!TextUtils.isEmpty(specialRateCode)) {
        specialRateCode = specialRateCode.trim();
      }

      if ("CORPORATE".equals(requestBody.rateType)) {
        requestBody.groupNum = specialRateCode;
      } else {
        requestBody.specialOffer = specialRateCode;
      }
    }
  }

  /**
   * With isAutoPopulate false, member preferences override the request first: a preferred
   * corporate number wins, then the government rate. Then the matching option is applied: a
   * non-empty specialOffer takes priority over a CORPORATE rateType, and any other rateType is
   * looked up through SpecialOfferCode.offerCodeIndex.
   */
  protected void restoreSpecialRate(boolean isAutoPopulate) {
    if (!isAutoPopulate) {
      String crNumber = memberRepository.getPreferredCRNumberValue();
      if (!TextUtils.isEmpty(crNumber)) {
        requestBody.rateType = "CORPORATE";
        requestBody.groupNum = crNumber;
        requestBody.specialOffer = null;
        specialRateActive = true;
      } else {
        if (memberRepository.isPreferredGovernmentRate()) {
          requestBody.rateType = "GOVERNMENT";
          specialRateActive = true;
        } else {
          specialRateActive = false;
        }
      }
    }

    // applySpecialRate may clear specialRateActive when the display name differs from
    // rateTypeText, so the value taken from the preferences is kept here and put back afterwards.
    final boolean preferredActive = specialRateActive;
    if (!TextUtils.isEmpty(requestBody.specialOffer)) {
      specialRateCodeContainer.setVisibility(View.VISIBLE);
      applySpecialRate(specialRateOptions.length - 2);
      specialRateCodeEdit.setText(requestBody.specialOffer);
    } else if ("CORPORATE".equals(requestBody.rateType)) {
      specialRateCodeContainer.setVisibility(View.VISIBLE);
      applySpecialRate(specialRateOptions.length - 1);
      specialRateCodeEdit.setText(requestBody.groupNum);
    } else {
      int index = SpecialOfferCode.offerCodeIndex(requestBody.rateType);
      applySpecialRate(index);
    }

    if (!isAutoPopulate) {
      specialRateActive = preferredActive;
    }
    if (specialRateActive) {
      specialRateTip.setVisibility(View.VISIBLE);
    } else {
      specialRateTip.setVisibility(View.GONE);
    }
  }

  /**
   * Holds an age as the picker's display text, with "1" as the default.
   */
  class ChildAgeEntry {
    public String age = "1";
    public boolean selected;

    ChildAgeEntry() {
    }
  }
}
