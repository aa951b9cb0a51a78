/*
 * Lists the member's past stays and routes their actions. onCreate sets up observers on
 * ReservationListViewModelV4. The past reservations state fills summaries and then loads hotel
 * details, and the detail state opens a past stay's screen. Bill actions and folio events turn
 * card and button taps into view model calls or new activities, and the folio state drives the
 * loading dialog. onViewCreated attaches the adapter and requests the list. The adapter reads
 * summaries and properties directly, so every change to either is followed by
 * notifyDataSetChanged.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.PdfPagerActivity
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.PastStayCreditRequestActivityV4
import com.lanrivo.v4.activities.PastStayDetailActivityV4
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.convertPropertyInfo as toPropertyInfo
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionSummariesRequest
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.BillAction
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.FolioEvent
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.FolioState
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.PastReservationDetailState
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.PastReservationsState
import com.lanrivo.v4.widgets.PastStayViewV4

/**
 * The past tab of the reservations screen: the member's past stays (transaction summaries), a card
 * each with the hotel of the stay, the points it earned and its bill and rebook actions. A card
 * opens the past stay's details; the button below the list asks for a missing stay's credit.
 */
class PastStayListFragmentV4 : BaseFragment() {

    companion object {
        // One page of past stays; the server answers the first page_size summaries.
        private const val PAGE_SIZE = 20

        fun newInstance(): PastStayListFragmentV4 = PastStayListFragmentV4()
    }

    // Set by PastStayListFragmentV4MembersInjector.
    lateinit var memberRepository: MemberRepository
    lateinit var helper: ServiceFactory
    lateinit var propertyRepository: PropertyV4Repository
    lateinit var businessLogic: ReservationActions
    lateinit var reservationsRepository: ReservationsRepository
    lateinit var analytics: MyReservationsAnalytics

    private lateinit var viewModel: ReservationListViewModelV4
    /**
     * Read by the adapter by position, and replaced as a whole on each successful answer.
     */
    private val summaries = ArrayList<TransactionSummary>()
    /**
     * Keys are lower-cased hotel codes, and propertyOf lower-cases in the same way, so "ABCD" and
     * "abcd" find the same entry.
     */
    private val properties = HashMap<String, PropertyInfo>()
    /**
     * Created with the fragment, so the same adapter survives view recreation and is reattached in
     * onViewCreated.
     */
    private val adapter = PastStayAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ReservationListViewModelV4::class.java)
        viewModel.pastReservationsState.observe(this, Observer { state ->
            when (state) {
                PastReservationsState.LoadingPastReservations -> showLoadingDialog()
                is PastReservationsState.Success -> {
                    dismissLoadingDialog()
                    // Clearing first keeps a repeated answer from duplicating cards; null
                    // summaries leave the list empty.
                    summaries.clear()
                    state.transactionSummaries.summaries?.let { summaries.addAll(it) }
                    showSummaries()
                    // Cards are drawn first without their hotel, which fills in once
                    // loadProperties gets an answer.
                    loadProperties()
                }
                is PastReservationsState.Error -> {
                    dismissLoadingDialog()
                    // An error leaves the earlier summaries in place; the no-stays text shows only
                    // if the list is still empty.
                    showSummaries()
                    NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
                }
            }
        })
        // The detail screen shows the stay's points, nights and spend: they are fetched before it opens.
        viewModel.pastReservationDetailState.observe(this, Observer { state ->
            when (state) {
                PastReservationDetailState.LoadingPastDetail -> showLoadingDialog()
                is PastReservationDetailState.Success -> {
                    dismissLoadingDialog()
                    // The detail is stored on the summary object itself and flagged with
                    // isDetailResponse before the screen opens.
                    state.transactionSummary.transactionDetail = state.transactionDetail
                    state.transactionSummary.isDetailResponse = true
                    openPastStayDetail(state.transactionSummary, state.propertyInfo)
                }
                is PastReservationDetailState.Error -> {
                    dismissLoadingDialog()
                    NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
                }
            }
        })
        viewModel.billActions.observe(this, Observer { action ->
            when (action) {
                is BillAction.StayDetail -> action.property?.let { viewModel.requestPastReservationDetail(action.transactionSummary, it) }
                is BillAction.ViewBill -> viewModel.openFolio(action.transactionSummary)
                // The missing-stay button calls closeBill, and the view model sends it back as
                // CloseBillAction, which opens the credit request screen.
                BillAction.CloseBillAction -> startActivity(PastStayCreditRequestActivityV4.createIntent(requireContext()))
                else -> {}
            }
        })
        // "View bill": the bill is fetched when it is not on the phone yet and opens in the PDF pager,
        // as on the past stay's detail screen.
        viewModel.folioEvents.observe(this, Observer { folioEvent ->
            when (folioEvent) {
                is FolioEvent.ShowErrorEvent ->
                    FormatUtils.showAlertDialog(requireContext(), null, getString(folioEvent.errorId), getString(R.string.dialog_ok))
                is FolioEvent.FolioRequestEvent -> viewModel.getFolio(folioEvent.transactionSummary)
                is FolioEvent.FolioMailRequestEvent -> viewModel.getFolioByEmail(folioEvent.transactionSummary)
                is FolioEvent.OpenFolioPdfEvent -> startActivity(Intent(requireContext(), PdfPagerActivity::class.java)
                    .putExtra("transaction_summary_info", folioEvent.transactionSummary)
                    .putExtra("sdcard_pdf_path", folioEvent.pdfPath))
            }
        })
        viewModel.folioState.observe(this, Observer { state ->
            when (state) {
                FolioState.LoadingFolio -> showLoadingDialog()
                is FolioState.SuccessFolio -> dismissLoadingDialog()
                is FolioState.ErrorFolio -> {
                    dismissLoadingDialog()
                    NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_past_stay_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.stayList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PastStayListFragmentV4.adapter
        }
        view.findViewById<MaterialButton>(R.id.request_missing_stay_btn).setOnClickListener {
            viewModel.closeBill()
        }
        // Runs on every view creation, so the list is requested again whenever the view is
        // rebuilt.
        viewModel.requestPastReservations(TransactionSummariesRequest("0", PAGE_SIZE.toString()))
    }

    private fun showSummaries() {
        adapter.notifyDataSetChanged()
        view?.findViewById<TextView>(R.id.noStaysText)?.visibility = if (summaries.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The cards show their hotel once its details arrive; a hotel that fails to load leaves its
     * card without picture and address.
     */
    private fun loadProperties() {
        // Codes are deduplicated, so each hotel is requested once; summaries without a code are
        // skipped, and with no codes at all nothing is requested.
        val codes = summaries.mapNotNull { it.spiritCode }.distinct()
        if (codes.isEmpty()) return
        propertyRepository.loadPropertiesV4(codes, object : PropertyV4Repository.PropertiesListener {
            override fun onPropertiesLoaded(result: HashMap<String, PropertyDetailV4>) {
                result.values.forEach { detail ->
                    val info = detail.toPropertyInfo()
                    // The key comes from the loaded detail's own code, lower-cased, not from the
                    // summary's code.
                    properties[info.spiritCode.lowercase()] = info
                }
                adapter.notifyDataSetChanged()
            }

            override fun onError(error: ApiError?) {
                // On error, the cards are redrawn with whichever hotels were already known.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Null when the summary has no code or its hotel has not loaded, which leaves the card without
     * picture and address.
     */
    private fun propertyOf(summary: TransactionSummary): PropertyInfo? = summary.spiritCode?.let { properties[it.lowercase()] }

    private fun openPastStayDetail(summary: TransactionSummary, property: PropertyInfo) {
        startActivity(Intent(requireContext(), PastStayDetailActivityV4::class.java).putExtras(Bundle().apply {
            putSerializable("key_transaction_summary_past", summary)
            putSerializable("key_property_past", property)
        }))
    }

    private inner class PastStayAdapter : RecyclerView.Adapter<PastStayAdapter.Holder>() {
        inner class Holder(val stayView: PastStayViewV4) : RecyclerView.ViewHolder(stayView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * The card is built in code, so it needs its own layout params: full width, height
             * fitting its content.
             */
            val stayView = PastStayViewV4(parent.context, null)
            stayView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            stayView.inflateLayout(R.layout.view_v4_past_stay)
            return Holder(stayView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val summary = summaries[position]
            // The hotel may be null; the view model is passed so that the card's actions reach it.
            holder.stayView.bindData(position, summary, propertyOf(summary), viewModel)
        }

        override fun getItemCount(): Int = summaries.size
    }
}
