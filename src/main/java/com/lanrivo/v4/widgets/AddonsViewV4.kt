/*
 * A FrameLayout that loads a reservation's add-ons and shows one row per add-on with its price,
 * optional per-date quantity lines and a total. setConfirmationNumber must be called first: it
 * stores the time zone and repositories, builds the optional phone link, and starts the load once
 * the lifecycle owner is started. On success the loaded Addons is stored in `addons`, analytics
 * are sent, refreshPrices(true) converts a copy into the preferred currency, and renderAddons
 * rebuilds the content. Until a load succeeds `addons` is null, so refreshPrices does nothing and
 * never reaches the lateinit repositories.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.analytics.trackdata.getSelectedAddons
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.reservation.Addons
import com.Ralmemex.hyt.restservice.model.reservation.AddonsItemDetails
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.google.gson.Gson
import com.lanrivo.v4.activities.AddonsConfirmationActivityV4
import com.lanrivo.v4.utils.CollectionUtils
import java.util.TimeZone

class AddonsViewV4(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Gives the layout inflater the two-argument (Context, AttributeSet) constructor it looks up,
     * because Kotlin default parameters alone do not produce that overload for Java callers.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)

    /**
     * Parsed in setConfirmationNumber and used by formatQuantity to format detail dates.
     */
    private var timeZone: TimeZone? = null
    private lateinit var mAddonsRepository: AddonsRepository

    /**
     * Add-ons as loaded, in their original currency; a light refresh converts only a copy, so
     * these prices can be reused.
     */
    private var addons: Addons? = null
    private lateinit var mCurrencyRepository: CurrencyRepository
    private lateinit var mExchangeRateRepository: ExchangeRateRepository

    init {
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(mContext).inflate(R.layout.v4_addons_view_layout, this, true);
    }

    /**
     * Rebuilds the rows in ll_content from the given add-ons and fills in the total and tax texts,
     * because it may run again on every price refresh.
     */
    private fun renderAddons(addons: Addons) {
        // Clears earlier rows so that calling refreshPrices again does not duplicate them.
        if (findViewById<LinearLayout>(R.id.ll_content).childCount > 0) {
            findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        }
        // Becomes false as soon as any add-on lacks included tax; it picks how the total is
        // formatted below.
        var allHasTaxIncluded = true
        addons.addons?.filterNotNull()?.forEachIndexed { index, addon ->
            val ll = RelativeLayout(mContext)
            val rParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The first row gets a 10dp top margin and later rows get 20dp.
            rParams.setMargins(0, FormatUtils.dpToPx(mContext, if (index == 0) 10 else 20), 0, 0)
            ll.layoutParams = rParams
            findViewById<LinearLayout>(R.id.ll_content).addView(ll)

            val tv = TextView(mContext)
            tv.text = addon.name
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.common_font_size_15))
            tv.setTextColor(mContext.resources.getColor(R.color.charcoal))
            RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }.let { params ->
                tv.layoutParams = params
            }
            ll.addView(tv)

            val tvPrice = TextView(mContext)
            allHasTaxIncluded = allHasTaxIncluded && addon.taxIncluded
            tvPrice.text = FormatUtils.formatPriceOptionalAsterisk(addon.totalPrice, addon.currencyCode, addon.taxIncluded)
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.common_font_size_15))
            tvPrice.setTextColor(mContext.resources.getColor(R.color.charcoal))
            RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }.let { params ->
                tvPrice.layoutParams = params
            }
            ll.addView(tvPrice)

            // Per-date lines are shown only for add-ons whose daysAvailable is "ANY" (in any
            // case). The details list is sorted in place by its date string, with null entries
            // first, so at runtime it must be a mutable list.
            if (addon.daysAvailable.equals("ANY", ignoreCase = true) && CollectionUtils.isNotNullOrEmpty(addon.details)) {
                (addon.details as MutableList<AddonsItemDetails?>).sortBy { it?.date }

                for (details in addon.details!!.filterNotNull()) {
                    val detailText = TextView(mContext)
                    // Detail lines are added straight to ll_content below the row, not inside the
                    // row's RelativeLayout.
                    detailText.text = formatQuantity(details)
                    detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.common_font_size_12))
                    detailText.setTextColor(mContext.resources.getColor(R.color.charcoal))
                    RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, FormatUtils.dpToPx(mContext, 8), 0, 0)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }.let { params ->
                        detailText.layoutParams = params
                    }
                    findViewById<LinearLayout>(R.id.ll_content).addView(detailText)
                }
            }
        }
        // Totals are set only when the list is non-empty, and they take the currency of the first
        // add-on, which must not be null.
        if (!addons.addons.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_taxes_fees).text = String.format(
                    mContext.resources.getString(R.string.additional_charge_tax_fees),
                    FormatUtils.formatPriceOptionalAsterisk(addons.totalPrice, addons.addons!!.first()!!.currencyCode, allHasTaxIncluded))
            // When every add-on includes tax, the total is a plain price. Otherwise it uses the
            // asterisk form with the currency code appended, and the "subject to tax and fees"
            // note is shown.
            if (allHasTaxIncluded) {
                findViewById<TextView>(R.id.total_price).text = FormatUtils.formatPrice(addons.totalPrice, addons.addons!!.first()!!.currencyCode)
            } else {
                val currencySymbol = addons.addons!!.first()!!.currencyCode

                findViewById<TextView>(R.id.total_price).text = FormatUtils.formatPriceOptionalAsterisk(addons.totalPrice, currencySymbol, false) + currencySymbol
                findViewById<TextView>(R.id.tv_subject_tax_fees).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: quantitySold 2, a non-empty date and the schedule "Morning" give
     * addon_quantity_prefix filled with 2, the week-month-day date and "Morning". A missing date
     * or schedule, or the schedule "No Schedule" in any case, gives the quantity label followed by
     * "2".
     */
    private fun formatQuantity(details: AddonsItemDetails): String {
        val scheduleDescription = details.schedule?.firstOrNull()?.description ?: ""
        return if (!details.date.isNullOrEmpty() && scheduleDescription.isNotEmpty() && !scheduleDescription.equals("No Schedule", true)) {
            String.format(mContext.getString(R.string.addon_quantity_prefix), details.quantitySold, FormatUtils.formatWeekMonthDay(details.date, timeZone), scheduleDescription)
        } else {
            "${mContext.getString(R.string.quantity)} ${details.quantitySold}"
        }
    }

    /**
     * Builds one analytics event for the add-ons page. The loyalty parameters are added before the
     * specific keys, so any key with the same name is overwritten by the values set here.
     */
    private fun trackPageView(confirmationNumber: String, spiritCode: String, currencyCode: String, addons: Addons, manager: HyattAnalyticsManager) {
        val data = HashMap<String, Any>()
        data["page_name"] = "Resv:Confirmation:MobileApp"
        SearchParams.addLoyaltyParams(data)
        data["confirmation_number"] = confirmationNumber
        data["spirit_code"] = spiritCode
        data["currency_code"] = currencyCode
        data["page_type"] = "addons_mobileapp"
        data["addons"] = addons.getSelectedAddons()
        manager.trackData(data)
    }

    /**
     * With lightRefresh false, this renders the stored add-ons in their original currency. With
     * true, it converts a copy into the preferred currency first. The currency notice is updated
     * in both cases.
     */
    fun refreshPrices(lightRefresh: Boolean) {
        addons?.let { addons ->
            val addonCurrency = addons.addons?.firstOrNull()?.currencyCode
            // The "currency guaranteed" notice shows only when the add-ons' currency differs from
            // the selected currency.
            if (mCurrencyRepository.matchesSelectedCurrency(addonCurrency)) {
                findViewById<TextView>(R.id.currencyGuaranteed).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.currencyGuaranteed).visibility = View.VISIBLE
            }
            if (!lightRefresh) {
                renderAddons(addons)
                return
            }
            // Convert a copy so the loaded addons keep their original prices.
            val json = Gson().toJson(addons)
            // A Gson round trip makes a deep copy, so the conversion below leaves `addons`
            // unchanged.
            val selectedAddons = Gson().fromJson(json, Addons::class.java)

            if (selectedAddons != null && CollectionUtils.isNotNullOrEmpty(selectedAddons.addons)) {
                // The first add-on's currency is used as the source currency for the total and for
                // every item.
                val currencySymbol = selectedAddons.addons!!.first()!!.currencyCode

                // convertToPreferredCurrency returns a pair of amount and currency code. The total
                // keeps only the amount, while each item also takes the new code, which
                // renderAddons then reads from the first item.
                val totalPriceConv = mExchangeRateRepository.convertToPreferredCurrency(selectedAddons.totalPrice, currencySymbol)
                selectedAddons.totalPrice = totalPriceConv.first

                for (addonsItem in selectedAddons.addons!!.filterNotNull()) {
                    val result = mExchangeRateRepository.convertToPreferredCurrency(addonsItem.totalPrice, currencySymbol)
                    addonsItem.totalPrice = result.first
                    addonsItem.currencyCode = result.second
                }
                renderAddons(selectedAddons)
            }
        }
    }

    fun setConfirmationNumber(confirmationNumber: String, timeZone: String, phoneNumber: String?, spiritCode: String?, hyattAnalyticsManager: HyattAnalyticsManager, currencyRepository: CurrencyRepository, exchangeRateRepository: ExchangeRateRepository, addonsRepository: AddonsRepository, lifecycleOwner: LifecycleOwner) {
        // Stores the time zone before the load starts, so that detail dates can be formatted when
        // the add-ons arrive.
        this.timeZone = FormatUtils.getTimeZoneOrDefault(timeZone)
        this.mAddonsRepository = addonsRepository

        this.mCurrencyRepository = currencyRepository
        this.mExchangeRateRepository = exchangeRateRepository

        // The phone line is shown only when a number is given, and the number is tappable to open
        // the dialer.
        phoneNumber?.let { validPhoneNumber ->
            val textToModifyAddonsByPhone = mContext.getString(R.string.modify_or_cancel_addons_phone)
            val text = String.format(textToModifyAddonsByPhone, validPhoneNumber)
            val spannable = SpannableStringBuilder(text)
            // The clickable span runs from the first occurrence of the number to the end of the
            // text.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$validPhoneNumber"))
                    mContext.startActivity(intent)
                }
            }, text.indexOf(validPhoneNumber, 0, false), text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            findViewById<TextView>(R.id.modify_addons_phone).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.modify_addons_phone).text = spannable
            findViewById<TextView>(R.id.modify_addons_phone).visibility = View.VISIBLE
        }

        // launchWhenStarted runs the load only while the owner is at least STARTED, and the
        // coroutine is cancelled when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            mAddonsRepository.loadAddons(confirmationNumber, object : AddonsRepository.LoadCallback<Addons> {
                override fun onSuccess(data: Addons) {
                    // Stored before any checks, so refreshPrices can later work from this data.
                    addons = data
                    if (data != null) {
                        // The whole view is hidden when the list is null or empty.
                        visibility = if ((data.addons?.size ?: 0) != 0) View.VISIBLE else View.GONE

                        if (CollectionUtils.isNotNullOrEmpty(data.addons)) {
                            val currencySymbol = data.addons!!.first()!!.currencyCode
                            trackPageView(confirmationNumber, spiritCode ?: "", currencySymbol, data, hyattAnalyticsManager)

                            // This is a light refresh, so the first render already shows converted
                            // prices.
                            refreshPrices(true)

                            findViewById<TextView>(R.id.tv_details).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The details screen receives the raw time zone string and the
                                    // original currency of the first add-on.
                                    AddonsConfirmationActivityV4.launch(mContext, spiritCode, currencySymbol, confirmationNumber, phoneNumber, timeZone, false)
                                }
                            })
                        }
                    }
                }
            })
        }
    }
}
