/*
 * Each row is inflated from item_v4_credit_card and bound from the card at its position. The view
 * model supplies the logo, the display name and the expiry test. Taps pass the card's id to
 * setPreferredCard or removeCard. The adapter never edits its own list, so the list's owner must
 * change it and notify after the view model reports back.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelV4

/**
 * The member's saved payment cards, one row a card in list order: logo, card name, number and
 * expiry (marked when expired). The preferred card is labelled; the others offer "set preferred".
 * Both actions and removal go through the view model, whose states the fragment observes.
 */
class CreditCardAdapter(
    private val cards: ArrayList<CreditCard>,
    private val viewModel: PaymentFragmentViewModelV4
) : RecyclerView.Adapter<CreditCardAdapter.CardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_v4_credit_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        val context = holder.itemView.context
        val logo = viewModel.getCardLogo(card)
        // A null logo hides the image with INVISIBLE, not GONE, so the row keeps the logo's space.
        if (logo != null) {
            holder.logo.setImageResource(logo)
            holder.logo.visibility = View.VISIBLE
        } else {
            holder.logo.visibility = View.INVISIBLE
        }
        holder.name.text = viewModel.getCardName(card.type)
        holder.number.text = card.cardNumber
        // The label joins the expired or expires string, a space and the raw expiration date
        // exactly as the card holds it.
        holder.expires.text = if (viewModel.isCardExpired(card.expirationDate)) {
            context.getString(R.string.expired) + " " + card.expirationDate
        } else {
            context.getString(R.string.expires) + " " + card.expirationDate
        }
        // Exactly one of the preferred label and the set-preferred action is visible, and both are
        // set on every bind so a recycled row loses the old card's state.
        holder.preferred.visibility = if (card.primary) View.VISIBLE else View.GONE
        holder.setPreferred.visibility = if (card.primary) View.GONE else View.VISIBLE
        // Both listeners capture this bind's card, and setting them again on each bind replaces
        // the listeners of the card the recycled row showed before.
        holder.setPreferred.setOnClickListener { viewModel.setPreferredCard(card.cardId) }
        holder.remove.setOnClickListener { viewModel.removeCard(card.cardId) }
    }

    override fun getItemCount(): Int = cards.size

    /**
     * Views are looked up once when the holder is made and reused on every bind.
     */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.cardLogo)
        val name: TextView = view.findViewById(R.id.cardName)
        val number: TextView = view.findViewById(R.id.cardNumber)
        val expires: TextView = view.findViewById(R.id.expires)
        val preferred: TextView = view.findViewById(R.id.preferred)
        val setPreferred: TextView = view.findViewById(R.id.setPreferred)
        val remove: TextView = view.findViewById(R.id.removeBtn)
    }
}
