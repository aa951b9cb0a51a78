/*
 * Shows the check-in step for the card on file: it tracks a page view, lets the guest choose
 * between the stored card and another card, and then picks the next screen. It reads card data and
 * the guest's choice through a view model shared at activity scope. It reports the next screen's
 * class name to the host through the BundleCallback set in onAttach. The card text first shows a
 * blank name, and CreditCardInfoObserver fills in the name whenever creditCardName changes.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

class CreditCardFragment : BaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so results are delivered only while the fragment is
     * attached.
     */
    private var listener: BundleCallback? = null
    private val analyticsParams: HashMap<String, Any> = HashMap()
    lateinit var viewModel: CICOCheckInViewModelV4

    companion object CreditCardFragmentFactory {
        /**
         * A null bundle becomes an empty Bundle, so arguments is never null.
         */
        fun newInstance(bundle: Bundle?): CreditCardFragment {
            val fragment = CreditCardFragment()
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BundleCallback) {
            listener = context
        } else {
            // A host that doesn't implement BundleCallback fails at attach time instead of when
            // onResult is later needed.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelProvider = viewModelFactory
        // Scoped to the activity, so this fragment gets the same view model instance as other
        // fragments of that activity; activity!! throws if no activity is attached.
        viewModel = ViewModelProvider(this.activity!!, viewModelProvider).get(CICOCheckInViewModelV4::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        analyticsParams["page_name"] = "CheckIn:CreditCardInformation:MobileApp"
        hyattAnalyticsManager.trackPage(analyticsParams)


        return inflater.inflate(R.layout.fragment_v4_cico_credit_card, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click checks its own button and unchecks the other one, which keeps the two choices
        // exclusive.
        requireView().findViewById<RadioButton>(R.id.radio_use_my_card).setOnClickListener(fun(v: View) {
            requireView().findViewById<RadioButton>(R.id.radio_use_my_card).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radio_provide_another).isChecked = false
        })

        requireView().findViewById<RadioButton>(R.id.radio_provide_another).setOnClickListener(fun(v: View) {
            requireView().findViewById<RadioButton>(R.id.radio_use_my_card).isChecked = false
            requireView().findViewById<RadioButton>(R.id.radio_provide_another).isChecked = true
        })

        //show card information
        viewModel.getCreditCardName()
        // If the fields, the card or the last four digits are null, both the card text and the
        // name observer are skipped.
        viewModel.checkInFieldsLiveData.value?.let { checkInFields ->
            checkInFields.creditCard?.let { card ->
                card.lastFourDigits?.let { lastFourDigits ->
                    requireView().findViewById<TextView>(R.id.tvCreditCardInfo).text = String.format(getString(R.string.cico_credit_card_on_file_info), "", lastFourDigits)
                    // Tied to the view's lifecycle, so updates stop once the view is destroyed.
                    viewModel.creditCardName.observe(this.viewLifecycleOwner, CreditCardInfoObserver(lastFourDigits, this))
                }
            }

        }

        requireView().findViewById<MaterialButton>(R.id.bt_cancel).setOnClickListener(fun(v: View) {
            viewModel.cancelRequests.value = true
        })

        requireView().findViewById<MaterialButton>(R.id.bt_next).setOnClickListener(fun(v: View) {
            // store data in viewmodel
            viewModel.checkInRequestFields.useCreditCardOnFile = requireView().findViewById<RadioButton>(R.id.radio_use_my_card).isChecked
            // If required fields are null or empty, the next screen is AddCreditCardFragment;
            // otherwise the else branch ends on CheckInAdditionalDetailsFragment.
            if (viewModel.checkInFieldsLiveData.value?.requiredFields.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("target_fragment_name", AddCreditCardFragment::class.java.name)
                listener?.onResult(bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("target_fragment_name", AddCreditCardFragment::class.java.name)
                if (!viewModel.checkInFieldsLiveData.value?.requiredFields.isNullOrEmpty()) {
                    bundle.putString("target_fragment_name", CheckInAdditionalDetailsFragment::class.java.name)
                }
                listener?.onResult(bundle)
            }


        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
