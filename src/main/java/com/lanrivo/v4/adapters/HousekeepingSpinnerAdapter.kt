/*
 * Supplies BaseAdapter rows for the housekeeping option spinner. The closed spinner shows only
 * each option's title. The dropdown shows title and description and highlights the row stored by
 * setSelectedPosition. Views are reused through a ViewHolder kept in each view's tag.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.cico.Answer

class HousekeepingSpinnerAdapterV4(
  private val context: Context, objects: List<Answer>
) : BaseAdapter() {
  private val layoutInflater: LayoutInflater
  private val answers: List<Answer> = objects
  /**
   * Starts at 0 and is updated by HousekeepingAnswerAdapter when an option is picked. It affects
   * only dropdown styling.
   */
  private var selectedPosition = 0

  fun setSelectedPosition(position: Int) {
    selectedPosition = position
  }

  override fun getCount() = answers.size
  override fun getItem(position: Int) = answers[position]
  override fun getItemId(position: Int) = position.toLong()

  /**
   * Only titleTv is set on holders created here, so descTv stays uninitialized for these views.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var view = convertView
    val holder: ViewHolder
    if (view == null) {
      view = layoutInflater.inflate(R.layout.housekeeping_spinner_item, parent, false)
      holder = ViewHolder()
      holder.titleTv = view.findViewById(R.id.itemTv)
      view.tag = holder
    } else holder = view.tag as ViewHolder
    holder.titleTv.text = answers[position].displayTitle
    return view!!
  }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    var view = convertView
    val holder: ViewHolder
    if (view == null) {
      view = layoutInflater.inflate(R.layout.housekeeping_spinner_dropdown_item, parent, false)
      holder = ViewHolder()
      holder.titleTv = view.findViewById(R.id.itemTitleTv)
      holder.descTv = view.findViewById(R.id.itemDescTv)
      view.tag = holder
    } else holder = view.tag as ViewHolder
    holder.titleTv.text = answers[position].displayTitle
    holder.descTv.text = answers[position].displayText
    // Both branches set the font, the description color and the background, so a recycled view
    // never keeps the previous row's highlight. A background color of 0 is fully transparent.
    if (selectedPosition == position) {
      holder.titleTv.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      holder.descTv.setTextColor(context.resources.getColor(R.color.charcoal))
      view!!.setBackgroundColor(context.resources.getColor(R.color.gray_d6))
    } else {
      holder.titleTv.typeface = Typeface.SANS_SERIF
      holder.descTv.setTextColor(context.resources.getColor(R.color.slate_blue))
      view!!.setBackgroundColor(0)
    }
    return view!!
  }

  class ViewHolder {
    lateinit var titleTv: TextView
    lateinit var descTv: TextView
  }

  /**
   * The inflater is created once and reused for every inflated row.
   */
  init {
    layoutInflater = LayoutInflater.from(context)
  }
}
