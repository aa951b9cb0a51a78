/*
 * Backs a RecyclerView that lists past point transactions under a fixed request-missing-stay row
 * at adapter position 0, so every transaction sits one position after its index in the list. Each
 * transaction row shows a month header only when its date prefix differs from the row above it,
 * plus a single date or a check-in to check-out range, and an expandable detail panel. Expansion
 * is driven by the mutable reversed flag on each TransactionActivity; a click flips that flag and
 * calls notifyDataSetChanged so every row rebinds, while a row with no points summary calls the
 * listener's request-stay-credit callback instead. The expanded panel is filled by
 * bindQualifyingDetails and then bindEarnedPoints, and the latter may hide the earned-points
 * section that onBindViewHolder has just made visible, so that order matters.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.restservice.model.account.PointsSummary
import com.Ralmemex.hyt.restservice.model.account.TransactionActivity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.StyleIds
import com.google.android.material.button.MaterialButton
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import java.util.TimeZone

/**
 * The adapter keeps the list it is given, and click handlers write the reversed flag on that
 * list's elements, so expanded state lives in the data and survives view recycling.
 */
class PastActivityItemsAdapterV4(
    private val mCtx: Context,
    private val transactionSummaries: ArrayList<TransactionActivity>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used for transaction rows, while the header row and each bonus row get a fresh inflater from
     * mCtx.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(mCtx)
    /**
     * When null, collapsing a row and requesting credit for a row without a summary still run
     * their local steps but notify no one.
     */
    var listener: TransactionListener? = null
    /**
     * Called by the header row's button; the default does nothing.
     */
    var onRequestStayCreditClick: () -> Unit = {}

    /**
     * Each lookup is assigned to a non-null property, so an id missing from the inflated item
     * layout fails as soon as the holder is constructed.
     */
    class PastActivityViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
        val headerDate: TextView = contentView.findViewById(ViewIds.headerDateTv)
        val propertyName: TextView = contentView.findViewById(ViewIds.propertyNameTv)
        val totalPoints: TextView = contentView.findViewById(ViewIds.totalPointsTv)
        val transactionType: TextView = contentView.findViewById(ViewIds.transactionTypeTv)
        val transactionDate: TextView = contentView.findViewById(ViewIds.transactionDateTv)

        val transactionDetailLayout: LinearLayout = contentView.findViewById(ViewIds.transactionDetailLay)
        val transactionDescription: TextView = contentView.findViewById(ViewIds.transactionDescriptionTv)
        val stayDetailContent: LinearLayout = contentView.findViewById(ViewIds.stayDetailContentLay)
        val stayDetailTitle: TextView = contentView.findViewById(ViewIds.stayDetailTitleTv)
        val eligibleNightsLayout: LinearLayout = contentView.findViewById(ViewIds.eligibleNightsLay)
        val eligibleNightsDesc: TextView = contentView.findViewById(ViewIds.eligibleNightsDescTv)
        val eligibleNights: TextView = contentView.findViewById(ViewIds.eligibleNightsTv)
        val eligibleSpendDesc: TextView = contentView.findViewById(ViewIds.eligibleSpendDescTv)
        val eligibleSpend: TextView = contentView.findViewById(ViewIds.eligibleSpendTv)
        val pointsEarnedContent: LinearLayout = contentView.findViewById(ViewIds.pointsEarnedContentLay)
        val pointsEarnedTitle: TextView = contentView.findViewById(ViewIds.pointsEarnedTitleTv)
        val basePointsLayout: LinearLayout = contentView.findViewById(ViewIds.basePointsLay)
        val basePointsDesc: TextView = contentView.findViewById(ViewIds.basePointsDescTv)
        val basePoints: TextView = contentView.findViewById(ViewIds.basePointsTv)
        val bonusList: LinearLayout = contentView.findViewById(ViewIds.bonusListLay)

        val transactionContainer: ConstraintLayout = contentView.findViewById(ViewIds.transactionCl)
    }

    class RequestMissingStayViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
        /**
         * Looked up as a MaterialButton but exposed only as a Button.
         */
        val requestButton: Button = contentView.findViewById<MaterialButton>(ViewIds.request_missing_stay_btn)
    }

    /**
     * The when compares the value exactly, so a value outside the three cases leaves the title and
     * nights row as the recycled view last had them, while the spend value below is still written.
     */
    private fun bindQualifyingDetails(
        viewHolder: PastActivityViewHolder,
        pointsSummary: PointsSummary,
        transactionSubtype: String
    ) {
        when (transactionSubtype) {
            "STAY" -> {

                viewHolder.stayDetailTitle.visibility = View.VISIBLE
                viewHolder.stayDetailTitle.text = mCtx.getString(StringIds2.stay_details)

                // Only STAY shows the nights row; the other cases hide it explicitly because a
                // recycled holder may still have it visible from a stay.
                viewHolder.eligibleNightsLayout.visibility = View.VISIBLE
                viewHolder.eligibleNightsDesc.text = mCtx.getString(StringIds2.qualifying_nights)
                viewHolder.eligibleNights.text = pointsSummary.qualifyNights

                viewHolder.eligibleSpendDesc.text = mCtx.getString(StringIds2.qualifying_spend)
            }
            "NON_STAY" -> {
                viewHolder.stayDetailTitle.visibility = View.VISIBLE
                viewHolder.stayDetailTitle.text = mCtx.getString(StringIds2.spend_details)
                viewHolder.eligibleNightsLayout.visibility = View.GONE
                viewHolder.eligibleSpendDesc.text = mCtx.getString(StringIds2.qualifying_spend)
            }
            "PARTNER" -> {
                viewHolder.stayDetailTitle.visibility = View.GONE
                viewHolder.eligibleNightsLayout.visibility = View.GONE

                viewHolder.eligibleSpendDesc.text = mCtx.getString(StringIds2.qualifying_spend)
            }
        }

        // Starts at 0.0 so an empty or non-numeric earnEligibleSpend is shown as zero instead of
        // failing the bind; the parse error is only printed.
        var eligibleSpendValue = 0.0
        try {
            if (!TextUtils.isEmpty(pointsSummary.earnEligibleSpend)) {
                eligibleSpendValue = pointsSummary.earnEligibleSpend.toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The two-decimal text is inserted into the localized format string taken from resources.
        viewHolder.eligibleSpend.setText(
            String.format(
                mCtx.getString(StringIds2.eligible_spend_usd_format),
                FormatUtils.formatTwoDecimals(eligibleSpendValue)
            )
        )
    }

    /**
     * Sets the section labels by type, then fills the base-points row and rebuilds the bonus rows;
     * it may hide the whole earned-points section when there is nothing to show.
     */
    private fun bindEarnedPoints(
        viewHolder: PastActivityViewHolder,
        pointsSummary: PointsSummary,
        transactionSubtype: String
    ) {
        when (transactionSubtype) {
            "STAY" -> {
                viewHolder.pointsEarnedTitle.text = mCtx.getString(StringIds2.points_earned)
                viewHolder.basePointsDesc.text = mCtx.getString(StringIds2.base_points)
            }
            "NON_STAY" -> {
                viewHolder.pointsEarnedTitle.text = mCtx.getString(StringIds2.bonus_details)
                viewHolder.basePointsDesc.text = mCtx.getString(StringIds2.base_points_1)
            }
            "PARTNER" -> {
                viewHolder.pointsEarnedTitle.text = mCtx.getString(StringIds2.points_earned)
                viewHolder.basePointsDesc.text = mCtx.getString(StringIds2.bonus)
            }
        }

        //base points
        if (pointsSummary.basePoints <= 0) {
            // Zero and negative base points both hide the row, so a basePoints of 0 never shows
            // "0".
            viewHolder.basePointsLayout.visibility = View.GONE
        } else {
            viewHolder.basePointsLayout.visibility = View.VISIBLE
            viewHolder.basePoints.text = FormatUtils.formatLongNumber(pointsSummary.basePoints)
        }

        //bonus
        val bonusList = pointsSummary.bonus
        val bonusContainer = viewHolder.bonusList
        // Clearing first is required because holders are recycled; without it, bonus rows from the
        // previously bound transaction would pile up under this one.
        bonusContainer.removeAllViews()
        if (bonusList == null || bonusList.size <= 0) {
            // The section is hidden only when both parts are empty: basePoints 0 with a null bonus
            // list hides it, while basePoints 0 with two bonuses shows just the two bonus rows,
            // and positive base points with no bonuses keeps the section visible.
            if (viewHolder.basePointsLayout.visibility == View.GONE) {
                viewHolder.pointsEarnedContent.visibility = View.GONE
            }
            return
        }

        val inflater = LayoutInflater.from(mCtx)
        val size = bonusList.size
        for (i in 0 until size) {
            val bonusPair = bonusList[i]
            // Inflated without a parent, so the layout parameters are supplied explicitly when the
            // view is added below.
            val contentView = inflater.inflate(
                LayoutIds.view_left_right_textview,
                null
            )
            val tvTitle = contentView.findViewById<TextView>(ViewIds.text_left)
            val tvValue = contentView.findViewById<TextView>(ViewIds.text_right)

            tvTitle.text = bonusPair.description
            TextViewCompat.setTextAppearance(tvTitle, StyleIds.Os12)

            tvValue.text = FormatUtils.formatLongNumber(bonusPair.points)
            TextViewCompat.setTextAppearance(tvValue, StyleIds.Os12)

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The 5 dp gap is converted to pixels for the current screen density before it is used
            // as the top margin.
            lp.topMargin = FormatUtils.dpToPx(mCtx, 5)
            bonusContainer.addView(contentView, lp)
        }
    }

    /**
     * Adds one slot for the header row, so 3 transactions give 4 items, but an empty list gives 0
     * and the header button is not shown at all.
     */
    override fun getItemCount(): Int {
        return if (transactionSummaries.size > 0) {
            transactionSummaries.size + 1
        } else 0
    }

    /**
     * Type 1 marks the header row at position 0 and type 0 marks every transaction row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(mCtx)
                    .inflate(LayoutIds.view_v4_request_missing_stay, parent, false)
                return RequestMissingStayViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(
                    LayoutIds.view_v4_past_activity_item,
                    parent,
                    false
                )
                return PastActivityViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RequestMissingStayViewHolder -> {
                // The lambda reads onRequestStayCreditClick when the button is clicked, so a
                // callback assigned after binding is still the one called.
                holder.requestButton.setOnClickListener {
                    onRequestStayCreditClick()
                }
            }
            is PastActivityViewHolder -> {
                //first pos is button
                if (position <= 0) return
                // Maps the adapter position back to a list index, so position 1 is the first
                // transaction.
                val c = transactionSummaries[position - 1]

                //Header date
                if (position >= 2) {
                    // Compares the first seven characters of this and the previous
                    // transactionDate; equal prefixes hide the header so one month header covers
                    // consecutive rows, and two null dates also compare equal.
                    val pre = transactionSummaries[position - 2]
                    if (c.transactionDate?.substring(0, 7) ==
                        pre.transactionDate?.substring(0, 7)
                    ) {
                        holder.headerDate.visibility = View.GONE
                    } else {
                        holder.headerDate.text = FormatUtils.formatMonthOnly(
                            c.transactionDate,
                            TimeZone.getDefault()
                        )
                        holder.headerDate.visibility = View.VISIBLE
                    }
                } else {
                    // Position 1 is the first transaction, which always shows its month header.
                    holder.headerDate.text = FormatUtils.formatMonthOnly(
                        c.transactionDate,
                        TimeZone.getDefault()
                    )
                    holder.headerDate.visibility = View.VISIBLE
                }

                holder.propertyName.text = c.displayName

                val displayPointsStr = FormatUtils.formatWholeNumberLocalized(c.displayValue)
                holder.totalPoints.text = displayPointsStr

                holder.transactionType.text = c.displayValueDescription

                val transactionType = c.transactionType
                val transactionSubType = c.transactionSubtype
                // Stays, and award redemptions whose subtype is FREE_NIGHT or POINTS_CASH, show a
                // check-in to check-out range; every other transaction shows its single
                // transaction date.
                if ("STAY".equals(transactionType, ignoreCase = true) || (
                            "AWARD_REDEEM".equals(
                                transactionType,
                                ignoreCase = true
                            ) &&
                                    ("FREE_NIGHT".equals(
                                        transactionSubType,
                                        ignoreCase = true
                                    ) || "POINTS_CASH".equals(
                                        transactionSubType,
                                        ignoreCase = true
                                    ))
                            )
                ) {
                    holder.transactionDate.text = FormatUtils.formatLongDateString(
                        c.checkInDate,
                        TimeZone.getDefault()
                    ) +
                            " - " +
                            FormatUtils.formatLongDateString(
                                c.checkOutDate,
                                TimeZone.getDefault()
                            )
                } else {
                    holder.transactionDate.text = FormatUtils.formatLongDateString(
                        c.transactionDate,
                        TimeZone.getDefault()
                    )
                }

                //is expanded
                if (c.reversed) {
                    // Here reversed means the row is expanded; with a null points summary the
                    // detail layout is shown but none of its sections are rebound.
                    holder.transactionDetailLayout.visibility = View.VISIBLE
                    val ps = c.pointsSummary
                    if (ps != null) {
                        // Only STAY, NON_STAY and PARTNER get the structured spend and points
                        // panels; other types, such as AWARD_REDEEM, show the plain transaction
                        // description instead.
                        if ("STAY".equals(
                                transactionType,
                                ignoreCase = true
                            ) || "NON_STAY".equals(
                                transactionType,
                                ignoreCase = true
                            ) || "PARTNER".equals(
                                transactionType,
                                ignoreCase = true
                            )
                        ) {
                            holder.transactionDescription.visibility = View.GONE
                            holder.stayDetailContent.visibility = View.VISIBLE
                            holder.pointsEarnedContent.visibility = View.VISIBLE
                            // The transaction type, not the subtype, is passed as the helpers'
                            // subtype argument, and the helpers compare it case-sensitively
                            // against the same three names.
                            bindQualifyingDetails(holder, ps, transactionType)
                            bindEarnedPoints(holder, ps, transactionType)
                        } else {
                            holder.stayDetailContent.visibility = View.GONE
                            holder.pointsEarnedContent.visibility = View.GONE
                            holder.transactionDescription.visibility = View.VISIBLE
                            holder.transactionDescription.text = c.transactionDescription
                        }
                    }
                } else {
                    holder.transactionDetailLayout.visibility = View.GONE
                }

                //CLICK
                holder.transactionContainer.setOnClickListener {
                    // Rows of any type other than these four ignore clicks completely.
                    if ("STAY".equals(transactionType, ignoreCase = true)
                        || "NON_STAY".equals(transactionType, ignoreCase = true)
                        || "PARTNER".equals(transactionType, ignoreCase = true)
                        || "AWARD_REDEEM".equals(transactionType, ignoreCase = true)
                    ) {
                        // Collapsing tells the listener through onTransactionClick, while
                        // expanding does not notify it.
                        if (c.reversed) {
                            c.reversed = false
                            listener?.onTransactionClick(c)
                            // This rebinds every visible row, not only the clicked one, so month
                            // headers and expanded panels are all recomputed.
                            notifyDataSetChanged()
                            return@setOnClickListener
                        }
                        // A row without a points summary never expands; its reversed flag stays
                        // false and the click is turned into a credit request through the
                        // listener.
                        if (c.pointsSummary == null) { //request missing stay
                            listener?.onRequestStayCredit(c)
                        } else {
                            c.reversed = true
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }


    /**
     * Implemented by the screen hosting the list to react to collapsed rows and to credit requests
     * for transactions without a points summary.
     */
    interface TransactionListener {
        fun onTransactionClick(transaction: TransactionActivity)
        fun onRequestStayCredit(transaction: TransactionActivity)
    }

}
