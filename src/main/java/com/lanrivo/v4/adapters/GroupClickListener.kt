/*
 * Toggles one group of an ExpandableListView, based on the expansion state captured when the
 * listener was built.
 */
package com.lanrivo.v4.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

internal class GroupClickListener(private val isExpanded: Boolean,
                                  private val group: ViewGroup?,
                                  private val groupPosition: Int)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        // group must be an ExpandableListView; a null or any other view fails the cast and throws.
        if (isExpanded) {
            (group as ExpandableListView).collapseGroup(groupPosition)
        } else {
            (group as ExpandableListView).expandGroup(groupPosition)
        }
    }
}
