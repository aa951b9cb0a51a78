/*
 * Shows the room charges for one stay, grouped into one block per date, with a grand total and,
 * for US dollar totals, an optional statement-credit offer. onCreate sets the layout, then
 * readIntentExtras either renders charges passed in the intent or fetches them through
 * propertyRepository and renders the result. renderCharges fills the shared roomCharges list into
 * views, sums every item amount, and hands the first currency found to loadOffers, which may show
 * or hide the offer views. Page analytics are sent once, after the extras are read, so they can
 * use the stay data.
 */
package com.lanrivo.v4.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.Ralmemex.hyt.LayoutRes
import app.res.strings.StringIds
import com.Ralmemex.resources.StyleIds
import com.Ralmemex.hyt.restservice.model.reservation.StatementCreditOffer
import com.Ralmemex.hyt.restservice.model.roomcharges.RoomCharges
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.OffersRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.widgets.HytDialog
import kotlinx.android.synthetic.main.activity_v4_room_charges.*
import kotlinx.android.synthetic.main.view_v4_room_charges_item.view.*
import kotlinx.coroutines.launch

class RoomChargesActivityV4 : BaseActivityV42() {

    companion object {
        private val TAG = RoomChargesActivityV4::class.java.name
    }

    /**
     * Both repositories are lateinit and must be assigned before onCreate reaches
     * readIntentExtras, or the first network call throws UninitializedPropertyAccessException.
     */
    lateinit var propertyRepository: PropertyV4Repository
    lateinit var offersRepository: OffersRepository

    private var stayViewInfo: StayViewInfo? = null
    /**
     * Filled from the intent's StayViewInfo. spiritCode comes from propertyContactInfo and
     * hotelCode from reservationRateCode; both are needed for the charge and offer requests.
     */
    private var spiritCode: String? = null
    private var hotelCode: String? = null
    private var timeZone: String? = null
    /**
     * Shared by readIntentExtras, loadRoomCharges and renderCharges; renderCharges iterates it as
     * it stands.
     */
    private val roomCharges = ArrayList<RoomCharges>()

    private val analyticsParams: HashMap<String, Any?> = HashMap()

    /**
     * Runs after readIntentExtras, so stayViewInfo is already set; when no stay info was passed,
     * spirit_code is stored as null.
     */
    private fun sendPageAnalytics() {
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["page_name"] = "RoomCharges:MobileApp"
        SearchParams.addReservationDates(
            analyticsParams,
            stayViewInfo?.reservationInfo
        )
        analyticsParams["spirit_code"] = stayViewInfo?.propertyContactInfo
        analyticsManager.trackData(analyticsParams)
    }

    private fun readIntentExtras() {
        val extras = intent.extras

        // A missing or non-StayViewInfo extra leaves the codes null, which later makes
        // loadRoomCharges return without a request.
        stayViewInfo = extras?.getSerializable("stayViewInfo") as StayViewInfo?
        stayViewInfo?.let {
            spiritCode = it.propertyContactInfo
            hotelCode = it.reservationRateCode
            timeZone = it.propertyTimeZone
        }
        val charges = extras?.getSerializable("KEY_ROOM_CHARGES") as ArrayList<RoomCharges>?

        roomCharges.clear()
        if (charges != null) {
            roomCharges.addAll(charges)
            renderCharges()
        } else {
            loadRoomCharges()
        }
    }

    private fun loadOffers(currencyCode: String) {
        // offers are for USD only
        if (!"USD".equals(currencyCode, ignoreCase = true)) {
            return
        }
        // launchWhenStarted suspends the block while the activity is below STARTED, so the loading
        // dialog and view updates only run while the screen is visible.
        lifecycleScope.launchWhenStarted {
            showLoading()
            val offerResult =
                offersRepository.fetchRateOffers(spiritCode ?: "", hotelCode ?: "")
            dismissLoading()
            // offer stays null unless the request succeeds and the parsed
            // STATEMENT_CREDIT_OFFER_V1 entry is a StatementCreditOffer; a null offer hides both
            // offer views.
            var offer: StatementCreditOffer? = null
            if (offerResult is ApiResult.Success) {
                val offers =
                    FormatUtils.findOfferData(
                        FormatUtils.parseCustomOffers(
                            offerResult.data.toString()
                        ), "STATEMENT_CREDIT_OFFER_V1"
                    )
                offer = offers as? StatementCreditOffer
                chaseCCOfferView.bindOffer(
                    offer,
                    currencyCode,
                    analyticsManager
                )
            }
            if (offer == null) {
                chaseCCOfferView.visibility = View.GONE
                specialOffer.visibility = View.GONE
            } else {
                chaseCCOfferView.visibility = View.VISIBLE
                specialOffer.visibility = View.VISIBLE
            }
        }
    }

    private fun loadRoomCharges() {
        // Without both codes there is nothing to request, so nothing is rendered.
        if (spiritCode.isNullOrEmpty() || hotelCode.isNullOrEmpty()) {
            return
        }
        // The request starts at once, but whenStarted delays the dismissal, rendering and dialogs
        // until the activity is started.
        lifecycleScope.launch {
            showLoading()

            val result = propertyRepository.getRoomCharges(spiritCode ?: "", hotelCode ?: "")

            whenStarted {
                dismissLoading()
                if (result is ApiResult.Success) {
                    // Appends without clearing; this relies on readIntentExtras having just
                    // cleared the list.
                    roomCharges.addAll(result.data)
                    renderCharges()
                } else {
                    val apiError = result.getApiErrorOrNull()
                    // The case-insensitive INVOICE_UNAVAILABLE code gets a dedicated error dialog
                    // with the request URL and response attached. Every other failure goes to the
                    // generic network error handler.
                    if ("INVOICE_UNAVAILABLE".equals(apiError?.errorCode,
                            ignoreCase = true
                        )
                    ) {
                        val descriptionText =
                            getString(StringIds.room_charges_error_unavailable)
                        val dialog =
                            HytDialog(
                                this@RoomChargesActivityV4,
                                getString(StringIds.general_cico_error_title), descriptionText,
                                getString(StringIds.dialog_ok),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null,
                                null
                            )
                        dialog.configureError(true, apiError?.urlAndResponse)
                        dialog.show()
                    } else {
                        NetworkErrorHandler
                            .showNetworkError(this@RoomChargesActivityV4, apiError?.toDto())
                    }
                }
            }
        }
    }

    private fun renderCharges() {
        // The room number and date header are only filled when stay info exists; the charge list
        // below is rendered either way.
        stayViewInfo?.let { stayViewInfo ->
            room_number.text =
                String.format(getString(StringIds.my_room_format), stayViewInfo.roomNumber)

            val dateRange = StringBuffer()
            dateRange.append(
                FormatUtils.formatWeekMonthDayFromId(
                    stayViewInfo.reservationCheckIn,
                    timeZone
                )
            ).append(" - ")
                .append(FormatUtils.formatWeekMonthDayFromId(stayViewInfo.reservationCheckOut,
                    timeZone
                ))

            date_range.text = dateRange
        }

        // For items of 100.0 and 25.5 in USD, total becomes 125.5, totalCurrency becomes "USD",
        // and loadOffers("USD") runs.
        if (roomCharges.size > 0) {
            var total = 0.0;
            var totalCurrency: String? = null
            for (charges: RoomCharges in roomCharges) {
                // One vertical block per date, with a 30 dp bottom margin converted to pixels so
                // blocks are spaced apart.
                val chargeItemView = LinearLayout(this).also { it.orientation = LinearLayout.VERTICAL }

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.bottomMargin = FormatUtils.dpToPx(this, 30)

                chargeItemView.layoutParams = layoutParams

                val chargeDateHeaderV = TextView(this).also {
                    TextViewCompat.setTextAppearance(it, StyleIds.OsBold12_Charcoal)
                }

                chargeDateHeaderV.text =
                    FormatUtils.formatDayOfWeekName(charges.dateHead, timeZone)?.uppercase()
                chargeItemView.addView(chargeDateHeaderV)

                charges.chargesItems?.let { items ->
                    for (item in items) {
                        // Inflated with a null parent, so the layout params come from
                        // chargeItemView when the row is added.
                        val chargeBillItem = LayoutInflater.from(this).inflate(
                            LayoutRes.view_v4_room_charges_item, null
                        )

                        val chargeName = chargeBillItem.charge_name
                        val chargeValue = chargeBillItem.charge_value

                        chargeName.text = item.description
                        // The first non-empty currency code wins, and later items do not change
                        // it.
                        if (totalCurrency.isNullOrEmpty() && item.currency_code.isNotEmpty()) {
                            totalCurrency = item.currency_code
                        }
                        total += item.amount
                        val chargeStringBuffer = StringBuffer()

                        chargeStringBuffer.append(FormatUtils.currencySymbol(item.currency_code))
                        chargeStringBuffer.append(
                            FormatUtils.formatCurrencyAmount(
                                item.amount,
                                item.currency_code
                            )
                        )
                        chargeValue.text = chargeStringBuffer.toString()

                        chargeItemView.addView(chargeBillItem)
                    }
                }
                content_view.addView(chargeItemView)
            }

            val chargeStringBuffer = StringBuffer()

            // The same symbol plus formatted-amount layout as each row, applied to the summed
            // total.
            chargeStringBuffer.append(FormatUtils.currencySymbol(totalCurrency))
            chargeStringBuffer.append(FormatUtils.formatCurrencyAmount(total, totalCurrency))

            total_charges.text = chargeStringBuffer.toString()
            // Offers load only when at least one item had a currency code.
            totalCurrency?.let { loadOffers(it) }
        } else {
            // With no charges the total is a plain "0.00" without a currency symbol, and no offer
            // request is made.
            total_charges.text = StringBuffer("0.00")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before readIntentExtras, because that call can render into its
        // views straight away.
        val contentView = LayoutInflater.from(this).inflate(
            LayoutRes.activity_v4_room_charges,
            null
        )
        setContentLayout(contentView, null)

        setToolbarTitle(getString(StringIds.your_room_charges))
        readIntentExtras()
        sendPageAnalytics()
    }

    override fun onDestroy() {
        super.onDestroy()
        CicoErrorHelper.logMessage(TAG)
    }
}
