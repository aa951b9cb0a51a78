/*
 * Rows are built in code as a horizontal LinearLayout holding an ImageView followed by a TextView,
 * and each DrawerItem is bound by its position in the fixed list. The click listener is read when
 * a row is tapped, not when it is bound, so a listener set or replaced after binding still takes
 * effect.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ScreenRouter
import com.lanrivo.v4.widgets.DrawerItem

/**
 * Rows of the active stay drawer: the item's icon and title; a tap goes to the listener with the
 * item and the router the adapter was built with. Inactive items are shown dimmed.
 */
class StayDrawerAdapterV4(
    private val drawerItems: List<DrawerItem>,
    private val router: ScreenRouter?
) : RecyclerView.Adapter<StayDrawerAdapterV4.DrawerItemViewHolder>() {

    interface OnDrawerItemClickListener {
        fun onDrawerItemClick(clickedDrawerItem: DrawerItem, router: ScreenRouter?)
    }

    /**
     * Null until setOnDrawerItemClickListener is called, and taps on rows are ignored while it
     * stays null.
     */
    private var onDrawerItemClickListener: OnDrawerItemClickListener? = null

    fun setOnDrawerItemClickListener(listener: OnDrawerItemClickListener?) {
        onDrawerItemClickListener = listener
    }

    class DrawerItemViewHolder(val row: LinearLayout, val icon: ImageView, val title: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerItemViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The params are RecyclerView.LayoutParams because the row is attached directly to the
            // RecyclerView: it spans the full width, and its height comes from the icon and title.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val icon = ImageView(context)
        val title = TextView(context)
        row.addView(icon)
        row.addView(title)
        return DrawerItemViewHolder(row, icon, title)
    }

    override fun onBindViewHolder(holder: DrawerItemViewHolder, position: Int) {
        val item = drawerItems[position]
        holder.icon.setImageResource(item.itemTitleIconResId)
        holder.title.setText(item.itemTitleResId)
        // Alpha is set on every bind because a recycled row may last have shown an item in the
        // other state.
        holder.row.alpha = if (item.isActive) 1f else 0.5f
        holder.row.setOnClickListener {
            onDrawerItemClickListener?.onDrawerItemClick(item, router)
        }
    }

    /**
     * The list is never changed here, so the count stays the same as it was at construction.
     */
    override fun getItemCount(): Int = drawerItems.size
}
