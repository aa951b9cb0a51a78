/*
 * Shows a vertical list of strings for the user to pick one, and returns the choice to the calling
 * activity as a result. newInstance packs the list and the preselected text into arguments, which
 * onCreate reads back. onViewCreated hands both to SingleChoiceAdapter along with entrySelected as
 * the tap callback. A tap sets RESULT_OK with the chosen text and index and finishes the activity.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceAdapter
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceItem
import app.logging.Logger2 as Logger

class SingleChoicePickerFragmentV4 : BaseFragment() {

  private var initialSelectedText: String? = null
  private var dataList: List<String> = emptyList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.run {
      // A missing key yields an empty list, which the check below treats like an empty one.
      dataList = getStringArrayList(KEY_DATA_LIST).orEmpty()
      initialSelectedText = getString(KEY_INITIAL_SELECTED_TEXT)
    }
    if (dataList.isEmpty()) {
      Logger.warn("[onCreate] empty data list; finishing activity as there is nothing to do here")
      // The host activity is finished because the picker has nothing to show. The result code is
      // left unset.
      activity?.finish()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_v4_single_choice_picker, container, false)
  }

  override fun onStart() {
    HyattAppStateManager.getInstance().addRecentQuery(SingleChoicePickerFragmentV4::class.java.simpleName)
    super.onStart()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // create the divider item decoration with start inset
    val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
      // The !! throws if the divider drawable cannot be loaded.
      setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.v4_divider_start_inset_16dp)!!)
    }
    view.findViewById<RecyclerView>(R.id.recyclerView).run {
      addItemDecoration(dividerItemDecoration)
      layoutManager = LinearLayoutManager(
        context,
        LinearLayoutManager.VERTICAL,
        false
      )
      adapter = SingleChoiceAdapter(dataList, initialSelectedText, ::entrySelected)
    }
  }

  private fun entrySelected(gmomDropdownEntry: SingleChoiceItem) {
    val returnIntent = Intent().apply {
      putExtra(KEY_SELECTED_TEXT, gmomDropdownEntry.title)
      // The index is the item's position as given by the adapter. Callers read it with
      // KEY_SELECTED_INDEX and the text with KEY_SELECTED_TEXT.
      putExtra(KEY_SELECTED_INDEX, gmomDropdownEntry.position)
    }
    activity?.setResult(Activity.RESULT_OK, returnIntent)
    activity?.finish()
  }

  companion object {
    /**
     * These two keys are public because callers read the returned Intent extras with them.
     */
    const val KEY_SELECTED_TEXT = "selected_text"
    const val KEY_SELECTED_INDEX = "selected_index"
    private const val KEY_DATA_LIST = "data_list"
    private const val KEY_INITIAL_SELECTED_TEXT = "initial_selected_text"

    // use this method if passing in arguments
    fun newInstance(dataList: ArrayList<String?>, initialSelectedText: String?): SingleChoicePickerFragmentV4 {
      return SingleChoicePickerFragmentV4().apply {
        arguments = Bundle().apply {
          // Null entries in the list are accepted here but come back typed as non-null Strings in
          // onCreate.
          putStringArrayList(KEY_DATA_LIST, dataList)
          putString(KEY_INITIAL_SELECTED_TEXT, initialSelectedText)
        }
      }
    }
  }
}
