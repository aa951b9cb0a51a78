/*
 * Drives a screen that finds a reservation either by confirmation number or by credit card, always
 * with the guest's given name and surname. A tap on the retrieve button or the keyboard's Done
 * action validates the form, reads the names and starts one of two searches. A confirmation search
 * goes straight to the view model. A card search goes through the card repository first: it
 * encrypts the number, swaps it for a token and only then calls the view model. Both searches end
 * in the view model's results observer, which shows error dialogs, shows a cancelled-reservation
 * dialog, or passes the list to the host through a Bundle.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.ApiResponseHandler as HyattVolleyResponseListener
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenKnownBody
import com.Ralmemex.hyt.restservice.model.reservation.ReservationSearchInput
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.ValidationContext
import app.ui.base.ScreenHost as BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.reservation.ReservationsV4
import com.lanrivo.v4.repositories.CardResult
import com.lanrivo.v4.repositories.CreditCardRepository
import com.lanrivo.v4.utils.EditTextUtils
import com.lanrivo.v4.viewmodels.SearchReservationsViewModelV4
import com.lanrivo.v4.viewmodels.ServiceResult
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4

class SearchReservationFragmentV4 : BaseFragment(), View.OnClickListener {
    private lateinit var root: View
    /**
     * Chooses which search runs and which input field is validated. The radio buttons set it, and
     * the default false matches the confirmation search.
     */
    private var creditCardSelected: Boolean = false
    /**
     * Built once by trackPageView in onCreate, then sent both as the page state and with every
     * retrieve action, so all those events carry the same values.
     */
    private val trackingParams = HashMap<String, Any>()
    /**
     * Together with givenName, set by readInputs before a search starts. The card token callback
     * reads both later, after the network steps, so they must still hold the names typed for that
     * search.
     */
    private var surname = ""
    private var givenName = ""
    private var searchInput: ReservationSearchInput? = null
    lateinit var reservationsRepository: ReservationsRepository
    lateinit var myStaysUtilsFactory: ServiceFactory
    /**
     * Assigned only in the success branch of the results observer. navigateToReservations reads
     * it, so it must only be called after a successful result.
     */
    lateinit var reservationList: ReservationsV4
    private var listener: BundleCallback? = null
    /**
     * Used by observeCardTokens in onCreate, so it must be assigned before onCreate runs; the same
     * holds for the view model factory and myStaysUtilsFactory.
     */
    lateinit var creditCardRepository: CreditCardRepository
    lateinit var viewModel: SearchReservationsViewModelV4

    /**
     * Attached to both number fields, so pressing Done on the keyboard acts like the retrieve
     * button.
     */
    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                retrieveReservation()
                // Returning true consumes the Done action. Every other action returns false so the
                // IME keeps its default handling.
                return@OnEditorActionListener true
            }
            false
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement BundleCallback; otherwise attaching fails with a
            // ClassCastException.
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its results live as long as the fragment
        // does.
        viewModel = ViewModelProvider(this, viewModelFactory)[(SearchReservationsViewModelV4::class.java)]
        arguments?.let { bundle ->
            TextUtils.isEmpty(bundle.getString("key_source", ""))
        }

        // The tracking map must be filled before trackState sends it; trackAction reuses the same
        // map later.
        trackPageView()
        hyattAnalyticsManager.trackState(trackingParams)

        // Registered in onCreate with the fragment as lifecycle owner, so the card steps are
        // observed even before the view exists.
        observeCardTokens()

        viewModel.results.observe(this, Observer { result ->
            when (result) {
                is ServiceResult.Idle -> {
                    // Idle marks a search in progress, so the loading dialog stays up until an
                    // Error or a SuccessWithData dismisses it.
                    showLoadingDialog()
                }

                is ServiceResult.Error -> {
                    dismissLoadingDialog()
                    // These defaults are shown when there is no error object or its code matches
                    // neither special case.
                    var dialogMessage = getString(R.string.no_search_result_by_cc_token_err)
                    var dialogTitle = getString(R.string.no_search_result_title)
                    val errorResponse = result.hyattError
                    if (errorResponse != null) {
                        // The code comparison ignores case, so "booker_error" also uses the
                        // server-supplied text but keeps the default title.
                        if ("BOOKER_ERROR".equals(errorResponse.errorCode, ignoreCase = true)) {
                            dialogMessage = HyattVolleyResponseListener.getErrorText(errorResponse)
                        } else if ("HYATT_API_UNAVAILABLE".equals(errorResponse.errorCode, ignoreCase = true)) {
                            dialogMessage = HyattVolleyResponseListener.getErrorText(errorResponse)
                            // Only the API-unavailable case replaces both the message and the
                            // title.
                            dialogTitle = getString(R.string.network_err_api_outage)
                        }
                    }
                    FormatUtils.showMessageDialog(
                        activity,
                        dialogTitle,
                        dialogMessage,
                        getString(R.string.dialog_ok),
                    )
                }

                is ServiceResult.SuccessWithData<*> -> {
                    dismissLoadingDialog()
                    // Expects the view model to deliver a ReservationsV4 for every successful
                    // search.
                    reservationList = result.value as ReservationsV4
                    if (reservationList.reservations.isNotEmpty()) {
                        // if we are searching reservation by credit card,
                        // pass the search results to reservation list,
                        // but if we are searching reservation by confirmation number,
                        // and if we find that the reservation is already cancelled,
                        // then show the cancellation dialog instead
                        if (!creditCardSelected) {
                            // A confirmation search is checked only through its first reservation.
                            // If its PMS status equals "CANCELLED" in any letter case, the dialog
                            // replaces navigation.
                            val rsv = reservationList.reservations[0]
                            if ("CANCELLED".equals(rsv.reservationInfo.statusInfo.pmsStatus, ignoreCase = true)) {
                                showCancelledDialog(rsv)
                            } else {
                                navigateToReservations()
                            }
                        } else {
                            navigateToReservations()
                        }
                    } else {
                        // An empty list from either search type uses the same no-result dialog as
                        // the default error.
                        val message = getString(R.string.no_search_result_by_cc_token_err)
                        val title = getString(R.string.no_search_result_title)
                        FormatUtils.showMessageDialog(
                            activity,
                            title,
                            message,
                            getString(R.string.dialog_ok),
                        )
                    }
                }

                // Adding a stay to the account reports Done; this screen only searches.
                is ServiceResult.Done -> {}
            }
        })
    }

    /**
     * Builds the message as the cancellation id label and number, a line separator, then the
     * confirmation label and number. Only an OK button is given, wired to DismissListener.
     */
    private fun showCancelledDialog(rsv: ReservationV4Item) {
        val hytDialog =
            HytDialog(
                requireActivity(),
                getString(R.string.retrieve_reservation_cancelled),
                getString(R.string.cancellation_id) +
                    rsv.reservationInfo.cancellationConfirmationNumber +
                    FormatUtils.LINE_SEPARATOR +
                    getString(R.string.confirmation_no) +
                    rsv.reservationInfo.confirmationNumber,
                getString(R.string.dialog_ok),
                DismissListener,
                null,
                null,
            )

        hytDialog.show()
    }

    private fun navigateToReservations() {
        val appStateManager = HyattAppStateManager.getInstance()
        // Results are handed on only when the session reports a logged-in user; otherwise this
        // call does nothing.
        if (appStateManager.isLoggedIn) {
            val localbundle = Bundle()
            localbundle.putSerializable(ReservationSearchResultFragment.getReservationListKey(), reservationList)
            localbundle.putString(
                "target_fragment_name",
                ReservationSearchResultFragment::class.java.name,
            )
            // Null after onDetach, so a result arriving after detach is dropped. Otherwise the
            // host reads target_fragment_name to choose the screen that shows the list.
            listener?.onResult(localbundle)
        }
    }


    /**
     * Runs the card search as a chain of repository states: Empty shows loading,
     * EncryptedCardNumber asks for a known token, and CreditCardToken starts the view model
     * search. Errors can come from any step.
     */
    private fun observeCardTokens() {
        creditCardRepository.state.observe(this, Observer<CardResult> { res ->
            if (res is CardResult.Empty) {
                showLoadingDialog()
            } else if (res is CardResult.ErrorResult) {
                dismissLoadingDialog()
                val dialogMessage: String
                var dialogTitle = ""
                // The 500 check comes first. A 500 response whose code is also BOOKER_ERROR shows
                // the generic card message with an empty title.
                if (res.hyattError != null && res.hyattError?.statusCode == 500) {
                    dialogMessage = getString(R.string.unable_to_search_with_cc)
                } else if ("BOOKER_ERROR".equals(res.hyattError?.errorCode, ignoreCase = true)) {
                    dialogMessage = HyattVolleyResponseListener.getErrorText(res.hyattError)
                } else if ("HYATT_API_UNAVAILABLE".equals(res.hyattError?.errorCode, ignoreCase = true)) {
                    dialogMessage = HyattVolleyResponseListener.getErrorText(res.hyattError)
                    dialogTitle = getString(R.string.network_err_api_outage)
                } else {
                    // Any other error, including a missing error object, falls back to this
                    // message and title.
                    dialogMessage = getString(R.string.no_search_result_by_cc_token_err_v4)
                    dialogTitle = getString(R.string.something_went_wrong_title)
                }

                FormatUtils.showMessageDialog(
                    activity,
                    dialogTitle,
                    dialogMessage,
                    getString(R.string.dialog_ok),
                )
            } else if (res is CardResult.EncryptedCardNumber) {
                // Second step: the encrypted number returned for requestRSAKey is sent to get a
                // token. The loading dialog stays visible meanwhile.
                creditCardRepository.requestCreditCardTokenKnown(
                    ReqCCTokenKnownBody().apply {
                        this.ccNumber = res.result
                    },
                )
            } else if (res is CardResult.CreditCardToken) {
                // Last step: the token is the only search key. It is combined with the names
                // stored by readInputs and passed to the view model, whose observer handles the
                // outcome.
                dismissLoadingDialog()
                viewModel.searchReservationsByCreditCard(
                    givenName,
                    surname,
                    listOf(res.result),
                )
            }
        })
    }

    /**
     * Only the field for the selected search type is forced to validate, so an empty hidden field
     * does not block the search. The host activity must implement ValidationContext, which runs
     * the actual validation.
     */
    private fun validateForm(): Boolean {
        val validationContext: ValidationContext
        val etNumber =
            this.view?.findViewById<ValidationEditTextV4>(R.id.et_credit_card_num)
        etNumber?.setForceValidation(creditCardSelected)
        val etConfirmation =
            this.view?.findViewById<ValidationEditTextV4>(R.id.et_reservation_confirmation_num)
        etConfirmation?.setForceValidation(!creditCardSelected)
        validationContext = activity as ValidationContext
        return validationContext.validate()
    }

    /**
     * The names must be stored before either search starts, because the card path reads them
     * asynchronously in the token callback.
     */
    private fun readInputs() {
        val etSurname = this.requireView().findViewById<ValidationEditTextV4>(R.id.et_surname)
        surname = etSurname.getText().toString().trim()

        val etGivenname = this.requireView().findViewById<ValidationEditTextV4>(R.id.et_given_name)
        givenName = etGivenname.getText().toString().trim()

        if (creditCardSelected) {
            searchByCreditCard()
        } else {
            searchByConfirmation()
        }
    }

    /**
     * First step of the card search. The rest continues in observeCardTokens once the repository
     * posts new states.
     */
    private fun searchByCreditCard() {
        val etNumber = this.view?.findViewById<ValidationEditTextV4>(R.id.et_credit_card_num)
        val number = etNumber?.getText().toString().trim()
        searchInput?.searchType = "CREDIT_CARD"
        creditCardRepository.requestRSAKey(number)
    }

    /**
     * The typed number is sent as a one-element list, trimmed of surrounding whitespace.
     */
    private fun searchByConfirmation() {
        val etNumber =
            this.view?.findViewById<ValidationEditTextV4>(R.id.et_reservation_confirmation_num)
        val number = etNumber?.getText().toString().trim()
        viewModel.searchReservationsByConfirmation(
            givenName,
            surname,
            listOf(number),
        )
    }

    /**
     * Called from both onViewCreated and onResume, so each resume resets the name fields to the
     * account values, replacing any names typed in between.
     */
    private fun prefillFromAccount() {
        // Pre-fill the name fields from the logged-in account
        if (HyattAppStateManager.getInstance().isLoggedIn) {
            HyattAppStateManager.getInstance().accountInfo?.let {
                requireView().findViewById<ValidationEditTextV4>(R.id.et_given_name).setText(it.firstName)
                requireView().findViewById<ValidationEditTextV4>(R.id.et_surname).setText(it.lastName)
            }
        }
    }

    /**
     * A single shared object used as the OK handler of the cancelled dialog; it only closes the
     * dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun handleClick(view: View) {
        if (view.id == R.id.btn_retrieve_reservation) {
            retrieveReservation()
        }
    }

    /**
     * Collects page data for analytics. Account fields are added only when account info exists,
     * and stay fields only for current stays.
     */
    private fun trackPageView() {
        trackingParams["page_name"] = "FindReservation:MobileApp"
        trackingParams["page_type"] = "find_reservation_retrieve"
        trackingParams["location_id"] = SearchParams.currentLocation()
        trackingParams["language_id"] = LocaleManager.getCurrentLanguageTag()

        val appStateManager = HyattAppStateManager.getInstance()
        val accountInfo = appStateManager.accountInfo

        if (accountInfo != null) {
            trackingParams["gp_number"] = accountInfo.gpNumber
            trackingParams["gp_level"] = accountInfo.tierLetter
        }

        // A null stay list skips the stay fields entirely.
        val stayList = myStaysUtilsFactory.create().getStays()
        if (stayList != null) {
            val stayIterator = stayList.iterator()

            while (stayIterator.hasNext()) {
                val stayViewInfo = stayIterator.next()
                // Each current stay overwrites the same keys, so with several current stays the
                // last one in iteration order wins. For example, if only the second of two stays
                // is current, only its dates and status are recorded.
                if (stayViewInfo.isCurrent) {
                    SearchParams.addReservationDates(trackingParams, stayViewInfo.reservationInfo)
                    trackingParams["opera_status"] = displayStatus(stayViewInfo.reservationInfo)
                        // Stores the stay's contact info object itself under this key.
                        trackingParams["spirit_code"] =
                            stayViewInfo.propertyContactInfo
                }
            }
        }
    }

    /**
     * Nothing happens when validation fails, so no search starts and no action is tracked.
     */
    private fun retrieveReservation() {
        if (validateForm()) {
            readInputs()
            // Tracked right after the search requests are sent, before any result arrives, so it
            // records the attempt and not its outcome.
            hyattAnalyticsManager.trackAction("retrieve_reservation", trackingParams)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The host activity must be a BaseActivityI; it is also asked to hide the bottom
        // navigation while this screen is shown.
        root = inflater.inflate(R.layout.fragment_v4_search_reservation, container, false)
        (activity as BaseActivityI).setBottomNavVisible(false)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records the class name from the companion when the fragment is destroyed.
        CicoErrorHelper.logMessage(className)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that navigateToReservations cannot reach an activity the fragment no longer
        // belongs to.
        listener = null
    }

    override fun onClick(view: View) {
        // Registered only on the retrieve button in onViewCreated; handleClick also checks the id.
        handleClick(view)
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.find_reservation))
        // The toolbar title is set on every resume, because the host's toolbar is shared with
        // other screens.
        prefillFromAccount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val etNumber = view.findViewById<ValidationEditTextV4>(R.id.et_credit_card_num)
        // The listener goes on the inner EditText, since the IME action is raised there and not on
        // the wrapper view.
        etNumber.getEditText().setOnEditorActionListener(editorActionListener)
        val etConfirmation = view.findViewById<ValidationEditTextV4>(R.id.et_reservation_confirmation_num)
        etConfirmation.getEditText().setOnEditorActionListener(editorActionListener)

        view.findViewById<MaterialButton>(R.id.btn_retrieve_reservation).setOnClickListener(this)

        // Each radio listener acts only when its own button becomes checked, so the uncheck
        // callback of the other button changes nothing. Selecting card shows the card layout and
        // hides the confirmation field.
        view.findViewById<RadioButton>(R.id.rb_creditcard).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                creditCardSelected = true
                val creditCardLayout = view.findViewById<ConstraintLayout>(R.id.creditCardLayout)
                creditCardLayout.visibility = View.VISIBLE
                val etConfirmation = view.findViewById<ValidationEditTextV4>(R.id.et_reservation_confirmation_num)
                etConfirmation.visibility = View.GONE
            }
        }

        // The reverse of the card case: it clears the flag, hides the card layout and shows the
        // confirmation field again.
        view.findViewById<RadioButton>(R.id.rb_confirm).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                creditCardSelected = false
                val creditCardLayout = view.findViewById<ConstraintLayout>(R.id.creditCardLayout)
                creditCardLayout.visibility = View.GONE
                val etConfirmation = view.findViewById<ValidationEditTextV4>(R.id.et_reservation_confirmation_num)
                etConfirmation.visibility = View.VISIBLE
            }
        }

        // Toggles masking of the card number. The current transformation method decides the
        // direction, and the button text then names the next action.
        view.findViewById<MaterialButton>(R.id.showHideNumber).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Compared by identity with the shared password transformation instance, so a
                // masked field switches to plain text with the button reading hide. Any other
                // method switches back to masked with the button reading show.
                if (requireView().findViewById<ValidationEditTextV4>(R.id.et_credit_card_num).getEditText()
                        .transformationMethod == PasswordTransformationMethod.getInstance()
                ) {
                    (view as TextView).text = resources.getString(R.string.hide)
                    EditTextUtils.applyTransformationMethod(
                        requireView().findViewById<ValidationEditTextV4>(R.id.et_credit_card_num).getEditText(),
                        HideReturnsTransformationMethod.getInstance(),
                    )
                } else {
                    EditTextUtils.applyTransformationMethod(
                        requireView().findViewById<ValidationEditTextV4>(R.id.et_credit_card_num).getEditText(),
                        PasswordTransformationMethod.getInstance(),
                    )
                    (view as TextView).text = resources.getString(R.string.show)
                }
            }
        })

        // Prefills the names as soon as the view exists; onResume repeats this afterwards.
        prefillFromAccount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Computed once for all instances and used as the log message in onDestroy.
         */
        private val className = SearchReservationFragmentV4::class.java.name
        /**
         * Stores the given Bundle, which may be null, as the fragment arguments.
         */
        fun newInstance(args: Bundle?): SearchReservationFragmentV4 {
            return SearchReservationFragmentV4().apply {
                arguments = args
            }
        }
    }
}
