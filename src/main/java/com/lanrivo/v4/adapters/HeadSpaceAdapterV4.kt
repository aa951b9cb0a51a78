/*
 * Binds a list of ContentCard items into full-sized card rows, reusing the view holder type from
 * ContentCardAdapterV4. Each bind sets the card label as the title, hides the description and
 * shows a start-listening call to action. The image is handed to CardBinder. Taps go to the
 * supplied listener through ViewUtils.setThrottleOnClickListener.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.utils.ViewUtils

class HeadSpaceAdapterV4(private val contentCardList: List<ContentCard>, private val itemClickListener: OnContentCardClickListener) :
    RecyclerView.Adapter<ContentCardAdapterV4.FullSizedViewHolder>() {
    interface OnContentCardClickListener {
        fun onContentCardClick(contentCard: ContentCard)
    }

    override fun onBindViewHolder(viewHolder: ContentCardAdapterV4.FullSizedViewHolder, i: Int) {
        val contentCard = contentCardList[i]
        viewHolder.title.text = contentCard.label
        // Visibility is set again on every bind because holders are recycled, so each row gets a
        // known state whatever it showed before.
        viewHolder.description.setVisibility(View.GONE)
        viewHolder.learnMore.setVisibility(View.VISIBLE)
        viewHolder.learnMore.setText(viewHolder.learnMore.context.resources.getString(R.string.headspace_start_listening))
        CardBinder.bind(viewHolder.image, contentCard)
        // The lambda captures this bind's contentCard, so a recycled holder reports the card from
        // its latest bind.
        ViewUtils.setThrottleOnClickListener(viewHolder.view) { itemClickListener.onContentCardClick(contentCard) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ContentCardAdapterV4.FullSizedViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_v4_full_sized_content_card_item, viewGroup, false)
        return ContentCardAdapterV4.FullSizedViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contentCardList.size
    }
}
