/*
 * Builds a single-choice list in onCreate from the serialized argument maps. Parallel lists of
 * codes and names are filled from the country list when it is present and from the state list
 * otherwise, and listType records which was used. onCreateView shows the names and checks the row
 * whose code matches the current choice, and a tap returns that row's code. The toolbar title
 * follows listType.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.CardStorage

/**
 * Picks one country (extra "country_list_type": the country maps) or one state (extra
 * "state_list_type": the state maps) by name; "selected_code" marks the current choice. The pick
 * ends the host with RESULT_OK, "list_type" (which of the two lists) and "selected_code".
 */
class SelectCountryStateFragmentV4 : BaseFragment() {

    private var listType: String = COUNTRY_LIST_TYPE
    /**
     * codes and names are filled in the same loop, so index i in each list is the same entry; the
     * initial check and the click handler both rely on this.
     */
    private val codes = ArrayList<String>()
    private val names = ArrayList<String>()
    private var selectedCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        selectedCode = args.getString("selected_code")
        @Suppress("UNCHECKED_CAST")
        val countries = args.getSerializable(COUNTRY_LIST_TYPE) as ArrayList<HashMap<String, Any?>>?
        if (countries != null) {
            listType = COUNTRY_LIST_TYPE
            for (country in countries) {
                // A missing code or name becomes an empty string, which keeps the two lists the
                // same length.
                codes.add(country[CardStorage.KEY_COUNTRY_CODE]?.toString() ?: "")
                names.add(country[CardStorage.KEY_COUNTRY_NAME]?.toString() ?: "")
            }
        } else {
            // This branch is also taken when neither list is passed; the list is then empty and
            // the title asks for a state.
            listType = STATE_LIST_TYPE
            @Suppress("UNCHECKED_CAST")
            val states = args.getSerializable(STATE_LIST_TYPE) as ArrayList<Map<String, String?>>?
            states?.forEach { state ->
                codes.add(state[CardStorage.KEY_STATE_CODE] ?: "")
                names.add(state[CardStorage.KEY_STATE_NAME] ?: "")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listView = ListView(requireContext())
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, names)
        // Codes are matched ignoring case, so "us" checks a "US" entry; no match, or a null
        // selected_code, checks nothing.
        val selectedIndex = codes.indexOfFirst { it.equals(selectedCode, ignoreCase = true) }
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true)
            // Scrolls so that the checked row is visible.
            listView.setSelection(selectedIndex)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val data = Intent()
            data.putExtra("list_type", listType)
            data.putExtra("selected_code", codes[position])
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
        return listView
    }

    /**
     * Runs after onCreate, so listType is already set when the title is chosen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenHost)?.setToolbarTitle(
            getString(if (listType == COUNTRY_LIST_TYPE) R.string.select_country else R.string.select_state)
        )
    }

    companion object {
        private const val COUNTRY_LIST_TYPE = "country_list_type"
        private const val STATE_LIST_TYPE = "state_list_type"

        fun newInstance(args: Bundle?): SelectCountryStateFragmentV4 {
            val fragment = SelectCountryStateFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }
}
