/*
 * Walks from the profile's settings to the language list, taps the row showing "Deutsch", confirms
 * the dialog and waits for the restart intent. It then checks that both LocaleManager and the
 * app's context wrapper report German, and that the restart clears the task. restoreLocale runs
 * after each test to undo the switch.
 */
package com.lanrivo.v4.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.resources.HyattBaseApplication
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import java.util.Locale

/** From the profile page's settings the member picks another language; the app switches to it and starts over. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * Captured when the test instance is built, before any language switch, so restoreLocale can
     * put it back.
     */
    private val localeBefore = Locale.getDefault()

    /** The app keeps the chosen locale for the process (and in the JVM's default): later tests start from the one before. */
    @After
    fun restoreLocale() {
        LocaleManager.cachedLocale = null
        Locale.setDefault(localeBefore)
    }

    @Test
    fun choosingAnotherLanguageChangesTheAppsLocale() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val settings = ProfileScreens.openFrom(main, R.id.settingsItem)
        val languages = ProfileScreens.openFrom(settings, R.id.ll_language)

        val list = languages.findViewById<RecyclerView>(R.id.recyclerView)
        rowShowing(list, "Deutsch").performClick()
        // Runs the main looper's pending work so the dialog the click leads to exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var restart: Intent? = null
        // Polls until an activity start appears and keeps that intent for the assertions below.
        waitUntil { nextStartedActivity()?.also { restart = it } != null }

        assertEquals("de", LocaleManager.getCurrentLocale().language)
        assertEquals("de", HyattBaseApplication.getContextWrapper().resources.configuration.locales[0].language)
        assertNotNull(restart)
        // Masking isolates the one flag, so other flags on the restart intent do not affect the
        // comparison.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /**
     * Searches only the rows currently laid out, so the language must be on screen; first throws
     * if no row shows it.
     */
    private fun rowShowing(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    /**
     * Recurses depth-first, collecting the text of every TextView and nothing from other leaf
     * views.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
}
