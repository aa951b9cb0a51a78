/*
 * Shows a welcome screen for a member tier. start() passes a tier code and an optional full name
 * as extras, which are read lazily on first use. onCreate sets the layout, then setupViews fills
 * the animation and texts for that code, and trackPageView sends one page-view event. The close
 * icon finishes the activity, and the view button opens TierBenefitsActivityV4.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.Ralmemex.hyt.LayoutRes
import app.res.strings.ResourceIds
import com.Ralmemex.resources.StringIds
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.utils.ServiceFactory as MyStaysUtilsFactory
import com.Ralmemex.hyt.utils.SearchParams
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.utils.isNotNullOrEmpty
import javax.inject.Inject

class TierInfoActivityV4 : BaseActivityV42() {

    companion object {
        /**
         * tierFullName may be null, and the headline then falls back to the code itself.
         */
        fun start(context: Context, tierCode: String, tierFullName: String?) {
            context.startActivity(Intent(context, TierInfoActivityV4::class.java).apply {
                putExtra("tier_info_code", tierCode)
                putExtra("tier_info_full_name", tierFullName)
            })
        }
    }

    @Inject
    lateinit var myStaysUtilsFactory: MyStaysUtilsFactory

    /**
     * Filled only by trackPageView, which overwrites the same keys on each call; addLoyaltyParams
     * adds to this same map before it is sent.
     */
    private val analyticsParams = HashMap<String, Any>()
    private val tierCode: String? by lazy {
        intent?.getStringExtra("tier_info_code")
    }
    private val tierFullName: String? by lazy {
        intent?.getStringExtra("tier_info_full_name")
    }

    private fun setupViews() {
        findViewById<ImageView>(ViewIdResources.iv_close).setOnClickListener { finish() }

        findViewById<MaterialButton>(ViewIdResources.btn_view).setOnClickListener {
            startActivity(TierBenefitsActivityV4.createIntent(this))
        }

        // Only the four codes below change the views. An empty, null or unknown code leaves the
        // layout's default content, and the page is still tracked.
        if (tierCode.isNotNullOrEmpty()) {
            // Each branch picks a raw animation, a quantity-string headline built from the full
            // name (or the code when no name was passed) and a description string.
            when (tierCode) {
                "LGLO" -> showTierInfo(
                        ResourceIds.data_lifetimeglobalist,
                        resources.getQuantityString(
                                StringIds.congratulations_tier_type,
                                1,
                                tierFullName ?: tierCode
                        ),
                        StringIds2.lifetime_globalist_desc)

                "GLOB" -> showTierInfo(
                        ResourceIds.data_globalist,
                        resources.getQuantityString(
                                StringIds.congratulations_tier_type,
                                1,
                                tierFullName ?: tierCode
                        ),
                        StringIds2.globalist_desc)

                "EXPL" -> showTierInfo(
                        ResourceIds.data_explorist,
                        resources.getQuantityString(
                                StringIds.congratulations_tier_type,
                                2,
                                tierFullName ?: tierCode
                        ),
                        StringIds2.explorist_desc)

                "DISV" -> showTierInfo(
                        ResourceIds.data_discoverist,
                        resources.getQuantityString(
                                StringIds.congratulations_tier_type,
                                1,
                                tierFullName ?: tierCode
                        ),
                        StringIds2.discoverist_desc)
            }
        }
    }

    /**
     * Each view is looked up by id on every call, so the content layout must already be set.
     */
    private fun showTierInfo(@RawRes lottieRes: Int, text: String, @StringRes descRes: Int) {
        findViewById<LottieAnimationView>(ViewIdResources.lottie_anim).setAnimation(lottieRes)
        findViewById<TextView>(ViewIdResources.tv_tier_type).text = text
        findViewById<TextView>(ViewIdResources.tv_tier_desc).text = resources.getString(descRes)
    }

    private fun trackPageView() {
        analyticsParams["page_name"] = "Member Rewards:NewTierWelcome:MobileApp"
        // displayStatus is read on a nullable receiver, since currentStayInfo and reservationInfo
        // can both be null here.
        analyticsParams["opera_status"] = myStaysUtilsFactory.create()
                .currentStayInfo?.reservationInfo.displayStatus
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsManager.trackPage(analyticsParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be in place before setupViews, which finds its views by id.
        setContentLayout(
                layoutInflater.inflate(LayoutRes.activity_v4_tier_info, null),
                null
        )

        // The injection graph (AutoInjector, at super.onCreate) has set myStaysUtilsFactory by now,
        // which trackPageView needs.
        setupViews()
        trackPageView()
    }
}
