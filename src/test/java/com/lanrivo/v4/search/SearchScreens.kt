package com.lanrivo.v4.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import server.StandIn
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.AppInitRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.widgets.ValidationEditTextV4
import org.robolectric.RuntimeEnvironment

/**
 * Test helper: a signed-in member's main screen, the book tab's search form and its
 * destination suggestions, and the hotel names the results list shows, in its order.
 */
object SearchScreens {

    /** Starts the app from its launcher for a member who signed in before and opens the book tab. */
    fun openBookTab(): ScreenWalker {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        SessionCache.getInstance().saveSession("session-1", true, null)
        val walker = ScreenWalker()
        val main = walker.start(ScreenWalker.launcherIntent())
        find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.action_book
        StaysScreens.waitUntil { main.findViewById<View>(R.id.find_hotels_action) != null }
        return walker
    }

    /** Taps the destination field of the form and types the text into the suggestions page's field. */
    fun typeDestination(walker: ScreenWalker, text: String) {
        walker.current().findViewById<ValidationEditTextV4>(R.id.search_edit).editText.performClick()
        StaysScreens.waitUntil { walker.current().findViewById<View>(R.id.suggestion_list) != null }
        walker.current().findViewById<EditText>(R.id.search_edit).setText(text)
        StaysScreens.idle()
    }

    /** Taps the suggestion row that shows the label, once the server's suggestions show. */
    fun pickSuggestion(walker: ScreenWalker, label: String) {
        val list = walker.current().findViewById<ListView>(R.id.suggestion_list)
        check(StaysScreens.waitUntil { StaysScreens.viewWithText(list, label) != null }) {
            "no suggestion \"$label\" on\n" + StaysScreens.texts(walker.current())
        }
        val row = StaysScreens.viewWithText(list, label)!!
        var item: View = row
        while (item.parent !== list) item = item.parent as View
        val position = list.getPositionForView(item)
        list.performItemClick(item, position, list.adapter.getItemId(position))
        StaysScreens.waitUntil { walker.current().findViewById<View>(R.id.find_hotels_action) != null }
    }

    /** Types the destination and presses the keyboard's search key, as a user does without a suggestion. */
    fun enterDestination(walker: ScreenWalker, text: String) {
        typeDestination(walker, text)
        walker.current().findViewById<EditText>(R.id.search_edit).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StaysScreens.waitUntil { walker.current().findViewById<View>(R.id.find_hotels_action) != null }
    }

    /** Taps Find hotels and follows the screens it leads to. */
    fun findHotels(walker: ScreenWalker): Activity = walker.tap("Find hotels")

    /** The hotel names the results list shows, top to bottom, once the list has them. */
    fun hotelNames(results: Activity): List<String> {
        val list = results.findViewById<RecyclerView>(R.id.result_list)
        fun names(): List<String> {
            val found = ArrayList<Pair<Float, String>>()
            for (i in 0 until list.childCount) {
                val name = list.getChildAt(i).findViewById<TextView>(R.id.propertyNameTv) ?: continue
                found.add(list.getChildAt(i).y to name.text.toString())
            }
            return found.sortedBy { it.first }.map { it.second }
        }
        StaysScreens.waitUntil { names().isNotEmpty() }
        return names()
    }

    fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }
}
