/*
 * ListView adapter with two kinds of row: type 0 shows a title text with an icon, and type 1 shows
 * a property's name. getView inflates the layout for the row's type only when no recycled view is
 * given. It keeps the child views in a holder stored as the view's tag, then fills them according
 * to the type.
 */
package com.Ralmemex.hyt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.restservice.model.property.PropertiesArea;

import java.util.ArrayList;

public class SuggestionListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<SuggestionItem> items = new ArrayList<SuggestionItem>();

	public static class SuggestionItem {
		/**
		 * Defaults to 1, a property row; the value must be 0 or 1 to stay within getViewTypeCount.
		 */
		public int viewType = 1;
		public String text = null;
		public PropertiesArea area = null;
	}

	public SuggestionListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<SuggestionItem> items) {
		// Stores the caller's list itself, so later changes to that list show on the next redraw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs each getItemViewType result to lie between 0 and this count minus one, so
		// only types 0 and 1 are valid.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SuggestionViewHolder holder = null;
		final int viewType = getItemViewType(position);

		// A recycled view is reused as it is; ListView recycles views only within the same type,
		// so its holder matches the layout.
		if(convertView == null) {
			holder = new SuggestionViewHolder();
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(viewType==0) {
				v = vi.inflate(LayoutRes.suggestion_categoty_title, null);
			} else {
				v = vi.inflate(LayoutRes.suggestion_data_item, null);
			}
			holder.titleView = (TextView)v.findViewById(ViewIdResources.title);
			holder.iconView =  (ImageView)v.findViewById(ViewIdResources.title_icon);
			v.setTag(holder);
		} else {
			holder = (SuggestionViewHolder)v.getTag();
		}

		// Any exception while filling the row, such as a type 1 item with a null area, is printed
		// and the row is still returned.
		try {
			switch (viewType) {
				case 0:
					// Category Title
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageResource(DrawableResources.hotel_carbon);
					holder.titleView.setText(items.get(position).text);
					break;
				case 1:
					// INVISIBLE, unlike GONE, keeps the space the icon takes in the layout.
					holder.iconView.setVisibility(View.INVISIBLE);
					PropertiesArea pr = items.get(position).area;
					holder.titleView.setText(pr.propertyName);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	class SuggestionViewHolder {
		TextView titleView = null;
		ImageView iconView = null;
	}
}
