/*
 * Hosts the tier benefit screens. On first creation it reads the signed-in member's tier from
 * SessionCache, maps it to a TierType and opens TierBenefitsFragmentV4 with that type and a flag.
 * After that, fragments reach this activity through the BundleCallback result, and its
 * "target_fragment_name" string picks which fragment to show next.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.lanrivo.v4.fragments.TierBenefitsFragmentV4
import com.lanrivo.v4.fragments.ViewAllTiersFragmentV4
import com.lanrivo.v4.models.display.tierCodeToType
import com.lanrivo.v4.models.member.TierType

class TierBenefitsActivityV4 : BaseActivityV42(), BundleCallback {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, TierBenefitsActivityV4::class.java)
        }
    }

    override fun onResult(bundle: Bundle?) {
        bundle?.let {
            // The key holds a fragment class name. Any other value, or a null bundle, shows
            // nothing.
            val targetFragName = it.getString("target_fragment_name")
            if (targetFragName == TierBenefitsFragmentV4::class.java.name) {
                showFragment(TierBenefitsFragmentV4.newInstance(it), true, 1)
            } else if (targetFragName == ViewAllTiersFragmentV4::class.java.name) {
                // The all-tiers fragment is added under its class name as tag (replaceFragment's), so
                // it can be found by that name later.
                replaceFragment(ViewAllTiersFragmentV4.newInstance(), true, 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(StringIds2.in_stay_benefits))

        if (savedInstanceState == null) {
            val accountInfo: MyAccountInfo? = SessionCache.getInstance().accountInfo
            // A missing account or tier leaves type null, which is stored as-is under "tier_code"
            // and makes the flag false.
            val type: TierType? = accountInfo?.tier?.let { it.tierCodeToType() }

            // True only for the LGLO and CARD types; a tier that maps to GLOB, for example, gives
            // false.
            val fromViewAllTiers = type == TierType.LGLO || type == TierType.CARD

            val args = Bundle()
            args.putSerializable("tier_code", type)
            args.putBoolean("from_view_all_tiers", fromViewAllTiers)
            showFragment(TierBenefitsFragmentV4.newInstance(args), false, 0)
        }
    }
}
