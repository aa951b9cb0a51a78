/*
 * Shows the last check-in confirmation step, sharing an activity-scoped CICOCheckInViewModelV4
 * with the other check-in screens. Clicks on the buttons and links are forwarded to the view
 * model, and its LiveData events come back as navigation requests to the host, sent through
 * BundleCallback with a "target_fragment_name". The viewState stream drives the loading dialog. A
 * successful check-in response is handed to the host for the receipt screen, and a failed submit
 * shows a blocking error dialog that goes back home. The analytics controller must be assigned
 * before onCreate, and onAttach must run before any navigation request can reach the host.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.CicoCheckInFragmentBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.cico.CheckInResponseBodyDomain
import com.lanrivo.v4.fragments.CicoCheckInConfirmationFragment as CicoReceiptFragment
import com.lanrivo.v4.fragments.CreditCardFragment as CicoPaymentFragment
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.EnhanceCheckInApiType
import com.lanrivo.v4.viewmodels.databinding.CheckInItemViewModel
import com.lanrivo.v4.widgets.HytDialog
import java.io.Serializable

class CICOCheckInConfirmFragmentV4 : BaseFragment() {

    companion object {
        /**
         * Attaches the caller's bundle unchanged and returns a new instance on each call.
         */
        fun newInstance(bundle: Bundle): CICOCheckInConfirmFragmentV4 {
            val fragment = CICOCheckInConfirmFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach and cleared in onDetach, so requests sent while detached are dropped by the
     * safe calls.
     */
    private var interactionListener: BundleCallback? = null
    private lateinit var viewModel: CICOCheckInViewModelV4
    private lateinit var fragmentBinding: CicoCheckInFragmentBinding
    /**
     * Never assigned in this class; onCreate uses it, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cicoCheckInScreenAnalyticsController: CheckInAnalytics

    private fun showApiError(error: ApiError?) {
        // Analytics receives the raw message, or an empty string if there is none.
        cicoCheckInScreenAnalyticsController.trackError(viewModel, error?.message ?: "")
        // A null or empty message, e.g. "", fails takeIf, so the user sees network_err_unknown
        // instead.
        val message = error?.message?.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.network_err_unknown)

        val dialog = HytDialog(requireContext(), "", message, getString(R.string.back_to_home), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            val i = Intent(activity, MainActivityV4::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above MainActivityV4 if it is already
            // in the task.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }, null, null)
        // The only way out of the dialog is its back-to-home button.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun initTermsAndConditions() {
        // Without terms data from the view model, the text view is left as the layout set it.
        if (viewModel.termsAndConditions == null) {
            return
        }
        // Tapping the formatted link runs the lambda below, which shows the view model's terms in
        // a dialog.
        val linkUrl = wrapInHtmlLink(getString(R.string.terms_check_in_url), "")
        val termsText = String.format(getString(R.string.terms_check_in_prefix), linkUrl)
        ViewUtils.applyClickableHtml(fragmentBinding.detailOneText, termsText) {
            activity?.run {
                val reservationAlertPopup = HytDialog(
                        requireContext(),
                        viewModel.termsAndConditions?.title?.fromHtml().toString(),
                        viewModel.termsAndConditions?.content?.fromHtml().toString(),
                        getString(R.string.dialog_ok),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        null,
                        null
                )
                // Showing a dialog on a finishing activity can throw BadTokenException, so the
                // dialog is skipped then.
                if (!isFinishing)
                    reservationAlertPopup.show()
            }
        }
    }

    private fun handleViewState(viewState: ApiResult<*>) {
        when (viewState) {
            is ApiResult.Loading -> showLoadingDialog()
            is ApiResult.Success<*> -> {
                dismissLoadingDialog()
                // A success with any other result type only dismisses the loading dialog.
                if (viewState.result is CheckInResponseBodyDomain) {
                    val bundle = Bundle()
                    bundle.putString("target_fragment_name", CicoReceiptFragment::class.java.name)
                    // The host reads the target name to pick the receipt screen, and it gets the
                    // response under "check_in_response".
                    bundle.putSerializable("check_in_response", viewState.result as Serializable)
                    interactionListener?.onResult(bundle)
                }
            }
            is ApiResult.Error -> {
                dismissLoadingDialog()
                // Only failures of the final submit call are reported to the user here
                if (viewState.enhanceCheckInApiType == EnhanceCheckInApiType.ENHANCE_SUBMIT) {
                    showApiError(viewState.error)
                }
            }
            else -> {
            }
        }
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Logs a submit action tagged "nav_back_arrow" each time the base class calls this hook.
        cicoCheckInScreenAnalyticsController.trackSubmitAction(viewModel, "nav_back_arrow")
    }

    fun openCicoPaymentScreen() {
        // The open methods send only a target name, and the host does the actual navigation.
        val bundle = Bundle()
        bundle.putString("target_fragment_name", CicoPaymentFragment::class.java.name)
        interactionListener?.onResult(bundle)
    }
    fun openCicoTermsScreen() {
        val bundle = Bundle()
        bundle.putString("target_fragment_name", CicoTermsFragment::class.java.name)
        interactionListener?.onResult(bundle)
    }

    fun openCicoHelpScreen() {
        val bundle = Bundle()
        bundle.putString("target_fragment_name", CicoHelpFragment::class.java.name)
        interactionListener?.onResult(bundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement BundleCallback; otherwise the cast fails and is
            // rethrown with the context in the message.
            interactionListener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope lets this screen share state with the earlier steps; activity!! throws if
        // the fragment is not attached.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(CICOCheckInViewModelV4::class.java)
        // This observer is tied to the fragment's lifecycle rather than the view's, so it is
        // registered once per onCreate.
        viewModel.viewState.observe(this, Observer {
            viewState -> this.handleViewState(viewState)
        })

        // Runs on every onCreate, so a recreated fragment logs the page again.
        cicoCheckInScreenAnalyticsController.trackConfirmPage(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_cico_check_in_confirm, container, false)
        fragmentBinding.setCicoViewModel(viewModel)
        fragmentBinding.setDetailViewModel(CheckInItemViewModel(fragmentBinding.root.context, viewModel))
        // Lets LiveData expressions in the layout update only while the view's lifecycle is
        // active.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.confirm))
        (activity as BaseActivityI).setLoading(false)

        fragmentBinding.primaryButton.setOnClickListener {
            cicoCheckInScreenAnalyticsController.trackSubmitAction(viewModel, "cancel")
            // Cancel only raises cancelClicked, and whoever observes that flag reacts to it.
            viewModel.cancelClicked.value = true
        }

        fragmentBinding.secondaryButton.setOnClickListener {
            cicoCheckInScreenAnalyticsController.trackSubmitAction(viewModel, "submit")
            // Submit passes whether optionSecond is checked to the view model, and the resulting
            // API states come back through viewState.
            viewModel.setOldCardSelected(fragmentBinding.optionSecond.isChecked)
        }

        // Submit stays enabled only while the agree box is checked; its starting state comes from
        // the layout.
        fragmentBinding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            fragmentBinding.secondaryButton.isEnabled = isChecked
        }

        viewModel.termsClicked.observe(viewLifecycleOwner, Observer { openCicoTermsScreen() })
        viewModel.paymentClicked.observe(viewLifecycleOwner, Observer { openCicoPaymentScreen() })
        viewModel.helpClicked.observe(viewLifecycleOwner, Observer { openCicoHelpScreen() })
        // The edit links of the time and room rows go back to those steps.
        viewModel.editStep.observe(viewLifecycleOwner, Observer { step ->
            val host = activity as? app.ui.base.BaseDrawerActivity ?: return@Observer
            // A step of "1" opens the time screen, and any other value, null included, opens room
            // selection.
            host.showFragment(if (step == "1") CicoArrivalDepartureTimeFragment.newInstance(Bundle())
                    else CICORoomSelectionFragmentV4.newInstance(Bundle()), false, 0)
        })
        // The empty listener makes the row clickable but does nothing when tapped.
        fragmentBinding.detailNineText.setOnClickListener {}

        initTermsAndConditions()
        // Runs on every view creation, so step "4" is added each time the view is rebuilt.
        viewModel.selectedSteps.add("4")
    }
}
