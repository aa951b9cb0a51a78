/*
 * Shows one switch per notification category plus a master switch, keeps a NotificationPreference
 * per category in step with those switches, and sends the whole preference list through the view
 * model after each change. Preferences come either from the fragment arguments or from a fetch
 * whose result arrives on the view model's state; populateSettings then links each switch index to
 * its preference and binds the listeners. Only one save runs at a time: the updateStatus observer
 * compares the switches with the snapshot taken when the save started, saves again if they differ,
 * and otherwise confirms the selection or reverts it on error. Leaving the screen hands the list
 * and an any-enabled flag back to the activity, waiting for a running save first.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import app.res.strings.StringIds
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.PushRegistrationHelper
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreference
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.models.settings.NotificationCategory
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ContentState
import com.lanrivo.v4.viewmodels.NotificationSettingsViewModelV4
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.NotificationItemViewV4
import javax.inject.Inject

class NotificationSettingsFragmentV4 : BaseFragment() {

    companion object {
        private val TAG = NotificationSettingsFragmentV4::class.java.name
        /**
         * The args bundle may carry a NotificationPreferenceResponse under
         * KEY_NOTIFICATION_PREFERENCE; onCreate uses it to skip the fetch.
         */
        fun newInstance(args: Bundle?): NotificationSettingsFragmentV4 {
            val fragment = NotificationSettingsFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * True from the moment updateStatus emits Idle until it reports a result; while true, switch
     * changes update the preferences but start no save.
     */
    private var isLoading = false
    /**
     * Set when back is pressed during a save, so the fragment finishes once the save completes;
     * any switch change clears it again.
     */
    private var isDialogPending = false
    
    @Inject
    lateinit var settingsRepository: SettingsRepository
    
    private lateinit var notificationSettingsViewModel: NotificationSettingsViewModelV4
    private val notificationCategoryList = ArrayList<NotificationCategory>()
    private val notificationItemViewList = ArrayList<NotificationItemViewV4>()
    /**
     * Maps a switch index to the same object held in notificationPreferences, so setting enabled
     * here changes the list that is saved and returned.
     */
    private val preferencesByIndex = HashMap<Int, NotificationPreference>()
    private var notificationPreferences = ArrayList<NotificationPreference>()
    
    /**
     * Snapshot of the switched-on indexes taken when a save starts; the update observer compares
     * the live switches against it.
     */
    private val originalEnabledIndexes = ArrayList<Int>()
    /**
     * Last selection the server accepted; restoreSelection reverts to it and returnResult reports
     * whether it is non-empty.
     */
    private val enabledIndexes = ArrayList<Int>()

    /**
     * A null list counts as unchanged. Example: with selected [0, 2] and switches 0 and 1 on,
     * index 1 differs, so the result is true.
     */
    private fun isSelectionChanged(selectedIndexes: ArrayList<Int>?): Boolean {
        if (selectedIndexes == null) {
            return false
        }
        for (i in notificationItemViewList.indices) {
            val wasSelected = selectedIndexes.contains(i)
            val isSelected = notificationItemViewList[i].isSwitchOn()
            if (isSelected != wasSelected) {
                return true
            }
        }
        return false
    }

    private fun setupItemViews() {
        // Item views are built once per fragment view. Later calls reuse the existing views, so indexes stay aligned
        // with notificationCategoryList.
        if (notificationCategoryList.isEmpty()) {
            // The master switch starts off, which also hides the detail layout, until
            // populateSettings sets the real state.
            setMasterSwitchState(false)
            val categories = HyattAppStateManager.getInstance().notificationCategories
            if (!categories.isNullOrEmpty()) {
                notificationCategoryList.addAll(categories)
                // Sorting comes before the views are built, so view index i always belongs to the
                // i-th sorted category.
                notificationCategoryList.sortWith(OrderComparator)
                for (i in notificationCategoryList.indices) {
                    val category = notificationCategoryList[i]
                    val itemView = NotificationItemViewV4(requireContext())
                    itemView.setItemTitle(category.categoryTitle)
                    itemView.setItemDescription(category.categoryDescription)
                    // The index is stored as the switch's tag (setTag(Int)) so the check listener
                    // can find the preference for this item.
                    itemView.setTag(i)
                    notificationItemViewList.add(itemView)
                    requireView().findViewById<LinearLayout>(app.binding.mapper.ViewIds.itemsLayout).addView(itemView)
                }
            }
        }
    }

    /**
     * Returns true for an empty list, since no switch is on.
     */
    private fun areAllItemsDisabled(): Boolean {
        for (item in notificationItemViewList) {
            if (item.isSwitchOn()) return false
        }
        return true
    }

    private fun isNotificationsEnabled(): Boolean {
        return FormatUtils.areNotificationsEnabled()
    }

    /**
     * Puts every switch and its preference back to enabledIndexes, the last accepted selection,
     * after a failed save.
     */
    private fun restoreSelection() {
        for (i in notificationItemViewList.indices) {
            val shouldBeEnabled = enabledIndexes.contains(i)
            notificationItemViewList[i].setTurnOn(shouldBeEnabled)
            
            val pref = preferencesByIndex[i]
            pref?.enabled = shouldBeEnabled
        }
        setMasterSwitchState(enabledIndexes.isNotEmpty())
    }

    /**
     * Replaces the contents of target with the indexes of the switches that are currently on; a
     * null target is ignored.
     */
    private fun captureEnabledIndices(target: ArrayList<Int>?) {
        if (target == null) return
        target.clear()
        for (i in notificationItemViewList.indices) {
            if (notificationItemViewList[i].isSwitchOn()) {
                target.add(i)
            }
        }
    }

    /**
     * Builds the activity result from the full preference list, including entries created locally,
     * and first passes one category's enabled state to the push registration helper.
     */
    private fun returnResult() {
        updateWorldOfHyattPreference()
        val intent = Intent()
        val response = NotificationPreferenceResponse()
        response.notificationPreferenceList = notificationPreferences
        intent.putExtra("KEY_NOTIFICATION_PREFERENCE", response)
        intent.putExtra("KEY_NOTIFICATION_STATE", enabledIndexes.isNotEmpty())
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    private fun bindListeners() {
        requireView().findViewById<NotificationItemViewV4>(app.binding.mapper.ViewIds.masterSwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                isDialogPending = false
                // Turning the master switch on while the system blocks this app's notifications
                // opens a dialog leading to system settings instead of enabling categories.
                if (isChecked && !isNotificationsEnabled()) {
                    val dialog = HytDialog(
                        requireContext(),
                        getString(StringIds.go_to_settings),
                        getString(StringIds.to_allow_notifications),
                        getString(StringIds.dialog_cancel),
                        NoOpDismissListener,
                        getString(StringIds.dialog_settings),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            openSystemNotificationSettings()
                        }
                    )
                    dialog.show()
                    // Only the switch and the detail layout are reset here; the preferences are
                    // not changed and nothing is saved.
                    setMasterSwitchState(false)
                } else {
                    applyMasterSwitchState(isChecked)
                }
            }

        for (itemView in notificationItemViewList) {
            itemView.setOnCheckedChangeListener { buttonView, isChecked ->
                isDialogPending = false
                if (isNotificationsEnabled()) {
                    if (areAllItemsDisabled()) {
                        setMasterSwitchState(false)
                    }
                    val index = buttonView.tag
                    if (index != null) {
                        // The tag set in setupItemViews is the index into preferencesByIndex; an
                        // item whose category had no name has no entry, so only the switch
                        // changes.
                        preferencesByIndex[index as Int]?.enabled = isChecked
                    }
                    // During a running save the change is not sent now; the update observer sees
                    // the difference from the snapshot and saves again.
                    if (!isLoading) {
                        savePreferences()
                    }
                } else {
                    // With system notifications blocked, turning on any item turns every item off
                    // and saves that state.
                    applyMasterSwitchState(false)
                }
            }
        }
    }

    private fun showErrorDialog(error: String?) {
        val dialog = HytDialog(
            requireContext(),
            getString(StringIds.system_error_title),
            getString(StringIds.network_err_unknown),
            getString(StringIds.dialog_ok),
            ErrorDismissListener,
            null,
            null
        )
        dialog.configureError(true, error)
        dialog.show()
    }

    /**
     * Switches are set before the listeners are bound, so the initial state does not trigger
     * saves.
     */
    private fun populateSettings() {
        settingsRepository.forceSyncNotificationSettings()
        preferencesByIndex.clear()
        for (i in notificationItemViewList.indices) {
            // Categories without a name keep their switch in its current state and get no
            // preference entry.
            val name = notificationCategoryList[i].categoryName ?: continue
            if (name.isNotNullOrEmpty()) {
                // A category with no preference in the list gets a new, disabled entry appended,
                // so it is part of every later save.
                val pref = findOrCreatePreference(notificationPreferences, name)
                preferencesByIndex[i] = pref
                // When the system blocks notifications, every preference shown is stored as
                // disabled, even if the server had it enabled.
                if (!isNotificationsEnabled()) {
                    pref.enabled = false
                }
                notificationItemViewList[i].setTurnOn(pref.enabled)
            }
        }
        // The state shown at this point counts as the last accepted selection.
        captureEnabledIndices(enabledIndexes)
        // The master switch is on only if the system allows notifications and at least one
        // category is on; for example, zero enabled items hides the detail layout.
        setMasterSwitchState(isNotificationsEnabled() && enabledIndexes.isNotEmpty())
        bindListeners()
    }

    private fun openSystemNotificationSettings() {
        val intent = Intent()
        // The app_package and app_uid extras serve older platform settings screens;
        // EXTRA_APP_PACKAGE serves newer ones.
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra("app_package", HyattApplication.getContext().packageName)
        intent.putExtra("app_uid", HyattApplication.getContext().applicationInfo.uid)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, HyattApplication.getContext().packageName)
        startActivity(intent)
    }

    /**
     * The category name here is matched case-sensitively, unlike elsewhere in this class; if no
     * entry matches, true is passed.
     */
    private fun updateWorldOfHyattPreference() {
        val enabled = notificationPreferences
            .firstOrNull { it.categoryName == "world_of_hyatt" }
            ?.enabled ?: true
        PushRegistrationHelper.updateAdobePushSettings(enabled)
    }

    /**
     * Changes only the master switch and the detail layout's visibility; category preferences stay
     * as they are.
     */
    private fun setMasterSwitchState(isChecked: Boolean) {
        requireView().findViewById<NotificationItemViewV4>(app.binding.mapper.ViewIds.masterSwitch).setTurnOn(isChecked)
        val detailLayout = requireView().findViewById<LinearLayout>(app.binding.mapper.ViewIds.detailLayout)
        detailLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun savePreferences() {
        // The snapshot is taken before the request, so switch changes made during the save show up
        // as differences when it completes.
        captureEnabledIndices(originalEnabledIndexes)
        val response = NotificationPreferenceResponse()
        response.notificationPreferenceList = notificationPreferences
        notificationSettingsViewModel.updateNotificationPreference(response)
    }

    /**
     * Turning on enables only the three named categories, compared ignoring case, and leaves the
     * others as they were; turning off disables every item, then saves unless a save is already
     * running.
     */
    private fun applyMasterSwitchState(isChecked: Boolean) {
        for (i in notificationItemViewList.indices) {
            val itemView = notificationItemViewList[i]
            val pref = preferencesByIndex[i]
            if (isChecked) {
                val category = notificationCategoryList[i]
                if (category.categoryName.equals("current_stay", true) ||
                    category.categoryName.equals("upcoming_stay", true) ||
                    category.categoryName.equals("world_of_hyatt", true)) {
                    itemView.setTurnOn(true)
                    pref?.enabled = true
                }
            } else {
                itemView.setTurnOn(false)
                pref?.enabled = false
            }
        }
        val detailLayout = requireView().findViewById<LinearLayout>(app.binding.mapper.ViewIds.detailLayout)
        detailLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (!isLoading) {
            savePreferences()
        }
    }

    /**
     * Matches names ignoring case and returns the first match; if none matches, it appends a
     * disabled preference to the given list and returns it.
     */
    private fun findOrCreatePreference(list: ArrayList<NotificationPreference>, name: String?): NotificationPreference {
        for (pref in list) {
            if (name.equals(pref.categoryName, true)) {
                return pref
            }
        }
        val newPref = NotificationPreference()
        newPref.categoryName = name
        newPref.enabled = false
        list.add(newPref)
        return newPref
    }

    /**
     * Returning true consumes the back press and keeps the screen open until the update observer
     * finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        if (isDialogPending || !isLoading) {
            returnResult()
            return super.onBackPressed()
        }
        // An update is still running: wait for it before leaving
        isDialogPending = true
        showLoadingDialog()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A non-empty list passed in fills notificationPreferences, which makes onViewCreated
            // populate directly instead of fetching.
            val response = arguments!!.getSerializable("KEY_NOTIFICATION_PREFERENCE") as NotificationPreferenceResponse?
            if (response?.notificationPreferenceList != null && response.notificationPreferenceList!!.isNotEmpty()) {
                notificationPreferences.addAll(response.notificationPreferenceList!!)
            }
        }

        notificationSettingsViewModel = ViewModelProvider(this, viewModelFactory)[NotificationSettingsViewModelV4::class.java]
        
        // Observers are tied to the fragment's lifecycle, not the view's, so they stay registered
        // when the view is recreated.
        notificationSettingsViewModel.state.observe(this, Observer { state ->
            when (state) {
                ContentState.Idle -> showLoadingDialog()
                is ContentState.Success -> {
                    dismissLoadingDialog()
                    // The fetched entries are appended to whatever the list already holds before
                    // the switches are filled in.
                    notificationPreferences.addAll(state.result.notificationPreferenceList)
                    populateSettings()
                }
                is ContentState.Error -> {
                    dismissLoadingDialog()
                    showErrorDialog(state.hyattError?.message)
                }
                else -> {}
            }
        })
        
        notificationSettingsViewModel.updateStatus.observe(this, Observer { status ->
            when (status) {
                // Idle marks a save as running for this observer.
                ContentState.Idle -> isLoading = true
                is ContentState.Loading -> {
                    // Loading ends the save as accepted: the snapshot taken at save time becomes
                    // the confirmed selection.
                    isLoading = false
                    enabledIndexes.clear()
                    enabledIndexes.addAll(originalEnabledIndexes)
                    // If the user changed switches during the save, a new save starts from the
                    // current state and the dialog stays up.
                    if (isSelectionChanged(originalEnabledIndexes)) {
                        savePreferences()
                    } else {
                        dismissLoadingDialog()
                        // A back press made during the save completes here, returning the result
                        // and closing the activity.
                        if (isDialogPending) {
                            returnResult()
                            activity?.finish()
                        }
                    }
                }
                is ContentState.Error -> {
                    isLoading = false
                    // On failure with newer changes pending, those are saved instead of reverting;
                    // otherwise the switches go back to the last accepted selection.
                    if (isSelectionChanged(originalEnabledIndexes)) {
                        savePreferences()
                    } else {
                        restoreSelection()
                        dismissLoadingDialog()
                        showErrorDialog(status.hyattError?.message)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(app.binding.mapper.LayoutIds.fragment_v4_notification_settings, container, false)
    }

    /**
     * The view and category lists are cleared so the next view builds fresh item views; the
     * preferences stay, so the next view is filled without a new fetch.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        notificationItemViewList.clear()
        notificationCategoryList.clear()
        CicoErrorHelper.logMessage(TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(StringIds.notifications_title))
        setupItemViews()
        // An empty list means neither the arguments nor an earlier fetch supplied preferences, so
        // a fetch is started and populateSettings runs when it succeeds.
        if (notificationPreferences.isEmpty()) {
            notificationSettingsViewModel.retrieveNotificationPreference()
        } else {
            populateSettings()
        }
    }

    // A category without an order compares as equal to any other
    private object OrderComparator : Comparator<NotificationCategory> {
        /**
         * Returns the difference of the orders, with a missing second order counted as 0: orders 3
         * and 1 give 2, so the category with order 1 comes first.
         */
        override fun compare(first: NotificationCategory, second: NotificationCategory): Int {
            return first.order?.let { it - (second.order ?: 0) } ?: 0
        }
    }

    /**
     * Closes the dialog without changing any switch or preference.
     */
    private object NoOpDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Closes the error dialog; the switches were already reverted before it was shown.
     */
    private object ErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
