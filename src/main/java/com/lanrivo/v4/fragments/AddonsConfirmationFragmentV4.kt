/*
 * Shows the confirmation screen for the addons on a reservation. onCreate reads the confirmation
 * number, phone, time zone and flow flag from the arguments. onViewCreated sets the toolbar text,
 * binds the adapter to the shared addonItems list, makes the phone line dialable, and then starts
 * loading. On success the items are appended to the list the adapter already holds, analytics are
 * sent, and updateTotals converts the total into the preferred currency for the footer. Loading
 * has to start after the adapter exists, because onSuccess calls notifyDataSetChanged on it.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.analytics.trackdata.getSelectedAddons
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.reservation.Addons
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.adapters.AddonsConfirmationAdapter as AddonsAdapter
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_add_on_confirmation.*
import kotlinx.coroutines.launch

class AddonsConfirmationFragmentV4 : BaseFragment() {

    /**
     * Goes only into the analytics params, as does currencyCode; each is "" when its argument key
     * is absent.
     */
    private var spiritCode: String? = null
    private var currencyCode: String? = null
    /**
     * Shown in tv_number and used as the load key, where null becomes "".
     */
    private var confirmationNumber: String? = null
    /**
     * Used for the dial intent and passed to the tax-and-fees footer.
     */
    private var phoneNumber: String? = null
    private var addonTimeZone: String? = null
    /**
     * Created in onViewCreated; onSuccess uses it, so loading must not start before then.
     */
    private lateinit var adapter: AddonsAdapter
    private var addons: Addons? = null

    @Inject
    lateinit var addonsRepository: AddonsRepository

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var exchangeRateRepository: ExchangeRateRepository

    /**
     * Filled by trackPageView and reused by trackState and by trackAction("back") on leaving.
     */
    private val analyticsParams = HashMap<String, Any?>()
    /**
     * This instance is handed to the adapter, so appending here and notifying is enough to refresh
     * the list.
     */
    private val addonItems = ArrayList<com.Ralmemex.hyt.restservice.model.reservation.AddonsItem>()
    private var allItemsChecked = true
    /**
     * Chooses the toolbar title and defaults to true.
     */
    private var bookingAddonFlow = true

    /**
     * Recomputes the footer from the loaded addons. The asterisk and tax notice depend on
     * allItemsChecked, which is true only when every item has taxIncluded set; an empty list
     * leaves it true.
     */
    private fun updateTotals() {
        allItemsChecked = true
        for (item in addonItems) {
            if (!item.taxIncluded) {
                allItemsChecked = false
            }
        }
        // The pair's first value is the amount and its second the currency code; both go to the
        // total text and to the footer.
        val totalPrice = addons?.totalPrice

        // The first addon's currency stands for the whole total.
        val originalCurrency = addons?.addons?.firstOrNull()?.currencyCode
        val convertedCurrencyPair = exchangeRateRepository.convertToPreferredCurrency(
            totalPrice,
            originalCurrency
        )
        val matchesSelectedCurrency = currencyRepository.matchesSelectedCurrency(originalCurrency)

        // Safe calls skip the update when the view is already gone.
        tv_confirm_total?.text = FormatUtils.formatPriceOptionalAsterisk(
            convertedCurrencyPair.first,
            convertedCurrencyPair.second,
            allItemsChecked
        )
        tv_confirm_currency?.text = convertedCurrencyPair.second
        atc_confirmation?.bindTaxAndFees(
            allItemsChecked, convertedCurrencyPair.first,
            convertedCurrencyPair.second, matchesSelectedCurrency, phoneNumber, true
        )
    }

    private fun loadAddonData() {
        // The view lifecycle scope cancels the load when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            addonsRepository.loadAddons(confirmationNumber.orEmpty(),
                object : AddonsRepository.LoadCallback<Addons> {
                    override fun onSuccess(data: Addons) {
                        addons = data
                        if (data != null) {
                            rv_confirm?.visibility =
                                if (data.addons.isNullOrEmpty()) View.GONE else View.VISIBLE
                            // Only a non-empty list adds items and triggers analytics and totals,
                            // so an empty or null list hides the list and leaves the footer unset.
                            if (CollectionUtils.isNotEmpty(data.addons)) {
                                // Null entries are dropped before the adapter sees them.
                                addonItems.addAll(data.addons!!.filterNotNull())
                                adapter.notifyDataSetChanged()
                                // This must run before trackState, which sends the params it
                                // fills.
                                trackPageView(data)
                                hyattAnalyticsManager.trackState(analyticsParams)
                                updateTotals()
                            }
                        }
                    }

                    override fun onLoadStarted() {
                        showLoadingDialog()
                    }

                    override fun onLoadFinished() {
                        dismissLoadingDialog()
                    }
                })
        }
    }

    private fun trackPageView(addons: Addons?) {
        analyticsParams["page_name"] = "AddonsConfirmation:MobileApp"
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["confirmation_number"] = confirmationNumber
        analyticsParams["spirit_code"] = spiritCode
        analyticsParams["currency_code"] = currencyCode
        // Falls back to "" when addons is null.
        analyticsParams["addons"] = addons?.getSelectedAddons() ?: ""
        analyticsParams["page_type"] = "addons_mobileapp"
    }

    override fun onBeforeDisplay() {
        onAfterDisplay()
    }

    /**
     * Sends the "back" action with whatever params were gathered, then closes the hosting
     * activity.
     */
    override fun onAfterDisplay() {
        hyattAnalyticsManager.trackAction("back", analyticsParams)
        super.onAfterDisplay()
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The "" default applies only when the key is missing, not when it is stored as null.
            spiritCode = getString("spiritCode", "")
            currencyCode = getString("currency_code", "")
            confirmationNumber = getString("confirmation_number")
            phoneNumber = getString("phone_number")
            addonTimeZone = getString("addon_time_zone")
            bookingAddonFlow = getBoolean("is_booking_addon_flow", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_v4_add_on_confirmation, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (bookingAddonFlow) {
            (activity as BaseActivityI).setToolbarTitle(getString(R.string.upgrade_confirmation_title))
        } else {
            (activity as BaseActivityI).setToolbarTitle(getString(R.string.add_on_details))
        }
        (activity as BaseActivityI).setSubtitle(getString(R.string.done))
        (activity as BaseActivityI).setToolbarVisible(false)
        // The zone is resolved from addonTimeZone and passed to the adapter for its date
        // formatting.
        val inputDateFormat = FormatUtils.getTimeZoneOrDefault(addonTimeZone)
        adapter = AddonsAdapter(addonItems, inputDateFormat, exchangeRateRepository)

        rv_confirm.layoutManager = LinearLayoutManager(context)
        rv_confirm.adapter = adapter

        tv_number.text = confirmationNumber

        // The link-wrapped number fills the string resource, and a tap dials the raw number
        // through ACTION_DIAL, which opens the dialer without placing the call.
        val phone = phoneNumber?.wrapInHtmlLink("")
        val text = getString(R.string.modify_or_cancel_addons_phone).format(phone)
        ViewUtils.applyClickableHtml(tv_phone, text) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }

        // Runs last, once the adapter and views are bound.
        loadAddonData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {
        /**
         * The bundle becomes the arguments that onCreate reads; a null bundle leaves every field
         * at its default.
         */
        fun newInstance(bundle: Bundle?): AddonsConfirmationFragmentV4 {
            val confirmationFragmentV4 = AddonsConfirmationFragmentV4()
            confirmationFragmentV4.arguments = bundle
            return confirmationFragmentV4
        }
    }
}
