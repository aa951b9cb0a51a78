/*
 * Loads the stay's check-out fields in the view's coroutine scope and keeps the departure window
 * as etd. It fills the time spinner from that window, or hides the spinner when no window came. On
 * check-out the e-mail is checked, then the chosen time, the e-mail and the check-out tap go to
 * the host in that order.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.BaseActivity
import com.Ralmemex.hyt.activities.SuggestionCallbacks
import com.Ralmemex.hyt.businesslogic.TimeSlotUtils
import com.Ralmemex.hyt.restservice.model.cico.Etd
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import kotlinx.coroutines.launch

/**
 * The check-out form: the departure time, chosen among the half hours of the hotel's departure
 * window (when the hotel offers one), and an e-mail address for the folio. The host
 * (SuggestionCallbacks) gets the choice, then sends the check-out; cancel asks the host to confirm
 * leaving.
 */
class CICOCheckOutFragmentV4 : BaseFragment() {

    companion object FACTORY {
        fun newInstance(bundle: Bundle?): CICOCheckOutFragmentV4 = CICOCheckOutFragmentV4().apply { arguments = bundle }
    }

    // Set by CICOCheckOutFragmentV4MembersInjector.
    lateinit var propertyRepository: PropertyV4Repository

    private var etd: Etd? = null
    /**
     * Cast on every use, so it fails when the activity isn't a SuggestionCallbacks or the fragment
     * is detached.
     */
    private val host get() = activity as SuggestionCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_cico_check_out, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_check_out).setOnClickListener { checkOut() }
        view.findViewById<MaterialButton>(R.id.btn_cancel_check_out).setOnClickListener { (activity as BaseActivity).hideProgress() }
        // Without a stay argument no fields load, etd stays null and check-out sends no departure
        // time.
        val stay = arguments?.getSerializable("stayViewInfo") as StayViewInfo? ?: return
        // The view's scope cancels the load if the view is destroyed, so the requireView calls
        // that follow never run without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            val result = propertyRepository.getCheckOutFields(stay.propertyContactInfo.orEmpty(), stay.reservationRateCode.orEmpty())
            dismissLoadingDialog()
            // Without the fields the form still checks out, at the hotel's own departure time.
            etd = (result as? ApiResult.Success)?.data?.etd
            showDepartureTimes()
        }
    }

    private fun showDepartureTimes() {
        val window = etd
        val spinner = requireView().findViewById<Spinner>(R.id.sp_departure_time)
        if (window == null) {
            spinner.visibility = View.GONE
            return
        }
        val start = TimeSlotUtils.roundToHalfHour(window.startTime) ?: "00:00"
        val end = window.endTime ?: window.latestCheckoutTime ?: "23:30"
        // Slots run from 00:00 to 23:30 and are kept by string comparison, which orders
        // zero-padded times correctly. For example, start 09:00 and end 10:45 give 09:00, 09:30,
        // 10:00 and 10:30, since the end isn't rounded.
        val slots = (0 until 48).map { String.format("%02d:%02d", it / 2, it % 2 * 30) }.filter { it in start..end }
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, slots)
        val preferred = TimeSlotUtils.roundToHalfHour(window.guestRes_ETD ?: window.propertyCheckoutTime)
        // A preferred time that is null or isn't a slot leaves the spinner on its first entry.
        slots.indexOf(preferred).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
    }

    private fun checkOut() {
        val emailView = requireView().findViewById<EditText>(R.id.et_check_out_email)
        val email = emailView.text.toString().trim()
        // An empty address is allowed and sent as null.
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.error = getString(R.string.edit_email_invalid_email)
            return
        }
        val etdTime = etd?.let { requireView().findViewById<Spinner>(R.id.sp_departure_time).selectedItem as String? }
        // The second argument tells the host whether a time could be chosen at all.
        host.onSelectionChanged(etdTime, etd != null)
        host.onError(email.ifEmpty { null })
        host.onClickCheckOut()
    }
}
