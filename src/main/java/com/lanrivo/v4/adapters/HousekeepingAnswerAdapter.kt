/*
 * Lists housekeeping answers as radio-button rows in a RecyclerView. A selected answer that has
 * child options also shows a spinner, built with HousekeepingSpinnerAdapterV4. Row clicks and
 * spinner picks go to AnswerListener by position. The adapter never changes selection itself, so
 * the listener must update the Answer items and rebind.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.cico.Answer
import com.lanrivo.v4.utils.ViewUtils

class HousekeepingAnswerAdapter(
  private val context: Context,
  private val items: List<Answer>
) : RecyclerView.Adapter<HousekeepingAnswerAdapter.AnswerViewHolder>() {
  var listener: AnswerListener? = null

  /**
   * Builds the spinner for one answer's children. A pick updates the spinner adapter's highlight
   * and reports both the answer position and the option position.
   */
  private fun setupSpinner(spinner: Spinner, answerPosition: Int) {
    // Moves the dropdown 20dp to the left of the spinner.
    spinner.dropDownHorizontalOffset = -FormatUtils.dpToPx(context, 20)
    spinner.adapter = HousekeepingSpinnerAdapterV4(context, items[answerPosition].children)
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (spinner.adapter as? HousekeepingSpinnerAdapterV4)?.setSelectedPosition(position)
        listener?.onOptionSelected(answerPosition, position)
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    // For example, child selected flags of [false, true, false] give 1. If no child is selected,
    // the spinner starts at 0.
    val selected = items[answerPosition].children.indexOfFirst { it.selected }.takeIf { it >= 0 }
    spinner.setSelection(selected ?: 0)
  }

  override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
    holder.contentView.run {
      val divider = findViewById<View>(R.id.divider)
      val lp = divider.layoutParams as ViewGroup.MarginLayoutParams
      // The last row's divider runs full width. Every other row's divider is inset 55dp from the
      // start.
      lp.marginStart = if (position == itemCount - 1) 0 else FormatUtils.dpToPx(this@HousekeepingAnswerAdapter.context, 55)
      divider.layoutParams = lp

      val title = items[position].displayTitle
      findViewById<TextView>(R.id.titleTv).text = title

      val desc = items[position].displayText
      findViewById<TextView>(R.id.descTv).visibility = ViewUtils.emptyStringVisibility(desc)
      findViewById<TextView>(R.id.descTv).text = desc

      findViewById<AppCompatRadioButton>(R.id.radioBtn).isChecked = items[position].selected
      // The spinner is shown only when the answer is selected and has at least one child option.
      if (items[position].children.isNotEmpty() && items[position].selected) {
        findViewById<AppCompatSpinner>(R.id.spinner).visibility = View.VISIBLE
        setupSpinner(findViewById(R.id.spinner), position)
      } else findViewById<AppCompatSpinner>(R.id.spinner).visibility = View.GONE

      setOnClickListener { listener?.onAnswerClicked(position) }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AnswerViewHolder(
    LayoutInflater.from(context).inflate(R.layout.view_v4_house_keeping_item, parent, false)
  )

  override fun getItemCount() = items.size

  class AnswerViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView)

  interface AnswerListener {
    fun onAnswerClicked(position: Int)
    fun onOptionSelected(answerPosition: Int, optionPosition: Int)
  }
}
