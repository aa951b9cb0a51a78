/*
 * Builds a membership benefits card that shows a tier icon and title, lists benefit items in a
 * three-column grid, and opens each benefit's page in a dialog. setData refills benefitItems in
 * place and notifies the adapter. That list is the same instance the adapter was built with, so
 * tap positions that the adapter reports to onBenefitClick index the same data. The more button
 * opens the stored url through an external ACTION_VIEW activity. showProgressListener gets
 * onConfirm when a benefit page starts loading and onCancel when it finishes, just before the
 * dialog appears.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.BenefitItemBean
import com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.widgets.HyattAlertDialog
import com.Ralmemex.hyt.widgets.SpacingItemDecoration
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.adapters.MemberBenefitAdapterV4
import com.lanrivo.v4.utils.setThrottleOnClickListener as setThrottledClickListenerDefaults
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds

import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.Locale

class MemberBenefitViewV4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), MemberBenefitAdapterV4.OnBenefitClickListener, View.OnClickListener {

    private val titleView: TextView
    private val iconView: ImageView
    private val benefitList: RecyclerView
    private val moreButton: Button

    private val headView: TextView

    private val footerView: TextView

    /**
     * The adapter holds this exact list instance, so it must be changed in place with clear and
     * addAll, never reassigned, or the grid would keep showing the old items.
     */
    private val benefitItems = ArrayList<BenefitItemBean>()
    private val adapter: MemberBenefitAdapterV4
    /**
     * Set by setData. While it is null, the more button does nothing.
     */
    private var url: String? = null
    var showProgressListener: ConfirmCallback? = null

    init {
        val view = LayoutInflater.from(context).inflate(LayoutIds.view_v4_member_benefit, this) as View
        titleView = view.findViewById(ViewIds.tv_title)
        iconView = view.findViewById(ViewIds.iv_icon)
        benefitList = view.findViewById(ViewIds.rv_benefit)
        moreButton = view.findViewById(ViewIds.tv_more)
        headView = view.findViewById(ViewIds.tv_head)
        footerView = view.findViewById(ViewIds.tv_footer)
        adapter = MemberBenefitAdapterV4(benefitItems)
        // Three columns, so seven benefits take three rows: 3, 3 and 1.
        benefitList.layoutManager = GridLayoutManager(context, 3)

        val offsetMap = HashMap<String, Int>()
        offsetMap["bottom_decoration"] = FormatUtils.dpToPx(context, 20)
        offsetMap["left_decoration"] = FormatUtils.dpToPx(context, 3)
        offsetMap["right_decoration"] = FormatUtils.dpToPx(context, 3)
        // Spacing values are converted from dp to pixels on this device before the decoration
        // receives them under these keys.
        benefitList.addItemDecoration(SpacingItemDecoration(offsetMap))

        benefitList.adapter = adapter
        adapter.setBenefitClickListener(this)

        // Clicks on the more button go to this view's onClick through the throttling extension
        // rather than a plain listener.
        moreButton.setThrottledClickListenerDefaults(this)

        // Head and footer texts carry links that depend on the current language
        val headStr = context.getString(StringIds2.member_benefit_head)
        // The language id fills the placeholder in the string resource and is lowercased first, so
        // an id of "EN" is inserted as "en".
        val head = String.format(headStr, LocaleManager.getLanguagesId().lowercase(Locale.getDefault()))
        val footerStr = context.getString(StringIds2.member_benefit_footer)
        val footer = String.format(footerStr, LocaleManager.getLanguagesId().lowercase(Locale.getDefault()))

        headView.text = FormatUtils.fromHtmlCompat(head)
        // Without LinkMovementMethod, the links parsed from the HTML would show but not respond to
        // taps.
        headView.movementMethod = LinkMovementMethod.getInstance()

        footerView.text = FormatUtils.fromHtmlCompat(footer)
        footerView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setData(bean: MemberBenefitBean?) {
        // A null bean leaves whatever the view showed before.
        if (bean == null) return
        // mTier must be non-null. It is uppercased before being compared with the TIER_LETTERS
        // entries.
        val tier = bean.mTier!!.uppercase(Locale.getDefault())
        url = bean.ctaUrl

        // A tier that matches none of these entries keeps the icon that was set earlier.
        if (tier == MyAccountInfo.TIER_LETTERS[4])
            iconView.setImageResource(DrawableResources.member_benefit)
        else if (tier == MyAccountInfo.TIER_LETTERS[5])
            iconView.setImageResource(DrawableResources.discoverist_benefit)
        else if (tier == MyAccountInfo.TIER_LETTERS[6])
            iconView.setImageResource(DrawableResources.explorist_benefit)
        else if (tier == MyAccountInfo.TIER_LETTERS[7])
            iconView.setImageResource(DrawableResources.globalist_benefit)
        else if (tier == MyAccountInfo.TIER_LETTERS[8])
            iconView.setImageResource(DrawableResources.lifetime_globalist_benefit)
        else if (tier == MyAccountInfo.TIER_LETTERS[3])
            iconView.setImageResource(DrawableResources.courtesy_card_benefit)

        titleView.text = bean.tierLabel
        // sortWith reorders the bean's own benefits list, ascending by displayOrder. A null list
        // becomes an empty grid through orEmpty.
        val items = bean.benefits?.apply { sortWith(BenefitComparator)}
        benefitItems.clear()
        benefitItems.addAll(items.orEmpty())
        adapter.notifyDataSetChanged()
    }

    private fun openBenefitUrl(v: View) {
        url?.let {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            context.startActivity(i)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onBenefitClick(position: Int) {
        // The position indexes benefitItems, so it must come from the adapter's current data.
        val modalUrl = benefitItems[position].modalUrl
        showProgressListener?.onConfirm()
        // The layout is inflated without a parent because the dialog hosts it.
        val dialogLayout = LayoutInflater.from(context).inflate(LayoutIds.benefit_v4_dialog_view, null)
        val closeView = dialogLayout.findViewById<ImageView>(ViewIds.iv_close)
        val benefitView = dialogLayout.findViewById<WebView>(ViewIds.wv_benefit)
        benefitView.settings.javaScriptEnabled = true
        benefitView.settings.domStorageEnabled = true
        benefitView.loadUrl(modalUrl)

        // The dialog is built here but stays hidden until the page loads.
        val dialog = HyattAlertDialog(context, dialogLayout, null, null, null, null)
        // The close icon cancels the dialog rather than dismissing it directly.
        closeView.setOnClickListener(DismissClickListener(dialog))

        // The dialog is only shown once the page has finished loading
        benefitView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showProgressListener?.onCancel()
                // onPageFinished can fire more than once for one load, for example after
                // redirects. The isShowing check keeps the dialog from being shown twice, while
                // onCancel still runs on each call.
                if (!dialog.isShowing) dialog.show()
            }
        }
    }

    override fun onClick(v: View) = openBenefitUrl(v)

    private class DismissClickListener(private val dialog: HyattAlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.cancel()
        }
    }

    private object BenefitComparator : Comparator<BenefitItemBean> {
        /**
         * Gives ascending displayOrder. For orders 2 and 5 the result is -3, so the item with
         * order 2 comes first.
         */
        override fun compare(o1: BenefitItemBean, o2: BenefitItemBean): Int  = o1.displayOrder - o2.displayOrder
    }
}
