package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceSelectBean

/**
 * The member's chosen room preferences on the preferences screen, one name a row; the list is the
 * caller's, so a change shows after notifyDataSetChanged.
 */
class RoomPreferenceAdapter(
    private val selectBeans: List<RoomPreferenceSelectBean>,
    private val context: Context
) : RecyclerView.Adapter<RoomPreferenceAdapter.SelectViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder =
        SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_v4_room_preference_select, parent, false))

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        holder.name.text = selectBeans[position].selectName
    }

    override fun getItemCount(): Int = selectBeans.size

    class SelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_room_preference_name)
    }
}
