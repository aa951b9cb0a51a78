/*
 * Opens a single-choice list screen. The companion factories write a title, the list of options
 * and an optional preselected option into the intent, and onCreate reads them back to set the
 * toolbar title and build SingleChoicePickerFragmentV4. Each start records the activity's simple
 * name in the session cache.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.SingleChoicePickerFragmentV4

class SingleChoicePickerActivityV4 : BaseActivityV42() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context,
                         screenTitle: String,
                         dataList: ArrayList<String>,
                         initialSelectedText: String?)
                : Intent = Intent(context, SingleChoicePickerActivityV4::class.java).apply {
            // These three keys must match the getters in onCreate. A null initial selection is
            // stored as a null extra and read back as null.
            putExtra("screen_title", screenTitle)
            putExtra("data_list", dataList)
            putExtra("initial_selected_text", initialSelectedText)
        }

        /** The picker under the given title (the form the price and results screens call). */
        @JvmStatic
        fun createIntentWithTitle(context: Context, screenTitle: String, dataList: ArrayList<String>,
                                  initialSelectedText: String?): Intent =
            createIntent(context, screenTitle, dataList, initialSelectedText)

        /**
         * Works like createIntent but takes the title from the state-or-province string resource.
         * createCountryIntent does the same with the country string.
         */
        fun createStateProvinceIntent(context: Context,
                                      dataList: ArrayList<String>,
                                      initialSelectedText: String?)
                : Intent {
            val screenTitle = context.getString(StringIds2.state_province)
            return createIntent(context, screenTitle, dataList, initialSelectedText)
        }

        fun createCountryIntent(context: Context,
                                      dataList: ArrayList<String>,
                                      initialSelectedText: String?)
                : Intent {
            val screenTitle = context.getString(StringIds2.country)
            return createIntent(context, screenTitle, dataList, initialSelectedText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the savedInstanceState check, so the title is applied on every creation
        // while the fragment is added only the first time.
        setToolbarTitle(intent.getStringExtra("screen_title"))

        if (savedInstanceState != null) {
            return
        }

        // A missing list extra yields null, which is passed to the fragment unchanged.
        val dataList = intent.getStringArrayListExtra("data_list")
        val initialSelectedText = intent.getStringExtra("initial_selected_text")

        showFragment(SingleChoicePickerFragmentV4
                .newInstance(dataList, initialSelectedText), false, 0)
    }

    override fun onStart() {
        val sessionCache = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery(SingleChoicePickerActivityV4::class.java.simpleName)
        super.onStart()
    }
}
