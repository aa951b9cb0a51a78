/*
 * Runs a hotel check-in flow in one of two modes, chosen in onCreate by whether a "cico_deep_link"
 * extra is present. With intent extras, it binds the stay and check-in fields into the view model
 * at once and shows the first step fragment. With a deep link, it queries the hotel's flags or
 * status, fetches check-in fields, and parks them as a pending check-in until the finish broadcast
 * arrives; any case it cannot handle opens the link in a browser. Later steps are swapped in
 * through onResult by fragment class name. Cancel and submission outcomes come back through view
 * model LiveData.
 */
package com.lanrivo.v4.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.IntentReceiver
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ServiceFactory as MyStaysUtilsFactory
import com.google.gson.Gson
import com.lanrivo.v4.fragments.AddCreditCardFragment
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.CICOCheckInConfirmFragmentV4
import com.lanrivo.v4.fragments.CICORoomSelectionFragmentV4
import com.lanrivo.v4.fragments.CheckInAdditionalDetailsFragment
import com.lanrivo.v4.fragments.CicoArrivalDepartureTimeFragment
import com.lanrivo.v4.fragments.CicoCheckInConfirmationFragment
import com.lanrivo.v4.fragments.CreditCardFragment
import com.lanrivo.v4.fragments.CicoHelpFragment
import com.lanrivo.v4.fragments.CicoTermsFragment
import com.lanrivo.v4.fragments.EtaFragment
import com.lanrivo.v4.fragments.HousekeepingFragment
import com.lanrivo.v4.fragments.TrustedTravelerFragment
import com.lanrivo.v4.fragments.TrustedTravelerInfoFragment
import com.lanrivo.v4.fragments.TrustedTravelerPaymentFragment
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.cico.CheckInFields
import com.lanrivo.v4.models.cico.SvcCICOFlagDomain
import com.lanrivo.v4.models.cico.SvcCICOStatusDomain
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.isEnhancedCaptureMode as isEnhancedCheckIn
import com.lanrivo.v4.models.reservation.isEnhancedRate
import com.lanrivo.v4.models.reservation.isEnhancedSource
import com.lanrivo.v4.models.reservation.isEnhancedType
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.CheckInResult
import com.lanrivo.v4.viewmodels.EnhanceCheckInApiType
import com.lanrivo.v4.widgets.CelebrationDialogInfo
import com.lanrivo.v4.widgets.HytDialog
import java.io.Serializable
import javax.inject.Inject

class CICOCheckInActivityV4 : BaseActivityV42(), BundleCallback, IntentReceiver.IntentListener {
    /**
     * Becomes true only in onIntentReceived; while false, storePendingCheckIn only records the
     * fields, and the finish broadcast shows them later.
     */
    private var isActive = false
    /**
     * Created on first access through the injected factory; because ViewModelProvider scopes it to
     * this activity, its state survives configuration changes.
     */
    private val viewModel: CICOCheckInViewModelV4 by lazy {
        ViewModelProvider(this, viewModelFactory).get(CICOCheckInViewModelV4::class.java)
    }

    /**
     * Set by storePendingCheckIn and never cleared, so every later onIntentReceived call shows the
     * stay again.
     */
    private var hasPendingCheckIn = false

    /**
     * These two keys and checkInFields hold the pending check-in until showStayFragment looks the
     * stay up with them.
     */
    private var resvNameId: String? = null
    private var resOrConfNum: String? = null
    private var checkInFields: Serializable? = null
    /**
     * True only after bindStayInfo takes the enhanced path; it picks the arrival/departure step
     * over the ETA step and changes what onDoneClicked does.
     */
    private var hasCheckInFields = false

    @Inject
    lateinit var myStaysUtilsFactory : MyStaysUtilsFactory

    @Inject
    lateinit var gson: Gson

    /**
     * Stays null outside the deep-link path, so the query lookups here and in observeApiState
     * yield null or the empty-string default.
     */
    private var deepLinkUri: Uri? = null

    /**
     * Wraps this activity as its IntentListener; it is registered only by the deep-link flow but
     * unregistered in every onDestroy, which LocalBroadcastManager tolerates for a receiver it
     * doesn't hold.
     */
    private var finishReceiver = IntentReceiver(this)

    /**
     * Handles every deepLinkState emission. Missing query parameters become empty strings, so a
     * link without resvNameId still reaches findStayInfo with "".
     */
    private val viewModelStateObserver: Observer<ApiResult<*>> = Observer {
        val resvNameId= deepLinkUri?.getQueryParameter("resvNameId") ?: ""
        val resOrConfNum= deepLinkUri?.getQueryParameter("resOrConfNum") ?: ""
        val checkOutDate= deepLinkUri?.getQueryParameter("checkOutDate") ?: ""
        val hotelCode= deepLinkUri?.getQueryParameter("hotelCode") ?: ""
        // Runs on every emission, Loading included, before the result is examined.
        MyStaysUtils.refreshStays(myStaysUtilsFactory)
        when(it) {
            is ApiResult.Success<*> -> {
                hideLoading()
                val result = it.result
                when(result) {
                    is CheckInFields -> {
                        storePendingCheckIn(resvNameId, resOrConfNum, result)}
                    is SvcCICOFlagDomain -> {
                       // load web page if not mobileFirst
                        val mobileFirst = result.flags.contains("MOBILE_FIRST")
                        // A flags list such as ["MOBILE_FIRST"] continues in the app; any list
                        // without that entry opens the link in a browser.
                        if(mobileFirst) {
                            requestCheckInFields(hotelCode, resvNameId, resOrConfNum)
                        } else {
                            openInBrowser(deepLinkUri)
                        }}
                    is SvcCICOStatusDomain -> {
                        // Only the exact text "Due In" continues in the app; a null, empty or any
                        // other status opens the browser instead.
                        if(isNotNullOrEmpty(result.status?.status) && result.status?.status == "Due In") {
                            requestCheckInFields(hotelCode, resvNameId, resOrConfNum)
                        } else {
                            openInBrowser(deepLinkUri)
                        }
                    }
                }
            }
            is ApiResult.Error -> {
                hideLoading()
                // Only a failure tagged ENHANCE_DEEP_LINK falls back to the browser; other
                // failures just clear the loading state.
                when(it.enhanceCheckInApiType) {
                    EnhanceCheckInApiType.ENHANCE_DEEP_LINK -> {openInBrowser(deepLinkUri)}
                    else -> {}
                }
            }
            ApiResult.Loading -> showLoading()
        }
    }

    /**
     * Registers the receiver before any request starts, so the finish broadcast can't be missed. A
     * link without hotelCode is still queried, with "".
     */
    private fun startDeepLinkFlow() {
        registerFinishReceiver()
        deepLinkUri?.let {
            val hotelCode= it.getQueryParameter("hotelCode") ?: ""
            // Observing before fetching ensures the Loading and result emissions reach
            // viewModelStateObserver.
            viewModel.deepLinkState.observe(this, viewModelStateObserver)
            viewModel.fetchPropertyFlagForDeepLink(hotelCode)
        }

    }

    /**
     * A hotel without the enhanced check-in takes the default fields, as the home screen's check-in
     * does: the type that bindStayInfo's non-enhanced path reads.
     */
    private fun requestCheckInFields(hotelCode: String, resvNameId: String, resOrConfNum: String) {
        val stayInfo = myStaysUtilsFactory.create().findStayInfo(resvNameId, resOrConfNum)
        // A stay that isn't found is treated as enhanced and goes to the deep-link request.
        if (stayInfo != null && !stayInfo.property.isEnhancedSource()) {
            viewModel.getDefaultCheckInFields(stayInfo)
        } else {
            viewModel.getCheckInFieldsForDeepLink(hotelCode, resvNameId)
        }
    }

    private fun openInBrowser(uri : Uri?) {
        // setDataAndType sets the data again together with the MIME type, so the view intent asks
        // for an HTML handler for the link.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setDataAndType(uri, "text/html")
        startActivity(intent)
    }

    private fun storePendingCheckIn(
        resvNameId: String?,
        resOrConfNum: String?,
        result: Serializable?
    ) {
        // The stay is shown straight away only when the broadcast has already arrived; otherwise
        // onIntentReceived shows it later, so the two can happen in either order.
        checkInFields = result
        this.resOrConfNum = resOrConfNum
        this.resvNameId = resvNameId
        hasPendingCheckIn = true
        if(isActive) {
            showStayFragment()
        }
    }

    /**
     * Shown when the check-in is submitted and the feature flag checked in observeApiState is off;
     * both buttons end the activity, one after opening the app's settings.
     */
    private fun showSubmittedDialog() {
        val dialog = HytDialog(
            this,
            getString(R.string.request_submitted),
            getString(R.string.cico_notification_tip),
            getString(R.string.dialog_settings),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                FormatUtils.openAppSettings(this)
                finish()
            },
            getString(R.string.close_btn),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                finish()
            })
        // Not cancelable, so the activity finishes only through one of the two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showCheckInSuccessDialog() {
        val dialog = HytDialog.createCelebration(
            this,
            CelebrationDialogInfo(
                LayoutInflater.from(this).inflate(R.layout.dialog_v4_checkin_success, null),
                getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }))
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Re-reads the stay at display time, since it may have changed after the pending fields were
     * stored.
     */
    private fun showStayFragment() {
        val myStaysUtils = myStaysUtilsFactory.create()
        val stayInfo = myStaysUtils.findStayInfo(resvNameId, resOrConfNum)
        // A stay that is missing, or that is no longer due in, falls back to the browser and
        // nothing is bound.
        if(stayInfo == null || !stayInfo.isDueIn) {
            openInBrowser(deepLinkUri)
            return
        }
        bindStayInfo(stayInfo, checkInFields)
        // The enhanced or the ETA flow, as onCreate chooses it.
        showFragment(if (hasCheckInFields) CicoArrivalDepartureTimeFragment.newInstance(Bundle()) else EtaFragment.newInstance(Bundle()), true, 0)
    }


    private fun registerFinishReceiver() {
        val filter = IntentFilter()
        // Must match the action of the broadcast that ends the deep-link wait in onIntentReceived.
        filter.addAction("com.Ralmemex.hyt.finish.update.data")
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter)
    }

    /**
     * Treats null fields, a null card or empty last digits alike; a card with lastFourDigits ""
     * counts as missing, while "1234" does not.
     */
    private fun isCreditCardMissing(checkInFields: CheckInFields?): Boolean {
        val creditCard = checkInFields?.creditCard
        val lastFourDigits = creditCard?.lastFourDigits
        return lastFourDigits.isNullOrEmpty()
    }

    /**
     * The cast below requires the v4 CheckInFields type for an enhanced property and the
     * rest-service type otherwise; a mismatched object makes the as-cast throw.
     */
    private fun bindStayInfo(stayInfo: StayViewInfo?, checkInFields: Serializable?) {
        val isEnhanced = stayInfo?.property.isEnhancedSource()
        // Set before the branch and cleared again in the non-enhanced branch, so afterwards it
        // equals isEnhanced.
        hasCheckInFields = true
        if(isEnhanced) {
            val checkInFields = checkInFields as CheckInFields?
            viewModel.checkInFields = checkInFields
            viewModel.termsAndConditions = checkInFields?.termsAndConditions
            viewModel.enhancedType = stayInfo?.property.isEnhancedType()
            // A card is missing for a rate only if the property is enhanced by rate and no card
            // digits are on file; for example, an enhanced rate with lastFourDigits null sets it
            // true.
            viewModel.enhancedRateCardMissing = stayInfo?.property.isEnhancedRate() && isCreditCardMissing(checkInFields)
            viewModel.enhancedSourceCardMissing = stayInfo?.property.isEnhancedCheckIn() && isCreditCardMissing(checkInFields)
        } else {
            // The non-enhanced fields go through LiveData so that observers see them, while the
            // enhanced ones are plain assignments.
            viewModel.checkInFieldsLiveData.value = checkInFields as com.Ralmemex.hyt.restservice.model.cico.CheckInFields?
            hasCheckInFields = false
        }

        // With a null stay, none of the stay-derived view model values are filled in.
        stayInfo?.let { stayInfo ->
            viewModel.propertySpiritCode = stayInfo.propertyContactInfo?: ""
            viewModel.reservationNameId = stayInfo.reservationRateCode?: ""
            viewModel.reservationId = stayInfo.reservationId ?: ""
            viewModel.roomNumber = stayInfo.roomNumber?: ""
            viewModel.propertyDisplayName = stayInfo.propertyDisplayName?: ""
            viewModel.countryCode = stayInfo.property.location.country
            viewModel.daysBetween = FormatUtils.daysBetweenSafe(
                stayInfo.reservationCheckIn,
                stayInfo.reservationCheckOut
            )
            viewModel.checkOutTime = stayInfo.checkOutTime
            viewModel.reservationCheckIn = stayInfo.reservationCheckIn
            viewModel.reservationCheckOut = stayInfo.reservationCheckOut
            viewModel.displayStatus = stayInfo.reservationInfo.displayStatus()
            stayInfo.property?.let { property ->
                viewModel.phoneNumber = property.contactsInfo?.phoneNumber?:""
            }
        }
    }

    /**
     * A true value in cancelRequests asks for confirmation. Yes ends the activity; No resets the
     * value to false.
     */
    private fun observeCancelRequests() {
        val cancelObserver = Observer<Boolean> {
            if (it) {
                HytDialog(
                    this,
                    getString(R.string.cico_check_in_cancel_title),
                    getString(R.string.cico_check_in_cancel_tip),
                    getString(R.string.dialog_yes),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        finish()
                    },
                    getString(R.string.dialog_no),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // Resetting stops LiveData from re-delivering true and raising the dialog
                        // again when the observer is attached anew.
                        viewModel.cancelRequests.value = false
                    }).show()
            }

        }
        viewModel.cancelRequests.observe(this, cancelObserver)
    }

    /**
     * Receives the submission outcome and, on the deep-link path, the default check-in fields that
     * requestCheckInFields asks for.
     */
    private fun observeApiState() {
        val cicoStateObserver = Observer<CheckInResult> {
            when (it) {
                is CheckInResult.Idle -> {
                    hideLoading()
                    // The feature flag chooses between the celebration dialog and the plain
                    // submitted dialog; both finish the activity when dismissed.
                    if (HyattAppStateManager.getInstance()
                            .isFeatureEnabled()
                    ) {
                        showCheckInSuccessDialog()
                    } else {
                        showSubmittedDialog()
                    }
                }
                is CheckInResult.Error -> {
                    hideLoading()
                    val ce = it.error?.toDto()
                    // The network error appears only when CicoErrorHelper reports that it showed
                    // no dialog of its own, so the user gets one error dialog.
                    if (!CicoErrorHelper.showCicoErrorDialog(
                            ce,
                            this,
                            myStaysUtilsFactory
                        )
                    ) {
                        NetworkErrorHandler.showNetworkError(this, ce)
                    }
                }
                CheckInResult.Loading -> showLoading()
                // The default fields of the link's stay (requestCheckInFields).
                is CheckInResult.Success -> {
                    hideLoading()
                    // The keys come from the link because this result carries only the fields.
                    storePendingCheckIn(deepLinkUri?.getQueryParameter("resvNameId"), deepLinkUri?.getQueryParameter("resOrConfNum"), it.result)
                }
            }
        }
        viewModel.checkInResult.observe(this, cicoStateObserver);
    }

    /**
     * Called for the finish broadcast. From then on, check-ins stored later are shown at once.
     */
    override fun onIntentReceived(intent: Intent) {
        isActive = true;
        if(hasPendingCheckIn) {
            showStayFragment()
        }

    }

    /**
     * Navigation requests from fragments carry the target class name under "target_fragment_name";
     * a missing bundle, a missing name or an unmatched name does nothing.
     */
    override fun onResult(bundle: Bundle?) {
        bundle?.let {
            val name = bundle.getString("target_fragment_name", null)
            name?.let {
            if (name == CreditCardFragment::class.java.getName()) {
                showFragment(
                    CreditCardFragment.newInstance(bundle),
                    true,
                    0
                )
            } else if (name == AddCreditCardFragment::class.java.getName()) {
                showFragment(
                    AddCreditCardFragment.newInstance(bundle),
                    true,
                    0
                )
            } else if (name == CheckInAdditionalDetailsFragment::class.java.getName()) {
                showFragment(
                    CheckInAdditionalDetailsFragment.newInstance(bundle),
                    true,
                    0
                )
            } else if (name == HousekeepingFragment::class.java.name) {
                // From here on, every target is shown with 1 as the last argument; the three above
                // use 0.
                showFragment(
                    HousekeepingFragment.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == TrustedTravelerFragment::class.java.name) {
                showFragment(
                    TrustedTravelerFragment.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == TrustedTravelerInfoFragment::class.java.name) {
                showFragment(
                    TrustedTravelerInfoFragment.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == TrustedTravelerPaymentFragment::class.java.name) {
                showFragment(
                    TrustedTravelerPaymentFragment.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == CICORoomSelectionFragmentV4::class.java.name) {
                showFragment(
                    CICORoomSelectionFragmentV4.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == CICOCheckInConfirmFragmentV4::class.java.name) {
                showFragment(
                    CICOCheckInConfirmFragmentV4.newInstance(bundle),
                    true,
                    1
                )
            } else if (name == CicoCheckInConfirmationFragment::class.java.name) {
                showFragment(
                    CicoCheckInConfirmationFragment.newInstance(bundle),
                    true, 1
                )
            } else if (name == CicoTermsFragment::class.java.name) {
                showFragment(CicoTermsFragment.newInstance(bundle), true, 1)
            } else if (name == CicoHelpFragment::class.java.name) {
                showFragment(CicoHelpFragment.newInstance(bundle), true, 1)
            }
        }
        }
    }

    override fun onDoneClicked() {
        // notify the current fragment if it is a BaseFragment;
        // otherwise show the help dialog.
        if(hasCheckInFields) {
            val fragment = currentFragment()
            if (fragment is BaseFragment) {
                fragment.onAfterDisplay()
            }
        } else {
            val supportPhone = viewModel.supportPhone
            // An empty support phone number shows nothing at all.
            if(supportPhone.length > 0) {
                val title = getString(R.string.cico_help_title)
                val message = getString(R.string.cico_help_message)
                // The phone number replaces the format placeholder in the help message; Call opens
                // the dialer on a tel: URI built from the same number.
                val m = String.format(message, supportPhone)
                val positiveLabel = getString(R.string.dialog_call)
                val positiveListener = DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + viewModel.supportPhone))
                    startActivity(intent)
                }
                val negativeLabel = getString(R.string.dialog_cancel)
                HytDialog(this, title, m, positiveLabel, positiveListener, negativeLabel, DismissListener).show()
            }
        }

    }

    /**
     * With more than one back-stack entry, back pops one step; with one or none it finishes. The
     * confirmation fragment handles back entirely by itself.
     */
    override fun onBackPressed() {
        val fragment = currentFragment()
        // A root activity with at most one entry also removes its task; the code below still runs
        // afterwards.
        if (supportFragmentManager.backStackEntryCount <= 1 && isTaskRoot) {
            finishAndRemoveTask()
        }
        if (fragment is CicoCheckInConfirmationFragment) {
            fragment.onBackPressed()
        } else {
            if (fragment is BaseFragment) {
                // The current step is notified before it is popped or the activity finishes.
                fragment.onBeforeDisplay()
            }
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A deep link defers binding and the first fragment until the fields and the broadcast
        // arrive; the extras path binds at once.
        if(intent.getStringExtra("cico_deep_link") != null) {
            val cicoDeeplink = intent.getStringExtra("cico_deep_link")
            deepLinkUri = Uri.parse(cicoDeeplink)
            startDeepLinkFlow()
            observeCancelRequests()
            observeApiState()
        } else {
            // Both extras may be missing, and bindStayInfo then runs with nulls.
            val stayInfo = intent?.extras?.getSerializable("stayViewInfo") as StayViewInfo?
            val checkInFields = intent?.extras?.getSerializable("key_checkinfields")
            bindStayInfo(stayInfo, checkInFields)
            observeCancelRequests()
            observeApiState()

            // On recreation the fragment manager restores the existing fragments, so adding the
            // first step again would stack a duplicate.
            if (savedInstanceState == null) {
                if (hasCheckInFields) {
                    showFragment(CicoArrivalDepartureTimeFragment.newInstance(Bundle()), true, 0)
                } else {
                    showFragment(EtaFragment.newInstance(Bundle()), true, 0)
                }
            }
        }
    }

    override fun onDestroy() {
        val sb = StringBuffer("AndroidCheckInFlow ")
        // The entries are appended after the "AndroidCheckInFlow " prefix with no separator and
        // sent as one message.
        for (str in viewModel.submissionLog) {
            sb.append(str)
        }
        val flowLog = sb.toString()
        DeviceLoggingService.logMessage(flowLog, "TEALIUM_INFO")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }


    /**
     * Used for the help dialog's Cancel button, which only dismisses the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
}
