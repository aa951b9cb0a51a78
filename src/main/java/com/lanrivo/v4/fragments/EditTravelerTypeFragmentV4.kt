/*
 * Lets the user pick a traveler type and a primary-booking category with two radio groups, then
 * sends the choice to the account repository. Initial values come from the account info read in
 * onCreate, and checking the matching buttons in onViewCreated runs the group listeners. Each
 * listener first calls an update*Selection method, which reads the old field value to un-bold that
 * button, and only then stores the new name. onAfterDisplay validates through the host activity
 * and calls saveTravelerType. A successful save writes the same values into the session cache and
 * pops the screen.
 */
package com.lanrivo.v4.fragments

import java.util.Locale
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.account.TravelerType
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.ValidationContext
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.widgets.ValidationEditTextV4
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * The three String fields hold enum constant names, not labels, so they can be compared with the
 * enum's name and passed back to valueOf.
 */
class EditTravelerTypeFragmentV4 : BaseFragment() {
    companion object {
        private val TAG: String = EditTravelerTypeFragmentV4::class.java.name
    }

    private var toolbarHost: ScreenHost? = null
    private var saveJob: Job? = null
    private var travelerType: String? = null
    private var travelAgentId: String? = null
    private var primaryBook: String? = null
    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory
    @Inject
    lateinit var accountRepository: AccountRepository
    private val analyticsData = HashMap<String, Any?>()

    /**
     * Turns a stored name into the radio button id that onViewCreated passes to RadioGroup.check.
     * Null or empty falls back to BUSINESS_LEISURE; any other value must exactly match a
     * PrimaryBookEnum name.
     */
    private fun getPrimaryBookId(value: String?): Int {
        return if (!value.isNullOrEmpty()) {
            PrimaryBookEnum.valueOf(value).id
        } else {
            PrimaryBookEnum.BUSINESS_LEISURE.id
        }
    }

    /**
     * Same mapping for the traveler type group, with INDIVIDUAL_TRAVELER as the fallback for null
     * or empty.
     */
    private fun getTravelerTypeId(value: String?): Int {
        return if (!value.isNullOrEmpty()) {
            TravelerTypeEnum.valueOf(value).id
        } else {
            TravelerTypeEnum.INDIVIDUAL_TRAVELER.id
        }
    }

    // Resets the styling of the previously selected primary book option
    private fun updatePrimaryBookSelection() {
        // Must run before the listener reassigns primaryBook, because it uses the old value to
        // find the bold button. Any value other than the two tested names, including null, resets
        // leisureItem.
        if (primaryBook == PrimaryBookEnum.BUSINESS_LEISURE.name) {
            requireView().findViewById<RadioButton>(R.id.businessLeisureItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.businessLeisureItem).setCompoundDrawables(null, null, null, null)
        } else if (primaryBook == PrimaryBookEnum.CORPORATE.name) {
            requireView().findViewById<RadioButton>(R.id.corporateItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.corporateItem).setCompoundDrawables(null, null, null, null)
        } else {
            requireView().findViewById<RadioButton>(R.id.leisureItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.leisureItem).setCompoundDrawables(null, null, null, null)
        }
    }

    // Resets the styling of the previously selected traveler type option
    private fun updateTravelerTypeSelection() {
        // Relies on the old travelerType like the method above; null or any unmatched value resets
        // travelAgentItem.
        if (travelerType == TravelerTypeEnum.INDIVIDUAL_TRAVELER.name) {
            requireView().findViewById<RadioButton>(R.id.individualTravelerItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.individualTravelerItem).setCompoundDrawables(null, null, null, null)
        } else if (travelerType == TravelerTypeEnum.MEETING_PLANNER.name) {
            requireView().findViewById<RadioButton>(R.id.meetingPlannerItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.meetingPlannerItem).setCompoundDrawables(null, null, null, null)
        } else {
            requireView().findViewById<RadioButton>(R.id.travelAgentItem).typeface = android.graphics.Typeface.SANS_SERIF
            requireView().findViewById<RadioButton>(R.id.travelAgentItem).setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Validation belongs to the host activity, which also judges travelAgentIdEdit while that
     * field has forced validation switched on.
     */
    private val isFormValid: Boolean
        get() = (activity as ValidationContext).validate()

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Only records the cancel action; nothing is saved on this path.
        hyattAnalyticsManager.trackAction("tap_cancel", analyticsData)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        hyattAnalyticsManager.trackAction("tap_save", analyticsData)
        // A save is attempted only when the host activity reports every field valid.
        if (isFormValid) {
            saveTravelerType()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The bare cast only checks that the host implements BundleCallback; a failure is rethrown
        // with a readable message.
        try {
            context as BundleCallback
            // Kept for toolbar title calls and cleared in onDetach.
            toolbarHost = context as ScreenHost?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no account info exists, all three fields stay null and the id helpers supply the
        // defaults.
        val accountInfo = myAccountInfo
        travelerType = accountInfo?.travelerType
        travelAgentId = accountInfo?.travelAgentId
        primaryBook = accountInfo?.travelPrimaryBooks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_edit_traveler_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a save still running from saveTravelerType once the view is gone.
        saveJob?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        toolbarHost = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPageView()
        hyattAnalyticsManager.trackPage(analyticsData)

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size here; without them the check icon would not appear.
        val checkIcon = resources.getDrawable(R.drawable.v4_ic_check_20dp, null)
        checkIcon.setBounds(0, 0, checkIcon.intrinsicWidth, checkIcon.intrinsicHeight)

        // One bold typeface is shared by both listeners; the reset methods restore plain
        // SANS_SERIF.
        val sansSerifBold = Typeface.create("sans-serif", Typeface.BOLD)

        // Only the travel agent branch shows the agent detail block and forces validation of the
        // agent id. The other two hide it and switch validation off, so a hidden empty field
        // cannot block saving.
        requireView().findViewById<RadioGroup>(R.id.travelerTypeGroup).setOnCheckedChangeListener { _, checkedId ->
            updateTravelerTypeSelection()
            travelerType = when (checkedId) {
                R.id.individualTravelerItem -> {
                    requireView().findViewById<RadioButton>(R.id.individualTravelerItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.individualTravelerItem).setCompoundDrawables(null, null, checkIcon, null)
                    requireView().findViewById<LinearLayout>(R.id.travelAgentDetail).visibility = View.GONE
                    requireView().findViewById<ValidationEditTextV4>(R.id.travelAgentIdEdit).setForceValidation(false)
                    hyattAnalyticsManager.trackAction("tap_individual_traveler", analyticsData)
                    TravelerTypeEnum.INDIVIDUAL_TRAVELER.name
                }
                R.id.meetingPlannerItem -> {
                    requireView().findViewById<RadioButton>(R.id.meetingPlannerItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.meetingPlannerItem).setCompoundDrawables(null, null, checkIcon, null)
                    requireView().findViewById<LinearLayout>(R.id.travelAgentDetail).visibility = View.GONE
                    requireView().findViewById<ValidationEditTextV4>(R.id.travelAgentIdEdit).setForceValidation(false)
                    hyattAnalyticsManager.trackAction("tap_meeting_planner", analyticsData)
                    TravelerTypeEnum.MEETING_PLANNER.name
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.travelAgentItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.travelAgentItem).setCompoundDrawables(null, null, checkIcon, null)
                    requireView().findViewById<LinearLayout>(R.id.travelAgentDetail).visibility = View.VISIBLE
                    requireView().findViewById<ValidationEditTextV4>(R.id.travelAgentIdEdit).setForceValidation(true)
                    hyattAnalyticsManager.trackAction("tap_travel_agent", analyticsData)
                    TravelerTypeEnum.TRAVEL_AGENT.name
                }
            }
        }

        requireView().findViewById<RadioGroup>(R.id.primaryBookGroup).setOnCheckedChangeListener { _, checkedId ->
            updatePrimaryBookSelection()
            // Like the traveler type group, the else branch here is the fallback and maps to
            // BUSINESS_LEISURE.
            primaryBook = when (checkedId) {
                R.id.corporateItem -> {
                    requireView().findViewById<RadioButton>(R.id.corporateItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.corporateItem).setCompoundDrawables(null, null, checkIcon, null)
                    hyattAnalyticsManager.trackAction("tap_corporate", analyticsData)
                    PrimaryBookEnum.CORPORATE.name
                }
                R.id.leisureItem -> {
                    requireView().findViewById<RadioButton>(R.id.leisureItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.leisureItem).setCompoundDrawables(null, null, checkIcon, null)
                    hyattAnalyticsManager.trackAction("tap_leisure", analyticsData)
                    PrimaryBookEnum.LEISURE.name
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.businessLeisureItem).typeface = sansSerifBold
                    requireView().findViewById<RadioButton>(R.id.businessLeisureItem).setCompoundDrawables(null, null, checkIcon, null)
                    hyattAnalyticsManager.trackAction("tap_business_and_leisure", analyticsData)
                    PrimaryBookEnum.BUSINESS_LEISURE.name
                }
            }
        }

        // The listeners are registered first, so checking here runs them and sets the initial bold
        // style, icon and agent detail visibility. Example: travelerType null gives the
        // individualTravelerItem id; the listener resets travelAgentItem, bolds
        // individualTravelerItem and sets travelerType to "INDIVIDUAL_TRAVELER".
        requireView().findViewById<RadioGroup>(R.id.travelerTypeGroup).check(getTravelerTypeId(travelerType))
        requireView().findViewById<RadioGroup>(R.id.primaryBookGroup).check(getPrimaryBookId(primaryBook))

        // Prefills the stored agent id so an existing travel agent does not have to retype it.
        if (!travelAgentId.isNullOrEmpty()) {
            requireView().findViewById<ValidationEditTextV4>(R.id.travelAgentIdEdit).setText(travelAgentId)
        }

        toolbarHost?.setToolbarTitle(getString(R.string.select_traveler_type))
        // The subtitle shows the done label, upper-cased with the device's default locale.
        toolbarHost?.setSubtitle(getString(R.string.btn_done).uppercase(Locale.getDefault()))
    }

    /**
     * Fills analyticsData, which every later trackAction call reuses. It holds the page name,
     * loyalty parameters and a status derived from the current stay's reservation info, which may
     * be null when there is no stay.
     */
    fun trackPageView() {
        analyticsData["page_name"] = "Profile:Personal:SelectTravelerType:MobileApp"
        SearchParams.addLoyaltyParams(analyticsData)
        val myStay = myStaysUtilsFactory.create().currentStay()
        analyticsData["opera_status"] = displayStatus(myStay?.reservationInfo)
    }

    /**
     * Builds the request from the fields that the listeners last set.
     */
    fun saveTravelerType() {
        val travelerTypeDto = TravelerType()
        travelerTypeDto.travelerType = travelerType

        // The comparison is case-sensitive. For any type other than TRAVEL_AGENT, the agent id and
        // primary books are never set on the request.
        if (TravelerTypeEnum.TRAVEL_AGENT.name.equals(travelerTypeDto.travelerType, ignoreCase = false)) {
            // The agent id is read from the edit field at save time, not at load time, so edits
            // made after prefilling are sent.
            travelAgentId = requireView().findViewById<ValidationEditTextV4>(R.id.travelAgentIdEdit).text
            travelerTypeDto.travelAgentId = travelAgentId
            // A travel agent always sends a primary-books value, defaulting to BUSINESS_LEISURE.
            if (primaryBook.isNullOrEmpty()) {
                primaryBook = PrimaryBookEnum.BUSINESS_LEISURE.name
            }
            travelerTypeDto.travelPrimaryBooks = primaryBook
        }
        // The loading dialog is dismissed first thing in the callback, for both success and
        // failure.
        showLoadingDialog()
        saveJob = accountRepository.updateTravelerType(travelerTypeDto) { data ->
            dismissLoadingDialog()
            if (data is ApiResult.Failure) {
                // On failure the screen stays open with the user's choices intact, so they can
                // retry.
                FormatUtils.showDialog(activity, getString(R.string.system_error_title), getString(R.string.system_error_message), data.error?.errorMessage, false)
            } else {
                val accountInfo = HyattAppStateManager.getInstance().accountInfo
                if (accountInfo != null) {
                    // The cache is updated the same way as the request. Non-agents get
                    // travelAgentId and travelPrimaryBooks cleared to null; agents keep the values
                    // just sent.
                    val isTravelAgent = TravelerTypeEnum.TRAVEL_AGENT.name.equals(travelerType, ignoreCase = false)
                    accountInfo.travelerType = travelerType
                    accountInfo.travelAgentId = if (isTravelAgent) travelAgentId else null
                    accountInfo.travelPrimaryBooks = if (isTravelAgent) primaryBook else null
                    // The modified object is assigned back to the shared cache so that other
                    // screens read the saved values.
                    HyattAppStateManager.getInstance().accountInfo = accountInfo
                }
                // Leaves the screen only after a successful response.
                activity?.onBackPressed()
            }
        }
    }
}
