/*
 * Hosts the check-out fragment and carries out the check-out the fragment asks for through
 * `SuggestionCallbacks`. The stay identifiers come from a serialized `StayViewInfo` extra read in
 * `onCreate`. The callbacks `onSelectionChanged` and `onError` fill one shared
 * `CheckOutRequestFields`. `onClickCheckOut` then sends that object with the identifiers to the
 * property repository. On success it shows a celebration dialog that finishes the activity,
 * records the action and refreshes stays. On failure it lets `CicoErrorHelper` show a dialog,
 * falling back to a generic error dialog.
 */
package com.lanrivo.v4.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.SuggestionCallbacks
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.cico.CheckOutRequestFields
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.fragments.CICOCheckOutFragmentV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.widgets.CelebrationDialogInfo
import com.lanrivo.v4.widgets.HytDialog
import javax.inject.Inject

class CICOCheckOutActivityV4 : BaseActivityV42(), SuggestionCallbacks {
    companion object {
        private val TAG = CICOCheckOutActivityV4::class.java.name
        /**
         * The extras key under which the caller stores the serialized `StayViewInfo`.
         */
        private const val INTENT_KEY_STAY_VIEW_INFO = "stayViewInfo"
    }

    @Inject
    lateinit var reservationsRepository: ReservationsRepository

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    /**
     * `stayViewInfo` and the three ids below are filled in `onCreate`. They stay null when the
     * extra is absent.
     */
    private var stayViewInfo: StayViewInfo? = null

    private var confirmationNumber: String? = null
    private var propertyId: String? = null
    private var propertyName: String? = null

    /**
     * Set by `onSelectionChanged`. It picks the success wording: true gives the "complete" texts,
     * and false gives the "submitted" texts.
     */
    private var etdEnabled: Boolean = true

    override fun onClickCheckOut() {

        // `launchWhenStarted` runs the block only while the activity is at least STARTED, and
        // suspends it otherwise, so the dialogs are never shown on a stopped screen.
        lifecycleScope.launchWhenStarted {
            showLoading()
            // Missing identifiers are sent as empty strings. The request fields are whatever the
            // callbacks stored before the tap.
            val result = propertyRepository.checkOut(
                confirmationNumber.orEmpty(),
                propertyId.orEmpty(),
                checkOutRequestFields
            )
            // Loading is dismissed as soon as the call returns, whatever the result.
            dismissLoading()
            if (result is ApiResult.Success) {
                var titleStr =
                    getString(R.string.cico_check_out_submitted_title)
                var tipStr = getString(R.string.fe_has_notified_your_request)
                if (etdEnabled) {
                    titleStr = getString(R.string.cico_check_out_complete_title)
                    tipStr = getString(R.string.cico_check_out_complete_tip)
                }

                val view =
                    LayoutInflater.from(this@CICOCheckOutActivityV4)
                        .inflate(R.layout.dialog_v4_checkout_success, null)
                val titleTextView = view.findViewById<TextView>(R.id.tv_checkout)
                titleTextView.text = titleStr
                val tipTextView: TextView = view.findViewById(R.id.tv_details)
                tipTextView.text = tipStr
                // OK dismisses the dialog and finishes the activity. Because the dialog is not
                // cancelable, back or an outside tap cannot close it, so OK is the only exit.
                val dialog = HytDialog.factory.createCelebration(
                    this@CICOCheckOutActivityV4, CelebrationDialogInfo(
                        view,
                        getString(R.string.dialog_ok)
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        finish()
                    }
                )
                dialog.setCancelable(false)
                dialog.show()

                // `show()` does not block, so the action is recorded and the stays are refreshed
                // while the dialog is still on screen.
                reservationsRepository.applyCheckInOutAction(
                    propertyName,
                    propertyId,
                    "CHECK_OUT"
                )

                MyStaysUtils.refreshAfterCheckOut(myStaysUtilsFactory)
            } else {
                // `hyattError` is null when the failed result carries no API error.
                val hyattError = result.getApiErrorOrNull()?.toDto()
                // The generic dialog appears only when the helper returns false. It shows the
                // error message, or an empty one when there is none.
                if (!CicoErrorHelper.showCicoErrorDialog(
                        hyattError,
                        this@CICOCheckOutActivityV4,
                        myStaysUtilsFactory
                    )
                ) {
                    showCheckOutError(hyattError?.message.orEmpty())
                }
            }
        }
    }

    /**
     * Asks for confirmation. "Yes" finishes the activity, while "No" only dismisses the dialog.
     */
    override fun hideProgress() {
        val dialog = HytDialog(
            this,
            getString(R.string.cico_check_out_cancel_title),
            getString(R.string.cico_check_out_cancel_tip),
            getString(R.string.dialog_yes), { dialogInterface, _ ->
                dialogInterface.dismiss()
                finish()
            },
            getString(R.string.dialog_no), CheckOutCancelDismissListener
        )
        dialog.show()
    }

    override fun onSelectionChanged(etd: String?, b: Boolean?) {
        checkOutRequestFields.etd = etd
        // A null flag counts as true. For example, `("x", false)` sets `etdEnabled` to false, so a
        // later success shows the "submitted" title.
        etdEnabled = b ?: true
    }

    override fun onError(emailAddress: String?) {
        // The email passed in is stored on the request fields that the next check-out call sends.
        checkOutRequestFields.emailAddress = emailAddress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.extras
            // A missing key gives null, so no identifiers are set.
            stayViewInfo = bundle?.getSerializable(INTENT_KEY_STAY_VIEW_INFO) as StayViewInfo?
            stayViewInfo?.let {
                confirmationNumber = it.propertyContactInfo
                // The check-out call is addressed by the reservation name id; the stored stay is
                // found again by its confirmation number and that id.
                propertyId = it.reservationRateCode
                propertyName = it.reservationInfo.confirmationNumber
            }
        }

        // The fragment receives the same extras that `stayViewInfo` was read from.
        if (savedInstanceState == null) {
            showFragment(
                CICOCheckOutFragmentV4.FACTORY.newInstance(intent.extras),
                false,
                0
            )
        }
    }

    /**
     * Only an OK button is offered. `configureError(true, message)` adds the server message to the
     * failure dialog.
     */
    private fun showCheckOutError(message: String?) {
        val dialog =
            HytDialog(
                this,
                getString(R.string.check_out_failed_title),
                getString(R.string.check_out_failed_tip),
                getString(R.string.dialog_ok),
                CheckOutDismissListener,
                null,
                null
            )
        dialog.configureError(true, message)
        dialog.show()
    }

    private object CheckOutDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object CheckOutCancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Created on first touch and then shared by the callbacks and the check-out call, so their
     * values accumulate on one object.
     */
    private val checkOutRequestFields by lazy { CheckOutRequestFields() }
}
