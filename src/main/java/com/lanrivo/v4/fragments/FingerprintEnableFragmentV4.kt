/*
 * Offers fingerprint sign-in and records the member's choice in the session cache. Enable starts a
 * confirmation activity for a result, and only an OK result for that request stores the login flag
 * and shows the success dialog. Not now stores the checkbox state at once. Both paths end by
 * finishing the host activity.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.widgets.HytDialog
import javax.inject.Inject

/**
 * Offered once after a sign-in: turns fingerprint sign-in on after the fingerprint matched, or
 * leaves it off, remembering when the member asked not to be asked again.
 */
class FingerprintEnableFragmentV4 @Inject constructor() : BaseFragment() {

    /**
     * onActivityResult matches this code, so results for other requests passing through the
     * fragment are ignored.
     */
    private val confirmRequestCode = 4000
    private lateinit var askAgainCheck: CheckBox

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_v4_fingerprint_enable, container, false)
        askAgainCheck = rootView.findViewById(R.id.cb_check)
        rootView.findViewById<View>(R.id.btn_enable).setOnClickListener {
            startActivityForResult(
                Intent(activity, FingerprintConfirmActivity::class.java).putExtra("use_passcode", false),
                confirmRequestCode
            )
        }
        rootView.findViewById<View>(R.id.btn_not_now).setOnClickListener {
            // The checkbox value is always written, so an unchecked box stores false rather than
            // keeping an earlier true; the fingerprint login flag is not touched on this path.
            HyattAppStateManager.getInstance().putUserBoolean("key_fingerprint_donot_bug_me", askAgainCheck.isChecked)
            activity?.finish()
        }
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed confirmation changes nothing and leaves this screen open, so the
        // member can try again or choose not now.
        if (requestCode == confirmRequestCode && resultCode == Activity.RESULT_OK) {
            // The flag is stored before the dialog is built, so enabling does not depend on how
            // the dialog is closed.
            HyattAppStateManager.getInstance().putUserBoolean("key_fingerprint_login", true)
            HytDialog(
                requireActivity(),
                getString(R.string.fingerprint_enable_success_title),
                getString(R.string.fingerprint_enable_success_msg),
                getString(R.string.dialog_ok),
                { dialog, _ ->
                    dialog.dismiss()
                    // The activity is finished only from the dialog's button, after the member has
                    // seen the success message.
                    activity?.finish()
                },
                null, null
            ).show()
        }
    }
}
