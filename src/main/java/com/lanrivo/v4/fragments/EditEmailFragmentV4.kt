/*
 * Lets the user edit an email address, then acts on it according to an entry source code read from
 * the fragment arguments. Code 3 saves the new address into a reservation and sends a change
 * request through the view model. Code 2 hands the address back to the calling activity. Any other
 * code updates the account email through the repository. onCreate reads the arguments, builds the
 * tracking map and observes the view model's state, which drives a loading dialog and the final
 * activity result. onViewCreated fills in the field for the chosen source, and onAfterDisplay
 * validates the entry and sends it on.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.gson.Gson
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelV4
import com.lanrivo.v4.viewmodels.ResultState
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.Job
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject

class EditEmailFragmentV4 : BaseFragment() {
  
  @Inject
  lateinit var myStaysUtilsFactory: ServiceFactory

  @Inject
  lateinit var reservationUtils: ReservationActions

  @Inject
  lateinit var reservationsRepository: ReservationsRepository

  @Inject
  lateinit var gson: Gson

  @Inject
  lateinit var accountRepository: AccountRepository

  /**
   * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached; every
   * use goes through a safe call.
   */
  private var hostScreen: ScreenHost? = null

  private var reservation: ReservationV4Item? = null
  private var email: String? = null
  /**
   * Shared tracking map: trackPageView fills it, and the same instance is passed to startTracking
   * and to each trackEvent call.
   */
  private val trackingData: HashMap<String, Any> = HashMap()

  /**
   * Assigned in onCreate; onAfterDisplay relies on it through updateReservationEmail.
   */
  lateinit var viewModel: ModifyReviewViewModelV4

  /*
  Source for loading fragment:
  Profile screen - 1
  Guest info (email is returned to the caller) - 2
  Booking Details - 3
 */
  private var isFromEditProfile = 1

  /**
   * Holds the pending account update so onDestroyView can cancel it.
   */
  private var saveJob: Job? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // The result of this cast is discarded; it only checks the type, so a host lacking either
      // interface fails here with the rethrown exception.
      context as BundleCallback
      hostScreen = context as ScreenHost
    } catch (e: ClassCastException) {
      throw ClassCastException("$context must implement OnFragmentInteractionListener")
    }
  }

  override fun onDetach() {
    super.onDetach()
    hostScreen = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no arguments the defaults stay: source 1, reservation null, email null.
    arguments?.apply {
      isFromEditProfile = getInt(ARG_IS_FROM_EDIT_PROFILE, 1)
      // A missing key gives null through the nullable cast, but a value of another type throws.
      reservation = getSerializable("reservation") as ReservationV4Item?
      email = getString(ARG_EMAIL, "")
    }

    // Runs before startTracking so the map already holds page_name and the loyalty fields when
    // tracking begins.
    trackPageView(isFromEditProfile) //track page view

    // start tracking for user interaction
    hyattAnalyticsManager.startTracking(trackingData)

    viewModel = ViewModelProvider(this, viewModelFactory).get(ModifyReviewViewModelV4::class.java)

    // Observes with the fragment itself as owner, so updates keep arriving after onDestroyView
    // until the fragment is destroyed.
    viewModel.reviewState.observe(this, Observer {
      when (it) {
          is ResultState.Idle -> {
            showLoadingDialog()
            loadingDialog?.setCanceledOnTouchOutside(false)
            // Every key is consumed, so Back cannot close the dialog while the request runs.
            loadingDialog?.setOnKeyListener(BackKeyBlocker)
          }
          is ResultState.Success<*> -> {
            dismissLoadingDialog()
            (it.result as? ReservationV4Item)?.let {
              val returnIntent = Intent().apply {
                putExtra("reservation", it as Serializable)
              }
              activity?.setResult(Activity.RESULT_OK, returnIntent)
              activity?.onBackPressed()
            }
        }
          is ResultState.Error -> {
            dismissLoadingDialog()
            reservationUtils.showBookingError(activity, it.hyattError) { dialog, _ ->
              val currentActivity = activity
              if (currentActivity == null || !currentActivity.isFinishing) dialog.dismiss()
              activity?.finish()
            }
          }
      }
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_v4_edit_email, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    // Example: source 3 prefills the reservation's guest email (nothing if reservation is null),
    // source 2 the email argument, and source 1 the cached account email or an empty string.
    when (isFromEditProfile) {
        RESERVATION_SOURCE -> {
          reservation?.let {
            (view.findViewById(R.id.email_edit_v4) as ValidationEditTextV4).setText(it.customerInfo.guestInfo.email)
        }
        }
        GUEST_INFO_SOURCE -> (view.findViewById(R.id.email_edit_v4) as ValidationEditTextV4).setText(email)
        else -> (view.findViewById(R.id.email_edit_v4) as ValidationEditTextV4).setText(myAccountInfo?.email ?: "")
    }

    (view.findViewById(R.id.edit_email_tips) as TextView).apply {
      text = if (isFromEditProfile == RESERVATION_SOURCE) getString(R.string.edit_email_tips) else getString(R.string.edit_email_booking)
    }

    var hyattComUrl = getString(R.string.hyatt_com_profile_url)
    // The profile URL string is a format pattern; the language id, lowercased in the default
    // locale, fills its placeholder.
    hyattComUrl = String.format(hyattComUrl, LocaleManager.getLanguagesId().lowercase(Locale.getDefault()))
    val hyattComFormat = wrapInHtmlLink(getString(R.string.hyatt_com_format), hyattComUrl)
    val hyattComText = String.format(getString(R.string.edit_email_hyatt_com), hyattComFormat)

    // The click opens the same URL that was embedded in the link markup.
    ViewUtils.applyClickableHtml(view.findViewById<TextView>(R.id.email_preferences), hyattComText) {
      FormatUtils.openUrl(activity, hyattComUrl)
    }

    hostScreen?.apply {
      setToolbarTitle(getString(R.string.profile_edit_email_title))
      setSubtitle(getString(R.string.btn_done).uppercase(Locale.getDefault()))
    }

  }

  override fun onStart() {
    // Records this screen in the shared recent-query list, which sendTealiumInfo later logs and
    // clears.
    HyattAppStateManager.getInstance().addRecentQuery("EditEmailFragmentV4")
    super.onStart()
  }

  override fun onBeforeDisplay() {
    super.onBeforeDisplay()
    hyattAnalyticsManager.trackEvent("tap_cancel", trackingData)
  }

  override fun onAfterDisplay() {
    super.onAfterDisplay()
    val emailEditView = requireView().findViewById<ValidationEditTextV4>(R.id.email_edit_v4)
    // Trimmed before validation; an invalid value shows a dialog and stops here.
    val currentEmail = emailEditView.text.toString().trim()
    if (isValidEmail(currentEmail)) {
      when (isFromEditProfile) {
          RESERVATION_SOURCE -> {
            hyattAnalyticsManager.trackEvent("Submit", trackingData)
            // The outcome arrives asynchronously through the reviewState observer set up in
            // onCreate, not from this call.
            updateReservationEmail(currentEmail)
            sendTealiumInfo()
        }
          GUEST_INFO_SOURCE -> {
            // No network call for source 2: the address goes back under RESULT_EMAIL_KEY and the
            // activity finishes right away.
            val returnIntent = Intent()
            returnIntent.putExtra(RESULT_EMAIL_KEY, currentEmail)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
          }
          else -> {
            hyattAnalyticsManager.trackEvent("tap_done", trackingData)
            saveEmailToAccount(currentEmail)
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cancelling stops the account-update callback from touching the activity once the view is
    // gone.
    saveJob?.cancel()
  }


  private fun trackPageView(entry: Int) {
    // Only source 3 gets the reservation-details page name; sources 1 and 2 share the other name.
    if (RESERVATION_SOURCE == entry) {
      trackingData["page_name"] = "Resv:Details:Email:Edit:MobileApp"
    } else {
      trackingData["page_name"] = "Resv:GuestInfo:EditEmail:MobileApp"
    }

    SearchParams.addLoyaltyParams(trackingData)
    trackingData["opera_status"] =
      displayStatus(myStaysUtilsFactory.create().getCurrentStay()?.reservationInfo)
  }

  private fun updateReservationEmail(currentEmail: String) {
    reservation?.let {
      // Changes the reservation held by this fragment in place, so the local copy carries the new
      // address even if the request later fails.
      it.customerInfo.guestInfo.email = currentEmail
      viewModel.modifyReservationRequest(reservationsRepository.toReservationModel(it))
    }
  }

  private fun saveEmailToAccount(newEmail: String) {
    this.showLoadingDialog()

    // The callback dismisses the loading dialog first; any result other than Failure counts as
    // success.
    saveJob = accountRepository.updateUserEmail(newEmail) { result ->
      this.dismissLoadingDialog()
      when (result) {
          is ApiResult.Failure -> {
            val error = result.error?.toDto()
            FormatUtils.showErrorDialog(
              activity,
              error?.title,
              error?.message,
              error?.errorCode,
              false
            )
        }
          else -> {
            // The cached account gets the new address only when account info is already present;
            // the object is stored back into the cache.
            HyattAppStateManager.getInstance().accountInfo?.let {
              it.email = newEmail
              HyattAppStateManager.getInstance().accountInfo = it
          }

            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }
      }
    }
  }

  private fun sendTealiumInfo() {
    // A single-key map serialised to JSON and written to the device log under the TEALIUM_INFO
    // tag.
    val pagesMap = LinkedHashMap<String, Any?>()
    pagesMap["GuestTraceAndroid"] = HyattAppStateManager.getInstance().recentQueries
    DeviceLoggingService.logJson(gson.toJson(pagesMap), "TEALIUM_INFO")
    // Cleared after logging so the next trace starts empty.
    HyattAppStateManager.getInstance().clearPendingQueries()
  }

  private fun isValidEmail(email: String): Boolean {
    // Uses the platform EMAIL_ADDRESS pattern; an empty or whitespace-only entry fails after
    // trimming.
    return if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      true
    } else {
      // The error dialog is shown only when an activity is attached, yet false is still returned.
      activity?.run {
        HytDialog(
          this,
          getString(R.string.edit_email_invalid_email_v4),
          getString(R.string.email_error),
          null,
          null,
          getString(R.string.dialog_ok),
          DismissClickListener
        ).show()
      }
      false
    }
  }

  private object BackKeyBlocker : DialogInterface.OnKeyListener {
      override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
          return true // Consume all key presses, disabling the back button
      }
  }

  private object DismissClickListener : DialogInterface.OnClickListener {
      override fun onClick(dialog: DialogInterface?, which: Int) {
          dialog?.dismiss()
      }
  }

  companion object {

    private const val ARG_EMAIL = "email"
    private const val ARG_IS_FROM_EDIT_PROFILE = "is_from_edit_profile"

    /**
     * Compared against the value read from ARG_IS_FROM_EDIT_PROFILE; any value other than 2 or 3
     * takes the account path.
     */
    private const val RESERVATION_SOURCE = 3
    private const val RESULT_EMAIL_KEY = "email"
    private const val GUEST_INFO_SOURCE = 2

    /**
     * The Bundle passed in becomes the arguments as given, so its keys must match ARG_EMAIL,
     * ARG_IS_FROM_EDIT_PROFILE and "reservation".
     */
    fun newInstance(params: Bundle?) = EditEmailFragmentV4().apply { arguments = params }
  }



}
