/*
 * Lets the user add, edit or remove a home or business address, with the result going to the
 * account profile, back to a guest-info form, or into a reservation's guest details. onCreate
 * reads the mode flags, address type and country list from the arguments and observes the view
 * model's review state. onViewCreated then loads the stored values into AddressEditViewV4, wires
 * the listeners and lays out the screen for the chosen mode. Submitting validates through the host
 * activity and then either updates the account through AccountRepository, hands the request body
 * back to the caller, or sends an edited reservation through the view model. Country and state
 * picking run in EditAddressActivityV4 and come back through onActivityResult. Each successful
 * path ends in finishWithResult, and all requests run on a job that is cancelled with the view and
 * recreated with the next one.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.toolbar.base.BaseActivityI as OnFragmentInteractionListener
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.PreferAddress
import com.Ralmemex.hyt.restservice.model.account.UpdatePreferAddressReqBody
import com.Ralmemex.hyt.utils.AccountUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.ValidationContext
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.lanrivo.v4.activities.EditAddressActivityV4
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelV4
import com.lanrivo.v4.viewmodels.ResultState
import com.lanrivo.v4.widgets.AddressEditViewV4
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The host activity must implement both the listener interface (cast in onAttach) and
 * ValidationContext (cast in validate); either cast throws ClassCastException if it does not.
 */
class ManageAddressFragmentV4 : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var gson: Gson

    /**
     * Filled by trackPage only in reservation-edit mode; the same map is then sent with the page
     * view and with the tap_cancel and Submit events.
     */
    private val analyticsData: MutableMap<String, Any> = HashMap()

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * True only when the arguments carry "address_add"; in add mode initView does not call
     * showFieldValues.
     */
    private var mIsAddMode: Boolean = false
    /**
     * In guest-info mode the account comes from the arguments, and an unchecked save returns the
     * body without calling the network.
     */
    private var mIsFromGuestInfoEdit: Boolean = false
    /**
     * Checked before mIsFromGuestInfoEdit in readArguments, so if both flags are set the
     * reservation branch loads the data.
     */
    private var mIsFromReservationEdit: Boolean = false
    private var mAccountInfo: MyAccountInfo? = null
    /**
     * Expected to be "HOME" or "BUSINESS"; any other value falls through every when block, so no
     * fields are loaded or written for it.
     */
    private var mAddressType: String = "HOME"
    /**
     * Replaced in readArguments from the loaded account; delete and save compare against it to
     * keep the account's preferred-type marker consistent. It stays "HOME" in reservation mode.
     */
    private var mPreferAddressType: String = "HOME"
    /**
     * Each entry is one country as a map; it comes from the arguments or is loaded once in
     * initView, and is handed to the picker activity and to setCountryView.
     */
    private val mCountryList = ArrayList<HashMap<String, Any?>>()
    /**
     * Set only in reservation-edit mode; saveToReservation replaces it with the edited copy before
     * sending.
     */
    private var reservation: ReservationV4Item? = null
    private var myStaysUtils: MyStaysUtils? = null

    internal lateinit var viewModel: ModifyReviewViewModelV4

    @Inject lateinit var myStaysUtilsFactory: ServiceFactory
    @Inject lateinit var reservationUtils: ReservationActions
    @Inject lateinit var reservationsRepository: ReservationsRepository

    /**
     * Parent of every coroutine this fragment launches. onDestroyView cancels it and onViewCreated
     * assigns a new Job, because coroutines launched under a cancelled job are cancelled at once.
     */
    private var mCoroutineJob: CompletableJob = Job()

    private fun validate(): Boolean {
        // The validation rules belong to the host activity; a false result stops saveAddress from
        // running.
        return (activity as ValidationContext).validate()
    }

    private fun showRemoveDialog() {
        // Shows nothing if the fragment is no longer attached.
        val context = activity ?: return
        val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // Removes the address of the type this screen was opened for.
            deleteAddressRequest(mAddressType)
        }
        val hytDialog = HytDialog(
            context,
            null,
            getString(R.string.remove_address_tip),
            getString(R.string.remove),
            positiveListener,
            getString(R.string.cancel),
            negativeListener
        )
        hytDialog.show()
    }

    private fun deleteAddressRequest(addressType: String) {
        // The loading dialog stays up until the suspending call returns and is dismissed on
        // success and failure alike.
        showLoadingDialog()
        CoroutineScope(Dispatchers.Main + mCoroutineJob).launch {
            // Any result that is not ApiResult.Failure is treated as success.
            val result = accountRepository.requestAccountByKey(addressType)
            dismissLoadingDialog()

            if (result is ApiResult.Failure) {

                // The error can be null, in which case showErrorDialog receives null title,
                // message and button text.
                val error: HyattError? = result.error?.toDto()

                FormatUtils.showErrorDialog(
                    activity, error?.title, error?.message,
                    error?.buttonText, false
                )
            } else {
                // On success the cached account is changed in place and written back, so later
                // readers of the session cache see the removal without reloading.
                val accountInfo = HyattAppStateManager.getInstance().accountInfo
                if (accountInfo != null) {
                    // The preferred address was removed, so the other type becomes preferred.
                    if (addressType == mPreferAddressType) {
                        // Only the two known types swap; for example, removing HOME while HOME is
                        // preferred marks BUSINESS preferred before the HOME fields are cleared.
                        when (addressType) {
                            "HOME" -> AccountUtils.applyAddressType(accountInfo, "BUSINESS")
                            "BUSINESS" -> AccountUtils.applyAddressType(accountInfo, "HOME")
                        }
                    }
                    when (addressType) {
                        "HOME" -> {
                            accountInfo.setHomeTelephone(null)
                            accountInfo.setHomeAddress(null)
                        }
                        "BUSINESS" -> {
                            accountInfo.setBusinessTelephone(null)
                            accountInfo.setBusinessAddress(null)
                        }
                    }
                    HyattAppStateManager.getInstance().accountInfo = accountInfo
                }
                // No extras are attached; the caller only learns RESULT_OK.
                finishWithResult(null, null)
            }

        }
    }

    /**
     * The body starts as a copy of the whole account with its preferred type, and only the edited
     * type's phone and address are overwritten, so the other type's stored values are sent
     * unchanged.
     */
    private fun buildUpdateRequest(): UpdatePreferAddressReqBody {

        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)

        // Copies the typed text into phoneNumber and preferAddress; without this the body would
        // carry the values from before editing.
        addressEditView.getDataFromFields()

        val info = mAccountInfo
        val body: UpdatePreferAddressReqBody
        if (info != null) {
            body = UpdatePreferAddressReqBody(info, mPreferAddressType)
        } else {
            // Without account info (reservation mode) the body starts empty and only the edited
            // type's fields are set.
            body = UpdatePreferAddressReqBody()
        }
        when (mAddressType) {
            "HOME" -> {
                body.homeTelephone = addressEditView.phoneNumber
                body.homeAddress = addressEditView.preferAddress
            }

            "BUSINESS" -> {
                body.businessTelephone = addressEditView.phoneNumber
                body.businessAddress = addressEditView.preferAddress
            }
        }
        return body
    }

    /**
     * Uses requireView, so it can run only after the view exists; onViewCreated calls it before
     * initView, which reads mAccountInfo and the loaded fields.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            // In reservation mode mAccountInfo stays null, so initView hides the remove button and
            // buildUpdateRequest starts from an empty body.
            if (mIsFromReservationEdit) {
                val reservation = args.getSerializable("reservation") as ReservationV4Item?
                this.reservation = reservation
                if (reservation != null)
                    requireView().findViewById<AddressEditViewV4>(R.id.addressEditView).setData(reservation)
            } else {
                val localAccountInfo: MyAccountInfo?
                if (mIsFromGuestInfoEdit) {
                    // Guest-info mode expects an "account_info_body" argument; the non-null cast
                    // throws if it is missing.
                    localAccountInfo = args.getSerializable("account_info_body") as MyAccountInfo
                } else {
                    localAccountInfo = myAccountInfo
                }
                mAccountInfo = localAccountInfo

                if (localAccountInfo != null) {
                    // The preferred type is read before the fields, so later saves and deletes
                    // know whether the edited address is the preferred one.
                    mPreferAddressType = AccountUtils.resolveAddressType(localAccountInfo)
                    val phone: String?
                    val address: PreferAddress?
                    when (mAddressType) {
                        "HOME" -> {
                            phone = localAccountInfo.getHomeTelephone()
                            address = localAccountInfo.getHomeAddress()
                        }
                        "BUSINESS" -> {
                            phone = localAccountInfo.getBusinessTelephone()
                            address = localAccountInfo.getBusinessAddress()
                        }
                        else -> {
                            address = null
                            phone = null
                        }
                    }

                    val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
                    // Fields are prefilled only when a stored address exists; a phone number
                    // without an address is not loaded.
                    if (address != null) {
                        addressEditView.loadPreferAddress(phone, address)
                    }
                }
            }
        }
    }

    private fun initView() {
        // Runs first so the address details are expanded only when a country is already set.
        updateSaveEnabled()
        // The list is fetched only when the arguments did not provide one; a null result leaves it
        // empty.
        if (mCountryList.isEmpty()) {
            CoroutineScope(Dispatchers.Main + mCoroutineJob).launch {
                val result = accountRepository.retrieveCountries()
                result?.let {
                    mCountryList.addAll(it as List<HashMap<String, Any?>>)
                    // Looked up with view? because the view may already be gone when the request
                    // returns.
                    val addressEditView = view?.findViewById<AddressEditViewV4>(R.id.addressEditView)
                    addressEditView?.setCountryView(mCountryList)

                }
            }
        }

        // Embedded modes hide the address title; only guest-info mode shows the tip.
        if (mIsFromGuestInfoEdit || mIsFromReservationEdit) {
            requireView().findViewById<LinearLayout>(R.id.addressTitleLay).visibility = View.GONE
            if (mIsFromGuestInfoEdit) {
                val addressTip = requireView().findViewById<TextView>(R.id.addressTip)
                addressTip.visibility = View.VISIBLE
            }
        } else {
            when (mAddressType) {
                "HOME" -> {
                    val addressTitle = requireView().findViewById<TextView>(R.id.addressTitle)
                    addressTitle.setText(R.string.home_address)
                }
                "BUSINESS" -> {
                    val addressTitle = requireView().findViewById<TextView>(R.id.addressTitle)
                    addressTitle.setText(R.string.business_address)
                }
            }
            // Removal is offered only while both addresses exist, so the other one is left after a
            // delete.
            if (mAccountInfo?.getHomeAddress() != null && mAccountInfo?.getBusinessAddress() != null) {
                val removeBtn = requireView().findViewById<MaterialButton>(R.id.removeBtn)
                removeBtn.visibility = View.VISIBLE
            }
        }

        // In add mode the fields start blank instead of showing stored values.
        if (!mIsAddMode) {
            val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
            addressEditView.showFieldValues()
            addressEditView.setCountryView(mCountryList)
        }

        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
        val saveAddressToProfile = addressEditView.findViewById<CheckBox>(R.id.saveAddressToProfile)
        // Checked by default except in reservation mode, which decides whether saveAddress writes
        // to the account.
        saveAddressToProfile.isChecked = !mIsFromReservationEdit

        // The checkbox row is shown only in guest-info mode; elsewhere the user cannot change the
        // default, so account mode always saves to the account and reservation mode saves to the
        // reservation.
        if (mIsFromGuestInfoEdit) {
            val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
            val saveToProfileColumn = addressEditView.findViewById<LinearLayout>(
                R.id.saveAddressToProfileColumn
            )
            saveToProfileColumn.visibility = View.VISIBLE

        } else {
            val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
            val saveToProfileColumn = addressEditView.findViewById<LinearLayout>(
                R.id.saveAddressToProfileColumn
            )
            saveToProfileColumn.visibility = View.GONE
        }
    }

    /**
     * The country and state fields both open EditAddressActivityV4 with request code 201;
     * onActivityResult tells them apart by the returned "list_type" extra.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.removeBtn -> {
                showRemoveDialog()
            }
            R.id.country_edit_text -> {
                val bundle = Bundle()
                val intent = Intent(activity, EditAddressActivityV4::class.java)
                bundle.putString("target_fragment_name", SelectCountryStateFragmentV4::class.java!!.getName())

                val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)

                // The current code is passed so the picker can mark it as selected.
                bundle.putString(
                    "selected_code",
                    addressEditView.preferAddress.country
                )


                // The key name "country_list_type" doubles as the list kind the picker sends back.
                bundle.putSerializable("country_list_type", mCountryList)
                intent.putExtras(bundle)
                startActivityForResult(intent, 201)
            }
            R.id.state_edit_text -> {
                val bundle = Bundle()
                val intent = Intent(activity, EditAddressActivityV4::class.java)
                bundle.putString("target_fragment_name", SelectCountryStateFragmentV4::class.java!!.getName())

                val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)

                bundle.putString("selected_code", addressEditView.preferAddress.state)
                // The state list comes from the edit view and belongs to the currently chosen
                // country.
                bundle.putSerializable("state_list_type", addressEditView.stateList)
                intent.putExtras(bundle)
                startActivityForResult(intent, 201)
            }
            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = context as OnFragmentInteractionListener
        } catch (e: ClassCastException) {
            // Rethrown with the host's description so a misconfigured host is easy to identify.
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before trackPage, which reads reservation info through it.
        myStaysUtils = myStaysUtilsFactory.create()

        val arguments = arguments
        // Flags are read before trackPage, which checks mIsFromReservationEdit.
        if (arguments != null) {
            mIsFromGuestInfoEdit = arguments.getBoolean("is_from_guest_info_edit", false)
            mIsFromReservationEdit = arguments.getBoolean("is_from_reservation_edit", false)
            val countryList = arguments.getSerializable("country_list") as ArrayList<HashMap<String, Any?>>?
            if (countryList != null) {
                mCountryList.clear()
                mCountryList.addAll(countryList)
            }
            // "address_add" takes precedence over "address_edit"; with neither key the screen
            // stays in edit mode for "HOME".
            if (arguments.containsKey("address_add")) {
                mIsAddMode = true
                mAddressType = arguments.getString("address_add", "HOME")
            } else if (arguments.containsKey("address_edit")) {
                mIsAddMode = false
                mAddressType = arguments.getString("address_edit", "HOME")
            }
        }

        trackPage()
        val factory = viewModelFactory
        viewModel = ViewModelProvider(this,factory).get(ModifyReviewViewModelV4::class.java)
        // Observed with the fragment as owner. Idle shows the loading dialog, Success with a
        // reservation returns it to the caller, and Error shows a booking error that goes back
        // when dismissed.
        viewModel.reviewState.observe(this, object : Observer<ResultState<*>> {
            override fun onChanged(state: ResultState<*>) {
                if (state is ResultState.Idle) {
                    showLoadingDialog()
                } else if (state is ResultState.Success<*>) {
                    dismissLoadingDialog()
                    val data = state.result
                    if (data is ReservationV4Item) finishWithResult(
                        null,
                        data
                    )
                } else if (state is ResultState.Error) {
                    dismissLoadingDialog()
                    reservationUtils.showBookingError(
                        activity,
                        state.hyattError,
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            activity?.onBackPressed()
                        })
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_v4_manage_address, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending requests so their results are not applied to a destroyed view.
        mCoroutineJob.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        // Later mListener?. calls become no-ops once detached.
        mListener = null
    }


    override fun onStart() {
        // Records this screen in the recent-query list that sendGuestTrace later logs and clears.
        HyattAppStateManager.getInstance().addRecentQuery("ManageAddressFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new job is needed before setup and initView launch work, since the previous view's job
        // was cancelled.
        mCoroutineJob = Job()
        readArguments()

        mListener?.let {
            it.setToolbarTitle(getString(R.string.edit_address_title))
            it.setSubtitle(getString(R.string.btn_done).uppercase())
        }
        val removeBtn = requireView().findViewById<MaterialButton>(R.id.removeBtn)
        removeBtn.setOnClickListener(this)
        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
        // The edit view gets this fragment's job, so its own requests are cancelled with the view.
        addressEditView.setup(accountRepository, mCoroutineJob, this)
        val addressEditViewhide = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
        val phoneNumberEdit = addressEditViewhide.findViewById<ValidationEditTextV4>(R.id.phoneNumberEdit)
        phoneNumberEdit.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                // Done on the phone keyboard submits exactly as onAfterDisplay does; other actions
                // return false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true
                    onAfterDisplay()
                }
                return handled
            }
        })
        initView()
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        if (mIsFromReservationEdit)
            // The only effect here is the analytics event, sent only in reservation mode.
            hyattAnalyticsManager.trackEvent("tap_cancel", analyticsData)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        if (mIsFromReservationEdit)
            // Sent before validation, so it is recorded even when the form is rejected.
            hyattAnalyticsManager.trackEvent("Submit", analyticsData)
        if (validate()) {
            saveAddress()
        }
    }

    /**
     * Only reservation mode records a page view; the status is derived from stay info that may be
     * null.
     */
    private fun trackPage() {
        if (mIsFromReservationEdit) {
            SearchParams.addLoyaltyParams(analyticsData)
            analyticsData["page_name"] = "Resv:Details:GuestInformation:Edit:MobileApp"
            val reservationInfo2 = myStaysUtils?.stayViewInfo?.reservationInfo
            analyticsData["opera_status"] = reservationInfo2.displayStatus
            hyattAnalyticsManager.trackPageView(analyticsData)
        }
    }

    /**
     * Routing order: a checked box updates the account in any mode; otherwise guest-info mode
     * returns the body and reservation mode modifies the reservation. Unchecked in plain account
     * mode does nothing.
     */
    private fun saveAddress() {
        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
        val saveAddressToProfile = addressEditView.findViewById<CheckBox>(R.id.saveAddressToProfile)
        if (saveAddressToProfile.isChecked) {
            saveToAccount(buildUpdateRequest())
        } else if (mIsFromGuestInfoEdit) {
            finishWithResult(buildUpdateRequest(), null)
        } else if (mIsFromReservationEdit) {
            saveToReservation()
        }
    }

    /**
     * On success the cache gets the same phone and address that were sent, and the preferred type
     * is reapplied only if the edited type was the preferred one.
     */
    private fun saveToAccount(body: UpdatePreferAddressReqBody) {
        showLoadingDialog()
        CoroutineScope(Dispatchers.Main + mCoroutineJob).launch {
            val result = accountRepository.updatePreferAddress(body)
            dismissLoadingDialog()
            if (result is ApiResult.Failure) {
                val error: HyattError? = result.error?.toDto()
                FormatUtils.showErrorDialog(
                    activity, error?.title, error?.message,
                    error?.buttonText, false
                )

            } else {
                val accountInfo = HyattAppStateManager.getInstance().accountInfo
                if (accountInfo != null) {
                    when (mAddressType) {
                        "HOME" -> {
                            accountInfo.setHomeTelephone(body.homeTelephone)
                            accountInfo.setHomeAddress(body.homeAddress)
                            if (mAddressType == mPreferAddressType) {
                                AccountUtils.applyAddressType(accountInfo, "HOME")
                            }
                        }
                        "BUSINESS" -> {
                            accountInfo.setBusinessTelephone(body.businessTelephone)
                            accountInfo.setBusinessAddress(body.businessAddress)
                            if (mAddressType == mPreferAddressType) {
                                AccountUtils.applyAddressType(accountInfo, "BUSINESS")
                            }
                        }
                    }
                    HyattAppStateManager.getInstance().accountInfo = accountInfo
                }
                finishWithResult(null, null)
            }

        }
    }

    /**
     * A body takes precedence over a reservation; with both null only RESULT_OK is set. Leaving
     * goes through onBackPressed so the host handles navigation.
     */
    private fun finishWithResult(body: UpdatePreferAddressReqBody? = null, reservation: ReservationV4Item? = null) {
        val returnIntent = Intent()
        if (body != null) {
            returnIntent.putExtra("update_prefer_address_req_body", body)
        } else if (reservation != null) {
            returnIntent.putExtra("reservation", reservation)
        }
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.onBackPressed()
    }

    private fun sendGuestTrace() {
        // Serialized with Gson as one object whose single key holds the recent query list; pending
        // queries are cleared afterwards so the next trace starts fresh.
        val pagesMap = LinkedHashMap<String, Any>()
        val appStateManager = HyattAppStateManager.getInstance()
        pagesMap.put("GuestTraceAndroid", appStateManager.recentQueries)
        val json = gson.toJson(pagesMap)
        DeviceLoggingService.logJson(json, "TEALIUM_INFO")
        HyattAppStateManager.getInstance().clearPendingQueries()
    }

    private fun updateSaveEnabled() {
        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
        // True only for a non-null, non-empty country; for example "US" expands the details and
        // passes true to setLoading, while null or "" collapses them.
        val selected = !addressEditView.preferAddress.country.isNullOrEmpty()
        addressEditView.setAddressDetailExpanded(selected)
        mListener?.setLoading(selected)
    }

    private fun saveToReservation() {
        // The trace is sent before the null check, so it is logged even when no reservation is
        // held.
        sendGuestTrace()
        val reservationItem = reservation ?: return

        val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)

        addressEditView.getDataFromFields()

        // The guest location takes the edited values; missing values become empty strings rather
        // than null. The reservation model is immutable and has no alternate contact, so the
        // edited copy replaces the held reservation.
        val customerInfo = reservationItem.customerInfo
        val guestInfo = customerInfo.guestInfo
        val preferAddress = addressEditView.preferAddress
        // The reservation and its nested parts are rebuilt with copy instead of being changed in
        // place.
        val location = guestInfo.location.copy(
            country = preferAddress.country ?: "",
            addressLine1 = preferAddress.line1 ?: "",
            addressLine2 = preferAddress.line2 ?: "",
            city = preferAddress.city ?: "",
            stateProvince = preferAddress.state ?: "",
            postalCode = preferAddress.zip ?: ""
        )
        val edited = reservationItem.copy(
            customerInfo = customerInfo.copy(
                guestInfo = guestInfo.copy(telephone = addressEditView.phoneNumber ?: "", location = location)
            )
        )
        reservation = edited
        // The response arrives through the reviewState observer set up in onCreate.
        viewModel.modifyReservationRequest(

                reservationsRepository.toReservationModel(edited))
    }

    /**
     * Results without RESULT_OK or data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val typeList = data.getStringExtra("list_type")
            if (typeList == "country_list_type") {
                val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
                addressEditView.preferAddress.country = data.getStringExtra("selected_code")
                // Choosing a country clears the state and resets the fields, because the old state
                // belongs to the previous country.
                addressEditView.preferAddress.state = null
                updateSaveEnabled()
                addressEditView.resetFields()
                addressEditView.setCountryView(mCountryList)
            } else if (typeList == "state_list_type") {
                val addressEditView = requireView().findViewById<AddressEditViewV4>(R.id.addressEditView)
                addressEditView.preferAddress.state = data.getStringExtra("selected_code")
                // A state choice only updates the code and selects the matching entry; the other
                // fields are kept.
                addressEditView.selectMatchingState()
            }
        }
    }

    companion object {

        private val TAG: String = ManageAddressFragmentV4::class.java.name

        /**
         * Use this factory method to create a new instance of this fragment using
         * the provided parameters.
         *
         * @return A new instance of fragment ManageAddressFragmentV4.
         */
        fun newInstance(args: Bundle?): ManageAddressFragmentV4 {
            // The bundle is read in onCreate and readArguments, which expect keys such as
            // "address_add" or "address_edit", the mode flags and "country_list".
            val fragment = ManageAddressFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }
}
