/*
 * Drives the arrival and departure time step of check-in: two spinners are filled from the
 * activity-scoped view model's time lists, and each pick is written back into that view model.
 * Pressing continue asks the view model to submit. Its enhanceCheckInResult LiveData then drives a
 * loading dialog and, through the host's BundleCallback, navigation to room selection or
 * housekeeping, with a fallback when room selection fails. The analytics controller must be
 * assigned before onCreate, which uses it. The check-in spinner must be set up before the
 * check-out spinner, which resizes it.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.adapters.TimeArrayAdapter
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.models.cico.QuestionResponseModels
import com.lanrivo.v4.models.cico.RoomInfo
import com.lanrivo.v4.models.cico.RoomSelectionInfoModels
import com.lanrivo.v4.models.cico.SelectRoomInfo
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.toDateTime
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.EnhanceCheckInApiType
import com.lanrivo.v4.widgets.FixedWidthSpinnerV4
import com.lanrivo.v4.widgets.TwoButtonDialog
import app.logging.Logger2 as Logger

class CicoArrivalDepartureTimeFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so selections and time lists are shared with
     * the other fragments of the same activity.
     */
    lateinit var viewModel: CICOCheckInViewModelV4
    /**
     * Set in onAttach and cleared in onDetach; navigation requests are bundles keyed by
     * "target_fragment_name", and the safe call drops them while detached.
     */
    private var mListener: BundleCallback? = null
    lateinit var cicoCheckInScreenAnalyticsController: CheckInAnalytics

    companion object {
        /**
         * A null bundle becomes an empty one, so arguments is never null.
         */
        fun newInstance(bundle: Bundle?): CicoArrivalDepartureTimeFragment {
            return CicoArrivalDepartureTimeFragment().apply {
                arguments = bundle ?: Bundle()
            }
        }
    }

    /**
     * Called with false after housekeeping questions arrive and with true on the error paths or
     * when housekeeping is disabled.
     */
    private fun openHousekeepingScreen(hasAssigned: Boolean) {
        val bundle = Bundle()
        bundle.putString("target_fragment_name", HousekeepingFragment::class.java.name)
        bundle.putBoolean("HOUSEKEEPING_AVAILABLE", hasAssigned)
        mListener?.onResult(bundle)
    }

    private fun setupCheckInSpinner() {
        //传入的ETA Msg
        val eta = viewModel.checkInFields?.eta
        // The server message takes precedence; otherwise the standard check-in time is formatted
        // from arrivalDate plus the property time; with neither, etaMsgTv keeps its inflated
        // state.
        if (eta?.message.isNotNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.etaMsgTv).run {
                visibility = View.VISIBLE
                text = eta!!.message.fromHtml().trim()
            }
        } else if (eta?.propertyCheckinTime.isNotNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.etaMsgTv).run {
                visibility = View.VISIBLE
                text = String.format(
                    getString(R.string.standard_check_in_time),
                    FormatUtils.formatTime12h(
                        "${viewModel.arrivalDate} ${eta?.propertyCheckinTime}",
                        null
                    )
                )
            }
        }
        // Reformatted to zero-padded "HH:mm" because the listener compares times as strings, and
        // padded strings sort in clock order, e.g. "09:00" < "15:00"; if this ends up null, the
        // early check-in panel is never shown.
        val earlyCheckinTimePreference =
            eta?.propertyCheckinTime?.toDateTime("HH:mm")?.toString("HH:mm")
        val timeList = viewModel.checkInTimeList
        val checkInSpinnerAdapter = TimeArrayAdapter(requireContext(), R.layout.cico_check_in_time_spinner_item, timeList).apply {
            setDropDownViewResource(R.layout.cico_check_in_time_spinner_dropdown_item)
        }
        requireView().findViewById<FixedWidthSpinnerV4>(R.id.checkInSpinner).run {
            adapter = checkInSpinnerAdapter
            this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (this@run.adapter as? TimeArrayAdapter)?.selectedPosition = position
                    viewModel.selectedCheckInTime = timeList[position]
                    val divider = requireView().findViewById<View>(R.id.divider)
                    val earlyCheckInLay = requireView().findViewById<LinearLayout>(R.id.earlyCheckInLay)
                    // The early check-in panel replaces the divider only for times before the
                    // property check-in time, excluding "00:00"; with property "15:00", picking
                    // "13:00" shows it, and "16:00" hides it.
                    if (earlyCheckinTimePreference != null && timeList[position] < earlyCheckinTimePreference && timeList[position] != "00:00") {
                        divider.visibility = View.GONE
                        earlyCheckInLay.visibility = View.VISIBLE
                    } else {
                        divider.visibility = View.VISIBLE
                        earlyCheckInLay.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
            // onCreate clears the selection, so a new fragment starts from the default; when only
            // the view is recreated, the earlier pick survives and is restored.
            val setIn =
                if (viewModel.selectedCheckInTime
                        .isEmpty()
                ) viewModel.defaultCheckInTime else viewModel.selectedCheckInTime
            // Picks the first entry at or after the target, e.g. target "10:15" in ["10:00",
            // "10:30"] selects "10:30"; yields -1 if none qualifies.
            val inIndex = timeList.indexOfFirst { it >= setIn }
            setSelection(inIndex)
        }
    }

    private fun setupCheckOutSpinner() {
        requireView().findViewById<FixedWidthSpinnerV4>(R.id.checkOutSpinner).run {
            // With etd null the spinner stays enabled and no message is shown; when late checkout
            // is not allowed, it is tinted white and disabled, leaving the preset selection fixed.
            viewModel.checkInFields?.etd?.let { etd ->
                if (etd.lateCheckoutAllowed) {
                    if (etd.message.isNotNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.etdMsgTv).run {
                            visibility = View.VISIBLE
                            text = etd.message.fromHtml().trim()
                        }
                    }
                } else {
                    ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(requireContext(), R.color.white))
                    isEnabled = false
                }
            }
            // This is the view model's own mutable list, so the appended label persists across
            // view recreation, and the check below keeps it from being added twice.
            val timeList = viewModel.checkOutTimeList
            // The "undecided" label is appended to the view model's own list only when it is not
            // already the final entry; the item listener treats only the final entry as undecided.
            if (timeList.lastOrNull() != getString(R.string.undecided)) {
                timeList.add(getString(R.string.undecided))
            }
            val checkOutSpinnerAdapter = TimeArrayAdapter(requireContext(), R.layout.cico_check_in_time_spinner_item, timeList).apply {
                setDropDownViewResource(R.layout.cico_check_in_time_spinner_dropdown_item)
            }
            adapter = checkOutSpinnerAdapter

            this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (this@run.adapter as? TimeArrayAdapter)?.selectedPosition = position
                    // The undecided label itself is stored as the selected time, alongside the
                    // flag below.
                    viewModel.selectedCheckOutTime = timeList[position]
                    // the last entry is the "undecided" option
                    viewModel.isCheckOutUndecided = position == timeList.lastIndex
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            val setOut =
                if (viewModel.selectedCheckOutTime
                        .isEmpty()
                ) viewModel.defaultCheckOutTime else viewModel.selectedCheckOutTime
            // Picks the last entry at or before the target, e.g. "11:45" in ["11:00", "12:00",
            // undecided] selects "11:00"; a previously chosen undecided label matches itself by
            // equality.
            val outIndex = timeList.indexOfLast { it <= setOut }
            setSelection(outIndex)

            val checkInSpinner = requireView().findViewById<FixedWidthSpinnerV4>(R.id.checkInSpinner)
            // Posted so it runs after layout, when this check-out spinner's width is known; width
            // here is the check-out spinner's, making the check-in spinner at least as wide.
            checkInSpinner.post(Runnable { checkInSpinner.setMinimumWidth(width) })
        }
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Logs the "nav_back_arrow" event each time this hook runs.
        cicoCheckInScreenAnalyticsController.trackEvent("nav_back_arrow")
    }

    override fun onAfterDisplay() {
        cicoCheckInScreenAnalyticsController.trackEvent("help")
        // The help dialog is shown only when a property phone number exists; otherwise only the
        // analytics event is sent.
        if (viewModel.propertyPhoneNumber.isNotEmpty()) {
            TwoButtonDialog(requireContext(),
                    getString(R.string.cico_help_title),
                    String.format(getString(R.string.cico_help_message), viewModel.propertyPhoneNumber),
                    getString(R.string.dialog_call),
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${viewModel.propertyPhoneNumber}"))
                        startActivity(intent)
                    },
                    getString(R.string.dialog_cancel),
                    DismissClickListener).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.check_in_page))
        (activity as BaseActivityI).setSubtitle(getString(R.string.cico_help))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement BundleCallback fails immediately on attach instead of
        // silently losing navigation.
        mListener = if (context is BundleCallback) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(CICOCheckInViewModelV4::class.java)
        // Both selections are reset so each new fragment instance starts from the view model's
        // default times.
        viewModel.selectedCheckInTime = ""
        viewModel.selectedCheckOutTime = ""
        // Observed with the fragment as owner, not the view lifecycle, so the routing below keeps
        // running while the view is torn down.
        viewModel.enhanceCheckInResult.observe(this, Observer { t ->
            if (t is ApiResult.Loading) {
                showLoadingDialog()
            } else if (t is ApiResult.Success<*>) {
                dismissLoadingDialog()
                // The result's type decides the next screen: room selection models open the room
                // selection fragment, and question models open housekeeping with false.
                if (t.result is RoomSelectionInfoModels) {
                    val bundle = Bundle()
                    bundle.putString("target_fragment_name", CICORoomSelectionFragmentV4::class.java.name)
                    mListener?.onResult(bundle)
                } else if (t.result is QuestionResponseModels) {
                    openHousekeepingScreen(false)
                }
            } else if (t is ApiResult.Error) {
                // A failed room selection keeps the already assigned room as a "RECOMMEND" choice
                // and continues check-in instead of stopping.
                if (t.enhanceCheckInApiType == EnhanceCheckInApiType.ENHANCE_ROOM_SELECTION) {
                    viewModel.checkInFields?.assigned?.let {
                        Logger.log("Room selection request error, keep the room and continue to check-in.")
                        val assigned = RoomInfo(
                            it.roomType,
                            it.roomTypeLabel,
                            "",
                            "",
                            it.roomImageUrl,
                            it.roomDescription)

                        viewModel.selectRoomInfo = SelectRoomInfo("RECOMMEND", assigned)
                    }
                    if (viewModel.isHousekeepingEnabled) {
                        // The loading dialog is left up here; it is dismissed only when a later
                        // Success or Error reaches this observer.
                        viewModel.fetchHousekeepingQuestions()
                    } else {
                        dismissLoadingDialog()
                        openHousekeepingScreen(true)
                    }
                } else if (t.enhanceCheckInApiType == EnhanceCheckInApiType.ENHANCE_HOUSEKEEPING) {
                    // A housekeeping failure still opens the housekeeping screen, passing true.
                    dismissLoadingDialog()
                    openHousekeepingScreen(true)
                } else {
                    // Any other error type only clears the loading dialog and leaves the user on
                    // this screen.
                    dismissLoadingDialog()
                }
            }
        })

        // Needs cicoCheckInScreenAnalyticsController already assigned, or the lateinit access
        // throws.
        cicoCheckInScreenAnalyticsController.trackEtaPage(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_cico_arrival_departure_time, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: check-out setup reads the check-in spinner to widen it.
        setupCheckInSpinner()
        setupCheckOutSpinner()
        requireView().findViewById<MaterialButton>(R.id.continueBtn).setOnClickListener {
            cicoCheckInScreenAnalyticsController.trackEvent("continue")
            // The outcome comes back through the enhanceCheckInResult observer registered in
            // onCreate.
            viewModel.submitArrivalDepartureTime()
        }
        // Runs on every view creation, so step "1" is added again each time the view is rebuilt.
        viewModel.completedSteps.add("1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A single shared listener for the cancel button that only dismisses the dialog.
     */
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
