/*
 * Checks the account tab's help pages against the content the test server gives out. Each page is
 * opened through ProfileScreens.openFrom, and its WebView's loaded text is compared with what
 * ProfileScreens.standIn returns for that page's content key. webText reads what Robolectric's
 * WebView shadow recorded. content fetches the expected text from the same server, so no page text
 * is written into the test. The contact test switches the bottom navigation instead, then checks
 * the support row, the intent the messenger tap starts, and the feedback page's member and version
 * values.
 */
package com.lanrivo.v4.account

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.FeedbackWebActivityV4
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.activities.ProfileGeneralActivityV4
import com.lanrivo.v4.fragments.AboutFragmentV4
import com.lanrivo.v4.fragments.ContactHyattFragmentV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The help pages the account tab and the contact tab lead to show their content from the stand-in, and the app's version; the contact tab's messenger row opens the messenger app. */
@RunWith(RobolectricTestRunner::class)
class HelpPagesJobTest {

    /**
     * The shadow keeps the last loadData, loadDataWithBaseURL and loadUrl calls. The first
     * non-null one is taken in that order, and null means nothing has loaded yet, which the tests
     * poll for.
     */
    private fun webText(screen: Activity, id: Int): String? {
        val web = screen.findViewById<WebView>(id)
        val loaded = shadowOf(web)
        return loaded.lastLoadData?.data ?: loaded.lastLoadDataWithBaseURL?.data ?: loaded.lastLoadedUrl
    }

    /**
     * POSTs the key as JSON to mobile/content and returns its content_value as a string. An answer
     * without that field fails here rather than in the assertion.
     */
    private fun content(key: String): String =
        ProfileScreens.standIn("POST", "mobile/content", """{"key":"$key"}""").asJsonObject.get("content_value").asString

    @Test
    fun aboutShowsTheAppContent() {
        ProfileScreens.signInMember()
        // Account tab index 3 is the one holding the about, legal and settings rows used in these
        // tests.
        val main = ProfileScreens.openAccountTab(3)
        val about = ProfileScreens.openFrom(main, R.id.aboutItem)
        assertTrue(about is ProfileGeneralActivityV4)
        // Called only for its check that AboutFragmentV4 is shown; the fragment it returns is not
        // used.
        ProfileScreens.shown<AboutFragmentV4>(about)

        // The page loads after the activity is set up, so the WebView is polled until its shadow
        // records a load, and only then is the text compared.
        assertTrue(waitUntil { webText(about, R.id.webView) != null })
        assertEquals(content("about_app"), webText(about, R.id.webView))
        // the app's version, as the manifest gives it
        assertEquals("4.39", about.findViewById<TextView>(R.id.appVersionTv).text.toString())
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(about.window.decorView))
    }

    @Test
    fun legalOpensTheMobileKeyTermsPage() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val legal = ProfileScreens.openFrom(main, R.id.legalItem)
        // The terms row sits on the legal screen, not on the account tab, so the two openFrom
        // calls chain from one screen to the next.
        val terms = ProfileScreens.openFrom(legal, R.id.mobilekeyTermsConditions)

        assertTrue(terms is HyattWebActivityV4)
        assertEquals(content("mobile_key_terms_and_conditions"), webText(terms, R.id.web_content_view))
    }

    @Test
    fun mobileEntryFaqsOpenTheMobileKeyHelp() {
        ProfileScreens.signInMember()
        // Three screens deep: the account tab's settings, then mobile entry, then its FAQ row.
        val settings = ProfileScreens.openFrom(ProfileScreens.openAccountTab(3), R.id.settingsItem)
        val mobileEntry = ProfileScreens.openFrom(settings, R.id.ll_mobile_entry)
        val faqs = ProfileScreens.openFrom(mobileEntry, R.id.mobile_entry_faqs_item)

        assertTrue(faqs is HyattWebActivityV4)
        assertEquals(content("mobile_key_help"), webText(faqs, R.id.web_content_view))
    }

    @Test
    fun contactTabShowsTheMembersSupportAndOpensTheFeedbackSurvey() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        // Setting selectedItemId selects the contact item as a tap would, and the contact fragment
        // is looked up only afterwards.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_contact
        // The condition never holds, so this only spends waitUntil's full wait and its result is
        // ignored. It lets the tab switch finish before the fragment check.
        waitUntil { false }
        ProfileScreens.shown<ContactHyattFragmentV4>(main)
        // The support row must name the member's tier. On failure, the assertion message is the
        // row's own text.
        val support = main.findViewById<TextView>(R.id.memberSupportRowText).text.toString()
        assertTrue(support, support.contains("Globalist"))

        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(main.window.decorView))
        // the messenger row opens the messenger app's page, with no made-up recipient
        AccountScreens.tapWord(main, main.getString(R.string.contact_hyatt_messenger))
        // The tap's intent is read from the queue of started activities, and its data must be the
        // bare messenger address with nothing appended.
        assertEquals("https://m.me/", AccountScreens.nextStartedActivity()?.dataString)
        val feedback = ProfileScreens.openFrom(main, main.getString(R.string.contact_send_feedback))
        assertTrue(feedback is FeedbackWebActivityV4)
        val page = webText(feedback, R.id.web_content_view)!!
        // The feedback page must carry the member number as GP and the app version as AV. On
        // failure, the whole page is the message.
        assertTrue(page, page.contains("GP=123456789A") && page.contains("AV=4.39"))
    }
}
