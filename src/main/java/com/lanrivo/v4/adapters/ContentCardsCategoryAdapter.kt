/*
 * Builds each category row in code, without a layout file: a vertical LinearLayout holds a title
 * TextView above a horizontally scrolling RecyclerView. Binding picks a card view type from the
 * category, then hands that type, the category's cards, the stored stay info and the screen width
 * to a fresh ContentCardAdapterV4. updateStay and updateCategories only replace stored values, so
 * rows already on screen show them only after the caller notifies the adapter.
 */
package com.lanrivo.v4.adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.repository.AccountRepository
import com.lanrivo.v4.models.stay.ContentCardCategoryType
import com.lanrivo.v4.models.stay.ContentCardsCategory
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4

/**
 * One row per content card category of the home screen: the category label above a horizontal
 * list of its cards (ContentCardAdapterV4). Preview offers use the preview card, travel updates
 * the travel update card, a category with a single card the full-sized card, others half-sized
 * cards.
 */
class ContentCardsCategoryAdapter(
    private val homeFragmentViewModel: HomeFragmentViewModelV4,
    categories: List<ContentCardsCategory>,
    private val accountRepository: AccountRepository
) : RecyclerView.Adapter<ContentCardsCategoryAdapter.CategoryViewHolder>() {

    /**
     * The setter is private, so the list changes only through updateCategories.
     */
    var categories: List<ContentCardsCategory> = categories
        private set

    /**
     * Null until updateStay is called, and each inner card adapter then receives null.
     */
    private var stayViewInfo: StayViewInfo? = null

    fun updateStay(stayViewInfo: StayViewInfo?) {
        this.stayViewInfo = stayViewInfo
    }

    /**
     * Nothing is notified here, so the caller must call notifyDataSetChanged or similar to redraw
     * the rows.
     */
    fun updateCategories(categories: List<ContentCardsCategory>) {
        this.categories = categories
    }

    class CategoryViewHolder(val row: LinearLayout, val title: TextView, val cards: RecyclerView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // RecyclerView.LayoutParams are used because the row is a direct child of the outer
            // list; its height follows the title and the cards.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val title = TextView(context)
        val cards = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        row.addView(title)
        row.addView(cards)
        return CategoryViewHolder(row, title, cards)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.title.text = category.label
        // The type checks run before the size check, and type matching ignores case. A one-card
        // "preview_offers" category still gets 2, not 0; another type with one card gets 0, and
        // with three cards gets 1.
        val cardViewType = when {
            ContentCardCategoryType.PREVIEW_OFFERS.name.equals(category.type, true) -> 2
            ContentCardCategoryType.TRAVEL_UPDATE.name.equals(category.type, true) -> 3
            category.cards.size == 1 -> 0
            else -> 1
        }
        // This is the width of the whole display, not of the row, e.g. 1080 on a screen 1080
        // pixels wide.
        val parentWidth = holder.row.context.resources.displayMetrics.widthPixels
        // Each bind builds a new inner adapter, so a recycled row drops the previous category's
        // cards.
        holder.cards.adapter = ContentCardAdapterV4(
            parentWidth,
            homeFragmentViewModel,
            stayViewInfo,
            cardViewType,
            category.cards,
            category.label,
            accountRepository
        )
    }

    override fun getItemCount(): Int = categories.size
}
