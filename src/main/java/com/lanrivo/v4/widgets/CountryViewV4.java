/*
 * A compound layout that shows the chosen country in a ValidationEditTextV4 and manages a country
 * list loaded in the background. loadCountries sets the collator, the default country and the next
 * field, then starts a CountryListLoadTask. That task's callback sorts the list by localized name
 * and selects the default entry. Each selection, whether at load time or through selectCountry,
 * updates the index, the shown name and the view tag, sorts that country's regions and reports
 * them with a group number to the selected listener. Clicks on the field hand the list and current
 * index to the item-click listener, and detaching cancels the load.
 */
package com.lanrivo.v4.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.appstate.LocaleManager;
import com.Ralmemex.hyt.utils.CardStorage;
import com.Ralmemex.hyt.utils.CountryListLoadTask;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryViewV4 extends LinearLayout {
    private Context context;
    public ValidationEditTextV4 countryTextView = null;
    private Collator collator = null;
    private String defaultCountry = "";
    /**
     * Position in countryList of the current country; it stays 0 when no match is found or no list
     * is loaded.
     */
    private int selectedIndex = 0;
    private ValidationEditTextV4 nextField = null;
    private OnCountrySelectedListener selectedListener = null;
    private OnCountryItemClickListener itemClickListener = null;
    private CountryListLoadTask loadTask = null;
    /**
     * Null until a non-empty list arrives from the load task; only setCountryList assigns it,
     * after sorting.
     */
    private ArrayList<HashMap<String, Object>> countryList = null;
    private ArrayList<Map<String, String>> currentCountryEntries = new ArrayList<>();
    /**
     * ISO3 codes that getCountryGroup reports as group 0.
     */
    private static final String[] priorityCountryCodes = new String[]{"AUS", "USA", "CAN"};

    public interface OnCountrySelectedListener {
        /**
         * initial is true for the selection made when the list first loads and false for
         * selectCountry; group is 0, 1 or 2 from getCountryGroup.
         */
        void onCountrySelected(ArrayList<Map<String, String>> entries, boolean initial, int group);
    }

    public interface OnCountryItemClickListener {
        void onItemClick(ArrayList<HashMap<String, Object>> countries, int selectedIndex);
    }

    public CountryViewV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Scans in order, matching the argument, ignoring case, against either the CODE or the
     * ISO3_CODE value. Entries with no ISO3_CODE are skipped even if their CODE matches. Returns
     * the first match, or 0 when nothing matches or the list is null, so an unknown code selects
     * the first country in sorted order.
     */
    private int findCountryIndex(String country) {
        int found = 0;
        int j = 0;
        while (this.countryList != null && j < this.countryList.size()) {
            HashMap<String, Object> map = (HashMap) this.countryList.get(j);
            String alpha = map.get(CardStorage.CODE).toString();
            Object tele = map.get(CardStorage.ISO3_CODE);
            if (tele != null && (tele.toString().equalsIgnoreCase(country) || alpha.equalsIgnoreCase(country))) {
                found = j;
                break;
            }
            j++;
        }
        return found;
    }

    /**
     * Sorts the country's REGIONS list in place by region name with the locale collator and
     * returns that same list, or null when the country has none.
     */
    private ArrayList<Map<String, String>> getSortedEntries(HashMap<String, Object> item) {
        ArrayList<Map<String, String>> list = (ArrayList) item.get(CardStorage.REGIONS);
        if (list != null) {
            Collections.sort(list, new Comparator<Map<String, String>>() {
                @Override
                public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                    return CountryViewV4.this.collator.compare(lhs.get(CardStorage.REGION_NAME), rhs.get(CardStorage.REGION_NAME));
                }
            });
        }
        return list;
    }

    /**
     * Only "HKG" gives 2, and it is compared case-sensitively; the priority codes give 0, ignoring
     * case; everything else, including a missing ISO3 code, gives 1. For example, "CAN" gives 0,
     * "HKG" gives 2 and "FRA" gives 1.
     */
    private int getCountryGroup(int index) {
        Object tele = (this.countryList == null || this.countryList.get(index) == null) ? null : ((HashMap) this.countryList.get(index)).get(CardStorage.ISO3_CODE);
        if (tele != null) {
            if ("HKG".equals(tele)) {
                return 2;
            }
            for (String code : priorityCountryCodes) {
                if (tele.toString().equalsIgnoreCase(code)) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Always true, so selectCountry moves focus whenever a next field was given.
     */
    private boolean shouldRequestFocus() {
	    return true;
    }

    /**
     * A null or empty result is dropped and any earlier list is kept. The sort runs in place by
     * display name and uses the collator from loadCountries, so that method must run first.
     */
    private void setCountryList(ArrayList<HashMap<String, Object>> countryList) {
        if (countryList != null && countryList.size() > 0) {
            Collections.sort(countryList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
                    return CountryViewV4.this.collator.compare(lhs.get(CardStorage.NAME).toString(), rhs.get(CardStorage.NAME).toString());
                }
            });
            this.countryList = countryList;
            setDefaultCountryList(this.defaultCountry);
        }
    }

    /**
     * The listener field is read at click time, so a listener set after loading still receives
     * clicks.
     */
    private void attachClickListener() {
        this.countryTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountryViewV4.this.itemClickListener != null) {
                    CountryViewV4.this.itemClickListener.onItemClick(CountryViewV4.this.countryList, CountryViewV4.this.selectedIndex);
                }
            }
        });
    }

    /**
     * With no default, the index falls back to the entry matching "US", and the prompt text is
     * then replaced by that country's name a few lines below.
     */
    private void setDefaultCountryList(String defaultCountry) {
        if (this.countryList != null && this.countryList.size() > 0) {
            if (TextUtils.isEmpty(defaultCountry)) {
                this.selectedIndex = findCountryIndex("US");
                this.countryTextView.setText(this.context.getString(StringIds2.select_country));
            } else {
                this.selectedIndex = findCountryIndex(defaultCountry);
            }
            if (this.countryList != null && this.countryList.size() > 0) {
                HashMap<String, Object> countryInfo = (HashMap) this.countryList.get(this.selectedIndex);
                this.countryTextView.setText(countryInfo.get(CardStorage.NAME).toString());
            }
            attachClickListener();
            // The view's tag is set to the selected country's CODE value.
            setTag(((HashMap) this.countryList.get(this.selectedIndex)).get(CardStorage.CODE));
            this.countryTextView.setValidationEditTextInputListener(new ValidationEditTextV4.InputListener() {
                @Override
                public void onValueChanged(String val) {
                    if (CountryViewV4.this.countryTextView != null) {
                        String text = CountryViewV4.this.countryTextView.getText().toString();
                        if (CountryViewV4.this.context.getString(StringIds2.select_country).equalsIgnoreCase(text)) {
                        }
                    }
                }
            });
            this.currentCountryEntries = getSortedEntries((HashMap) this.countryList.get(this.selectedIndex));
            if (this.selectedListener != null) {
                // initial is passed as true here, while selectCountry passes false.
                this.selectedListener.onCountrySelected(this.currentCountryEntries, true, getCountryGroup(this.selectedIndex));
            }
        }
    }

    /**
     * The index is updated before the list check, so with no list loaded it becomes 0 and nothing
     * else changes.
     */
    public void selectCountry(String countryCode) {
        this.selectedIndex = findCountryIndex(countryCode);
        if (this.countryList != null && this.countryList.size() != 0) {
            this.countryTextView.setText(((HashMap) this.countryList.get(this.selectedIndex)).get(CardStorage.NAME).toString());
            Object value = ((HashMap) this.countryList.get(this.selectedIndex)).get(CardStorage.CODE);
            if (value != null) {
                // A missing CODE stores an empty string as the tag instead of null.
                setTag(value.toString());
            } else {
                setTag("");
            }
            this.currentCountryEntries = getSortedEntries((HashMap) this.countryList.get(this.selectedIndex));
            if (this.selectedListener != null) {
                this.selectedListener.onCountrySelected(this.currentCountryEntries, false, getCountryGroup(this.selectedIndex));
            }
            // Focus moves on only when a next field was passed to loadCountries.
            if (shouldRequestFocus() && this.nextField != null) {
                this.nextField.requestFocus();
            }
        }
    }

    public ArrayList<HashMap<String, Object>> getCountryList() {
        return this.countryList;
    }

    /**
     * The collator uses the current app locale, or English when none is set. It must exist before
     * the load callback sorts. The default and the next field are stored here for use once loading
     * finishes.
     */
    public void loadCountries(String defaultCountry, ValidationEditTextV4 nextField) {
        Locale locale = LocaleManager.getCurrentLocale();
        this.collator = Collator.getInstance(locale == null ? Locale.ENGLISH : locale);
        this.defaultCountry = defaultCountry;
        this.nextField = nextField;
        this.loadTask = new CountryListLoadTask() {
            @Override
            public void onCountriesLoaded(ArrayList<HashMap<String, Object>> countryList) {
                CountryViewV4.this.setCountryList(countryList);
            }
        };
        // The load task's callback passes its result to setCountryList.
        this.loadTask.execute(new Void[0]);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a load still in progress, passing true so the running work may be interrupted.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        super.onDetachedFromWindow();
    }

    public void setOnCountryItemClickListener(OnCountryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Inflates the country layout into this view and finds the text field; loadCountries must
     * still be called to fill it.
     */
    public CountryViewV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(LayoutRes.view_v4_country, this);
        this.countryTextView = (ValidationEditTextV4) root.findViewById(ViewIdResources.country_text);
    }
}
