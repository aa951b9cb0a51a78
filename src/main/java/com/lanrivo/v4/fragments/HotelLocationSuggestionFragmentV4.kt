/*
 * One ListView switches between two adapters, and which adapter is set decides how a click is
 * read. The text watcher drives the switch: empty text shows the recent searches at once, and
 * other text asks the view model, whose hotWords results are shown only while the field still has
 * text. Each pick goes out through returnDestination to the host's BundleCallback, which is held
 * from onAttach to onDetach.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RecentSearchSaveItem
import com.lanrivo.v4.adapters.HotelLocationSuggestionAdapterV4
import com.lanrivo.v4.adapters.HotelLocationSuggestionAdapterV4.SuggestionItem
import com.lanrivo.v4.adapters.RecentSearchesAdapter
import com.lanrivo.v4.models.property.HotelLocationSuggestion
import com.lanrivo.v4.viewmodels.HotelLocationSuggestionViewModelV4
import com.lanrivo.v4.viewmodels.PropertyResult
import javax.inject.Inject

/**
 * Picks the destination of a search: while the field is empty the recent searches show, else the
 * server's suggestions for the typed text, under a header per category. A pick (or the typed text
 * on done) goes back to the search form in "result_data", with the form's other fields.
 */
class HotelLocationSuggestionFragmentV4 : BaseFragment() {

    @Inject
    lateinit var accountRepository: AccountRepository

    private lateinit var viewModel: HotelLocationSuggestionViewModelV4
    /**
     * Null when the host does not implement BundleCallback; picks are then dropped.
     */
    private var listener: BundleCallback? = null
    /**
     * Stays an empty request unless the arguments carry one; returnDestination writes the location
     * into it.
     */
    private var requestBody: FindHotelReqBody = FindHotelReqBody()
    /**
     * suggestionItems is given to the suggestion adapter in its constructor and refilled in place,
     * so notifyDataSetChanged shows the new rows.
     */
    private val suggestionItems = ArrayList<SuggestionItem>()
    private val recentItems = ArrayList<RecentSearchSaveItem>()
    private lateinit var suggestionAdapter: HotelLocationSuggestionAdapterV4
    private lateinit var recentAdapter: RecentSearchesAdapter
    private lateinit var listView: ListView
    private lateinit var searchEdit: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BundleCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(HotelLocationSuggestionViewModelV4::class.java)
        (arguments?.getSerializable("find_request_data") as FindHotelReqBody?)?.let { requestBody = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_location_suggestion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.suggestion_list)!!
        searchEdit = view.findViewById(R.id.search_edit)!!
        suggestionAdapter = HotelLocationSuggestionAdapterV4(requireContext(), suggestionItems)
        recentAdapter = RecentSearchesAdapter(requireContext())
        // Clearing wipes the stored searches and rebuilds the list, which then holds only the
        // empty marker row.
        recentAdapter.setClearListener {
            SessionCache.getInstance().clearRecentSearches()
            showRecentSearches()
        }

        listView.setOnItemClickListener { _, _, position, _ ->
            if (listView.adapter === suggestionAdapter) {
                val item = suggestionItems[position]
                val suggestion = item.property
                // Only rows of type 2 that carry a suggestion are picks. The header rows from
                // showSuggestions get type 0 or 1 and do nothing.
                if (item.type == 2 && suggestion != null) {
                    returnDestination(suggestion.label ?: "", suggestion.category, null)
                }
            } else {
                // The marker rows are built with only categoryType set. getOrNull and the null
                // check let a click on a row without a saved request do nothing here.
                val recent = recentItems.getOrNull(position)
                val body = recent?.findHotelReqBody
                if (body != null) {
                    // A recent search returns its whole saved request, not only the location.
                    returnDestination(body.location ?: "", recent.categoryType, body)
                }
            }
        }

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim().orEmpty()
                // Text made only of spaces counts as empty. Any other change sends a new
                // suggestion request.
                if (text.isEmpty()) showRecentSearches() else viewModel.getSuggestionHotWords(text)
            }
        })
        // Any editor action with text returns it under the category Locations. The action is
        // always consumed, even when the field is empty.
        searchEdit.setOnEditorActionListener { _, _, _ ->
            val text = searchEdit.text.toString().trim()
            if (text.isNotEmpty()) returnDestination(text, "Locations", null)
            true
        }

        viewModel.hotWords.observe(viewLifecycleOwner, Observer { result ->
            if (result is PropertyResult.SuccessResult && searchEdit.text.isNotBlank()) {
                showSuggestions(result.result)
            }
        })
        showRecentSearches()
    }

    private fun showRecentSearches() {
        recentItems.clear()
        // A null list is treated as empty.
        val saved = SessionCache.getInstance().recentSearches.orEmpty()
        if (saved.isEmpty()) {
            // Example: no saved searches gives one type_empty row; three saved searches give four
            // rows, with type_clear last.
            recentItems.add(RecentSearchSaveItem().apply { categoryType = "type_empty" })
        } else {
            recentItems.addAll(saved)
            recentItems.add(RecentSearchSaveItem().apply { categoryType = "type_clear" })
        }
        recentAdapter.setItems(recentItems)
        listView.adapter = recentAdapter
        recentAdapter.notifyDataSetChanged()
    }

    /** Suggestions grouped by category, in the order the categories first appear. */
    private fun showSuggestions(suggestions: List<HotelLocationSuggestion>) {
        suggestionItems.clear()
        // groupBy keeps the categories in the order they first appear, and suggestions with a null
        // category are grouped under an empty name.
        suggestions.groupBy { it.category.orEmpty() }.forEach { (category, items) ->
            suggestionItems.add(SuggestionItem().apply {
                // Example: a category named Hotels or Properties gets header type 1, and Cities
                // gets 0.
                type = if (category.contains("HOTEL", ignoreCase = true) || category.contains("PROPERT", ignoreCase = true)) 1 else 0
                name = category
            })
            items.forEach { suggestion -> suggestionItems.add(SuggestionItem().apply { property = suggestion }) }
        }
        listView.adapter = suggestionAdapter
        suggestionAdapter.notifyDataSetChanged()
    }

    private fun returnDestination(location: String, category: String?, recentBody: FindHotelReqBody?) {
        // The chosen body is changed in place: a recent search's own request when there is one,
        // otherwise the form's request.
        val body = recentBody ?: requestBody
        body.location = location
        val bundle = Bundle().apply {
            // This tells the host which screen receives the result.
            putString("target_fragment_name", SearchAndRecentFragmentV4::class.java.name)
            putBoolean("for_start_location_suggestion", false)
            putString("result_data", location)
            putString("result_type", category)
            putSerializable("find_request_data", body)
        }
        listener?.onResult(bundle)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a detached host.
        listener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): HotelLocationSuggestionFragmentV4 =
            HotelLocationSuggestionFragmentV4().apply { arguments = args }
    }
}
