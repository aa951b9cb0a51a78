/*
 * Shows the member's past account transactions as a paged list, starting from the repository's
 * stored list and refreshing it from the network in pages of 15. The first page is requested when
 * the fragment is visible and its view exists, from either setUserVisibleHint or
 * setupRecyclerView. Later pages are requested when the list is scrolled to its end. The fields
 * pageNumber, hasMore and loadingInProgress coordinate these requests, and each successful page is
 * written back to the repository. Tapping a row fetches that transaction's details, and failures
 * show a dialog mapped from the error code.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.account.TransactionActivity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.PastStayCreditRequestActivityV4
import com.lanrivo.v4.adapters.PastActivityItemsAdapterV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.widgets.HytDialog
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job

class PastActivitiesFragmentV4 : BaseFragment() {

  companion object Factory {
    fun create(): PastActivitiesFragmentV4 {
      return PastActivitiesFragmentV4()
    }
  }

  private lateinit var pastActivityItemsAdapter: PastActivityItemsAdapterV4

  /**
   * Both jobs are kept so onDestroyView can cancel any callback still pending before it touches a
   * destroyed view.
   */
  private var summaryJob: Job? = null
  private var detailsJob: Job? = null

  @Inject
  lateinit var accountRepository: AccountRepository

  private lateinit var linearLayoutManager: LinearLayoutManager

  /**
   * This is the index of the next page to request. It stays 0 until a first-page request succeeds.
   */
  private var pageNumber = 0
  private var hasMore = true

  private val transactions = ArrayList<TransactionActivity>()
  private val analyticsParams = HashMap<String, Any>()
  private var viewCreated = false

  /**
   * Set when a summary request starts and cleared when its callback finishes, so a scroll event
   * and a visibility change can't request the same page twice.
   */
  private val loadingInProgress = AtomicBoolean(false)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_v4_past_activities, container, false)
  }

  /**
   * Resetting loadingInProgress matters here because a cancelled job never runs its callback.
   * Without the reset, every later load would be blocked. pageNumber and hasMore are kept, so a
   * recreated view resumes paging.
   */
  override fun onDestroyView() {
    summaryJob?.cancel()
    detailsJob?.cancel()
    loadingInProgress.set(false)
    viewCreated = false
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewCreated = true
    setupRecyclerView()
    setupListeners()
    trackPageView()
  }

  /**
   * This can fire before the view exists; viewCreated guards that case, and setupRecyclerView then
   * makes the first request instead.
   */
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    if (isVisibleToUser && viewCreated && pageNumber == 0) {
      updateEmptyView(false)
      requestPastActivitiesSummary()
    }
  }

  private fun setupRecyclerView() {
    transactions.clear()
    // The stored list is shown right away, so the screen is not empty while page 0 loads.
    transactions.addAll(accountRepository.getPastActivities())
    if (userVisibleHint && pageNumber == 0) {
      updateEmptyView(false)
      requestPastActivitiesSummary()
    } else {
      updateEmptyView(transactions.isEmpty())
    }
    linearLayoutManager = LinearLayoutManager(activity)
    val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = linearLayoutManager
    pastActivityItemsAdapter = PastActivityItemsAdapterV4(requireContext(), transactions)
    // A tapped row without its points summary fetches it; collapsing a row needs nothing more.
    pastActivityItemsAdapter.listener =
        object : PastActivityItemsAdapterV4.TransactionListener {
          override fun onRequestStayCredit(transaction: TransactionActivity) {
            requestTransactionDetails(transaction)
          }

          override fun onTransactionClick(transaction: TransactionActivity) {

          }
        }
    // This opens the same credit request screen as the request_missing_stay_btn button.
    pastActivityItemsAdapter.onRequestStayCreditClick = {
      startActivity(
          Intent(PastStayCreditRequestActivityV4.createIntent(requireContext()))
      )
    }
    recyclerView.adapter = pastActivityItemsAdapter
  }

  private fun setupListeners() {
    view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      private var lastVisibleItem: Int = 0

      // Loads the next page once the list has been scrolled to its last item and has come to rest
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val totalItemCount = pastActivityItemsAdapter.itemCount
        // With 15 items loaded, this fires once index 14 is the last visible item and scrolling
        // has stopped.
        if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == totalItemCount) {
          if (FormatUtils.isNetworkConnected()) {
            requestPastActivitiesSummary()
          }
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
      }
    })

    view!!.findViewById<MaterialButton>(R.id.request_missing_stay_btn).setOnClickListener {
      startActivity(
          Intent(PastStayCreditRequestActivityV4.createIntent(requireContext()))
      )
      hyattAnalyticsManager.trackEvent("request_missing_stay_credit", analyticsParams)
    }

    view!!.findViewById<MaterialButton>(R.id.exploreHotelsResorts).setOnClickListener {
      startActivity(Intent(activity, HotelsResortsActivityV4::class.java))
      hyattAnalyticsManager.trackEvent("explore_hotels_resorts", analyticsParams)
    }
  }

  private fun requestTransactionDetails(transactionSummary: TransactionActivity) {
    // Works on a copy so the per-transaction keys don't leak into the shared page parameters used
    // by other events.
    val analyticsParams = HashMap<String, Any>()
    analyticsParams.putAll(this.analyticsParams)
    analyticsParams["transaction_number"] = transactionSummary.transactionNumber
    SearchParams.putDates(analyticsParams, transactionSummary.checkInDate, transactionSummary.checkOutDate)
    analyticsParams["transaction_date"] = transactionSummary.transactionDate
    analyticsParams["spirit_code"] = transactionSummary.spiritCode
    hyattAnalyticsManager.trackEvent("points_details", analyticsParams)
    showLoadingDialog()
    detailsJob = accountRepository.requestPastActivityDetail(transactionSummary.transactionDate.toString(),
        transactionSummary.transactionNumber.toString()) { result ->
      dismissLoadingDialog()
      when (result) {
        is ApiResult.Success -> {
          // reversed is set on success and cleared on failure, and the adapter is refreshed only
          // on success. A failed row keeps any pointsSummary it already had.
          transactionSummary.reversed = true
          transactionSummary.pointsSummary = result.data
          pastActivityItemsAdapter.notifyDataSetChanged()
        }
        else -> {
          transactionSummary.reversed = false
          val dto = result.getApiErrorOrNull()?.toDto()
          showErrorDialog(dto?.errorCode, dto?.errorMessage)
        }
      }
    }
  }

  private fun requestPastActivitiesSummary() {
    // getAndSet both checks and claims the flag in one step; a second caller sees true and
    // returns.
    if (loadingInProgress.getAndSet(true)) {
      return
    }

    // The blocking dialog is shown only when there is nothing to display yet. The callback
    // re-checks the size before adding items, so the same dialog gets dismissed.
    if(transactions.size == 0) {
      showLoadingDialog()
    }

    // Pages are requested 15 items at a time; a shorter page means there is nothing more to load
    summaryJob = accountRepository.requestPastActivities(pageNumber, 15) { result ->
      if(transactions.size == 0) {
        dismissLoadingDialog()
      }
      when (result) {
        is ApiResult.Success -> {
          val newTransactions = result.data
          if (newTransactions.isNotEmpty()) {
            if (pageNumber == 0) {
              transactions.clear()
            }
            transactions.addAll(newTransactions)
            pastActivityItemsAdapter.notifyDataSetChanged()
            // If the final page holds exactly 15 items, one more request returns an empty page,
            // and the else branch then sets hasMore to false.
            if (newTransactions.size < 15) {
              hasMore = false
            }
            // Saves the whole accumulated list, which setupRecyclerView reloads the next time the
            // view is created.
            accountRepository.setPastActivities(transactions)
          } else {
            if (pageNumber == 0) {
              updateEmptyView(true)
            } else {
              hasMore = false
            }
          }
          // This also advances after an empty first page, so setUserVisibleHint won't request page
          // 0 again. A failure leaves pageNumber unchanged, so becoming visible again retries the
          // same page.
          pageNumber++
          loadingInProgress.set(false)
        }
        else -> {
          // A failed first page clears whatever stored rows were showing and shows the empty
          // layout. A failure on a later page stops further paging.
          if (pageNumber == 0) {
            updateEmptyView(true)
          } else {
            hasMore = false
          }
          val error = result.getApiErrorOrNull()?.toDto()
          showErrorDialog(error?.errorCode, error?.errorMessage)
          loadingInProgress.set(false)
        }
      }
    }
  }

  /**
   * Passing true also empties the list and refreshes the adapter, so no stale rows show behind the
   * empty layout. Passing false only hides the layout.
   */
  private fun updateEmptyView(update: Boolean) {
    if (update) {
      if (!transactions.isEmpty()) {
        transactions.clear()
        pastActivityItemsAdapter.notifyDataSetChanged()
      }
      view!!.findViewById<LinearLayout>(R.id.emptyPastActivityLay).visibility = View.VISIBLE
    } else {
      view!!.findViewById<LinearLayout>(R.id.emptyPastActivityLay).visibility = View.GONE
    }
  }

  private fun showErrorDialog(errorCode: String?, errorMessage: String?) {
    // Any unlisted or null code falls back to the generic unexpected-error text. The server's raw
    // message is still passed to configureError.
    val message = when (errorCode) {
      "MEMBER_NOT_REGISTERED" -> getString(R.string.member_not_registered_error_msg)
      "MEMBER_NOT_FOUND" -> getString(R.string.member_not_found_error_msg)
      "MEMBER_INACTIVE" -> getString(R.string.member_inactive_error_msg)
      "TRANSACTION_NOT_FOUND" -> getString(R.string.transaction_not_found_error_msg)
      else -> getString(R.string.unexpected_error_msg)
    }
    val dialog = HytDialog(
        requireContext(),
        "",
        message,
        getString(R.string.dialog_ok),
        DismissClickListener,
        null,
        null
    )
    dialog.configureError(true, errorMessage)
    dialog.show()
  }

  /**
   * One stateless listener is shared by every error dialog and only dismisses it.
   */
  private object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
      di.dismiss()
    }
  }

  private fun trackPageView() {
    // These base parameters are reused by the button click events and copied into each transaction
    // detail event.
    analyticsParams["page_name"] = "MyAccount:MobileApp"
    analyticsParams["page_type"] = "PastActivity:MobileApp"
    SearchParams.addLoyaltyParams(analyticsParams)
    hyattAnalyticsManager.trackPage(analyticsParams)
  }
}
