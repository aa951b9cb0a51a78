/*
 * Consumes every group click by returning true, so tapping a group never expands or collapses it.
 */
package com.lanrivo.v4.fragments

import android.view.View
import android.widget.ExpandableListView

internal object GroupClickConsumer : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ) = true
}
