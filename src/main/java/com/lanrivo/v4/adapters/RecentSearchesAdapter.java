/*
 * Turns a list of saved recent hotel searches into list rows of three kinds, chosen by each item's
 * categoryType: a "Clear All" row, a search-summary row, and an empty-state row. getItemViewType
 * picks the kind, getView inflates the matching layout once and caches its child views in a
 * RecentSearchViewHolder tag, then binds the item's request fields on every call. The Clear All
 * row forwards clicks to the ClearAllListener and is hidden whenever the list also holds an
 * empty-state item. Only summary rows report themselves as enabled.
 */
package com.lanrivo.v4.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.findhotel.RecentSearchSaveItem;
import com.Ralmemex.hyt.utils.FormatUtils;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Adapter class of list of recent searches.
 * 
 */
public class RecentSearchesAdapter extends BaseAdapter {

    /** Context. */
    private Context context = null;

    /** Listener for Clear All button. */
    private ClearAllListener clearListener = null;

    /** Items to show. */
    private ArrayList<RecentSearchSaveItem> items = new ArrayList<RecentSearchSaveItem>();

    /** LayoutInflater. */
    private LayoutInflater inflater = null;

    /**
     * Listener to notify when Clear All button is clicked.
     * 
     */
    public interface ClearAllListener {
        /**
         * Called when Clear All button is pressed.
         */
        void onClearAll();
    }

    /**
     * Only the fields for the row's own kind are filled: summary rows use the first six, the Clear
     * All row uses only clearAllButton, and empty rows get no holder tag at all.
     */
    class RecentSearchViewHolder {
        /**
         * Cached fields
         */
        public TextView propertyName = null;
        public TextView dateText = null;
        public TextView guestsText = null;
        public ImageView accessibleIcon = null;
        public ImageView passportIcon = null;
        public ImageView specialRateIcon = null;
        public View clearAllButton = null;
    }

    /**
     * Constructor.
     * 
     * @param context
     *            Context used to inflate the rows and format the texts.
     */
    public RecentSearchesAdapter( Context context ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 判断列表中是否含有 type_empty
     */
    private boolean hasEmptyItem() {
        // The match here is case-sensitive, while getItemViewType compares categoryType ignoring
        // case.
        for ( RecentSearchSaveItem item : items ) {
            if ( item.categoryType.equals("type_empty") ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the listener for Clear All selection.
     * 
     * @param clearListener
     *            Listener to notify.
     */
    public void setClearListener(ClearAllListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Sets the items.
     * 
     * @param items
     *            Items to show.
     */
    public void setItems(ArrayList<RecentSearchSaveItem> items) {
        // The list reference is kept as given, and the list view only redraws after
        // notifyDataSetChanged is called.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so the other methods are never asked for a position in
        // it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "type_clear" to 0 and "type_empty" to 2, both ignoring case; every other item,
        // including a null one, is a summary row of type 1.
        RecentSearchSaveItem item = items.get(position);

        if (item != null) {
            if ("type_clear".equalsIgnoreCase(item.categoryType)) {
                return 0;
            }

            if ("type_empty".equalsIgnoreCase(item.categoryType)) {
                return 2;
            }
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the three type values above so ListView keeps a separate recycle pool for
        // each kind.
        return 3;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {

        int viewType = this.getItemViewType(id);
        RecentSearchViewHolder holder = null;

        View v = convertView;

        // Recycled views arrive from the pool of the same view type, so a tagged view always holds
        // the fields its kind needs.
        if (v == null) {
            holder = new RecentSearchViewHolder();

            if (viewType == 1) {
                v = inflater.inflate(LayoutRes.view_v4_recent_searches_list_item, null);

                holder.propertyName = (TextView) v.findViewById(ViewIdResources.property_name);
                holder.dateText = (TextView) v.findViewById(ViewIdResources.check_in_out_date);
                holder.guestsText = (TextView) v.findViewById(ViewIdResources.nights_rooms_guests);
                holder.accessibleIcon = (ImageView) v.findViewById(ViewIdResources.is_accessible_rooms_enable);
                holder.passportIcon = (ImageView) v.findViewById(ViewIdResources.is_show_hyatt_passport_points);
                holder.specialRateIcon = (ImageView) v.findViewById(ViewIdResources.is_special_rates_used);

                v.setTag(holder);
            } else if (viewType == 2) {
                // No tag is set, so holder is null when this view is reused; that is harmless
                // because empty rows bind nothing.
                v = inflater.inflate(LayoutRes.view_v4_recent_searches_empty, null);
            } else {
                v = inflater.inflate(LayoutRes.view_v4_recent_searches_clear, null);

                holder.clearAllButton = v.findViewById(ViewIdResources.clear_all);

                // The listener field is read at click time, so a listener set after the row was
                // inflated still receives the click.
                holder.clearAllButton.setOnClickListener(c -> {
                    if (clearListener != null) {
                        clearListener.onClearAll();
                    }
                });

                v.setTag(holder);
            }
        } else {
            holder = (RecentSearchViewHolder) v.getTag();
        }

        // Any exception while binding is printed and the row is returned with whatever was already
        // set.
        try {
            if (viewType == 1) {
                RecentSearchSaveItem item = items.get(id);

                if (item == null) {
                    return v;
                }

                FindHotelReqBody req = item.findHotelReqBody;

                if (req != null) {
                    // Searches in the "Properties" category show the property name; all other
                    // categories show the searched location.
                    if (!"Properties".equalsIgnoreCase(item.categoryType)) {
                        holder.propertyName.setText(req.location);
                    } else {
                        holder.propertyName.setText(req.propertyName);
                    }

                    String checkInDate = req.checkinDate;
                    String checkOutDate = req.checkoutDate;
                    holder.dateText.setText(FormatUtils.formatWeekMonthDay(checkInDate, TimeZone.getDefault()) + " - " + FormatUtils.formatWeekMonthDay(checkOutDate, TimeZone.getDefault()));

                    String nights = FormatUtils.formatNightsRoomsGuests(context, req, 1);
                    int comma = nights.indexOf(',');

                    // Keep only the text after the first comma.
                    if (comma != -1) {
                        // Skips the comma and the one character after it, so a text such as "a, b"
                        // becomes "b".
                        nights = nights.substring(comma + 2);
                    }

                    holder.guestsText.setText(nights);

                    if (req.ada) {
                        holder.accessibleIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.accessibleIcon.setVisibility(View.GONE);
                    }

                    if (req.showGpPoints) {
                        holder.passportIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.passportIcon.setVisibility(View.GONE);
                    }

                    // The icon is hidden only when rateType is exactly "NONE" and both
                    // specialOffer and groupNum are null or empty; a null rateType therefore shows
                    // it.
                    if ("NONE".equals(req.rateType) && TextUtils.isEmpty(req.specialOffer) && TextUtils.isEmpty(req.groupNum)) {
                        holder.specialRateIcon.setVisibility(View.GONE);
                    } else {
                        holder.specialRateIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (viewType == 0) {
                // Hides Clear All when an empty-state item is present, since there are then no
                // searches to clear.
                if (hasEmptyItem()) {
                    holder.clearAllButton.setVisibility(View.GONE);
                } else {
                    holder.clearAllButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        // Makes only summary rows clickable; the Clear All and empty rows ignore list item clicks.
        return getItemViewType(position) == 1;
    }

}
