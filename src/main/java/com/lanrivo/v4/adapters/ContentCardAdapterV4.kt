/*
 * Shows a fixed list of content cards in one RecyclerView row, and every item uses the single
 * layout style passed in as viewType. onCreateViewHolder inflates that layout and sets its width
 * from parentWidth. Types 0 and 3 get the full item width, and any other value gets roughly half
 * of it. onBindViewHolder sets margins by position, fills the text and image, and attaches a click
 * listener. Most clicks go through handleCardAction, which maps the card's looked-up type to one
 * view model call. Travel-update items open a URL instead. Binding a full-sized card can overwrite
 * the card's label, ctaUrl and imageUrl with values from its source, so later binds and taps see
 * the changed values.
 */
package com.lanrivo.v4.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.DimenResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.models.MembershipText
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardType
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.models.stay.isHardcodedDestination
import com.lanrivo.v4.models.stay.isHeadSpace
import com.lanrivo.v4.models.stay.lookupContentCardType
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4

/** Adapter for rows of content cards; the card layout is chosen by the view type. **/
class ContentCardAdapterV4(
    private val parentWidth: Int,
    private val homeFragmentViewModel: HomeFragmentViewModelV4,
    private val stayViewInfo: StayViewInfo?,
    private val viewType: Int,
    private val contentCardList: List<ContentCard>,
    private val contentCardTitle: String?,
    private val accountRepository: AccountRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each holder looks up its child views once, when it is built. The properties are non-null, so
     * a layout that lacks one of these ids makes construction throw instead of returning a null
     * view.
     */
    class FullSizedViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(ViewIdResources.contentCardImage)
        val title: TextView = itemView.findViewById(ViewIdResources.contentCardTitle)
        val description: TextView = itemView.findViewById(ViewIdResources.contentCardDesc)
        val learnMore: TextView = itemView.findViewById(ViewIdResources.learnMore)
    }

    class PreviewViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(ViewIdResources.contentCardImage)
        val title: TextView = itemView.findViewById(ViewIdResources.contentCardTitle)
        val learnMore: TextView = itemView.findViewById(ViewIdResources.learnMore)
    }

    class TravelUpdateViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(ViewIdResources.contentCardTitle)
        val description: TextView = itemView.findViewById(ViewIdResources.contentCardDesc)
    }

    class HalfSizedViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(ViewIdResources.contentCardImage)
        val title: TextView = itemView.findViewById(ViewIdResources.contentCardTitle)
    }

    /**
     * Makes exactly one view model call per card type. The DINING, TRANSPORTATION, AMENITIES,
     * AREA_ATTRACTIONS and NEWS_AGGREGATOR branches need a stay, so tapping those cards does
     * nothing while stayViewInfo is null. The other branches pass the nullable stayViewInfo or the
     * card's ctaUrl straight on. UNKNOWN cards are sent to the area-attractions handler together
     * with their ctaUrl.
     */
    private fun handleCardAction(card: ContentCard) {
        val contentCardType = card.lookupContentCardType()
        when (contentCardType) {
            ContentCardType.UNKNOWN -> {
                homeFragmentViewModel.onAreaAttractionsClicked(
                    card.ctaUrl
                )
            }
            ContentCardType.DINING -> {
                if (stayViewInfo != null) {
                    homeFragmentViewModel.onDiningClicked(
                        stayViewInfo
                    )
                }
            }
            ContentCardType.SPA -> {
                homeFragmentViewModel.onSpaClicked(
                    card.ctaUrl, stayViewInfo
                )
            }
            ContentCardType.TRANSPORTATION -> {
                if (stayViewInfo != null) {
                    homeFragmentViewModel.onTransportationClicked(
                        stayViewInfo
                    )
                }
            }
            ContentCardType.AMENITIES -> {
                if (stayViewInfo != null) {
                    homeFragmentViewModel.onAmenitiesClicked(
                        stayViewInfo
                    )
                }
            }
            ContentCardType.MEETINGS_EVENTS -> {
                homeFragmentViewModel.onMeetingsAndEventsClicked(
                    card.ctaUrl, stayViewInfo
                )
            }
            ContentCardType.AREA_ATTRACTIONS -> {
                if (stayViewInfo != null) {
                    homeFragmentViewModel.onActivitiesClicked(
                        stayViewInfo
                    )
                }
            }
            ContentCardType.NEWS_AGGREGATOR -> {
                if (stayViewInfo != null) {
                    homeFragmentViewModel.onInklNewsOfferClicked(
                        stayViewInfo, card.ctaUrl
                    )
                }
            }
            ContentCardType.CHASE_OFFERS -> {
                homeFragmentViewModel.onWebLaunch(
                    card.ctaUrl
                )
            }
            ContentCardType.GENERAL_OFFERS -> {
                homeFragmentViewModel.onGeneralActionClicked()
            }
            ContentCardType.MEMBERSHIP -> {
                homeFragmentViewModel.onExploreBenefitsClicked(stayViewInfo, card.ctaUrl)
            }
            ContentCardType.BOOKING -> {
                homeFragmentViewModel.onBookingClicked(stayViewInfo)
            }
            ContentCardType.DREAM_MAP -> {
                homeFragmentViewModel.onDreamMapClicked(stayViewInfo)
            }
            // These three types share one handler, and it receives the whole card rather than just
            // its URL.
            ContentCardType.HEADSPACE_SLEEP,
            ContentCardType.HEADSPACE_UNWIND,
            ContentCardType.HEADSPACE_REFLECT -> {
                homeFragmentViewModel.onHeadspaceCardClicked(card, stayViewInfo)
            }
        }
    }

    /**
     * Picks the accessibility text by comparing contentCardTitle with three localized strings. A
     * match therefore depends on the title being exactly one of those strings in the current
     * locale. Any other title, including null, leaves the view with an empty description. For the
     * membership row, the display name comes from loginInfo, which is only present when an account
     * is logged in.
     */
    private fun updateContentDescription(view: View) {
        val contentDescription = when (contentCardTitle){
            (view.context.getString(StringIds2.go_somewhere_new)) -> {
                view.context.getString(StringIds2.go_somewhere_new_description)
            }
            (view.context.getString(StringIds2.promotions_and_offers)) -> {
                view.context.getString(StringIds2.promotions_offers_description)
            }
            (view.context.getString(StringIds2.membership)) -> {
                String.format(
                    view.context.getString(StringIds2.membership_description),
                    accountRepository.loginInfo?.let { MembershipText.getMembershipDisplayName(it, view.context) }
                )
            }
            else -> ""
        }

        view.contentDescription = contentDescription
    }



    /**
     * Gives the first item only a start margin. Every later item gets itemSpacing before it, and
     * the last item also gets the default margin after it. itemSpacing is page_margin less
     * whatever FormatUtils.dpToPx returns for 5. For example, a page_margin of 48 px and a result
     * of 15 px give 33 px. With a single card, position 0 is also the last position, but the first
     * branch wins, so that card gets no end margin.
     */
    private fun applyMargins(view: View, position: Int) {
        // The cast only succeeds because the views are inflated with the RecyclerView as parent,
        // which gives them RecyclerView.LayoutParams, a MarginLayoutParams subclass. Any other
        // params type would throw.
        val linearParams: ViewGroup.MarginLayoutParams = view.layoutParams as (ViewGroup.MarginLayoutParams)
        val defaultMargin = view.resources.getDimensionPixelSize(DimenResources.activity_horizontal_margin)
        val pageMargin = view.resources.getDimensionPixelSize(DimenResources.page_margin)
        val itemSpacing = pageMargin - FormatUtils.dpToPx(view.context, 5)

        if(position == 0) {
            //first item in row
            linearParams.setMargins(defaultMargin, 0, 0, 0)
        } else if(position == itemCount - 1) {
            //last item in row
            linearParams.setMargins(itemSpacing, 0, defaultMargin, 0)
        } else {
            //middle item in row
            linearParams.setMargins(itemSpacing, 0, 0, 0)
        }
        view.layoutParams = linearParams
    }

    override fun getItemCount(): Int {
        return contentCardList.size
    }

    /**
     * Every position reports the same constructor value, so one adapter never mixes card styles.
     * This is also the value that arrives as the viewType argument of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = contentCardList[position]
        val contentCardType = card.lookupContentCardType()

        if (holder is FullSizedViewHolder) {
            applyMargins(holder.view, position)

            var description: String? = null
            var ctaText: CharSequence? = null

            // Only cards that have a source and look up to the CHASE_OFFERS type take their text
            // from that source. For all other cards, description stays null, so the check further
            // down also keeps it hidden.
            if (card.source != null && contentCardType == ContentCardType.CHASE_OFFERS) {
                card.source?.let {
                    // Changing card.label mutates the shared list item, so the new headline stays
                    // in place after later rebinds. A headline that differs only in letter case is
                    // ignored.
                    if (isNotNullOrEmpty(it.headline) && !it.headline.equals(
                            card.label,
                            ignoreCase = true
                        )) {
                        card.label = it.headline
                    }
                    // Builds the description from the source tag lines. For example, tagLine1 "A"
                    // with tagLine2 "B" gives "A\nB". A null tagLine1 with "B" gives just "B",
                    // with no leading newline. A null tagLine2 leaves tagLine1 alone.
                    description = it.tagLine1 ?: ""
                    if (isNotNullOrEmpty(it.tagLine2)) {
                        var s = description!!
                        s += if (s.isNotEmpty()) "\n" + it.tagLine2 else it.tagLine2
                        description = s
                    }
                    // ctaText is only ever set here, so cards outside this branch fall back to the
                    // default learn-more label.
                    ctaText = it.ctaText
                    if (isNotNullOrEmpty(it.ctaUrl) && !it.ctaUrl.equals(
                            card.ctaUrl,
                            ignoreCase = true
                        )) {
                        // The click lambda reads card.ctaUrl when tapped, so a replaced URL
                        // changes what handleCardAction passes to the view model.
                        card.ctaUrl = it.ctaUrl
                    }
                    if (isNotNullOrEmpty(it.imageUrl) && !it.imageUrl.equals(
                            card.imageUrl,
                            ignoreCase = true
                        )) {
                        card.imageUrl = it.imageUrl
                    }
                }
            } else {
                holder.description.visibility = View.GONE
            }

            holder.title.text = card.label

            if (description.isNullOrEmpty()) {
                holder.description.visibility = View.GONE
            } else {
                holder.description.visibility = View.VISIBLE
                holder.description.text = description
            }

            // Hardcoded-destination types always show the action label, and isHeadSpace picks
            // between the listening text and the learn-more text. Other types show the label only
            // when the card has a ctaUrl, preferring the source's ctaText over the default.
            if (contentCardType?.isHardcodedDestination() == true) {
                holder.learnMore.visibility = View.VISIBLE

                if (contentCardType?.isHeadSpace() == true) {
                    holder.learnMore.text = holder.learnMore.resources.getString(
                        StringIds2.headspace_start_listening
                    )
                } else {
                    holder.learnMore.text = holder.learnMore.resources.getString(StringIds2.display_offer_learn_more)
                }
            } else if (card.ctaUrl.isNullOrEmpty()) {
                holder.learnMore.visibility = View.GONE
            } else {
                holder.learnMore.visibility = View.VISIBLE
                if (ctaText.isNullOrEmpty()) {
                    holder.learnMore.text = holder.learnMore.resources.getString(StringIds2.display_offer_learn_more)
                } else {
                    holder.learnMore.text = ctaText
                }
            }

            CardBinder.bind(holder.image, card)

            // Full and half cards use the throttled listener and refresh their content
            // description. Preview cards use a plain listener and keep whatever description the
            // layout already has.
            ViewUtils.setThrottleOnClickListener(holder.view) {
                handleCardAction(card)
            }
            updateContentDescription(holder.view)
        } else if (holder is HalfSizedViewHolder) {
            applyMargins(holder.view, position)

            holder.title.text = card.label
            CardBinder.bind(holder.image, card)

            ViewUtils.setThrottleOnClickListener(holder.view) {
                handleCardAction(card)
            }
            updateContentDescription(holder.view)
        } else if (holder is PreviewViewHolder) {
            applyMargins(holder.view, position)

            holder.title.text = card.label
            CardBinder.bind(holder.image, card)
            holder.learnMore.text = holder.learnMore.resources.getString(StringIds2.display_offer_learn_more)
            holder.view.setOnClickListener{
                handleCardAction(card)
            }
        } else if (holder is TravelUpdateViewHolder){
            applyMargins(holder.view, position)

            holder.title.text = card.label
            holder.description.ellipsize = TextUtils.TruncateAt.END
            holder.description.text = card.descrption
            // The fallback URL inserts LinkUtils.getLocaleTag() into the travel_update_url format
            // string. It is computed at bind time, so a later change to ctaUrl only takes effect
            // after the item is rebound.
            val url = card.ctaUrl ?:
                String.format(holder.view.context.resources.getString(StringIds2.travel_update_url), LinkUtils.getLocaleTag())
            holder.view.setOnClickListener{
                HyattWebActivityV4.openUrl(it.context,
                    contentCardTitle ?: "",
                    "type_url",
                    url
                )
            }
        }
    }

    /**
     * Widths are derived from parentWidth, which is fixed when the adapter is built. For example,
     * a parentWidth of 1080, row spacing of 96 and page_margin of 48 give a maxItemWidth of 984
     * and a recyclerItemWidth of 936. Half-width items then get 936/2 − 48/2 = 444, and integer
     * division drops any odd pixel.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val maxItemWidth = (parentWidth - parent.context.resources.getDimensionPixelSize(
            DimenResources.v4_content_card_row_content_start_end_spacing))
        var recyclerItemWidth = maxItemWidth - parent.context.resources.getDimensionPixelSize(DimenResources.page_margin)

        // Only 0, 2 and 3 have their own layouts. Every other value, 1 included, produces a
        // half-sized card.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.view_v4_full_sized_content_card_item, parent, false
                )
                var params = view.layoutParams
                params.width = recyclerItemWidth
                view.layoutParams = params
                return FullSizedViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.view_v4_preview_content_card_item, parent, false)
                var params = view.layoutParams
                params.width = recyclerItemWidth/2 - parent.context.resources.getDimensionPixelSize(DimenResources.page_margin)/2
                view.layoutParams = params
                return PreviewViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.view_v4_travel_update_content_card_item, parent, false)
                var params = view.layoutParams
                params.width = recyclerItemWidth
                view.layoutParams = params
                return TravelUpdateViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    LayoutRes.view_v4_half_sized_content_card_item, parent, false)
                var params = view.layoutParams
                params.width = recyclerItemWidth/2 - parent.context.resources.getDimensionPixelSize(DimenResources.page_margin)/2
                view.layoutParams = params
                return HalfSizedViewHolder(view)
            }

        }
    }
}
