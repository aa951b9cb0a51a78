/*
 * Inflates a promotion layout through data binding and shows HTML from a promotion offer in a web
 * view. It also passes clicks on the call-to-action button to an optional listener.
 * setGlobalPromotionOfferData binds the view model and observes its offer LiveData, and each offer
 * it emits reloads the web view. That observer and onAttachedToWindow both cast the construction
 * context to AppCompatActivity, so the view must be created with such an activity as its context.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.binding.mapper.LayoutIds
import app.ui.offers.PromotionButtonBinding
import com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer
import com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel

class EarnMoreBonusPointsViewV4 @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr)  {

    private val hostContext: Context = mContext
    private var binding: PromotionButtonBinding


    private var detailsClickListener: OnDetailsClickListener? = null

    fun setDetailsClickListener(listener: OnDetailsClickListener?) {
        detailsClickListener = listener
    }

    /**
     * The lambda reads detailsClickListener when the click happens, so a listener set or cleared
     * after init still takes effect.
     */
    private fun setUpClickListener() {
        binding.ctaButton.setOnClickListener { v ->
            if (detailsClickListener != null) {
                detailsClickListener!!.onDetailsClick(v)
            }
        }
    }


    interface OnDetailsClickListener {
        fun onDetailsClick(view: View)
    }

    init {
        val layoutInflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate<PromotionButtonBinding>(
            layoutInflater,
            LayoutIds.view_v4_earn_more_bonus,
            this,
            true
        )
        // A transparent web view background lets the layout's own background show behind the
        // loaded HTML.
        binding.detailWeb.setBackgroundColor(Color.TRANSPARENT)
        setUpClickListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.lifecycleOwner = hostContext as AppCompatActivity
    }

    fun setGlobalPromotionOfferData(data: GlobalPromotionOfferViewModel?) {
        data?.let {
            binding.viewModel = it
            it.offerLiveData.observe(hostContext as AppCompatActivity, Observer<GlobalPromotionOffer> { offer ->
               var detailHtml = offer.mainPage.title
                // The offer's mainPage.title is used as the HTML source. A null title skips the
                // reload, so the web view keeps whatever it showed last.
                if (detailHtml != null) {
                    // A stylesheet link goes in just before the closing head tag, and the
                    // lowercase tag is checked before the uppercase one. If the tag sits at index
                    // 0 or is absent, the HTML loads without the stylesheet.
                    if (detailHtml.indexOf("</head>") > 0) {
                        detailHtml = detailHtml.replace(
                            "</head>",
                            "<link rel=\"stylesheet\" type=\"text/css\" href=\"htmlFiles/earn_more_bonus_title.css\" />"
                                    + "</head>"
                        )
                    } else if (detailHtml.indexOf("</HEAD>") > 0) {
                        detailHtml = detailHtml.replace(
                            "</HEAD>",
                            "<link rel=\"stylesheet\" type=\"text/css\" href=\"htmlFiles/earn_more_bonus_title.css\" />"
                                    + "</HEAD>"
                        )
                    }
                    // The asset base URL makes the relative href resolve to
                    // htmlFiles/earn_more_bonus_title.css inside the app's assets.
                    binding.detailWeb.loadDataWithBaseURL(
                        "file:///android_asset/",
                        detailHtml, "text/html", "UTF-8",null
                    )
                }
            })
        }
    }


}
