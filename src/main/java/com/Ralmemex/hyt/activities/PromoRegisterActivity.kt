/*
 * Shows a promotion offer passed in the launching intent and lets the user register for it, open
 * its more-info link or close the screen. onCreate reads the offer, records a page view and then
 * binds the views, and the binding wires all three buttons to onClick, which hands them to
 * handleClick. Registration runs as a repository job whose callback hides the progress indicator
 * and shows a dialog built from the offer's confirmation or error page. Dismissing that dialog
 * sets the activity result and leaves the screen.
 */
package com.Ralmemex.hyt.activities

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.repositories.OffersRepository
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.widgets.HytDialog
import io.embrace.android.embracesdk.ViewSwazzledHooks
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Job

class PromoRegisterActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val integrityKey = 1357745737L
    }

    private var promoOffer: GlobalPromotionOffer? = null
    private var registerJob: Job? = null
    /**
     * Filled once in trackPageView and sent again with the learn-more tap, so that event carries
     * the same page name and loyalty params.
     */
    private val analyticsParams = HashMap<String, Any>()

    @Inject lateinit var offersRepository: OffersRepository

    private fun bindOfferDetails() {
        setContentView(R.layout.activity_promo_register)

        // The layout is set before this return, so an offer without a detail page shows an empty
        // layout with no click listeners attached.
        val detailPage = promoOffer?.detailPage ?: return

        findViewById<ImageView>(R.id.offer_image).apply {
            ViewUtils.loadImage(this, detailPage.imageUrl, R.drawable.img_loading_default_bg, R.drawable.img_loading_default_bg)
        }
        findViewById<TextView>(R.id.title_tv).apply {
            text = detailPage.title
        }
        if (!TextUtils.isEmpty(detailPage.bodyCopy)) {
            findViewById<TextView>(R.id.body_tv).apply {
                text = Html.fromHtml(detailPage.bodyCopy)
            }
        }

        findViewById<TextView>(R.id.register_btn).apply {
            text = if (TextUtils.isEmpty(detailPage.ctaSignupTitle)) getString(R.string.register) else detailPage.ctaSignupTitle
            // Without a promo code the button is disabled, matching sendRegisterRequest, which
            // also returns early on a null or empty code.
            if (TextUtils.isEmpty(promoOffer?.promoCode)) {
                isEnabled = false
            }
        }

        if (TextUtils.isEmpty(detailPage.ctaMoreInfoUrl)) {
            // INVISIBLE rather than GONE keeps the row's space in the layout; its listener is
            // still set, but handleClick ignores taps while the URL is empty.
            findViewById<LinearLayout>(R.id.learn_more_btn).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.learn_more_tv).apply {
                text = if (TextUtils.isEmpty(detailPage.ctaMoreInfoTitle)) getString(R.string.learn_more) else detailPage.ctaMoreInfoTitle
            }
        }

        findViewById<TextView>(R.id.close_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.register_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.learn_more_btn).setOnClickListener(this)
    }

    private fun sendRegisterRequest() {
        val promoCode = promoOffer?.promoCode ?: return
        if (promoCode.isEmpty()) return

        showProgress()
        // The job is kept so onDestroy can cancel it. Only ApiResult.Failure is treated as
        // failure; any other result shows the confirmation page.
        registerJob = offersRepository.registerGlobalPromo(promoCode) { result ->
            hideProgress()
            if (result is ApiResult.Failure) {
                showConfirmationDialog(false, promoOffer?.errorPage, result.error?.toDto())
            } else {
                showConfirmationDialog(true, promoOffer?.confirmationPage, null)
            }
        }
    }

    /**
     * The title always comes from the given page, so a null page gives a null title. On failure
     * the body is replaced by error.message, then error.errorMessage, then the generic system
     * message; for example, an empty message with errorMessage "X" shows "X" under the error
     * page's title.
     */
    private fun showConfirmationDialog(success: Boolean, confirmationPage: GlobalPromotionOffer.ConfirmationPage?, error: HyattError?) {
        var title: String? = null
        var message: String? = null
        if (confirmationPage != null) {
            title = confirmationPage.title
            message = confirmationPage.bodyCopy
        }
        if (!success) {
            message = getString(R.string.system_error_message)
            if (error != null) {
                message = when {
                    !TextUtils.isEmpty(error.message) -> error.message
                    !TextUtils.isEmpty(error.errorMessage) -> error.errorMessage
                    else -> getString(R.string.system_error_message)
                }
            }
        }
        HytDialog(this, title, message, getString(R.string.dialog_ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // RESULT_OK is set only after a successful registration; both outcomes then leave
                // the screen.
                setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                onBackPressed()
            }, null, null).show()
    }

    private fun trackPageView() {
        analyticsParams["page_name"] = "GlobalPromotionDetail:MyAccount:MobileApp"
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsManager.trackData(analyticsParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read whenever no offer is loaded yet, including after a recreation, so
        // bindOfferDetails always has the offer from the intent.
        if (promoOffer == null) {
            val bundle = intent.extras
            if (bundle != null) {
                // A missing extra leaves promoOffer null, so bindOfferDetails stops right after
                // setting the layout.
                promoOffer = bundle.getSerializable("global_promotion_data") as GlobalPromotionOffer?
            }
        }

        // Runs before binding, so the page view is recorded even when the offer has no detail
        // page.
        trackPageView()
        bindOfferDetails()
    }

    override fun onDestroy() {
        registerJob?.cancel()
        super.onDestroy()
    }

    fun currentIntegrityKey(): Long = integrityKey

    override fun onClick(v: View?) {
        // Runs the Embrace click hook only when the instrumentation key matches
        if (currentIntegrityKey() != integrityKey) {
            handleClick(v)
            return
        }
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v)
        handleClick(v)
    }

    private fun handleClick(v: View?) {
        when (v!!.id) {
            R.id.close_btn -> {
                // Closing reports RESULT_CANCELED, the same result as dismissing a failed
                // registration.
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
            R.id.register_btn -> sendRegisterRequest()
            R.id.learn_more_btn -> {
                val url = promoOffer?.detailPage?.ctaMoreInfoUrl
                if (!TextUtils.isEmpty(url)) {
                    // The tap is tracked only when there is a URL to open.
                    analyticsManager.trackActionWithData("tap_Learn_More_Global_promotion", analyticsParams)
                    FormatUtils.openUrl(this, url)
                }
            }
        }
    }
}
