// Stand-in for the AsymmetricGridView library's AsymmetricGridViewAdapter under the obfuscated name the
// code uses (com.felipecsl.asymmetricgridview.library.widget.b): packs the items of the wrapped adapter,
// in order, into rows of the grid's column count by their spans (c.a_2), each item sized by its column
// and row span. The wrapped adapter is an ArrayAdapter of the span items, which gives T.
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ArrayAdapter;

import com.felipecsl.asymmetricgridview.library.c.a_2;

import java.util.ArrayList;
import java.util.List;

public class b<T extends a_2> extends BaseAdapter {

    private final Context context;
    private final AsymmetricGridView listView;
    private final ArrayAdapter<T> wrapped;
    private final List<List<Integer>> rows = new ArrayList<>();

    public b(Context context, AsymmetricGridView listView, ArrayAdapter<T> adapter) {
        this.context = context;
        this.listView = listView;
        this.wrapped = adapter;
        buildRows();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildRows();
                notifyDataSetInvalidated();
            }
        });
    }

    private int columnSpan(int index) {
        T item = wrapped.getItem(index);
        int span = item != null ? item.v() : 1;
        return Math.max(1, Math.min(span, listView.getNumColumns()));
    }

    private int rowSpan(int index) {
        T item = wrapped.getItem(index);
        return item != null ? Math.max(1, item.D()) : 1;
    }

    private void buildRows() {
        rows.clear();
        List<Integer> row = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < wrapped.getCount(); i++) {
            int span = columnSpan(i);
            if (used + span > listView.getNumColumns() && !row.isEmpty()) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            row.add(i);
            used += span;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
    }

    long getItemIdOfItem(int index) {
        return wrapped.getItemId(index);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int unit = listView.getColumnWidth();
        int spacing = listView.getRequestedHorizontalSpacing();
        List<Integer> row = rows.get(position);
        for (int i = 0; i < row.size(); i++) {
            final int index = row.get(i);
            View child = wrapped.getView(index, null, rowLayout);
            int columns = columnSpan(index);
            int lines = rowSpan(index);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    columns * unit + (columns - 1) * spacing, lines * unit + (lines - 1) * spacing);
            params.leftMargin = i == 0 ? 0 : spacing;
            params.bottomMargin = spacing;
            child.setOnClickListener(v -> listView.fireOnItemClick(index, v));
            rowLayout.addView(child, params);
        }
        return rowLayout;
    }
}
