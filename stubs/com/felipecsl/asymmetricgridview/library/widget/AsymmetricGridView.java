// Stand-in for the AsymmetricGridView library's AsymmetricGridView
// (com.felipecsl.asymmetricgridview.library.widget): a ListView whose rows hold items of different
// column and row spans; item clicks reach the OnItemClickListener with the item's own position.
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AsymmetricGridView extends ListView {

    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private boolean debugging;
    private OnItemClickListener itemClickListener;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int count) {
        requestedColumnCount = Math.max(1, count);
    }

    public int getNumColumns() {
        return requestedColumnCount;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        requestedHorizontalSpacing = spacing;
    }

    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /** Width of one column in pixels, from the view's width (or the screen's before layout). */
    public int getColumnWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int available = width - getPaddingLeft() - getPaddingRight() - requestedHorizontalSpacing * (requestedColumnCount - 1);
        return Math.max(1, available / requestedColumnCount);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    void fireOnItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, getAdapter() != null ? ((b<?>) getAdapter()).getItemIdOfItem(position) : position);
        }
    }
}
