/*
 * Shows two fingerprint switches, one for mobile keys and one for login, each backed by a user
 * boolean in the session cache. The switches never toggle from a tap: lifting a finger starts the
 * fingerprint confirmation screen with a request code per switch. Only a RESULT_OK for that code
 * in onActivityResult flips the local flag, the switch and the stored value together. The
 * mobile-key row is hidden entirely when the member repository reports mobile keys off, and
 * memberRepository must be set before the view is created.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import app.shared.ui.res.R
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.MemberRepository
import com.lanrivo.v4.utils.orEmpty

class FingerprintSettingsFragment : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): FingerprintSettingsFragment =
                FingerprintSettingsFragment().apply { arguments = bundle.orEmpty() }
    }
    lateinit var memberRepository: MemberRepository
    /**
     * Distinct codes let onActivityResult tell which switch the confirmation was for.
     */
    private val mobileKeyRequestCode = 1000
    private val loginRequestCode = 2000
    /**
     * Mirrors of the stored values; onActivityResult negates these, so they must match what
     * onViewCreated read into the switches.
     */
    private var mobileKeyEnabled = false
    private var loginEnabled = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_v4_fingerprint_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without mobile keys the whole group is hidden and no touch listener is set on its
        // switch.
        if (memberRepository.isMobileKeyEnabled) {
            HyattAppStateManager.getInstance().getUserBoolean("key_fingerprint_mobilekey").also { mobileKeyEnabled = it }
                    .also { requireView().findViewById<SwitchCompat>(R.id.mobileKeySwitch).isChecked = mobileKeyEnabled }

            requireView().findViewById<SwitchCompat>(R.id.mobileKeySwitch).apply {
                // Every touch is consumed by returning true, so the switch cannot change itself;
                // only on ACTION_UP does the confirmation open, with use_passcode set to false.
                setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        Intent(activity, FingerprintConfirmActivity::class.java)
                                .apply { putExtra("use_passcode", false) }.also {
                                    this@FingerprintSettingsFragment.startActivityForResult(it, mobileKeyRequestCode)
                                }
                    }
                    true
                }
            }
        } else {
            requireView().findViewById<Group>(R.id.mobileKeyGroup).apply { visibility = View.GONE }
        }

        // Login is read and wired whatever the mobile-key setting is.
        HyattAppStateManager.getInstance().getUserBoolean("key_fingerprint_login").also { loginEnabled = it }
                .also { requireView().findViewById<SwitchCompat>(R.id.loginSwitch).isChecked = loginEnabled }

        requireView().findViewById<SwitchCompat>(R.id.loginSwitch).apply {
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    Intent(activity, FingerprintConfirmActivity::class.java)
                            .apply { putExtra("use_passcode", false) }.also {
                                // The fragment starts it (the switch in scope, a View, has a start of the same name), so the result comes back here.
                                this@FingerprintSettingsFragment.startActivityForResult(it, loginRequestCode)
                            }
                }
                true
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves flags, switches and storage unchanged, so a cancelled
        // confirmation keeps the old state. Example: loginEnabled false, then RESULT_OK with
        // loginRequestCode makes it true, checks the switch and stores true.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                mobileKeyRequestCode ->
                    mobileKeyEnabled
                            .not().also { mobileKeyEnabled = it }
                            .also {
                                requireView().findViewById<SwitchCompat>(R.id.mobileKeySwitch).isChecked = mobileKeyEnabled
                                HyattAppStateManager.getInstance().putUserBoolean("key_fingerprint_mobilekey", mobileKeyEnabled)
                            }
                loginRequestCode ->
                    loginEnabled
                            .not().also { loginEnabled = it }
                            .also {
                                requireView().findViewById<SwitchCompat>(R.id.loginSwitch).isChecked = loginEnabled
                                HyattAppStateManager.getInstance().putUserBoolean("key_fingerprint_login", loginEnabled)
                            }
            }
        }
    }
}
