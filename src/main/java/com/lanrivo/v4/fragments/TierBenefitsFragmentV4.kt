/*
 * Shows the benefits of one loyalty tier. onCreate resolves the tier from the "tier_code"
 * argument, or falls back to the account's own tier, and records whether the caller was the
 * view-all-tiers screen. onCreateView keeps the root view. onActivityCreated then fills in the
 * tile image, the title, the benefit list and the learn-more link. The host context must implement
 * BundleCallback: onAttach sets it, onDetach clears it, and the "View other tiers" button sends it
 * a bundle naming the screen to open.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.adapters.TierBenefitsAdapter
import com.lanrivo.v4.models.display.getDisplayTierName
import com.lanrivo.v4.models.display.getTierResData
import com.lanrivo.v4.models.display.tierCodeToType
import com.lanrivo.v4.models.member.BenefitItem
import com.lanrivo.v4.models.member.TierType
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.utils.setupHtmlTextView
import com.lanrivo.v4.utils.wrapInHtmlLink
import java.util.Locale

class TierBenefitsFragmentV4 : BaseFragment() {

    /**
     * Set in onCreate. It stays null when neither the arguments nor the account supply a tier;
     * then the image and title are left unset and the list is empty.
     */
    private var tierType: TierType? = null
    private var listener: BundleCallback? = null
    /**
     * Assigned in onActivityCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tierBenefitsAdapter: TierBenefitsAdapter
    /**
     * Kept in onCreateView so that onViewCreated can post a height read on it.
     */
    private lateinit var rootView: View
    // tracks whether the fragment was opened from the view-all-tiers list
    private var fromViewAllTiers: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields keep their defaults: tierType stays null and
        // fromViewAllTiers stays false.
        arguments?.let {
            tierType = it.getSerializable("tier_code") as TierType?
            // Determine whether the caller indicated this fragment was opened from ViewAllTiers
            fromViewAllTiers = it.getBoolean("from_view_all_tiers")
        }
        // Fallback when no tier was passed: the logged-in account's tier code is converted with
        // tierCodeToType. It stays null if there is no account info or no tier.
        if (tierType == null) {
            tierType = myAccountInfo?.tier?.let { tierLevel ->
                tierLevel.tierCodeToType()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_v4_tier_benefits, container, false).apply {
            this@TierBenefitsFragmentV4.rootView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the read until after layout, when rootView.height holds the measured
        // size; read right away it would still be 0. Using it as the container's minimum height
        // makes the content fill at least the visible area.
        rootView.post {
            requireView().findViewById<ConstraintLayout>(R.id.containerLay)
                .apply {
                    setMinHeight(this@TierBenefitsFragmentV4.rootView.height)
                }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The image and title are set only when tierType is non-null and getTierResData returns a
        // value. Only the presence of that data matters here; its contents are not used.
        tierType?.getTierResData()?.let {
            requireView().findViewById<ImageView>(R.id.tierImageView).apply {
                // This matches on the field, so the else branch catches any other TierType and
                // shows the member tile.
                val drawableRes = when (tierType) {
                    TierType.CARD -> R.drawable.tile_large_courtesy
                    TierType.MEMB -> R.drawable.tile_large_member
                    TierType.DISV -> R.drawable.tile_large_discoverist
                    TierType.EXPL -> R.drawable.tile_large_explorist
                    TierType.GLOB -> R.drawable.tile_large_globalist
                    TierType.LGLO -> R.drawable.tile_large_lifetime_globalist
                    else -> R.drawable.tile_large_member
                }
                setImageResource(drawableRes)
            }
            // The display name is looked up from the enum constant's name, for example "GLOB",
            // rather than from the tier code.
            val tierName = tierType?.name?.getDisplayTierName(requireContext()) ?: ""
            requireView().findViewById<TextView>(R.id.tierNameTv).apply {
                // The format string takes the tier name as its single argument.
                text = getString(R.string.tier_benefits_format)
                    .format(tierName)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@TierBenefitsFragmentV4.context)
            // The list is built once from the current tierType, so changing tierType later does
            // not refresh what is shown.
            tierBenefitsAdapter = TierBenefitsAdapter(buildBenefits(tierType))
            adapter = tierBenefitsAdapter
        }

        // Show "View other tiers" button only when NOT opened from ViewAllTiers
        if (fromViewAllTiers) {
            requireView().findViewById<MaterialButton>(R.id.viewOtherBtn).isVisible = false
        } else {
            val vb = requireView().findViewById<MaterialButton>(R.id.viewOtherBtn)
            vb.isVisible = true
            // Taps are throttled. listener is null after onDetach, so a tap at that point sends
            // nothing.
            vb.setThrottleOnClickListener {
                // Ask the host to open the view-all-tiers screen
                val bundle = Bundle()
                bundle.putString("target_fragment_name", ViewAllTiersFragmentV4::class.java.name)
                listener?.onResult(bundle)
            }
        }

        // The language id is lowercased with the default locale and put into the page path; for
        // example, "EN" becomes "en".
        val languageTag = LocaleManager.getLanguagesId()
        val url = "https://loyalty.example/content/gp/%s/member-benefits/compare-tiers.html"
            .format(languageTag.lowercase(Locale.getDefault()))
        // The resource string becomes the text of an HTML link to that url, and the link is then
        // inserted into the learn-more sentence. Tapping it opens the link's url through
        // FormatUtils.openUrl.
        val linkUrl = getString(R.string.world_of_hyatt_url).wrapInHtmlLink(url)
        val html = getString(R.string.learn_more_benefits_at).format(linkUrl)
        requireView().findViewById<TextView>(R.id.learnMoreTv)
            .setupHtmlTextView(html) {
                FormatUtils.openUrl(context, it.url)
            }
    }


    // 构建权益数据
    private fun buildBenefits(tierType: TierType?): List<BenefitItem> {
        val benefits = mutableListOf<BenefitItem>()

        when (tierType) {
            TierType.CARD -> {
                benefits += BenefitItem(R.drawable.v4_ic_elite_checkin, R.string.access_check_in_area)
                benefits += BenefitItem(R.drawable.v4_ic_priority_access, R.string.access_available_rooms_3)
                benefits += BenefitItem(R.drawable.v4_ic_room_upgrade, R.string.upgrade_include_suites)
                benefits += BenefitItem(R.drawable.v4_ic_welcome_amenity, R.string.enjoy_food_check_in)
                benefits += BenefitItem(R.drawable.v4_ic_club_access, R.string.relax_in_club_2)
                benefits += BenefitItem(R.drawable.v4_ic_premium_internet, R.string.internet_available)
                benefits += BenefitItem(R.drawable.v4_ic_bottled_water, R.string.enjoy_bottle_water)
                benefits += BenefitItem(R.drawable.v4_ic_late_checkout, R.string.check_out_late_2)
                benefits += BenefitItem(R.drawable.v4_ic_complimentary_parking, R.string.park_free)
                benefits += BenefitItem(R.drawable.v4_ic_bonus, R.string.base_points_earned)
            }
            TierType.MEMB -> {
                benefits += BenefitItem(R.drawable.v4_ic_bonus, R.string.base_points_earned)
            }
            TierType.DISV -> {
                benefits += BenefitItem(R.drawable.v4_ic_elite_checkin, R.string.access_check_in_area)
                benefits += BenefitItem(R.drawable.v4_ic_room_upgrade, R.string.access_available_rooms_1)
                benefits += BenefitItem(R.drawable.v4_ic_premium_internet, R.string.internet_available)
                benefits += BenefitItem(R.drawable.v4_ic_bottled_water, R.string.enjoy_bottle_water)
                benefits += BenefitItem(R.drawable.v4_ic_late_checkout, R.string.check_out_late_1)
                benefits += BenefitItem(R.drawable.v4_ic_bonus, R.string.base_points_earned)
            }
            TierType.EXPL -> {
                benefits += BenefitItem(R.drawable.v4_ic_elite_checkin, R.string.access_check_in_area)
                benefits += BenefitItem(R.drawable.v4_ic_room_upgrade, R.string.access_available_rooms_2)
                benefits += BenefitItem(R.drawable.v4_ic_premium_internet, R.string.internet_available)
                benefits += BenefitItem(R.drawable.v4_ic_bottled_water, R.string.enjoy_bottle_water)
                benefits += BenefitItem(R.drawable.v4_ic_late_checkout, R.string.check_out_late_1)
                benefits += BenefitItem(R.drawable.v4_ic_bonus, R.string.base_points_earned)
            }
            TierType.GLOB, TierType.LGLO -> {
                benefits += BenefitItem(R.drawable.v4_ic_elite_checkin, R.string.access_check_in_area)
                benefits += BenefitItem(R.drawable.v4_ic_priority_access, R.string.access_available_rooms_3)
                benefits += BenefitItem(R.drawable.v4_ic_room_upgrade, R.string.standard_upgrade)
                benefits += BenefitItem(R.drawable.v4_ic_club_access, R.string.relax_in_club_2)
                benefits += BenefitItem(R.drawable.v4_ic_premium_internet, R.string.internet_available)
                benefits += BenefitItem(R.drawable.v4_ic_bottled_water, R.string.enjoy_bottle_water)
                benefits += BenefitItem(R.drawable.v4_ic_late_checkout, R.string.check_out_late_2)
                benefits += BenefitItem(
                    R.drawable.v4_ic_complimentary_parking,
                    R.string.park_free
                )
                benefits += BenefitItem(R.drawable.v4_ic_bonus, R.string.base_points_earned)
            }

            else -> {
            }
        }
        return benefits
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with RuntimeException if the host context does not implement BundleCallback,
        // so listener is non-null for as long as the fragment is attached.
        listener = if (context is BundleCallback) context else
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment no longer references the detached context.
        listener = null
    }

    companion object {
        /**
         * The bundle may carry "tier_code" (a serializable TierType) and "from_view_all_tiers". A
         * null bundle leads to the account-tier fallback and shows the button.
         */
        fun newInstance(bundle: Bundle?) = TierBenefitsFragmentV4().apply { arguments = bundle }
    }

}
