/*
 * Shows and edits a user's account preferences: a summary list of room preferences, two email
 * opt-in radio groups and the email language. Arguments supply a serialized preference bean in
 * onCreate, and room choices are rebuilt into five fixed groups whenever the room editor returns,
 * then flattened into selectBeans for the adapter. Each email radio change updates emailInfos and
 * starts a save through the repository. Two snapshot lists detect changes made while a request is
 * running, so those changes are saved next. Back presses are held while a save is in flight, and
 * the activity finishes once saving settles.
 */
package com.lanrivo.v4.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R as UiR
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.makereservation.CommunicationPreferences
import com.Ralmemex.hyt.restservice.model.makereservation.EmailInfoBean
import com.Ralmemex.hyt.restservice.model.makereservation.PreferenceInfoSetBean
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreference
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceDisplayItem
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceGroup
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceGroupMultiChoice
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceGroupSingleChoice
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceSelectBean
import com.Ralmemex.hyt.restservice.model.roompreference.SingleCheckPreferenceDisplayItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.activities.LanguageSettingActivityV4
import com.lanrivo.v4.activities.RoomPreferenceActivityV4
import com.lanrivo.v4.adapters.RoomPreferenceAdapter
import com.lanrivo.v4.analytics.ProfilePreferencesAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.LanguageCodes
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class PreferenceFragmentV4 : BaseFragment(), RadioGroup.OnCheckedChangeListener {
    @Inject
    lateinit var preferenceScreenAnalyticsControllerV4: ProfilePreferencesAnalytics

    /**
     * Seeded from arguments and replaced wholesale by the room editor's result;
     * selectItemIfPreferred tests membership with contains, so RoomPreference equality decides
     * which items are selected.
     */
    private val roomPreferences = ArrayList<RoomPreference>()
    /**
     * buildRoomPreferenceGroups only appends, so every caller clears this list first to avoid
     * duplicate groups; the list is also handed to the room editor.
     */
    private val roomPreferenceGroups = ArrayList<RoomPreferenceGroup>()
    /**
     * The adapter holds this same list instance, so it is mutated in place and the adapter sees
     * changes after notifyDataSetChanged.
     */
    private val selectBeans = ArrayList<RoomPreferenceSelectBean>()
    /**
     * Holds exactly two entries in a fixed order; their indexes line up with originalEmailValues
     * and currentEmailValues.
     */
    private val emailInfos = ArrayList<EmailInfoBean>()
    /**
     * Snapshot taken at the start of each save, used by the callback to tell whether the user
     * changed anything while the request ran.
     */
    private val originalEmailValues = ArrayList<Boolean?>()
    /**
     * Values last known to be saved: set from emailInfos when the view is built and from the sent
     * snapshot after a successful save; restored into emailInfos after a failure.
     */
    private val currentEmailValues = ArrayList<Boolean?>()
    /**
     * Passed to every repository call and cancelled in onDestroy.
     */
    private val job: CompletableJob = Job()

    @Inject
    lateinit var accountRepository: AccountRepository
    private lateinit var adapterV4: RoomPreferenceAdapter
    /**
     * May be null when the bean has no language; it is passed as is to
     * LanguageCodes.getDisplayName and to the language editor.
     */
    private var emailLanguageId: String? = null
    /**
     * True while an update request is in flight; onCheckedChanged starts a new save only when this
     * is false, so at most one request runs at a time.
     */
    private var saving = false
    /**
     * Set by a back press during a save; the success callback finishes the activity when it is
     * still set and nothing is left to save.
     */
    private var exitRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceScreenAnalyticsControllerV4.trackPreferencesView()
        // The nullable cast lets a missing argument yield a null bean, in which case both
        // preference lists fall back to empty.
        val bean = arguments?.getSerializable("KEY_PREFERENCE_BEAN") as PreferenceInfoSetBean?
        emailLanguageId = bean?.emailLanguage
        val emailPreferences = bean?.emailPreference ?: emptyList()
        roomPreferences.addAll(bean?.roomPreference ?: emptyList<RoomPreference>())
        // The two email entries are always created locally, so remote entries with any other name
        // are ignored, and an entry with no remote match keeps its default enabled value.
        emailInfos.add(EmailInfoBean().apply { name = "account_summary" })
        emailInfos.add(
            EmailInfoBean().apply {
                name = "world_of_hyatt_promotions"
            },
        )
        // Names match case-insensitively: a remote entry named "Account_Summary" with enabled
        // false sets the first local entry to false.
        emailPreferences.forEach { remote ->
            emailInfos.firstOrNull { it.name.equals(remote.name, ignoreCase = true) }?.let { info -> info.enabled = remote.enabled }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(UiR.layout.fragment_v4_preference, container, false)

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.account_preferences))
        // The fragment instance, and its lists, can outlive its view, so the groups are cleared
        // before rebuilding when the view is created again.
        roomPreferenceGroups.clear()
        buildRoomPreferenceGroups()
        // The editor receives the current preferences and groups; its result comes back in
        // onActivityResult under REQUEST_ROOM_PREFERENCE.
        view.findViewById<TextView>(UiR.id.tv_room).setOnClickListener {
            val intent = Intent(context, RoomPreferenceActivityV4::class.java)
            intent.putExtra("KEY_ROOM_PREFERENCE_LIST", roomPreferences)
            intent.putExtra("KEY_GROUP_PREFERENCE_LIST", roomPreferenceGroups)
            startActivityForResult(intent, REQUEST_ROOM_PREFERENCE)
            preferenceScreenAnalyticsControllerV4.trackRoomPreferencesTap()
        }
        // init room preferences
        view.findViewById<RecyclerView>(UiR.id.rv_room).layoutManager = LinearLayoutManager(context)
        // The adapter must exist before refreshRoomPreferenceView, which calls
        // notifyDataSetChanged on it.
        adapterV4 = RoomPreferenceAdapter(selectBeans, requireContext())
        view.findViewById<RecyclerView>(UiR.id.rv_room).adapter = adapterV4
        refreshRoomPreferenceView()
        // init email preferences
        updateEmailRadioGroups()
        // Records the initial values as the last-saved baseline that applyEmailValues restores
        // after a failed save.
        copyEmailValues(currentEmailValues)
        // init email language
        view.findViewById<TextView>(UiR.id.tv_language).text = LanguageCodes.getDisplayName(emailLanguageId)
        // The result comes back under REQUEST_EMAIL_LANGUAGE and replaces emailLanguageId and the
        // shown name.
        view.findViewById<TextView>(UiR.id.tv_language_edit).setOnClickListener {
            val intent = Intent(requireContext(), LanguageSettingActivityV4::class.java)
            intent.putExtra("change email language", true)
            intent.putExtra("email language id", emailLanguageId)
            startActivityForResult(intent, REQUEST_EMAIL_LANGUAGE)
            preferenceScreenAnalyticsControllerV4.trackLanguageTap()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled activity or one that returns no data leaves all state untouched.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_ROOM_PREFERENCE -> {
                // The returned list replaces the current preferences; groups and selectBeans are
                // then rebuilt from it and the list view refreshed.
                val result = data.getSerializableExtra("KEY_ROOM_PREFERENCE_RESULT_LIST") as ArrayList<RoomPreference>
                roomPreferences.clear()
                roomPreferences.addAll(result)
                roomPreferenceGroups.clear()
                buildRoomPreferenceGroups()
                refreshRoomPreferenceView()
            }
            REQUEST_EMAIL_LANGUAGE -> {
                emailLanguageId = data.getStringExtra("email language id")
                requireView().findViewById<TextView>(UiR.id.tv_language).text = LanguageCodes.getDisplayName(emailLanguageId)
            }
        }
    }

    /**
     * Builds groups 1 to 5 in a fixed order, and each item is added to its group before
     * selectItemIfPreferred decides whether to select it. In single-choice groups NO_PREFERENCE is
     * added last, so it is selected only when no earlier item matched. Example: preferences
     * holding only the KING item's preference select KING in the bed group, and NO_PREFERENCE in
     * the location and smoking groups.
     */
    private fun buildRoomPreferenceGroups() {
        val bedGroup =
            createGroup(
                1L,
                "bed_type",
                getString(R.string.bed_type),
            )
        roomPreferenceGroups.add(bedGroup)
        selectItemIfPreferred(
            bedGroup,
            createDisplayItem(bedGroup, getString(R.string.two_double_beds), "DDBL"),
        )
        selectItemIfPreferred(
            bedGroup,
            createDisplayItem(bedGroup, getString(R.string.one_king_bed), "KING"),
        )

        selectItemIfPreferred(
            bedGroup,
            createDisplayItem(bedGroup, getString(R.string.no_preference), "NO_PREFERENCE"),
        )
        val roomLocationGroup =
            createGroup(
                2L,
                "room_location",
                getString(R.string.room_location),
            )
        roomPreferenceGroups.add(roomLocationGroup)
        selectItemIfPreferred(
            roomLocationGroup,
            createDisplayItem(roomLocationGroup, getString(R.string.high_floor), "HIFL"),
        )
        selectItemIfPreferred(
            roomLocationGroup,
            createDisplayItem(roomLocationGroup, getString(R.string.low_floor), "LOFL"),
        )
        selectItemIfPreferred(
            roomLocationGroup,
            createDisplayItem(roomLocationGroup, getString(R.string.no_preference), "NO_PREFERENCE"),
        )
        val smokingGroup =
            createGroup(
                3L,
                "smoking_preference",
                getString(R.string.smoking_preference),
            )
        roomPreferenceGroups.add(smokingGroup)
        selectItemIfPreferred(
            smokingGroup,
            createDisplayItem(smokingGroup, getString(R.string.smoking), "SMOK"),
        )
        selectItemIfPreferred(
            smokingGroup,
            createDisplayItem(smokingGroup, getString(R.string.non_smoking), "NOSM"),
        )
        selectItemIfPreferred(
            smokingGroup,
            createDisplayItem(smokingGroup, getString(R.string.no_preference), "NO_PREFERENCE"),
        )
        val accessibilityGroup =
            createGroup(
                4L,
                "accessibility",
                getString(R.string.room_reference_accessibility),
            )
        roomPreferenceGroups.add(accessibilityGroup)
        selectItemIfPreferred(
            accessibilityGroup,
            createDisplayItem(accessibilityGroup, getString(R.string.sight_impaired_devices), "DISS"),
        )
        selectItemIfPreferred(
            accessibilityGroup,
            createDisplayItem(accessibilityGroup, getString(R.string.hearing_impaired_devices), "DISM"),
        )
        selectItemIfPreferred(
            accessibilityGroup,
            createDisplayItem(accessibilityGroup, getString(R.string.wheelchair_accessible), "DISH"),
        )
        val otherGroup =
            createGroup(
                5L,
                "other",
                getString(R.string.other),
            )
        roomPreferenceGroups.add(otherGroup)
        selectItemIfPreferred(
            otherGroup,
            createDisplayItem(
                otherGroup,
                getString(R.string.near_elevator),
                "NREL",
            ),
        )
        // Only selected items reach the summary list, and NO_PREFERENCE is dropped by comparing
        // display names, not codes. In the example above selectBeans holds just the king bed
        // label.
        selectBeans.clear()
        roomPreferenceGroups.forEach { group ->
            group.roomPreferenceDisplayItemArrayList.forEach { displayItem ->
                if (group.isSelected(displayItem) && displayItem.itemDisplayName != getString(R.string.no_preference)) {
                    selectBeans.add(
                        RoomPreferenceSelectBean().apply {
                            selectName = displayItem.itemDisplayName
                        },
                    )
                }
            }
        }
    }

    /**
     * Single-choice groups select an item whose roomPreference is in roomPreferences, or select
     * NO_PREFERENCE when nothing is selected yet. Multi-choice groups have no fallback, so they
     * may end with no selection.
     */
    private fun selectItemIfPreferred(
        group: RoomPreferenceGroup,
        item: RoomPreferenceDisplayItem,
    ) {
        when (group) {
            is RoomPreferenceGroupSingleChoice -> {
                if (item.roomCode.equals("NO_PREFERENCE", ignoreCase = true)) {
                    if (!group.hasSelection()) {
                        group.selectItem(item)
                    }
                } else if (roomPreferences.contains(item.roomPreference)) {
                    group.selectItem(item)
                }
            }
            is RoomPreferenceGroupMultiChoice -> {
                if (roomPreferences.contains(item.roomPreference)) {
                    group.selectItem(item)
                }
            }
        }
    }

    /**
     * Accessibility and other allow several choices, and the remaining known types allow one. An
     * unknown type yields a single-choice group with only its name set, but every call here passes
     * a known type.
     */
    private fun createGroup(
        id: Long,
        type: String,
        name: String,
    ): RoomPreferenceGroup =
        when (type) {
            "accessibility", "other" ->
                RoomPreferenceGroupMultiChoice().apply {
                    groupId = id
                    groupType = type
                    groupName = name
                }
            "room_location", "smoking_preference", "bed_type" ->
                RoomPreferenceGroupSingleChoice().apply {
                    groupId = id
                    groupType = type
                    groupName = name
                }
            else -> RoomPreferenceGroupSingleChoice().apply { groupName = name }
        }

    /**
     * Single-choice groups get SingleCheckPreferenceDisplayItem. The item is appended to the
     * group's list and returned so the caller can select it, and it copies the group's type and
     * id, which createGroup has already set.
     */
    private fun createDisplayItem(
        group: RoomPreferenceGroup,
        itemDisplayName: String,
        roomCode: String,
    ): RoomPreferenceDisplayItem {
        val item =
            when (group) {
                is RoomPreferenceGroupSingleChoice ->
                    SingleCheckPreferenceDisplayItem(
                        group.groupType,
                        itemDisplayName,
                        roomCode,
                        group.groupId,
                    )
                else -> RoomPreferenceDisplayItem(group.groupType, itemDisplayName, roomCode, group.groupId)
            }
        group.roomPreferenceDisplayItemArrayList.add(item)
        return item
    }

    /**
     * Shows the list when any preference is selected and the empty-state text otherwise; the
     * adapter is notified only in the first case.
     */
    private fun refreshRoomPreferenceView() {
        if (selectBeans.size > 0) {
            requireView().findViewById<RecyclerView>(UiR.id.rv_room).visibility = View.VISIBLE
            adapterV4.notifyDataSetChanged()
            requireView().findViewById<TextView>(UiR.id.tv_no_preference).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(UiR.id.rv_room).visibility = View.GONE
            requireView().findViewById<TextView>(UiR.id.tv_no_preference).visibility = View.VISIBLE
        }
    }

    /**
     * With no save running, or on a second press, the default handling runs. The first press
     * during a save shows the loading dialog and consumes the event, and the success callback
     * later finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        preferenceScreenAnalyticsControllerV4.trackBackTap()
        if (exitRequested || !saving) return super.onBackPressed()
        exitRequested = true
        showLoadingDialog()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rolls emailInfos back by index to the last-saved values, then redraws the radio groups to
     * match.
     */
    private fun applyEmailValues() {
        emailInfos.forEachIndexed { index, info ->
            info.enabled = currentEmailValues[index]
        }
        updateEmailRadioGroups()
    }

    /**
     * Listeners are detached while the groups are set in code, so check and clearCheck do not
     * reach onCheckedChanged and start another save; they are reattached at the end. A null
     * enabled value clears the group, and entries without a name are skipped.
     */
    private fun updateEmailRadioGroups() {
        requireView().findViewById<RadioGroup>(UiR.id.rg_email).setOnCheckedChangeListener(null)
        requireView().findViewById<RadioGroup>(UiR.id.rg_promotion).setOnCheckedChangeListener(null)
        emailInfos.forEach { info ->
            when (info.name ?: return@forEach) {
                "account_summary" -> {
                    when (info.enabled) {
                        true -> requireView().findViewById<RadioGroup>(UiR.id.rg_email).check(UiR.id.rb_email_opt_in)
                        false -> requireView().findViewById<RadioGroup>(UiR.id.rg_email).check(UiR.id.rb_email_opt_out)
                        else -> requireView().findViewById<RadioGroup>(UiR.id.rg_email).clearCheck()
                    }
                }
                "world_of_hyatt_promotions" -> {
                    when (info.enabled) {
                        true -> requireView().findViewById<RadioGroup>(UiR.id.rg_promotion).check(UiR.id.rb_promotion_opt_in)
                        false -> requireView().findViewById<RadioGroup>(UiR.id.rg_promotion).check(UiR.id.rb_promotion_opt_out)
                        else -> requireView().findViewById<RadioGroup>(UiR.id.rg_promotion).clearCheck()
                    }
                }
            }
        }
        requireView().findViewById<RadioGroup>(UiR.id.rg_email).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(UiR.id.rg_promotion).setOnCheckedChangeListener(this)
    }

    /**
     * A radio id with no matching branch still reaches the save logic below. While a save is
     * running, the new value waits in emailInfos until the callback sees it through
     * checkEmailChanges.
     */
    override fun onCheckedChanged(
        radioGroup: RadioGroup,
        checkedId: Int,
    ) {
        when (checkedId) {
            UiR.id.rb_email_opt_in -> {
                emailInfos.firstOrNull { it.name == "account_summary" }?.enabled = true
                preferenceScreenAnalyticsControllerV4.trackOptInSummaryTap()
            }
            UiR.id.rb_email_opt_out -> {
                emailInfos.firstOrNull { it.name == "account_summary" }?.enabled = false
                preferenceScreenAnalyticsControllerV4.trackOptOutSummaryTap()
            }
            UiR.id.rb_promotion_opt_in -> {
                emailInfos.firstOrNull { it.name == "world_of_hyatt_promotions" }?.enabled = true
                preferenceScreenAnalyticsControllerV4.trackOptInPromotionsTap()
            }
            UiR.id.rb_promotion_opt_out -> {
                emailInfos.firstOrNull { it.name == "world_of_hyatt_promotions" }?.enabled = false
                preferenceScreenAnalyticsControllerV4.trackOptOutPromotionsTap()
            }
        }
        // Any user change cancels a pending exit, so the save that follows does not close the
        // screen.
        exitRequested = false
        if (!saving) {
            saveEmailPreferences()
        }
    }

    /**
     * Snapshots emailInfos before sending, and only entries with a non-null enabled value are
     * sent. Example: a save starts with [true, false] and the user flips promotions to true
     * mid-request. On success currentEmailValues becomes [true, false], checkEmailChanges sees the
     * difference and a second save sends [true, true].
     */
    private fun saveEmailPreferences() {
        copyEmailValues(originalEmailValues)

        val communicationPreferences =
            CommunicationPreferences().apply {
                receiveCommunication = emailInfos.filter { it.enabled != null }
            }
        saving = true
        accountRepository.updateEmailInfo(job, communicationPreferences) { result: ApiResult<Unit> ->
            saving = false
            // If the selection changed while the request was running, save again
            if (result is ApiResult.Failure) {
                // After a failure, a change made during the request is retried with the newer
                // values; otherwise the screen rolls back to the last saved values and shows an
                // error.
                if (checkEmailChanges()) {
                    saveEmailPreferences()
                } else {
                    applyEmailValues()
                    dismissLoadingDialog()
                    FormatUtils.showAlertDialog(
                        requireContext(),
                        getString(R.string.system_error_title),
                        getString(R.string.network_err_unknown),
                        getString(R.string.dialog_ok),
                    )
                }
            } else {
                // The sent snapshot, not emailInfos, becomes the saved baseline, since later edits
                // have not yet reached the server.
                currentEmailValues.clear()
                currentEmailValues.addAll(originalEmailValues)
                if (checkEmailChanges()) {
                    saveEmailPreferences()
                } else {
                    dismissLoadingDialog()
                    if (exitRequested) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Compares by index, which relies on originalEmailValues having been filled by copyEmailValues
     * in saveEmailPreferences before any callback runs.
     */
    private fun checkEmailChanges(): Boolean =
        emailInfos.withIndex().any { (index, info) ->
            info.enabled != originalEmailValues[index]
        }

    /**
     * Clears and refills the target in emailInfos order, which keeps the lists index-aligned.
     */
    private fun copyEmailValues(target: MutableList<Boolean?>) {
        target.clear()
        emailInfos.forEach { target.add(it.enabled) }
    }

    companion object {
        /**
         * The two request codes only need to differ so onActivityResult can tell which editor
         * returned.
         */
        private const val REQUEST_ROOM_PREFERENCE = 0x01
        private const val REQUEST_EMAIL_LANGUAGE = 0x64

        /**
         * The bundle should carry the bean under KEY_PREFERENCE_BEAN; a null bundle leaves every
         * preference list empty.
         */
        fun newInstance(bundle: Bundle?) = PreferenceFragmentV4().apply { arguments = bundle }
    }
}
