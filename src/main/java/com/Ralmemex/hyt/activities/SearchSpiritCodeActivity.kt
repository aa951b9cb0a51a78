/*
 * Lets the user type a location query, shows server suggestions grouped by category, and returns
 * the chosen property area to the caller as the activity result. SearchTextWatcher resets the list
 * on each edit and, from two characters on, asks the view model for hot words; the hotWords
 * observer turns the reply into SuggestionItem rows held in suggestData, the list the adapter
 * shows. Tapping a row asks the view model for properties areas. The propertiesArea observer then
 * either finishes at once with the first area or opens SearchSpiritCodeResultActivity, whose
 * result comes back through onActivityResult.
 */
package com.Ralmemex.hyt.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.logging.Logger2 as Logger
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutResources
import app.resources.StringResources
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.adapters.SuggestionAdapter
import com.Ralmemex.hyt.adapters.SuggestionAdapter.SuggestionItem
import com.Ralmemex.hyt.restservice.model.property.PropertiesArea
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.property.HotelLocationSuggestion
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.HotelLocationSuggestionViewModelV4
import com.lanrivo.v4.viewmodels.PropertyAreasResult
import com.lanrivo.v4.viewmodels.PropertyResult

class SearchSpiritCodeActivity : BaseActivity() {
    private lateinit var returnIcon: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var searchEdit: EditText
    private lateinit var suggestionList: ListView
    private lateinit var rootLayout: LinearLayout

    private var suggestAdapter: SuggestionAdapter? = null
    private val suggestData = ArrayList<SuggestionItem>()

    /**
     * Created on first access, which happens from setupObservers and the row click listener, both
     * after onCreate has started.
     */
    private val viewModel: HotelLocationSuggestionViewModelV4 by lazy {  //lazy delegate
        ViewModelProvider(this, viewModelFactory)[HotelLocationSuggestionViewModelV4::class.java]
    }

    /**
     * initViews must run first because initListeners and the observers use the lateinit views it
     * assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_search_spirit_code)
        initViews()
        initListeners()
        setupObservers()
    }

    private fun initViews() {
        returnIcon = findViewById(ViewIdResources.return_icon)
        searchIcon = findViewById(ViewIdResources.search_icon)
        searchEdit = findViewById(ViewIdResources.search_edit)
        suggestionList = findViewById(ViewIdResources.suggest_list)
        rootLayout = findViewById(ViewIdResources.root_layout)
        // The tag records the icon's role: 101 while it shows search, 102 while it clears the
        // text. The click listener and the text watcher read and set it.
        searchIcon!!.tag = 101
    }

    /**
     * Option 0 gives the general background colour; any other value gives white.
     */
    private fun applyRootBackground(option: Int) {
        if (option == 0) {
            rootLayout!!.setBackgroundColor(resources.getColor(ColorResources.general_bg))
        } else {
            rootLayout!!.setBackgroundColor(resources.getColor(ColorResources.white))
        }
    }

    private fun initListeners() {
        returnIcon!!.setOnClickListener {
            this@SearchSpiritCodeActivity.onBackPressed()
        }
        searchIcon!!.setOnClickListener {
            // tag 102 means the icon currently clears the text
            if (102 == it!!.tag as Int) {
                // Emptying the text fires afterTextChanged with an empty Editable, which switches
                // the icon back to search and resets the list.
                searchEdit!!.setText("")
            }
        }
        searchEdit!!.requestFocus()
        searchEdit!!.addTextChangedListener(SearchTextWatcher())
        initSuggestionAdapter()
        suggestionList!!.onItemClickListener =
            object : AdapterView.OnItemClickListener { //click the suggestion item
                override fun onItemClick(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Ignores positions outside suggestData, so a click cannot index past a list
                    // that has just been cleared.
                    if (position in suggestData.indices) {
                        val data: SuggestionItem = suggestData[position]
                        // Only type 2 rows react to a click, and every row addCategorySuggestions
                        // adds has type 2.
                        if (data!!.type == 2) {
                            val location = data!!.property
                            if (location != null) {
                                // A Properties category requests with type 1 and any other
                                // category with 0; a null label is sent as an empty query.
                                if ("Properties".equals(location.category, ignoreCase = true)) {
                                    viewModel!!.getPropertiesArea(1, location.label ?: "")
                                } else {
                                    viewModel!!.getPropertiesArea(0, location.label ?: "")
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Clears suggestData and builds a new adapter over that same list, so the list view shows
     * nothing until the next hot-words reply arrives.
     */
    private fun initSuggestionAdapter() {
        applyRootBackground(0)
        suggestData!!.clear()
        suggestAdapter = SuggestionAdapter(this@SearchSpiritCodeActivity)
        suggestAdapter!!.setItems(suggestData!!)
        suggestionList!!.adapter = suggestAdapter
    }

    private fun setupObservers() {
        viewModel!!.hotWords
            .observe(this, Observer<PropertyResult?> { propertyResult: PropertyResult? ->
                when (propertyResult) {
                    // An empty result leaves the rows already shown unchanged.
                    PropertyResult.EmptyResult -> {}
                    is PropertyResult.SuccessResult -> {
                        // Clearing first means each reply replaces the rows instead of adding to
                        // them.
                        suggestData!!.clear()
                        val list: ArrayList<HotelLocationSuggestion> =
                            CollectionUtils.newArrayList(propertyResult.result)
                        processSuggestions(list)
                        // The 15 dp top padding appears only when there are rows; an empty reply
                        // removes it.
                        if (suggestData!!.isNotEmpty()) {
                            suggestionList!!.setPadding(0,
                                FormatUtils.dpToPx(this@SearchSpiritCodeActivity, 15),
                                0,
                                0)
                        } else {
                            suggestionList!!.setPadding(0, 0, 0, 0)
                        }
                        suggestAdapter!!.setItems(suggestData)
                        suggestionList!!.adapter = suggestAdapter
                        suggestAdapter!!.notifyDataSetChanged()
                    }

                    is PropertyResult.ErrorResult -> {
                        Logger.d("[getSuggestionHotWords] request onError")
                    }

                    else -> {}
                }
            })

        viewModel!!.propertiesArea.observe(
            this,
            Observer<PropertyAreasResult?> { propertiesAreaResult: PropertyAreasResult? ->
                if (propertiesAreaResult == PropertyAreasResult.Loading) {
                    showProgress()
                } else if (propertiesAreaResult is PropertyAreasResult.Success) {
                    hideProgress()
                    val properties: List<PropertiesArea>? =
                        propertiesAreaResult.result
                    val propertiesAreaList: ArrayList<PropertiesArea> = CollectionUtils.newArrayList(
                        properties)
                    // An empty area list only hides progress and does nothing else.
                    if (!propertiesAreaList.isEmpty()) {
                        // With type 1 only the first area is used and the activity finishes.
                        // Otherwise the whole list goes to SearchSpiritCodeResultActivity under
                        // request code 1212, the code that onActivityResult matches.
                        if (1 == (propertiesAreaResult as PropertyAreasResult.Success).type) {
                            onPropertyAreaSelected(propertiesAreaList.get(0))
                        } else {
                            val intent =
                                Intent(this@SearchSpiritCodeActivity,
                                    SearchSpiritCodeResultActivity::class.java)
                            var bundle = Bundle()
                            bundle.putSerializable("properties_area_data",
                                propertiesAreaList)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 1212)
                        }
                    }
                } else if (propertiesAreaResult is PropertyAreasResult.Error) {
                    hideProgress()
                    val hyattError = (propertiesAreaResult as PropertyAreasResult.Error).hyattError
                    NetworkErrorHandler
                        .showNetworkError(this@SearchSpiritCodeActivity, hyattError)
                }
            })
    }

    /**
     * Trims Properties labels at the first colon, then appends rows in a fixed order: cities,
     * states, countries, properties. Suggestions whose category is none of these four never become
     * rows, and an empty input adds nothing.
     */
    private fun processSuggestions(suggestions: ArrayList<HotelLocationSuggestion>) {
        if (suggestions.isNotEmpty()) {
            for (location in suggestions) {
                if ("Properties".equals(location.category, ignoreCase = true)) {
                    location.label = trimAfterColon(location.label)
                }
            }
            addCategorySuggestions("CITIES", suggestions)
            addCategorySuggestions("States", suggestions)
            addCategorySuggestions("Countries", suggestions)
            addCategorySuggestions("Properties", suggestions)
        }
    }

    /**
     * Appends one type 2 row per suggestion in the given category, keeping the server's order
     * within that category.
     */
    private fun addCategorySuggestions(
        category: String,
        suggestions: ArrayList<HotelLocationSuggestion>,
    ) {
        val categoryItems: ArrayList<HotelLocationSuggestion> =
            filterSuggestions(category, suggestions)
        if (!categoryItems.isEmpty()) {
            // the title item is prepared but not added to the list
            val titleItem = SuggestionItem()
            titleItem.text = getCategoryTitle(category)
            titleItem.type = getCategoryType(category)
            for (location in categoryItems) {
                val item = SuggestionItem()
                item.property = location
                item.type = 2
                suggestData!!.add(item)
            }
        }
    }

    /**
     * Matching ignores case, so "CITIES" also picks up suggestions labelled "Cities". An empty
     * category returns an empty list.
     */
    private fun filterSuggestions(
        category: String,
        suggestions: ArrayList<HotelLocationSuggestion>,
    ): ArrayList<HotelLocationSuggestion> {
        val result = ArrayList<HotelLocationSuggestion>()
        if (category.isNotEmpty()) {
            for (location in suggestions) {
                if (category.equals(location.category, ignoreCase = true)) {
                    result.add(location)
                }
            }
        }
        return result
    }

    /**
     * Matches case exactly and returns null for any category other than these four.
     */
    private fun getCategoryTitle(category: String): String? {
        when (category) {
            "CITIES" -> return getString(StringResources.category_cities)
            "States" -> return getString(StringResources.category_states)
            "Countries" -> return getString(StringResources.category_countries)
            "Properties" -> return getString(StringResources.category_properties)
        }
        return null
    }

    /**
     * Properties maps to 1 and every other category maps to 0.
     */
    private fun getCategoryType(category: String): Int {
        when (category) {
            "Properties" -> return 1
        }
        return 0
    }

    /**
     * For example, "Grand Hotel: City Center" becomes "Grand Hotel". Text without a colon is
     * returned unchanged, and null or empty text becomes "".
     */
    private fun trimAfterColon(text: String?): String {
        if (text == null || text!!.isEmpty()) return ""
        val index: Int = text!!.indexOf(":")
        if (index != -1) {
            return text!!.substring(0, index)
        }
        return text!!
    }

    /**
     * Stores the area under "result_data" and finishes with RESULT_OK. onActivityResult reads the
     * same key from the result screen's reply.
     */
    private fun onPropertyAreaSelected(property: PropertiesArea) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("result_data", property)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request 1212 is handled here; every result is still passed on to
        // super.
        if (resultCode == RESULT_OK && (1212 == requestCode)) {
            val propertiesArea: PropertiesArea =
                data!!.getSerializableExtra("result_data") as PropertiesArea
            onPropertyAreaSelected(propertiesArea)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Below is TextWatcher
     */
    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        /**
         * Padding is reset on every edit. Length decides the state: an empty query shows the
         * search icon (tag 101), one character shows the clear icon (tag 102) but sends no
         * request, and two or more characters, such as "ab", also request hot words.
         */
        override fun afterTextChanged(s: Editable) {
            suggestionList!!.setPadding(0, 0, 0, 0)
            if (s.isEmpty()) {
                searchIcon!!.setImageResource(DrawableResources.search_carbon)
                searchIcon!!.contentDescription = getString(StringResources.search)
                searchIcon!!.tag = 101
                initSuggestionAdapter()
                applyRootBackground(0)
            } else if (s.length == 1) {
                searchIcon!!.setImageResource(DrawableResources.x_carbon)
                searchIcon!!.contentDescription = getString(StringResources.clear)
                searchIcon!!.tag = 102
                initSuggestionAdapter()
                applyRootBackground(0)
            } else {
                searchIcon!!.setImageResource(DrawableResources.x_carbon)
                searchIcon!!.contentDescription = getString(StringResources.clear)
                searchIcon!!.tag = 102
                applyRootBackground(8)
                initSuggestionAdapter()
                viewModel!!.getSuggestionHotWords(s.toString())
            }
        }
    }
}
