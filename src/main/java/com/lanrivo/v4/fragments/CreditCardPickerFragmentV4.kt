/*
 * Shows a single-choice list of credit card labels taken from the fragment arguments and reports
 * what the user picks. onCreate reads the labels and the initially selected text, and
 * onViewCreated hands them to a SingleChoicePickerAdapter wired to entrySelected. entrySelected
 * either finishes the host activity with the chosen title and index, or, for the last row, asks
 * the host's BundleCallback to navigate to AddCreditCardFragmentV4. The host activity is cast to
 * both BundleCallback and ScreenHost, so it has to implement both.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger2 as Logger
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceItem
import com.lanrivo.v4.recyclerviewadapters.SingleChoicePickerAdapter

class CreditCardPickerFragmentV4 : BaseFragment() {

    //--------------------------------------------------
    // STATE
    //--------------------------------------------------

    private var displayCreditCards: List<String> = emptyList()
    /**
     * Text of the card to preselect, matched exactly against displayCreditCards to find the
     * starting row.
     */
    private var initialSelectedText: String? = null
    /**
     * Current choice, built in onCreate before the view exists so onViewCreated can read its
     * position with !!.
     */
    private var selectedItem: SingleChoiceItem? = null

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private var listener: BundleCallback? = null

    //--------------------------------------------------
    // CONTROL
    //--------------------------------------------------

    private fun entrySelected(d: SingleChoiceItem?) {
        selectedItem = d

        // The last row is treated as the add-card entry: with 3 labels, position 2 navigates
        // instead of returning a result.
        if (d?.position == displayCreditCards.size - 1) {
            // Last one "add credit card" was selected,
            // so trigger navigation with the help of a BundleCallback
            listener?.onResult(arguments?.apply {
                // The existing arguments bundle itself is modified and passed on, so the callback
                // receives the original keys plus the target fragment name.
                putString("target_fragment_name", AddCreditCardFragmentV4::class.java.simpleName)
            })
            return
        }

        // Returns both the label and its adapter position to the caller.
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("selected_text", selectedItem?.title)
                putExtra("selected_index", selectedItem?.position)
            })
        activity?.finish()
    }

    //--------------------------------------------------
    // HOOKS
    //--------------------------------------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(getString(R.string.credit_card))
        (activity as ScreenHost).setCurrentTabIndex(R.drawable.ab_back_24dp)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement BundleCallback fails here at attach time rather than later
        // when a row is selected.
        try {
            listener = activity as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { b ->
            displayCreditCards = b.getStringArrayList("key_display_credit_cards") ?: emptyList()
            initialSelectedText = b.getString("initial_selected_text")
        }

        // With no labels there is nothing to pick, so the host activity is asked to finish.
        if (displayCreditCards.isEmpty()) {
            Logger.warn("empty data list; finishing activity as there is nothing to do here")
            activity?.finish()
        }

        // indexOf yields -1 when the initial text is null or not in the list, so the starting
        // position is then -1.
        selectedItem =
            SingleChoiceItem(
                initialSelectedText ?: "",
                displayCreditCards.indexOf(initialSelectedText)
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_single_choice_picker, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        // Records this screen's name in the session cache each time the fragment starts.
        SessionCache.getInstance().addRecentQuery("CreditCardPickerFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Divider drawn between rows with the inset drawable; the !! assumes the drawable resource
        // resolves.
        val removeLastDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        removeLastDivider.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.v4_divider_start_inset_16dp
            )!!
        )

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            addItemDecoration(removeLastDivider)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = SingleChoicePickerAdapter(
                displayCreditCards,
                selectedItem!!.position,
                ::entrySelected
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment CreditCardPickerFragmentV4.
         */
        fun newInstance(args: Bundle?): CreditCardPickerFragmentV4 {
            // A null bundle is replaced with an empty one, so arguments is non-null when onCreate
            // and entrySelected read it.
            return CreditCardPickerFragmentV4().apply {
                arguments = args ?: Bundle()
            }
        }
    }
}
