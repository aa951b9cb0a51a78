/*
 * Lists PropertiesArea entries passed in by the caller and returns the one tapped. onCreate
 * inflates the layout, reads the "properties_area_data" extra, fills the items list and attaches
 * the click listener, in that order. A tap on a property row finishes with RESULT_OK and puts the
 * chosen area in the result under "result_data".
 */
package com.Ralmemex.hyt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.adapters.SuggestionListAdapter;
import com.Ralmemex.hyt.restservice.model.property.PropertiesArea;
import com.lanrivo.v4.activities.BaseActivityV42;

import java.util.ArrayList;

public class SearchSpiritCodeResultActivity extends BaseActivityV42 {
	private ArrayList<PropertiesArea> properties = null;

	private SuggestionListAdapter adapter = null;
	/**
	 * This same list object is handed to the adapter, so the rows shown and the positions the
	 * click handler reads always match.
	 */
	private ArrayList<SuggestionListAdapter.SuggestionItem> items = new ArrayList<SuggestionListAdapter.SuggestionItem>();

	private ListView listView = null;

	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent!=null) {
			if(intent.hasExtra("properties_area_data")) {
				// The extra must be an ArrayList of PropertiesArea; when it is absent, properties
				// stays null and the list is empty.
				properties = (ArrayList<PropertiesArea>) intent.getSerializableExtra("properties_area_data");
			}
		}
	}

	/**
	 * Each property becomes a row of view type 1, kept in the order it was given.
	 */
	private void buildItems() {
		SuggestionListAdapter.SuggestionItem cat = new SuggestionListAdapter.SuggestionItem();
		cat.text = getString(StringIds2.category_properties);
		cat.viewType = 0;

		if(properties!=null) {
			for(int i=0; i<properties.size(); i++) {
				SuggestionListAdapter.SuggestionItem item = new SuggestionListAdapter.SuggestionItem();
				item.area = properties.get(i);
				item.viewType = 1;
				items.add(item);
			}
		}
	}

	private void setupViews() {
		setUpEnabled(true);
		setToolbarTitle(getString(StringIds2.search));
		listView = (ListView)findViewById(ViewIdResources.suggest_list);

		// Clearing first stops a rebuild from appending duplicate rows.
		items.clear();
		buildItems();
		adapter = new SuggestionListAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}

	private void setupListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is bounds-checked, and only type 1 rows return a result; any other
				// tap is ignored.
				if(position>=0 && position<items.size()) {
					SuggestionListAdapter.SuggestionItem item = items.get(position);
					if(item.viewType == 1) {
						PropertiesArea area = item.area;
						returnResult(area);
					}
				}
			}
		});
	}

	private void returnResult(PropertiesArea area) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result_data", area);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = getLayoutInflater().inflate(LayoutRes.activity_search_spirit_code_result, null);
		setContentLayout(contentView, null);
		readIntentExtras();
		setupViews();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
