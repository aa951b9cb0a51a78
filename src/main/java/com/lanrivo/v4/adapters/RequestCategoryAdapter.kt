/*
 * Shows categories as expandable groups and their items as children in an ExpandableListView, and
 * reuses row views through holders stored in each view's tag. A tap on a group row expands or
 * collapses that group. Each group bind also installs an expand listener on the list, so opening
 * one group closes the others. A tap on a child row sends its item and group index to the
 * listener.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.categoryitem.Category
import com.Ralmemex.hyt.restservice.model.categoryitem.Item

class RequestCategoryAdapter(private val list: List<Category>, private val listener: ChildItemListener?) : BaseExpandableListAdapter() {

  interface ChildItemListener {
    fun onChildClick(requestItem: Item, groupPosition: Int)
  }

  override fun getChild(groupPosition: Int, childPosition: Int): Item = list[groupPosition].itemList[childPosition]

  override fun getGroup(groupPosition: Int): Category = list[groupPosition]

  override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

  override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, viewGroup: ViewGroup): View {
    var childView: View
    val child = getChild(groupPosition, childPosition)
    val holder: ChildViewHolder
    // Only a freshly inflated row gets a new holder. A recycled convertView must carry the
    // ChildViewHolder set here, or the cast below fails.
    if (convertView == null) {
      val inflater = LayoutInflater.from(viewGroup.context)
      childView = inflater.inflate(R.layout.request_child_item, null)
      holder = ChildViewHolder()
      holder.nameView = childView.findViewById(R.id.tv_name)
      childView.tag = holder
    } else {
      childView = convertView
      holder = childView.tag as ChildViewHolder
    }

    holder.nameView!!.text = child.name
    // The click listener is set again on every bind, so a reused row reports the item it now
    // shows, not the first one it held.
    childView.setOnClickListener {
      listener?.onChildClick(child, groupPosition)
    }
    return childView
  }

  override fun getChildrenCount(groupPosition: Int) = list[groupPosition].itemList.size

  override fun getGroupCount() = list.size

  override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

  override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View {
    var groupView: View
    val holder: GroupViewHolder
    if (convertView == null) {
      val inflater = LayoutInflater.from(viewGroup.context)
      groupView = inflater.inflate(R.layout.request_group_item, null)
      holder = GroupViewHolder()
      holder.nameView = groupView.findViewById(R.id.tv_request_name)
      holder.iconView = groupView.findViewById(R.id.iv_show)
      groupView.tag = holder
    } else {
      groupView = convertView
      holder = convertView.tag as GroupViewHolder
    }
    val icon = if (isExpanded) R.drawable.ic_minus else R.drawable.plus
    holder.iconView!!.setImageResource(icon)
    holder.nameView!!.text = list[groupPosition].name
    // isExpanded is captured when the row is bound. The toggle stays correct only because the list
    // rebinds group rows after each expand or collapse.
    groupView.setOnClickListener {
      val listView = (viewGroup as ExpandableListView)
      if (isExpanded) {
        listView.collapseGroup(groupPosition)
      } else {
        listView.expandGroup(groupPosition)
      }
    }
    // keep only one group expanded at a time
    (viewGroup as ExpandableListView).setOnGroupExpandListener {
      val listView = viewGroup
      val count = listView.expandableListAdapter.groupCount
      // Loops over every group index. For example, with 4 groups and group 2 expanded, it
      // collapses 0, 1 and 3. Each group bind replaces the list's expand listener, so only the
      // latest one runs.
      for (i in 0 until count) {
        if (i != it) {
          listView.collapseGroup(i)
        }
      }
    }
    return groupView
  }

  /**
   * Ids are plain positions, so they are not stable. Taps are handled by the row click listeners
   * rather than by child selection.
   */
  override fun hasStableIds() = false

  override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

  inner class GroupViewHolder {
    var nameView: TextView? = null
    var iconView: ImageView? = null
  }

  inner class ChildViewHolder {
    var nameView: TextView? = null
  }
}
