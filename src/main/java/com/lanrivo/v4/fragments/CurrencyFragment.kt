/*
 * Lists currencies and saves the one the user picks as the preferred currency. onCreate gets a
 * view model scoped to this fragment, observes its load state, save state and selected item, and
 * starts the load. onCreateView binds that view model and creates the adapter. The observers use
 * the fragment as lifecycle owner, so they only deliver once it is started, which is after
 * onCreateView has set currencyAdapter. Load state controls the loading dialog, the adapter
 * contents or an error message. Save state can finish the activity, or undo the selection and show
 * a dialog.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.mapper.LayoutIds
import app.databinding.CurrencyFragmentBinding
import app.ui.base.ScreenHost
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.lanrivo.v4.adapters.CurrencyAdapter
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4
import com.lanrivo.v4.viewmodels.CurrencyListState
import com.lanrivo.v4.viewmodels.CurrencyState
import com.lanrivo.v4.widgets.HytDialog as MessageDialog
import m.a.a_2 as a

class CurrencyFragment : BaseFragment() {

    lateinit var viewModel: CurrencyFragmentViewModelV4

    lateinit var currencyErrorHandler: CurrencyErrorHandler

    private lateinit var currencyAdapter: CurrencyAdapter

    private var dialog: MessageDialog? = null

    /**
     * Handles `onBackPressed` and returns whether the back press was handled and the event shouldn't be propagated
     * to the parent View.
     *
     * @return True if the fragment consumed the back button press and event shouldn't propagate to the base Activity.
     */
    override fun onBackPressed(): Boolean {
        // While the save state equals Idle, the press is consumed and nothing happens. Any other
        // state falls through to the base handling.
        return if (viewModel.preferredCurrencyState.value == CurrencyState.Idle) {
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenHost = activity as ScreenHost
        screenHost.setToolbarTitle(getString(StringIds2.currency))

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CurrencyFragmentViewModelV4::class.java)
        // The !! means a null value posted to either state stream throws inside the observer.
        viewModel.currencyState.observe(this, Observer { uiModel -> handleLoadCurrencyUiModel(uiModel!!) })
        viewModel.preferredCurrencyState.observe(this, Observer { uiModel -> handleSaveCurrencyUiModel(uiModel!!) })
        viewModel.selectedLineItem.observe(this, Observer { newSelection ->
            newSelection?.apply {
                // Inside apply, this is the newly selected line item. Other rows are cleared
                // first, and then the view model is asked to save that item's currency code.
                currencyAdapter.deselectOthers(this)
                viewModel.updatePreferredCurrency(currencyInfo.currencyCode)
            }
        })
        viewModel.loadCurrencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CurrencyFragmentBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
            LayoutIds.fragment_v4_currency, container, false) as CurrencyFragmentBinding

        binding.setCurrencyViewModel(viewModel)

        // Filling the adapter from the current value handles a view that is recreated while the
        // fragment stays started. In that case the observer does not fire again, so without this
        // step the new adapter would stay empty.
        currencyAdapter = CurrencyAdapter(viewModel)
        (viewModel.currencyState.value as? CurrencyListState.Success)?.let { uiModel ->
            currencyAdapter.setCurrencies(
                uiModel.currencyList.currencyList,
                uiModel.initialCurrencyCodePreference)
        }

        val recyclerView = binding.recyclerView
        val linearLayoutManager = LinearLayoutManager(recyclerView.context,LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = currencyAdapter

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleLoadCurrencyUiModel(uiModel: CurrencyListState) {
        a.g("[onLoadCurrencyUiModelChanged] uiModel=$uiModel")

        // Idle is treated as loading in progress, so the dialog is shown and the adapter is left
        // unchanged.
        if (uiModel == CurrencyListState.Idle) {
            showLoadingDialog()
            return
        } else if (uiModel is CurrencyListState.Success) {
            dismissLoadingDialog()
            currencyAdapter.setCurrencies(
                uiModel.currencyList.currencyList,
                uiModel.initialCurrencyCodePreference)
        } else if (uiModel is CurrencyListState.Error) {
            dismissLoadingDialog()

            // If the error is null, a null DTO is passed on to the error handler.
            val errorDto = uiModel.error?.toDto()
            currencyErrorHandler.showConversionError(errorDto, context)
        }
    }

    private fun handleSaveCurrencyUiModel(uiModel: CurrencyState) {
        a.g("[onSaveCurrencyUiModelChanged] uiModel=$uiModel")

        // Idle means no save is pending, so there is nothing to do.
        if (uiModel == CurrencyState.Idle) {
            return
        } else if (uiModel is CurrencyState.Retry) {
            // On Retry the whole hosting activity closes, not just this fragment.
            activity?.finish()
            return
        } else if (uiModel is CurrencyState.CurrencyError) {
            showPreferredCurrencyNotAvailableDialog()
            // The save was rejected, so the list selection goes back to the code that was
            // preferred before.
            currencyAdapter.selectCurrency(uiModel.previousCurrencyCodePreference)
        }
    }

    private fun showPreferredCurrencyNotAvailableDialog() {
        // The dialog is built only on first use and then reused by each later call.
        if (dialog == null) {
            activity?.let {
                val dismissText = getString(StringIds2.preferred_currency_set_not_available)
                val buttonOkText = getString(StringIds2.dialog_ok)

                dialog = MessageDialog(
                    it,
                    "",

                    dismissText,
                    buttonOkText,
                    DismissClickListener,
                    null,
                    null,
                )
            }
        }
        dialog!!.configureError(true, "")
        dialog!!.show()
    }

    /**
     * A single stateless listener that only closes the dialog that was clicked.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
