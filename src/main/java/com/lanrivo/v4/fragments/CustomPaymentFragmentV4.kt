/*
 * Lets the user split a multi-night stay's payment among cash, points and award nights, day by
 * day, and shows running totals against what the account holds. onCreate reads the stay, the rates
 * and the award list from the arguments, keeps only awards whose category rank reaches the
 * hotel's, and starts the cash total in the rates' own currency. initView then wires up the list,
 * the buttons and the currency picker. Each tap on a rate goes through the view model, which
 * returns new totals that feed updateHeaderViews and the award notice check. Currency changes flow
 * from the picker result through applyRootCurrency and the exchange-rate callbacks into
 * updateCashTotal, with previousCurrencyCode and currencyCode as the shared state.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import app.ui.base.ScreenHost as BaseTitleBarActivityV4
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.ContactHyattActivityV4
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.adapters.CustomPaymentAdapterV4
import com.lanrivo.v4.analytics.BookingFlowAnalytics
import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import com.lanrivo.v4.models.custompayment.RoomRateByDay
import com.lanrivo.v4.models.custompayment.RoomRateItem
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.utils.toIntOrDefault
import com.lanrivo.v4.utils.toLongOrDefault
import com.lanrivo.v4.viewmodels.CurrencyResult
import com.lanrivo.v4.viewmodels.CustomPaymentViewModelV4
import java.util.Collections
import java.util.Comparator

class CustomPaymentFragmentV4() : BaseFragment(), ExchangeRateRepository.ExchangeRateCallback {
    companion object {
        /**
         * Passes the bundle on unchanged as the arguments; onCreate expects it to hold the
         * "award_night", "room_entity_data" and "award_payment" entries.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            val f = CustomPaymentFragmentV4()
            f.setArguments(bundle)
            return f
        }
    }

    /**
     * These four public properties are not assigned in this class, so they must be set before
     * onCreate runs, since onCreate already reaches the exchange-rate repository through
     * applyRootCurrency.
     */
    lateinit var exchangeRateRepository: ExchangeRateRepository

    lateinit var currencyRepository: CurrencyRepository

    lateinit var currencyErrorHandler: CurrencyErrorHandler

    lateinit var customPaymentAnalyticsControllerV4: BookingFlowAnalytics

    private lateinit var paymentLv: ExpandableListView
    /**
     * The same list instance is handed to the adapter and to the view model's selection and
     * conversion calls, so their changes to it appear once the adapter is notified.
     */
    private val roomRateByDays = ArrayList<RoomRateByDay>()
    private lateinit var customPaymentAdapterV4: CustomPaymentAdapterV4

    /**
     * Total points user has in his/her account
     */
    private var pointsAvailable = 0

    /**
     * Total award nights available for the hotel's category.
     */
    private var awardsAvailable = 0

    /**
     * Total cash selected on all days.
     */
    private var cashSelected = 0.0

    /**
     * Total points selected on all days.
     */
    private var pointsSelected = 0

    /**
     * Total award nights selected on all days.
     */
    private var awardNightsSelected = 0

    /**
     * Currency code the cash total is currently shown in.
     */
    private lateinit var currencyCode: String

    /**
     * Currency code derived from the payment options.
     */
    private lateinit var rootCurrencyCode: String

    /**
     * The previous currency code selected for conversion.
     */
    private lateinit var previousCurrencyCode: String
    /**
     * Serializable values read from the arguments in onCreate; originalAwardList holds every
     * award, awardList only those usable at this hotel, sorted.
     */
    private lateinit var customPaymentBean: CustomPaymentBean
    private lateinit var awardList: ArrayList<AwardItem>
    private lateinit var originalAwardList: ArrayList<AwardItem>
    private lateinit var roomEntity: RoomEntity
    /**
     * Set when the booking screen is opened, so onResume applies the root currency again on
     * return.
     */
    private var needsRefresh = false
    /**
     * Hotel category as text, built from an Int in onCreate, so the toInt calls on it elsewhere
     * parse a number back.
     */
    private lateinit var categoryRank: String
    /**
     * Award nights still unassigned: awardsAvailable minus those selected. At zero or below,
     * promotional free night rates can no longer be picked.
     */
    private var awardsRemaining = 0

    private val awardComparator = AwardExpirationComparator

    private lateinit var viewModel: CustomPaymentViewModelV4

    /**
     * Currency code stored once the exchange rate request completes.
     */
    private var selectedCurrencyCode = ""

    /**
     * Indicates if the view needs to recalculate on layout
     */
    private var recalculate = true

    // Sorts awards by expiration date, latest first; unparsable dates count as equal.
    private object AwardExpirationComparator : Comparator<AwardItem> {
        /**
         * item2's date goes first and item1's second, which reverses the order compareDates gives;
         * any exception makes the pair compare equal, so a bad date never stops the sort.
         */
        override fun compare(item1: AwardItem, item2: AwardItem): Int {
            try {
                val date1: String?
                date1 = item2.awardExpirationDate
                val date2: String?
                date2 = item1.awardExpirationDate
                return FormatUtils.compareDates(date1, date2)
            } catch (e: Exception) {
            }
            return 0
        }


    }

    /**
     * Shows the awards notice if, after the selected award nights are taken, an award above
     * category 5 remains while the hotel is below category 5.
     *
     * @param awardsAvailable
     */
    private fun updateAwardsNoticeVisibility(awardsAvailable: Int) {
        // With no award nights selected the notice is simply hidden.
        if (awardsAvailable == 0) {
            val awardsNoticeTv = findCachedView(R.id.awardsNoticeTv) as TextView
            awardsNoticeTv.visibility = View.GONE
            return
        }
        // Walks the sorted list, adding each award's count until the selection is covered;
        // usedAwardCount is how many leading awards that takes. With counts 2, 1, 3 and 3 nights
        // selected, the sum is 2 after the first item and 3 after the second, so usedAwardCount is
        // 2. If the sum never reaches the selection it stays 0.
        var myAwardsAvailable = 0
        var usedAwardCount = 0
        var i = 0
        while (i < awardList.size) {
            val item = awardList[i]
            myAwardsAvailable += item.awardsAvailable
            if (myAwardsAvailable >= awardsAvailable) {
                usedAwardCount = i + 1
                break
            }
            i++
        }
        // Searches only the awards left after the used ones (in the example, the third item
        // onward) for one ranked above 5; when usedAwardCount is 0 the whole list is searched.
        val op = awardList.drop(usedAwardCount).firstOrNull {
            it.awardCategoryRank.toIntOrDefault() > 5
        }
        val awardsNoticeTv = findCachedView(R.id.awardsNoticeTv) as TextView
        awardsNoticeTv.visibility =
            if ((categoryRank.toInt() < 5) && (op != null)) View.VISIBLE else View.GONE
    }

    /**
     * Builds the per-day selection sent to booking: each day keeps only its first rate marked
     * selected, a day with none keeps an empty list, and the result is a copy of the input with
     * just the day list replaced.
     */
    private fun filterBeanByDay(input: CustomPaymentBean): CustomPaymentBean {
        val processedDays = ArrayList<RoomRateByDay>()
        input.roomRatesList?.forEach { day ->
            val filteredRates = ArrayList<RoomRateItem>()
            day.roomRatesList?.let { list ->
                list.firstOrNull { it.selected == true }?.let { filtered ->
                    filteredRates.add(filtered)
                }
            }
            processedDays.add(RoomRateByDay(day.startDate, filteredRates, null))
        }
        return input.copy(roomRatesList = processedDays)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The index defaults to 0 when no data or extra comes back, so it then points at the first
        // currency.
        val i = data?.getIntExtra("selected_index", 0) ?: 0
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 100 is the request code the picker is started with in initView's state observer.
                100 -> {
                    currencyRepository.selectedCurrencyCode = currencyRepository.currencies[i].currencyCode
                    selectedCurrencyCode = currencyRepository.selectedCurrencyCode
                    // Runs the rate check again. When a rate request is needed, onRequestCompleted
                    // later writes selectedCurrencyCode back to the repository.
                    applyRootCurrency()
                }

                else -> {}
            }
        }
    }

    /**
     * Initialize the view & bind click listeners.
     * Totals are calculated on the first layout of the list.
     */
    private fun initView() {
        val categoryText = requireContext().getString(R.string.hotel_category) + " " + categoryRank
        val categoryTv = findCachedView(R.id.categoryTv) as TextView
        categoryTv.text = categoryText
        // myAccountInfo comes from the base class; its points are both the starting budget and the
        // first header value.
        pointsAvailable = myAccountInfo.totalPoints.toIntOrDefault()
        val pointsHeadTv = findCachedView(R.id.pointsHeadTv) as TextView
        pointsHeadTv.text = FormatUtils.formatPoints(myAccountInfo.totalPoints.toLongOrDefault())
        val awardNightHeadTv = findCachedView(R.id.awardNightHeadTv) as TextView
        awardNightHeadTv.text = awardsAvailable.toString()
        var awardNightTips = getString(R.string.award_night_contact_us)
        // The contact text is wrapped as an HTML link and put into the reminder template;
        // setLinkedText gets a handler that opens the contact screen.
        awardNightTips = awardNightTips.wrapInHtmlLink("")
        var awardNightReminder = getString(R.string.award_night_foot_remind)
        awardNightReminder = String.format(awardNightReminder, awardNightTips)
        val awardsNoticeTv = findCachedView(R.id.awardsNoticeTv) as TextView
        ViewUtils.setLinkedText(awardsNoticeTv, awardNightReminder) {
            startActivity(
                ContactHyattActivityV4.createIntent(requireContext())
            )
        }
        // On a successful currency load the descriptions are listed in currencyList order, and the
        // index the picker returns is later looked up in currencyRepository.currencies. States
        // other than Success and Error are ignored.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            if (it is CurrencyResult.Success) {
                dismissLoadingDialog()
                val list = ArrayList<String>(it.currencyData.currencyList.size)
                val currencies = it.currencyData.currencyList
                currencies.forEach {
                    list.add(it.description)
                }
                val intent = SingleChoicePickerActivityV4.createIntent(
                    requireContext(),
                    getString(R.string.change_currency_title),
                    list, currencyRepository.getSelectedCurrencyName()
                )
                startActivityForResult(intent, 100)
            } else if (it is CurrencyResult.Error) {
                dismissLoadingDialog()
                currencyErrorHandler.showConversionError(it.error?.toDto(), context)
            }
        })
        // Returning true consumes the tap. When no award nights remain, or the hotel has none
        // usable, a tap on a promotional free night rate is swallowed without changing anything.
        paymentLv.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            if (awardsRemaining <= 0 || awardList.size <= 0) {
                val payment = roomRateByDays[groupPosition].roomRatesList?.get(childPosition)
                if ("PROMOTIONAL_FREE_NIGHT" == payment?.ratePlanAward) {
                    return@setOnChildClickListener true
                }
            }

            // Collapses every day before the selection is updated.
            for (i in roomRateByDays.indices) {
                parent.collapseGroup(i)
            }
            // The view model updates the selection in roomRateByDays and returns totals for the
            // whole stay. With 50000 points available and 60000 selected, points is -10000, so the
            // header turns red and the button is disabled.
            val result = viewModel.updateRoomRateSelection(
                roomRateByDays, groupPosition, childPosition
            )
            val points = pointsAvailable - result.pointsCount
            awardsRemaining = awardsAvailable - result.awardCount
            updateHeaderViews(points, awardsRemaining)
            // Gives the adapter the new remaining count before it is redrawn below.
            customPaymentAdapterV4.setSelectedRank(awardsRemaining)
            val pointsSelectTv = findCachedView(R.id.pointsSelectTv) as TextView
            pointsSelectTv.text = FormatUtils.formatPoints(result.pointsCount)
            //Award nights selected
            val awardsSelectTv = findCachedView(R.id.awardsSelectTv) as TextView
            awardsSelectTv.text = result.awardCount.toString()
            //Cash total
            val cashTotalTv = findCachedView(R.id.cashTotalTv) as TextView
            cashTotalTv.text = FormatUtils.formatCurrency(result.cashCount, currencyCode)
            updateAwardsNoticeVisibility(result.awardCount)
            customPaymentAdapterV4.notifyDataSetChanged()
            true
        }
        // Totals are first computed here, from each day's preset paymentCash, paymentPoints and
        // paymentAward, rather than in initView. The flag is cleared at the end so later layouts
        // don't add the same amounts to the running fields again.
        paymentLv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                arg0: View?, arg1: Int, arg2: Int, arg3: Int, arg4: Int, arg5: Int, arg6: Int,
                arg7: Int, arg8: Int
            ) {
                if (recalculate) {
                    for (i in roomRateByDays.indices) {
                        val dayByDay = roomRateByDays[i]
                        cashSelected += dayByDay.paymentCash
                        pointsSelected += dayByDay.paymentPoints
                        awardNightsSelected += dayByDay.paymentAward
                    }
                    updateAwardsNoticeVisibility(awardNightsSelected)

                    // Cash total
                    val cashTotalTv = findCachedView(R.id.cashTotalTv) as TextView
                    cashTotalTv.text = FormatUtils.formatCurrency(cashSelected, currencyCode)

                    // Points
                    val pointsSelectTv = findCachedView(R.id.pointsSelectTv) as TextView
                    pointsSelectTv.text = FormatUtils.formatPoints(pointsSelected)

                    // Award nights
                    val awardsSelectTv = findCachedView(R.id.awardsSelectTv) as TextView
                    awardsSelectTv.text = awardNightsSelected.toString()
                    val points = pointsAvailable - pointsSelected
                    awardsRemaining = awardsAvailable - awardNightsSelected
                    updateHeaderViews(points, awardsRemaining)
                    recalculate = false
                }
            }
        })
        // Replaces the room's bean with the filtered copy. Then, only if arguments exist, it opens
        // booking with all the original arguments plus the updated room. The current currency
        // becomes the base for the next conversion, and needsRefresh makes onResume reapply the
        // root currency on return. The analytics call runs either way and reads the totals back
        // from the summary views.
        val selectCombinationTv = findCachedView(R.id.selectCombinationTv) as MaterialButton
        selectCombinationTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                roomEntity.customPaymentBean = filterBeanByDay(customPaymentBean)
                val arguments = arguments
                if (null != arguments) {
                    val bundle = Bundle()
                    bundle.putAll(arguments)
                    bundle.putSerializable("room_entity_data", roomEntity)
                    val intent = Intent(activity, BookingActivityV4::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    needsRefresh = true
                    previousCurrencyCode = currencyCode
                }
                customPaymentAnalyticsControllerV4.trackSelectCombination(
                    currencyCode,
                    customPaymentBean.spiritCode,
                    roomEntity,
                    (findCachedView(R.id.pointsSelectTv) as TextView).text.toString(),
                    (findCachedView(R.id.awardsSelectTv) as TextView).text.toString(),
                    (findCachedView(R.id.cashTotalTv) as TextView).text.toString(),
                    categoryRank
                )
            }
        })
        val changeCurrencyTv = findCachedView(R.id.changeCurrencyTv) as MaterialButton
        changeCurrencyTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The conversion base is the repository's selected code when that is non-empty and
                // not "-1", otherwise the root code. loadCurrency then drives the state observer
                // above, which opens the picker.
                previousCurrencyCode =
                    if ((currencyRepository.selectedCurrencyCode.length > 0) && (currencyRepository.selectedCurrencyCode != "-1"))
                        currencyRepository.selectedCurrencyCode else rootCurrencyCode
                selectedCurrencyCode = currencyRepository.selectedCurrencyCode
                viewModel.loadCurrency(this@CustomPaymentFragmentV4)
            }
        })
        if (!"liverelease".equalsIgnoreCase(
                "liverelease"
            )
        ) {
            val currencyPickerTv = findCachedView(R.id.awardNightTv) as TextView
            currencyPickerTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Toast.makeText(requireContext(), originalAwardList.joinToString(), Toast.LENGTH_LONG)
                        .show()
                }
            })
        }
    }


    /**
     * The view model converts the day rates from previousCurrencyCode to latestCode and returns
     * the text for the cash total. The view check is needed because onCreate reaches here before
     * any view exists, when findCachedView returns null; the adapter is still refreshed so the
     * rows show converted amounts.
     */
    private fun updateCashTotal(latestCode: String, force: Boolean) {
        val cashTotal =
            viewModel.convertRoomRates(
                previousCurrencyCode, latestCode, roomRateByDays, force
            )
        if (null != findCachedView(R.id.cashTotalTv)) {
            val cashTotalTv = findCachedView(R.id.cashTotalTv) as TextView
            cashTotalTv.text = cashTotal
        }
        customPaymentAdapterV4.notifyDataSetChanged()
    }

    private fun trackPageView(newCurrency: String) {
        customPaymentAnalyticsControllerV4.trackCustomizePaymentView(newCurrency, customPaymentBean.spiritCode, roomEntity)
    }

    /**
     * Applies the root currency right away if its exchange rate is known, otherwise requests
     * the rate. The cash total is then updated by {@link onRequestCompleted} or
     * {@link onRequestFailed}.
     */
    private fun applyRootCurrency() {
        // With an empty root code nothing happens. A rate that isn't stale switches at once with a
        // forced conversion; a stale one starts a request whose callbacks finish the update, with
        // onRequestStarted showing the loading dialog first.
        if (rootCurrencyCode.isNotEmpty()) {
            if (!exchangeRateRepository.isRateStale(rootCurrencyCode)) {
                currencyCode = rootCurrencyCode
                updateCashTotal(rootCurrencyCode, true)
                trackPageView(currencyCode)
            } else {
                exchangeRateRepository.requestExchangeRate(lifecycleScope, rootCurrencyCode, requireContext(), this)
            }
        }
    }

    /**
     * Update header view based on received values.
     * @param pointsDifference
     * @param awardNightDifference
     */
    private fun updateHeaderViews(pointsDifference: Int, awardNightDifference: Int) {
        val pointsHeadTv = findCachedView(R.id.pointsHeadTv) as TextView
        pointsHeadTv.text = FormatUtils.formatPoints(pointsDifference)
        val awardNightHeadTv = findCachedView(R.id.awardNightHeadTv) as TextView
        awardNightHeadTv.text = awardNightDifference.toString()

        //Display different layout if booker doesn't have enough points.
        if (pointsDifference >= 0) {
            (findCachedView(R.id.pointsHeadTv) as TextView).setTextColor(resources.getColor(R.color.charcoal))
            val pointTipsTv = findCachedView(R.id.pointTipsTv) as TextView
            pointTipsTv.visibility = View.GONE
            val pointsNeedLl = findCachedView(R.id.pointsNeedLl) as LinearLayout
            pointsNeedLl.visibility = View.GONE
        } else {
            (findCachedView(R.id.pointsHeadTv) as TextView).setTextColor(
                resources.getColor(
                    R.color.cherry
                )
            )
            val pointTipsTv = findCachedView(R.id.pointTipsTv) as TextView
            pointTipsTv.visibility = View.VISIBLE
            val pointsNeedLl = findCachedView(R.id.pointsNeedLl) as LinearLayout
            pointsNeedLl.visibility = View.VISIBLE
            val pointsNeedTv = findCachedView(R.id.pointsNeedTv) as TextView
            // pointsDifference is negative here, so dropping its first character removes the minus
            // sign: -10000 becomes "10000", the points still needed.
            pointsNeedTv.text =
                FormatUtils.formatPoints(pointsDifference.toString().substring(1).toLongOrDefault())
        }
        //Display different layout if booker doesn't have enough award nights to apply.
        if (awardNightDifference >= 0) {
            (findCachedView(R.id.awardNightHeadTv) as TextView).setTextColor(
                resources.getColor(
                    R.color.charcoal
                )
            )
        } else {
            (findCachedView(R.id.awardNightHeadTv) as TextView).setTextColor(
                resources.getColor(
                    R.color.cherry
                )
            )
        }
        //Button enable/disable
        val selectCombinationTv = findCachedView(R.id.selectCombinationTv) as MaterialButton
        val summaryLl = findCachedView(R.id.summaryLl) as LinearLayout
        // The combination can only be chosen when neither points nor award nights are overdrawn;
        // otherwise the summary gets the cherry background.
        if ((pointsDifference >= 0) && (awardNightDifference >= 0)) {
            selectCombinationTv.isEnabled = true
            summaryLl.background = resources.getDrawable(R.drawable.bg_grey_rectangle, null)
        } else {
            selectCombinationTv.isEnabled = false
            summaryLl.background = resources.getDrawable(R.drawable.bg_cherry_rectangle, null)
        }
    }

    override fun onRequestCompleted() {
        // Commits the code captured before the request to the repository and converts with force
        // false, keeping currencyCode as it was.
        currencyRepository.selectedCurrencyCode = selectedCurrencyCode
        updateCashTotal(currencyCode, false)
        dismissLoadingDialog()
        trackPageView(currencyCode)
    }

    override fun onRequestStarted() {
        showLoadingDialog()
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Reports the back action with the totals as they are currently shown in the summary
        // views.
        customPaymentAnalyticsControllerV4.trackBackAction(
            currencyCode,
            customPaymentBean.spiritCode,
            roomEntity,
            (findCachedView(R.id.pointsSelectTv) as TextView).text.toString(),
            (findCachedView(R.id.awardsSelectTv) as TextView).text.toString(),
            (findCachedView(R.id.cashTotalTv) as TextView).text.toString(),
            categoryRank
        )
    }

    override fun onRequestFailed() {
        // On failure the shown currency falls back to the repository's selected code before
        // converting.
        currencyCode = currencyRepository.selectedCurrencyCode
        updateCashTotal(currencyCode, false)
        dismissLoadingDialog()
        trackPageView(currencyCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the host activity, so it outlives this fragment and is
        // shared with anything else in that activity that uses the same class.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(CustomPaymentViewModelV4::class.java)
        val arguments = arguments

        if (null != arguments) {
            originalAwardList = arguments.getSerializable("award_night") as ArrayList<AwardItem>
            roomEntity = arguments.getSerializable("room_entity_data") as RoomEntity
            customPaymentBean = arguments.getSerializable("award_payment") as CustomPaymentBean
        }

        // A missing award category counts as 0, so every award with a rank of 0 or more passes the
        // filter below.
        categoryRank = (customPaymentBean.awardCategory ?: 0).toString()
        customPaymentBean.roomRatesList?.let {
            roomRateByDays.addAll(it)
        }

        // Only awards ranked at or above the hotel category can be spent here. With category 3,
        // ranks 3, 4 and 7 are kept and rank 2 is dropped.
        val categoryPurchasableAwardNights = ArrayList<AwardItem>()
        for (item in originalAwardList) {
            val rank = item.awardCategoryRank.toInt()
            if (rank >= categoryRank.toInt()) {
                categoryPurchasableAwardNights.add(item)
            }
        }
        awardList = CollectionUtils.toArrayList(categoryPurchasableAwardNights)
        // Sorting before summing gives updateAwardsNoticeVisibility the order in which it consumes
        // awards.
        Collections.sort(awardList, awardComparator)
        for (i in awardList.indices) {
            val item = awardList[i]
            awardsAvailable += item.awardsAvailable
        }
        // Remaining starts equal to available because no selection has been counted yet; the
        // adapter gets this starting value.
        awardsRemaining = awardsAvailable
        customPaymentAdapterV4 = CustomPaymentAdapterV4(
            requireContext(),
            roomRateByDays,
            awardList,
            originalAwardList,
            categoryRank,
            awardsRemaining
        )
        rootCurrencyCode = viewModel.getCurrencyCode(customPaymentBean)
        if (rootCurrencyCode.isNullOrEmpty()) {
            activity?.finish()
        }
        // Previous and current start equal to the root, so the first conversion in
        // applyRootCurrency is from the root currency to itself.
        previousCurrencyCode = rootCurrencyCode
        currencyCode = rootCurrencyCode
        applyRootCurrency()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Header and footer are inflated without a parent and attached here, before onViewCreated
        // sets the adapter.
        val rootView = inflater.inflate(R.layout.fragment_v4_custom_payment, container, false)
        val viewHead = inflater.inflate(R.layout.view_v4_head_custom_payment, null)
        val viewFoot = inflater.inflate(R.layout.view_v4_foot_custom_payment, null)

        paymentLv = rootView.findViewById(R.id.paymentLv)
        // Header and footer scroll together with the list.
        paymentLv.addHeaderView(viewHead, null, false)
        paymentLv.addFooterView(viewFoot, null, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the root currency only after returning from booking; the flag is cleared
        // either way.
        if (needsRefresh) {
            applyRootCurrency()
        }
        needsRefresh = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseTitleBarActivityV4).setToolbarTitle(getString(R.string.customize_payment_title))

        // The host activity must be a ScreenHost for the title cast above. The adapter is attached
        // before initView registers listeners, and the first layout of the filled list triggers
        // the totals.
        paymentLv.setAdapter(customPaymentAdapterV4)
        initView()
    }

    /**
     * Maps view ids to views found under the current root, so repeated lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null without caching while there is no view. A null found earlier is looked up again
     * on the next call, because a cached null counts as a miss.
     */
    fun findCachedView(vId: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var cached = viewCache?.get(vId)
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById(vId)
            viewCache?.put(vId, cached)
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cache keeps views from a destroyed hierarchy from being returned after the
        // view is recreated.
        clearViewCache()
    }
}
