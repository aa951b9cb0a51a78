/*
 * Shows the add-ons confirmation fragment, which is built from the launching intent's extras. The
 * companion `launch` packs the reservation details, the time zone and a flow flag into those
 * extras, together with the account email read from the session cache at launch time. On refresh
 * and on back press, the front fragment is notified before the base behaviour runs.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.AddonsConfirmationFragmentV4
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4

class AddonsConfirmationActivityV4 : BaseActivityV42() {
    companion object AddonsLauncher {
        /**
         * `isBookingAddonFlow` defaults to true, and every other argument is stored as given,
         * nulls included.
         */
        fun launch(
            context: Context,
            spiritCode: String?,
            currencyCode: String?,
            confirmationNumber: String?,
            phoneNumber: String?,
            addonTimeZone: String?,
            isBookingAddonFlow: Boolean = true
        ) {
            val intent = Intent(context, AddonsConfirmationActivityV4::class.java)
            intent.putExtra("spiritCode", spiritCode)
            intent.putExtra("currency_code", currencyCode)
            intent.putExtra("confirmation_number", confirmationNumber)
            intent.putExtra("phone_number", phoneNumber)
            // The email is a snapshot taken when the intent is built. When the session has no
            // account info, the extra is null.
            val appStateManager = HyattAppStateManager.getInstance()
            intent.putExtra(
                "custom_email",
                appStateManager.accountInfo?.email
            )
            intent.putExtra("addon_time_zone", addonTimeZone)
            intent.putExtra("is_booking_addon_flow", isBookingAddonFlow)
            context.startActivity(intent)
        }
    }

    /**
     * The cast requires the front fragment to be a `BaseFragmentV4`. `onAfterDisplay` runs before
     * the base refresh, which is the reverse of the order in the other activities.
     */
    override fun onFragmentsRefresh() {
        val fragment = currentFragment() as BaseFragmentV4
        fragment.onAfterDisplay()
        super.onFragmentsRefresh()
    }

    /**
     * The fragment gets `onBeforeDisplay` and cannot consume the press, because the default back
     * handling always follows.
     */
    public override fun onBackPressed() {
        val fragment = currentFragment() as BaseFragmentV4
        fragment.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val bundle = intent.extras
            showFragment(
                AddonsConfirmationFragmentV4.FACTORY.newInstance(bundle),
                false,
                0
            )
        }
    }
}
