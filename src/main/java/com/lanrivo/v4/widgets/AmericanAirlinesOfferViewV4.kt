/*
 * A ConstraintLayout that inflates an offer layout and, once setOffer is called, binds a view
 * model whose click action runs the caller's callback and then opens the offer's URL or a fixed
 * fallback URL.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer
import com.Ralmemex.hyt.utils.FormatUtils
import app.databinding.LayoutBinding
import app.binding.mapper.LayoutIds
import com.lanrivo.v4.viewmodels.ChaseOfferViewModel
import app.logging.Logger2 as Logger

class AmericanAirlinesOfferViewV4(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Assigned only outside edit mode, so setOffer needs a runtime instance.
     */
    private lateinit var binding: LayoutBinding

    init {
        // In the layout editor, plain inflation shows the views without data binding.
        if (isInEditMode)

            View.inflate(context, LayoutIds.view_v4_american_airlines_offer, this)

        else {

            // Passing true attaches the inflated views as children of this layout.
            binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), LayoutIds.view_v4_american_airlines_offer, this, true) as LayoutBinding
        }
    }

    fun setOffer(homeStaysChaseOffer: HomeStaysChaseOffer, onClick: (() -> Unit)?) {
        // Runs onClick first (skipped when null), then opens a URL.
        val clickAction:() -> Unit = {
            onClick?.invoke()
            FormatUtils.openUrl(context, homeStaysChaseOffer.ctaUrl.takeUnless { it.isNullOrEmpty() } ?: run {
                Logger.log("[initialize onClick] using fallback promo url due to empty url from backend")
                "https://world.example/content/gp/en/rewards/american-airlines.html"
            })
        }
        // Each call binds a new view model, replacing the previous one.
        binding.setViewModel(ChaseOfferViewModel(homeStaysChaseOffer, clickAction))
    }
}
