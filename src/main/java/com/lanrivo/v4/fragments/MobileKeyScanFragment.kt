/*
 * Drives the mobile-key unlock screen for the stay passed in the arguments. While resumed, it is
 * registered with the MobileKeyManager singleton and scanning for the room's lock. onResume
 * registers and starts the scan; onPause pauses scanning and then unregisters, which limits
 * callbacks to the time the screen is in front. Opening results arrive in onOpeningResult and are
 * posted to the view. A success becomes a tip text; a failure becomes one of three dialogs, which
 * can restart the scan or dial the hotel.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.ScreenRouter
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.DetailedDidNotUnlockReason
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.mobilekey.Salto.SaltoLockController
import com.lanrivo.v4.analytics.MkeyScanningAnalytics
import com.lanrivo.v4.analytics.MyRoomAnalytics
import com.lanrivo.v4.models.property.MobileKeyLockVendor
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.widgets.HytDialog
import javax.inject.Inject

/**
 * The mobile key tab of My room: while it shows, the phone scans for the lock of the stay's room
 * with the stay's key, and the lock's answer is shown (opened, dead bolted, no access, failed).
 */
class MobileKeyScanFragment : BaseFragment(), MobileKeyManager.MobileKeyListener {

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var myRoomAnalytics: MyRoomAnalytics

    @Inject
    lateinit var mkeyScanningAnalytics: MkeyScanningAnalytics

    @Inject
    lateinit var saltoLockController: SaltoLockController

    /**
     * Set in onCreate: requireArguments throws when there are no arguments, and the cast throws if
     * the key does not hold a stay.
     */
    private lateinit var stayViewInfo: StayViewInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stayViewInfo = requireArguments().getSerializable("stayViewInfo") as StayViewInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_v4_mobile_key_scan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.unlockHelp).setOnClickListener {
            // The tap is recorded before the router's using-mobile-key screen opens.
            myRoomAnalytics.trackNeedHelp()
            startActivity(screenRouter.getUsingMobileKeyIntent(requireContext()))
        }
    }

    override fun onResume() {
        super.onResume()
        MobileKeyManager.getInstance().register(this)
        // Runs on every resume, so coming back to the screen always restarts scanning.
        startScan()
    }

    override fun onPause() {
        // Scanning is paused before the listener is removed, so this fragment stops both driving
        // and hearing the scan.
        MobileKeyManager.getInstance().pauseScanning()
        MobileKeyManager.getInstance().unregister(this)
        super.onPause()
    }

    /**
     * Also called from the try-again button, so each attempt resets the tip text before scanning
     * again.
     */
    private fun startScan() {
        showTips(R.string.hold_your_phone_against)
        MobileKeyManager.getInstance().startScanning(stayViewInfo)
        // The Salto lock is reached through its own controller with the key kept for the stay.
        if (stayViewInfo.property.mobileKeyInfo.lockVendor == MobileKeyLockVendor.SALTO) {
            // The reservation name id keys both the report of the reservation and the scan on the
            // vendor-specific controller.
            val reservationId = stayViewInfo.reservationInfo.reservationNameId
            saltoLockController.reportReservation(stayViewInfo.reservationInfo, reservationId)
            saltoLockController.startScan(reservationId)
        }
    }

    private fun showTips(textId: Int) {
        view?.findViewById<TextView>(R.id.unlockTips)?.setText(textId)
    }

    /**
     * Key arrival needs no change on this screen.
     */
    override fun onKeyStatusChanged(keyArrived: Boolean) {}

    override fun onOpeningResult(opened: Boolean, reason: Any?) {
        // Posting runs the UI work on the view's message queue; when there is no view, the result
        // is dropped.
        view?.post { showOpeningResult(opened, reason) }
    }

    private fun showOpeningResult(opened: Boolean, reason: Any?) {
        // A result posted just before onPause arrives when the screen is no longer resumed and is
        // dropped, so no dialog opens over a paused screen.
        if (!isResumed) return
        if (opened) {
            showTips(R.string.unlock_success_tips)
            return
        }
        // Only a DetailedDidNotUnlockReason selects a specific case: its ordinal indexes the
        // lookup table, which gives a case number. A null reason or a reason of any other type
        // gives 0, which falls to the generic failure dialog.
        val case = (reason as? DetailedDidNotUnlockReason)?.let {
            DoorUnlockReasonSwitchMap.`$SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason`[it.ordinal]
        } ?: 0
        when (case) {
            // Cases 1, 2 and 3 share the dead bolt dialog, which has a single OK button.
            1, 2, 3 -> HytDialog(requireContext(), getString(R.string.mobile_key_unlock_fail_title),
                getString(R.string.mobile_key_unlock_deadbolt), getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    mkeyScanningAnalytics.trackOkDeadBolt()
                    dialog.dismiss()
                }, null, null).show()
            // Cases 4 and 5 show the no-access dialog with two choices: OK, or calling the front
            // desk.
            4, 5 -> HytDialog(requireContext(), getString(R.string.mobile_key_unlock_noaccess_title),
                getString(R.string.mobile_key_unlock_noaccess), getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    mkeyScanningAnalytics.trackOkNoAccess()
                    dialog.dismiss()
                }, getString(R.string.call_front_desk),
                DialogInterface.OnClickListener { dialog, _ ->
                    mkeyScanningAnalytics.trackContactHotelNoAccess()
                    callFrontDesk()
                    dialog.dismiss()
                }).show()
            else -> HytDialog(requireContext(), getString(R.string.mobile_key_unlock_fail_title),
                getString(R.string.mobile_key_unlock_fail_content), getString(R.string.mobile_key_unlock_fail_dlg_try_again),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    startScan()
                }, getString(R.string.mobile_key_unlock_fail_dlg_contact),
                DialogInterface.OnClickListener { dialog, _ ->
                    mkeyScanningAnalytics.trackContactFrontDesk()
                    callFrontDesk()
                    dialog.dismiss()
                }).show()
        }
    }

    private fun callFrontDesk() {
        // ACTION_DIAL opens the dialer with the stay's number filled in, but does not place the
        // call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stayViewInfo.phoneNumber)))
    }

    companion object {
        fun newInstance(bundle: Bundle?): MobileKeyScanFragment {
            val fragment = MobileKeyScanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
