/*
 * Fills a ListView with one row per contact option, each either calling or texting a property.
 * getView reuses convertView when the list offers one; a ContactViewHolder kept in the row's tag
 * caches its three child views, so findViewById runs only when a row is inflated. Every bind sets
 * the icon, the text and a throttled click listener again, so a recycled row always acts on its
 * current model.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.shared.resources.R
import com.lanrivo.v4.models.reservation.CallOrTextTypeModel
import com.lanrivo.v4.utils.ContactDialogHelper
import com.lanrivo.v4.utils.setThrottleOnClickListener as throttleClickListener

class ContactGuestPropertiesAdapterV4(
    private val context: Context,
    private val contactProperties: List<CallOrTextTypeModel>?
) : BaseAdapter() {

    override fun getCount(): Int {
        // A null list gives zero rows, so the !! in getView is not reached with a null list.
        return contactProperties?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return contactProperties?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the id, so ids are not stable when the list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contactViewHolder: ContactViewHolder
        val view: View

        if (convertView == null) {
            contactViewHolder = ContactViewHolder()
            // Inflated without a parent, and each findViewById result is asserted non-null, so a
            // layout missing one of these ids throws here.
            view = ViewGroup.inflate(context, R.layout.view_v4_guest_support_row_item, null)
            contactViewHolder.guestZone = view.findViewById(R.id.guestSupportRow)!!
            contactViewHolder.guestSupportRowText = view.findViewById(R.id.guestSupportRowText)!!
            contactViewHolder.guestSupportIcon = view.findViewById(R.id.guestSupportRowIcon)!!
            view.tag = contactViewHolder
        } else {
            contactViewHolder = convertView.tag as ContactViewHolder
            view = convertView
        }

        val callOrTextTypeModel: CallOrTextTypeModel = contactProperties!![position]
        // Only an exact, case-sensitive "CALL" gives the call row; every other type value becomes
        // a text row.
        if (callOrTextTypeModel.type == "CALL") {
            contactViewHolder.guestSupportIcon.setImageResource(R.drawable.v4_ic_phone)
            contactViewHolder.guestSupportRowText.text = context.getString(
                R.string.contact_call_property,
                callOrTextTypeModel.propertyName
            )

            // The listener is replaced on every bind, so a recycled row dials the phone of the
            // model at its current position.
            contactViewHolder.guestZone.throttleClickListener {
                ContactDialogHelper.dialPhone(context, callOrTextTypeModel.phone)
            }
        } else {
            contactViewHolder.guestSupportIcon.setImageResource(R.drawable.v4_ic_text)
            contactViewHolder.guestSupportRowText.text = context.getString(
                R.string.contact_text_property,
                callOrTextTypeModel.propertyName
            )

            // Sends an SMS to the same phone field that the call branch dials.
            contactViewHolder.guestZone.throttleClickListener {
                ContactDialogHelper.sendSms(context, callOrTextTypeModel.phone)
            }
        }
        return view
    }

    /**
     * Holds the views that getView caches; the lateinit fields are set only when a row is newly
     * inflated.
     */
    inner class ContactViewHolder {
        lateinit var guestZone: ConstraintLayout
        lateinit var guestSupportRowText: TextView
        lateinit var guestSupportIcon: ImageView
    }
}
