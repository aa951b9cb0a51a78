/*
 * Lets the user pick a card type from a list and then enter a card number and expiry date;
 * submitting either hands the details back to the host activity as a result or, when the
 * update-profile argument is set, runs them through the card repository. The reqInfo request
 * object is shared state: entrySelected fills its type, submitCard fills its number and expiry,
 * and the repository observer reads all three later. Three text watchers re-run updateSubmitButton
 * on every edit. The repository's state stream drives the rest: Empty shows a blocking loading
 * dialog, an encrypted number triggers a token request, an error shows a failure dialog, and
 * Unavailable shows a success dialog that finishes the activity.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger2
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenBody
import com.lanrivo.v4.analytics.AddCardAnalytics
import com.lanrivo.v4.models.member.SupportCard
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceAdapter
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceItem
import com.lanrivo.v4.repositories.CardResult
import com.lanrivo.v4.repositories.CreditCardRepository
import com.lanrivo.v4.utils.KeyboardUtils
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.PaymentInfoViewV4
import com.lanrivo.v4.widgets.ValidationEditTextV4
import javax.inject.Inject

class AddCreditCardFragmentV4 : BaseFragment() {
    companion object {
        /**
         * A null bundle is replaced by an empty one, so fragments built here always have non-null
         * arguments.
         */
        fun newInstance(bundle: Bundle?): AddCreditCardFragmentV4 {
            val args = bundle ?: Bundle()
            val fragment = AddCreditCardFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var paymentAddCardScreenAnalyticsControllerV4: AddCardAnalytics
    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    /**
     * Index order matters: cardNames is built in this same order, so an adapter position maps
     * straight back to an entry here.
     */
    private var creditCardTypes: ArrayList<SupportCard> = arrayListOf()
    /**
     * Filled in stages by entrySelected and submitCard, then read by the repository observer, so
     * it must outlive any single call.
     */
    private val reqInfo = AddCreditCardReqInfo()
    /**
     * One watcher instance is shared by the card number, expiry and card type fields.
     */
    private val textWatcher = CardNumberWatcher()
    private var updateProfile: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing key or a null value both end up as an empty list, which the check below
            // treats as fatal.
            creditCardTypes = args.getSerializable("key_credit_cards_type") as ArrayList<SupportCard>? ?: arrayListOf()
            updateProfile = args.getBoolean("key_update_profile", false)
        }

        // finish() does not return early, so page-view tracking and repository observation below
        // still run even for an empty list.
        if (creditCardTypes.isEmpty()) {
            // data should already exists, there is no point to continue with empty data
            Logger2.log("[onCreate] empty data list; finishing activity as there is nothing to do here")
            activity?.finish()
        }

        paymentAddCardScreenAnalyticsControllerV4.trackPageView()
        // Registered in onCreate with the fragment as lifecycle owner, so it happens once per
        // fragment instance rather than once per view.
        observeCardState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_add_credit_card, container, false)
    }

    override fun onStart() {
        SessionCache.getInstance().addRecentQuery("AddCreditCardFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(getString(R.string.add_a_card))
        (activity as ScreenHost).setCurrentTabIndex(R.drawable.v4_ab_close_hyatt_blue)
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val itemDecorationDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.v4_divider_start_inset_16dp)
        // The !! throws if the divider drawable cannot be resolved.
        itemDecoration.setDrawable(itemDecorationDrawable!!)
        val cardNames = ArrayList<String>(creditCardTypes.size)
        creditCardTypes.forEach { cardNames.add(it.cardName) }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The initial adapter is given null as the selection, so no card type starts
            // preselected.
            adapter = SingleChoiceAdapter(cardNames, null, ::entrySelected)
        }

        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        // Tapping the card type field swaps the form for the type list, rebuilding the adapter
        // with the field's current text so the current type shows as selected; entrySelected swaps
        // back.
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).setOnClickListener {
            KeyboardUtils.hideKeyboard(this)

            val selectedTitle = paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).text
            recyclerView.adapter = SingleChoiceAdapter(cardNames, selectedTitle, ::entrySelected)
            recyclerView.visibility = View.VISIBLE
            paymentInfoView.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.messageTV).text = getString(R.string.select_a_card_type)
            (activity as ScreenHost).setLoading(false)
        }
        (activity as ScreenHost).setSubtitle(getString(R.string.done))
        (activity as ScreenHost).setLoading(false)

        // listen for text changes to enable/disable submit button
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).editText.addTextChangedListener(textWatcher)
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.expirationDate).editText.addTextChangedListener(textWatcher)
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).editText.addTextChangedListener(textWatcher)
        // The keyboard Done action on the expiry field submits; returning true consumes it, and
        // any other action returns false and is left to default handling.
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.expirationDate).editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                     submitCard()
                    true
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class CardNumberWatcher : TextWatcher {
        /**
         * Any edit in any of the three watched fields re-checks whether all required fields are
         * filled.
         */
        override fun afterTextChanged(editable: Editable) {
            updateSubmitButton()
        }

        override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }
    }

    private fun entrySelected(item: SingleChoiceItem) {
        // item.position indexes creditCardTypes directly, which holds only because cardNames was
        // built in the same order.
        reqInfo.type = creditCardTypes[item.position].cardCode

        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        paymentInfoView.visibility = View.VISIBLE
        paymentInfoView.findViewById<Group>(R.id.cardDetailGroup).visibility = View.VISIBLE
        paymentInfoView.findViewById<Group>(R.id.cardTypeGroup).visibility = View.VISIBLE
        // The save-to-profile option is kept hidden on this screen.
        paymentInfoView.findViewById<Group>(R.id.save2ProfileGroup).visibility = View.GONE
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).setText(item.title)
        paymentInfoView.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).editText.requestFocus()
        KeyboardUtils.showKeyboard(paymentInfoView.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).editText)
        updateSubmitButton()
        requireView().findViewById<TextView>(R.id.messageTV).text = item.title
    }

    private fun submitCard() {
        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        // If validation fails nothing is stored, tracked or sent.
        if (paymentInfoView.validateCardFields()) {
            paymentAddCardScreenAnalyticsControllerV4.trackSave()

            reqInfo.cardNumber = paymentInfoView.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).text
            // The slash is removed before splitting: "08/27" becomes "0827", giving month "08" and
            // year "27"; "08/2027" gives month "08" and year "2027". substring(0, 2) throws on a
            // result shorter than two characters.
            val expiryDate = paymentInfoView.findViewById<ValidationEditTextV4>(R.id.expirationDate).text.replace("/", "")
            reqInfo.expiry_month = expiryDate.substring(0, 2)
            reqInfo.expiry_year = expiryDate.substring(2)

            //By default, updateProfile is set to false
            if (updateProfile) {
                //call CreditCardRepository to get the encrypted credit card number
                creditCardRepository.requestRSAKey(reqInfo.cardNumber)
            } else {
                // Without the update-profile flag no network call is made; the request object and
                // the visible card type name go back to the caller, and the activity closes.
                val intent = Intent()
                intent.putExtra("card_info", reqInfo)
                intent.putExtra("card_type_name", paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).text)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Records a cancel event with the add-card analytics.
        paymentAddCardScreenAnalyticsControllerV4.trackCancel()
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        // Runs the same submit path as the keyboard Done action, including validation.
        submitCard()
    }

    /**
     * Calls setLoading(true) only when the card number, expiry and card type are all non-empty and
     * the expiry text is not the hint string, compared ignoring case; any other state calls
     * setLoading(false).
     */
    fun updateSubmitButton() {
        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        if (paymentInfoView.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).text.isNotEmpty() &&
                paymentInfoView.findViewById<ValidationEditTextV4>(R.id.expirationDate).text.isNotEmpty() &&
                !paymentInfoView.findViewById<ValidationEditTextV4>(R.id.expirationDate).text.equals(paymentInfoView
                        .context.getString(R.string.card_expiration_date_hint), true) &&
                paymentInfoView.findViewById<ValidationEditTextV4>(R.id.cardType).text.isNotEmpty()) {
            (activity as ScreenHost).setLoading(true)
        } else {
            (activity as ScreenHost).setLoading(false)
        }
    }

    private fun showAddCardFailedDialog() {
        val message = getString(R.string.add_credit_card_failed_msg)
        // The dialog has an empty title and only an OK button, which just dismisses it and leaves
        // the user on the form.
        HytDialog(requireContext(), "", message, getString(R.string.dialog_ok), DismissClickListener, null, null).show()
    }

    fun observeCardState() {
        // Each repository state is mapped to dialog handling; states not listed fall through to
        // the empty else branch.
        creditCardRepository.state.observe(this) {
            when (it) {
                CardResult.Empty -> {
                    showLoadingDialog()
                    // Touching outside does not close the loading dialog, and ConsumeKeyListener
                    // swallows every key, including back, so only a later state can dismiss it.
                    loadingDialog?.setCanceledOnTouchOutside(false)
                    loadingDialog?.setOnKeyListener(ConsumeKeyListener)
                }
                is CardResult.ErrorResult -> {
                    dismissLoadingDialog()
                    showAddCardFailedDialog()
                }
                is CardResult.EncryptedCardNumber -> {
                    val reqBody = ReqCCTokenBody()
                    // The encrypted number from the repository goes into the token request body.
                    reqBody.ccNumber = it.result

                    // Type comes only from entrySelected and expiry only from submitCard; if any
                    // of the three is empty the token request is skipped and the failure dialog is
                    // shown.
                    if (!TextUtils.isEmpty(reqInfo.type) && !TextUtils.isEmpty(reqInfo.expiry_year) && !TextUtils.isEmpty(reqInfo.expiry_month)) {
                        reqBody.type = reqInfo.type
                        reqBody.expireYear = reqInfo.expiry_year
                        reqBody.expireMonth = reqInfo.expiry_month

                        creditCardRepository.requestCreditCardToken(reqBody)
                    } else {
                        dismissLoadingDialog()
                        showAddCardFailedDialog()
                    }
                }
                is CardResult.Unavailable -> {
                    dismissLoadingDialog()
                    val message = getString(R.string.add_a_card_success_msg)
                    // Pressing OK dismisses the dialog, returns RESULT_OK with an empty intent and
                    // finishes the activity, so the caller gets no card data along this path.
                    HytDialog(requireContext(), "", message, getString(R.string.dialog_ok), {dialog: DialogInterface, which: Int ->
                        dialog.dismiss()

                        val intent = Intent()
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    }, null, null).show()
                }
                else -> {}
            }
        }
    }

    /**
     * A stateless singleton, so one instance can serve every failure dialog.
     */
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    private object ConsumeKeyListener: DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true for every key marks it handled, which keeps the dialog from reacting
            // to back or any other key.
            return true
        }
    }
}
