/*
 * Shows a two-tab bar that switches TierMilestonesView between MILESTONES and TIER, and opens item
 * links in a WebView dialog. Tab clicks go through onClick to switchTab, which changes selType and
 * then restyles both tabs. Item clicks from the inner view reach onItemClick, which starts the
 * progress callback and loads the URL in a JavaScript-enabled WebView. WebClient then ends
 * progress and shows the dialog once the page finishes. updateTierInfo forwards the data to the
 * inner view and decides whether the tab bar appears.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.widgets.HyattAlertDialog as CustomAlertDialog
import com.lanrivo.v4.models.display.tierCodeToType
import com.lanrivo.v4.models.tracker.TierMilestoneBean
import com.lanrivo.v4.models.member.TierType
import kotlinx.android.synthetic.main.benefit_v4_dialog_view.view.*
import kotlinx.android.synthetic.main.view_tier_milestones_layout.view.*
import com.Ralmemex.hyt.R as TierR

class TierMilestonesGroup @JvmOverloads constructor(
        private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener, TierMilestonesView.ItemClickListener {

    /**
     * Set by the host to react to dialog page loading; while it is null, no progress is reported.
     */
    var showProgressListener: ProgressListener? = null

    /**
     * Inflation must come first, since updateTabStyles and the listener wiring reference synthetic
     * child views.
     */
    init {
        LayoutInflater.from(mContext).inflate(TierR.layout.view_tier_milestones_layout, this)
        updateTabStyles()
        tierMilestonesView.itemClickListener = this
        tv_miles.setOnClickListener(this)
        tv_tiers.setOnClickListener(this)
    }


    /**
     * MILESTONES selects tv_miles; any other type selects tv_tiers. The selected tab gets a
     * sel_border background with white text, the other an unsel_border background with gray_85.
     */
    private fun updateTabStyles() {
        if (tierMilestonesView.selType == TierMilestonesView.Type.MILESTONES) {
            tv_miles.background = resources.getDrawable(R.drawable.sel_border_right)
            tv_miles.setTextColor(resources.getColor(R.color.white))
            tv_tiers.background = resources.getDrawable(R.drawable.unsel_border_left)
            tv_tiers.setTextColor(resources.getColor(R.color.gray_85))
        } else {
            tv_tiers.background = resources.getDrawable(R.drawable.sel_border_left)
            tv_tiers.setTextColor(resources.getColor(R.color.white))
            tv_miles.background = resources.getDrawable(R.drawable.unsel_border_right)
            tv_miles.setTextColor(resources.getColor(R.color.gray_85))
        }
    }

    /**
     * Tapping the tab that is already selected, or any other id, returns without restyling.
     */
    private fun switchTab(v: View?) {
        when (v!!.id) {
            TierR.id.tv_miles -> {
                if (tierMilestonesView.selType == TierMilestonesView.Type.MILESTONES) return
                // switch to milestones
                tierMilestonesView.selType = TierMilestonesView.Type.MILESTONES

            }
            TierR.id.tv_tiers -> {
                if (tierMilestonesView.selType == TierMilestonesView.Type.TIER) return
                // switch to tiers
                tierMilestonesView.selType = TierMilestonesView.Type.TIER
            }
            else -> return
        }
        updateTabStyles()

    }

    override fun onClick(v: View?) {
        switchTab(v)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onItemClick(type: TierMilestonesView.Type, url: String?) {
        // A null URL starts no progress and creates no dialog.
        if (url == null) return
        // take url for whatever type
        showProgressListener?.onProgressStart()
        // The view is inflated without a parent because it becomes the dialog's content.
        val dialogView = LayoutInflater.from(context).inflate(TierR.layout.benefit_v4_dialog_view, null)
        val ivClose = dialogView.iv_close
        val benefitWv = dialogView.wv_benefit
        benefitWv.settings.javaScriptEnabled = true
        benefitWv.loadUrl(url)
        // The dialog is built here but not shown; WebClient shows it after the page finishes, so
        // it appears with content loaded.
        val dialog = CustomAlertDialog(context, dialogView, null, null, null, null)
        ivClose.setOnClickListener(CloseClickListener(dialog))
        benefitWv.webViewClient = WebClient(dialog, this, url)

    }

    private class CloseClickListener(private val alertDialog: CustomAlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            alertDialog.cancel()
        }


    }


    interface ProgressListener {
        fun onProgressStart()
        fun onProgressEnd()
    }


    fun updateTierInfo(tierMilestoneBean: TierMilestoneBean?, hyattTierCode: String?) {
        // The bean is forwarded even when null, before the early return, so the inner view always
        // holds the latest value.
        tierMilestonesView?.tierMilestoneBean = tierMilestoneBean
        if (tierMilestoneBean == null)
            return
        else {
            // both tracker is true
            if (tierMilestoneBean.tierTracker?.isDisplayTracker == true && tierMilestoneBean.milestoneTracker?.isDisplayTracker == true) {
                ll_tap.visibility = View.VISIBLE
                return
            }
            // only milestone tracker, for LGLO
            if (tierMilestoneBean.milestoneTracker?.isDisplayTracker == true && hyattTierCode?.let { it.tierCodeToType() } == TierType.LGLO) {
                ll_tap.visibility = View.VISIBLE
                tv_tiers.visibility = View.GONE
                tv_miles.background = resources.getDrawable(R.drawable.sel_border_single_light_blue)
                tv_miles.setTextColor(resources.getColor(R.color.charcoal))
                return
            }
            // Reached when neither case matched, for example when only the tier tracker is
            // displayed, or the milestone tracker is shown for a non-LGLO tier.
            ll_tap.visibility = View.GONE
        }

    }

    /**
     * Keeps the dialog and the group so that page completion can end the progress callback and
     * show the dialog.
     */
    private class WebClient(private val alertDialog: CustomAlertDialog, private val group: TierMilestonesGroup, s: String) : WebViewClient() {

        private fun scrollHeadIntoView(view: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, s, bitmap)
            // Injects a script that scrolls the document's head element into view.
            view?.loadUrl("javascript:(function(){" + "document.getElementsByTagName('head')[0].scrollIntoView();})()")

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            group.showProgressListener?.onProgressEnd()
            // The isShowing guard avoids calling show again if onPageFinished fires more than once
            // for the same dialog.
            if (!alertDialog.isShowing) alertDialog.show()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Delegates to scrollHeadIntoView, which also performs the superclass onPageStarted
            // call.
            scrollHeadIntoView(view, url, favicon)
        }


    }

}
