package com.Ralmemex.hyt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that lays out every item instead of scrolling, for use inside another scroll container.
 */
public class HyattListView extends ListView {

    public HyattListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measure with a very large AT_MOST height so all items are laid out
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
