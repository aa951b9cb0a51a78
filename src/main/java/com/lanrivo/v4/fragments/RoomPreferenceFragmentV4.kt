/*
 * Shows the guest's room preference groups in a sticky-header list and saves the chosen
 * preferences through AccountRepository. onCreate reads the two preference lists from the
 * Serializable arguments. The adapter built in onViewCreated reports each selection through its
 * observer, and that report starts putRoomPreferenceToGEM. The saving and pendingExit flags link
 * the save callback to back navigation: a back press during a save is held until the save returns,
 * and then the activity gets the saved list as its result and finishes. The Job is cancelled along
 * with the view and recreated when a new view is made.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreference
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceGroup
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceResponse
import com.Ralmemex.hyt.utils.SearchParams
import app.ui.base.ScreenHost as BaseActivityI
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.lanrivo.v4.adapters.RoomPreferenceGroupAdapter
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration as GroupItemDecoration
import kotlinx.coroutines.Job

class RoomPreferenceFragmentV4 : BaseFragment() {
    /**
     * Assigned from outside this class. It must be set before the adapter reports its first
     * selection, because putRoomPreferenceToGEM calls it without a check.
     */
    lateinit var accountRepository: AccountRepository
    private lateinit var adapterV4: RoomPreferenceGroupAdapter
    private var groupPreferences = ArrayList<RoomPreferenceGroup>()
    /**
     * The list placed in the activity result. It stays null until onCreate reads it from the
     * arguments, and each successful save replaces its contents with the list that was sent.
     */
    private var roomPreferences: ArrayList<RoomPreference>? = null
    /**
     * Cancelled in onDestroyView and replaced in onViewCreated, because a cancelled Job cannot
     * start new work.
     */
    private var job = Job()
    private val analyticsParams = HashMap<String, Any>()
    /**
     * True only while an update request is outstanding. The adapter reads it through the
     * observer's isLocked.
     */
    private var saving = false
    /**
     * Set by a back press during a save or by the adapter's onLockChanged. If it is still true
     * after a successful save with nothing left selected, the activity is finished.
     */
    private var pendingExit = false
    /**
     * Sends the given list as a RoomPreferenceResponse body and holds saving true until the
     * callback runs. In both outcomes, a selection still held by the adapter leads to
     * reportSelectedPreferences and the loading dialog stays up. The dialog is dismissed only when
     * no selection remains.
     */
    private fun putRoomPreferenceToGEM(roomPreferenceList: ArrayList<RoomPreference>) {
        val body = RoomPreferenceResponse().also {
            it.roomPreferenceList = roomPreferenceList
        }
        saving = true

        accountRepository.updateRoomPreference(job, body) { result ->
            saving = false
            when (result) {
                is ApiResult.Failure -> {
                    if (adapterV4.hasAnySelection()) {
                        adapterV4.reportSelectedPreferences()
                    } else {
                        // On failure with nothing selected, the groups are reset and the network
                        // error is shown. roomPreferences keeps its earlier contents, so the
                        // result still reflects the last successful save.
                        dismissLoadingDialog()
                        adapterV4.resetAllGroups()
                        NetworkErrorHandler.showNetworkError(
                            context = requireContext(),
                            error = result.error?.toDto()
                        )
                    }
                }
                else -> {
                    // Copies the sent list into roomPreferences so that a later setActivityResult
                    // returns what was saved, then clears the groups before checking for more
                    // selections.
                    roomPreferences!!.clear()
                    roomPreferences!!.addAll(roomPreferenceList)
                    adapterV4.clearAllGroups()
                    if (adapterV4.hasAnySelection()) {
                        adapterV4.reportSelectedPreferences()
                    } else {
                        dismissLoadingDialog()
                        if (pendingExit) {
                            setActivityResult()
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts roomPreferences under KEY_ROOM_PREFERENCE_RESULT_LIST with RESULT_OK. This runs on
     * every back press that is not held, and after the save for a held exit succeeds.
     */
    private fun setActivityResult() {
        val data = Intent().apply {
            putExtra("KEY_ROOM_PREFERENCE_RESULT_LIST", roomPreferences)
        }
        activity?.setResult(Activity.RESULT_OK, data)
    }

    private fun populateAnalyticsParams() {
        analyticsParams["page_name"] = "Profile:RoomPreferences:MobileApp"
        analyticsParams["location_id"] = SearchParams.currentLocation()
        analyticsParams["language_id"] = LocaleManager.getCurrentLanguageTag()
        // Account fields are added only when account info exists. Otherwise gp_number and gp_level
        // are absent from the map the adapter receives.
        val accountInfo = HyattAppStateManager.getInstance().accountInfo
        if (accountInfo != null) {
            analyticsParams["gp_number"] = accountInfo.gpNumber
            analyticsParams["gp_level"] = accountInfo.tierLetter
        }
    }

    override fun onBackPressed(): Boolean {
        // While a save is running, wait for it and leave once it has finished
        if (!pendingExit && saving) {
            pendingExit = true
            showLoadingDialog()
        } else {
            setActivityResult()
            return super.onBackPressed()
        }
        // Returning true consumes the press, so the screen stays open until the save callback
        // finishes the activity.
        return true
    }

    /**
     * When arguments are present, both keys must hold Serializable lists, and the !! throws if
     * either is missing. The analytics map is filled here so it is ready before onViewCreated
     * passes it to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getSerializable("KEY_ROOM_PREFERENCE_LIST")!!.apply {
                roomPreferences = this as ArrayList<RoomPreference>
            }
            it.getSerializable("KEY_GROUP_PREFERENCE_LIST")!!.apply {
                groupPreferences = this as ArrayList<RoomPreferenceGroup>
            }
        }
        populateAnalyticsParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(LayoutIds.fragment_v4_room_preference, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        job = Job()
        (activity as BaseActivityI?)!!.setToolbarTitle(getString(StringIds2.room_preferences))
        adapterV4 = RoomPreferenceGroupAdapter(groupPreferences, analyticsParams, hyattAnalyticsManager)
        requireView().findViewById<RecyclerView>(ViewIds.rv_preference).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_preference).adapter = adapterV4
        val footerItemDecoration = GroupItemDecoration(adapterV4)
        requireView().findViewById<RecyclerView>(ViewIds.rv_preference).addItemDecoration(footerItemDecoration)
        // Links adapter events to fragment state: onLockChanged sets pendingExit, isLocked reports
        // an in-flight save, and each reported selection list starts a save.
        adapterV4.setPreferenceChangeObserver(object : RoomPreferenceGroupAdapter.PreferenceChangeObserver {
            override fun onLockChanged(locked: Boolean) {
                pendingExit = locked
            }

            override fun isLocked(): Boolean {
                return saving
            }

            override fun onPreferencesSelected(mSelectedRoomPreferenceList: ArrayList<RoomPreference>) {
                putRoomPreferenceToGEM(mSelectedRoomPreferenceList)
            }
        })
    }

    companion object {
        fun newInstance(bundle: Bundle?): RoomPreferenceFragmentV4 {
            return RoomPreferenceFragmentV4().apply {
                arguments = bundle
            }
        }
    }
}
