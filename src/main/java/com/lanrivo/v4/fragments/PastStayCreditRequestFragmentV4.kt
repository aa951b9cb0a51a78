/*
 * Collects a missing-stay credit request, checks it on the phone and sends it. onViewCreated
 * records the page view and wires the submit button. submit runs validate, builds a
 * CreditRequestForm from the trimmed fields, and calls the account repository with a callback,
 * keeping the Job it returns. That job is cancelled when the view is destroyed or back is pressed.
 * The callback also ignores any answer that comes after the view is gone.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.analytics.trackdata.PastCreditRequestTracking
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.account.CreditRequestForm
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.widgets.HytDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job

/**
 * The missing-stay credit request: the hotel (its code), the stay's check-in and check-out dates
 * (yyyy-mm-dd, check-out after check-in) and a comment. A complete form goes to the member's
 * account service; the answer is a confirmation that closes the screen, or the service's error.
 */
class PastStayCreditRequestFragmentV4 : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): PastStayCreditRequestFragmentV4 =
            PastStayCreditRequestFragmentV4().apply { arguments = bundle }
    }

    // Set by PastStayCreditRequestFragmentV4MembersInjector.
    lateinit var accountRepository: AccountRepository

    /**
     * Holds only the latest request; a second submit replaces the reference without cancelling the
     * first.
     */
    private var requestJob: Job? = null
    /**
     * One map serves both the page view and the submit action, so the action also carries the page
     * name set in onViewCreated.
     */
    private val analyticsParams = HashMap<String, Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_past_stay_credit_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsParams["page_name"] = PastCreditRequestTracking.pageName
        hyattAnalyticsManager.trackPage(analyticsParams)
        view.findViewById<MaterialButton>(R.id.btn_submit_credit_request).setOnClickListener { submit() }
    }

    override fun onDestroyView() {
        requestJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Leaving the screen drops the request that is under way.
     */
    override fun onBackPressed(): Boolean {
        requestJob?.cancel()
        // Returning false lets the usual back handling go on after the cancel.
        return false
    }

    private fun field(id: Int): EditText = requireView().findViewById(id)

    private fun parseDate(text: String): Date? = try {
        // A new strict parser is built on each call; with isLenient false, a day or month out of
        // range fails instead of rolling over into the next month.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

    /**
     * Marks every wrong field, so the member sees all of them at once; true when none is wrong.
     */
    private fun validate(): Boolean {
        val hotel = field(R.id.et_credit_hotel_code)
        val checkIn = field(R.id.et_credit_check_in)
        val checkOut = field(R.id.et_credit_check_out)
        var valid = true
        // Text made only of spaces counts as blank.
        if (hotel.text.isBlank()) {
            hotel.error = getString(R.string.hotel_required)
            valid = false
        }
        val checkInDate = parseDate(checkIn.text.toString().trim())
        if (checkInDate == null) {
            checkIn.error = getString(R.string.check_in_date_required)
            valid = false
        }
        val checkOutDate = parseDate(checkOut.text.toString().trim())
        if (checkOutDate == null) {
            checkOut.error = getString(R.string.check_out_date_required)
            valid = false
        } else if (checkInDate != null && !checkOutDate.after(checkInDate)) {
            checkOut.error = getString(R.string.check_out_before_check_in)
            valid = false
        }
        return valid
    }

    private fun submit() {
        if (!validate()) return
        val form = CreditRequestForm().apply {
            // The hotel code is trimmed and lower-cased with Locale.US, so " ABC " is sent as
            // "abc".
            spiritCode = field(R.id.et_credit_hotel_code).text.toString().trim().lowercase(Locale.US)
            requestType = "STAY"
            // Dates go out as typed and trimmed, not re-formatted from the parsed Date.
            checkinDate = field(R.id.et_credit_check_in).text.toString().trim()
            checkoutDate = field(R.id.et_credit_check_out).text.toString().trim()
            comment = field(R.id.et_credit_comment).text.toString().trim()
        }
        hyattAnalyticsManager.trackAction(PastCreditRequestTracking.actionName, analyticsParams)
        showLoadingDialog()
        requestJob = accountRepository.requestGpCredit(form) { result ->
            dismissLoadingDialog()
            // Once the view is gone, neither dialog is shown.
            if (view == null) return@requestGpCredit
            if (result is ApiResult.Success) {
                HytDialog(
                    requireContext(),
                    getString(R.string.past_stay_credit_request_success_title),
                    getString(R.string.past_stay_credit_request_success),
                    getString(R.string.dialog_ok),
                    { dialog, _ ->
                        dialog.dismiss()
                        // After a success, OK closes the whole activity, not only the dialog.
                        activity?.finish()
                    },
                    null,
                    null
                ).show()
            } else {
                // the server's message, as the account-number request shows it
                val error = result.getApiErrorOrNull()?.toDto()
                // A null or empty server message falls back to the generic unknown-error text; the
                // details are passed on as they are, even when null.
                FormatUtils.showDialog(requireContext(), "",
                    error?.message.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.network_err_unknown), error?.details, false)
            }
        }
    }
}
