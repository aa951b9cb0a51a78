/*
 * Lets the user choose a preferred currency from a single-choice list and saves it through
 * CurrencyFragmentViewModelV4. The list comes from the fragment arguments. When those hold none,
 * it comes from the view model's currencyState, whose Success value rebuilds the names, the
 * preselected row and the adapter. Picking a row sends that currency's code to
 * updatePreferredCurrency. The resulting preferredCurrencyState then shows a loading dialog,
 * finishes the host activity with the selected title, or shows a not-available dialog and redraws
 * the list. currencyNames and currencies are kept index-aligned, so an adapter position maps
 * straight to a CurrencyInfo.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.logging.Logger2 as Logger
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceItem
import com.lanrivo.v4.recyclerviewadapters.SingleChoicePickerAdapter
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4
import com.lanrivo.v4.viewmodels.CurrencyListState
import com.lanrivo.v4.viewmodels.CurrencyState
import com.lanrivo.v4.widgets.HytDialog as MessageDialog

/**
 * A simple [Fragment] subclass.
 * Use the [CurrencySettingFragmentV4.newInstance] factory method to
 * create an instance of this fragment.
 */
class CurrencySettingFragmentV4 : BaseFragment() {
    // region State

    lateinit var currencyFragmentViewModel: CurrencyFragmentViewModelV4
    /**
     * Not assigned in this class; as a lateinit it must be set before an Error state reaches
     * onLoadCurrencyUiModelChanged.
     */
    lateinit var currencyErrorHandler: CurrencyErrorHandler
    private var initialSelectedText: String? = null
    private var selectedItem: SingleChoiceItem? = null

    /**
     * Created on the first not-available error and reused for later ones.
     */
    private var dialog: MessageDialog? = null

    /**
     * Descriptions shown in the list, one per entry of currencies at the same index.
     */
    private var currencyNames: List<String> = emptyList()
    private var currencies: List<CurrencyInfo> = emptyList()

    // endregion

    // region Control

    private fun entrySelected(d: SingleChoiceItem?) {
        selectedItem = d

        // The position indexes currencies directly, relying on currencyNames having been built
        // from the same list.
        val selectCurrencyCode = currencies[selectedItem!!.position].currencyCode
        currencyFragmentViewModel.updatePreferredCurrency(selectCurrencyCode)
    }

    private fun onLoadCurrencyUiModelChanged(currencyListState: CurrencyListState) {
        Logger.debug("[onLoadCurrencyUiModelChanged] uiModel=$currencyListState")

        // Idle shows the loading dialog; Success and Error dismiss it first.
        when (currencyListState) {
            CurrencyListState.Idle -> {
                showLoadingDialog()
            }
            is CurrencyListState.Success -> {
                dismissLoadingDialog()

                val currencyList = currencyListState.currencyList.currencyList

                currencies = currencyList
                currencyNames = currencies.map { it.description }

                // Matches the stored preference by code, ignoring case, so a preference of usd
                // matches a code USD, and that entry's description becomes the preselected text.
                initialSelectedText =
                    currencies.firstOrNull { it.currencyCode.equals(currencyListState.initialCurrencyCodePreference, true) }
                        ?.description

                // indexOf gives -1 if no currency matched, leaving the starting position at -1.
                selectedItem =
                    SingleChoiceItem(
                        initialSelectedText ?: "",
                        currencyNames.indexOf(initialSelectedText)
                    )

                // A new adapter replaces the one set in onViewCreated; requireView throws if this
                // state arrives while there is no view.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
                    adapter = SingleChoicePickerAdapter(
                        currencyNames,
                        selectedItem!!.position,
                        ::entrySelected
                    )
                }
            }
            is CurrencyListState.Error -> {
                dismissLoadingDialog()
                // A null error is passed to the handler as null, because toDto is only called
                // through the safe call.
                currencyErrorHandler.showConversionError(currencyListState.error?.toDto(), context)
            }
        }
    }

    private fun onSaveCurrencyUiModelChanged(currencyState: CurrencyState) {
        Logger.debug("[onSaveCurrencyUiModelChanged] uiModel=$currencyState")
        when (currencyState) {
            CurrencyState.Idle -> {
                showLoadingDialog()
            }
            is CurrencyState.Retry -> {
                // Finishes the host with only the selected title as the result; no index is
                // returned here.
                activity?.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("selected_text", selectedItem?.title)
                    })
                activity?.finish()
            }
            is CurrencyState.CurrencyError -> {
                dismissLoadingDialog()
                showNotAvailableDialog()

                // After a failed save the list redraws from the adapter's current data.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showNotAvailableDialog() {
        // The dialog is built once, while an activity is attached, then reused on later errors.
        if (dialog == null) {
            activity?.let { activity ->
                dialog = MessageDialog(
                    activity,
                    title = "",
                    getString(R.string.preferred_currency_set_not_available),
                    getString(R.string.dialog_ok),
                    DismissListener,
                    null,
                    null
                )
            }
        }
        // configureError is applied on every show, not only when the dialog is created.
        dialog!!.configureError(true, "")
        dialog!!.show()
    }

    // endregion

    // region Hooks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so it lives as long as the fragment rather
        // than the activity.
        currencyFragmentViewModel = ViewModelProvider(this, viewModelFactory)
            .get(CurrencyFragmentViewModelV4::class.java)

        // Arguments may carry a ready-made currency list; the cast assumes the serialized value is
        // a List of CurrencyInfo.
        arguments?.let { b ->
            currencies = b.getSerializable("key_currency_list") as List<CurrencyInfo>? ?: emptyList()
            currencyNames = currencies.map { it.description }
            initialSelectedText = b.getString("key_initial_selected_text")
        }

        // Both LiveData streams use the fragment as lifecycle owner, so updates are delivered only
        // while it is at least started.
        currencyFragmentViewModel.currencyState.observe(this, Observer { onLoadCurrencyUiModelChanged(it) })
        currencyFragmentViewModel.preferredCurrencyState.observe(this, Observer { onSaveCurrencyUiModelChanged(it) })

        // Currencies are fetched from the view model only when the arguments supplied none.
        if (currencyNames.isEmpty()) {
            currencyFragmentViewModel.loadCurrencies()
        }

        // Built from the argument data; with none, it is an empty title at position -1 until a
        // Success state replaces it.
        selectedItem =
            SingleChoiceItem(
                initialSelectedText ?: "",
                currencyNames.indexOf(initialSelectedText)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_v4_single_choice_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val removeLastDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        removeLastDivider.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.v4_divider_start_inset_16dp
            )!!
        )

        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            addItemDecoration(removeLastDivider)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The first adapter uses whatever currencyNames holds now, which stays empty until a
            // load succeeds if the arguments had no currencies.
            adapter = SingleChoicePickerAdapter(
                currencyNames,
                selectedItem!!.position,
                ::entrySelected
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion

    private object DismissListener : DialogInterface.OnClickListener {
        /**
         * Stateless listener shared by every dialog; it only closes the dialog when its button is
         * pressed.
         */
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment CurrencySettingFragmentV4.
         */
        fun newInstance(args: Bundle?): CurrencySettingFragmentV4 {
            return CurrencySettingFragmentV4().apply {
                // A null bundle becomes an empty one, so onCreate finds no currencies and starts a
                // load.
                arguments = args ?: Bundle()
            }
        }
    }

}
