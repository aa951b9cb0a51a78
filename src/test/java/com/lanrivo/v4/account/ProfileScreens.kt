package com.lanrivo.v4.account

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.ApiConstants
import com.Ralmemex.resources.StringIds2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.tap
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.MainActivityV4
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** Test helper for the account tab's screens: the stand-in's member signed in, and the screens a tap opens. */
object ProfileScreens {

    /** Signs the stand-in's member in from the account tab, as SignInJobTest does, and lets the app settle. */
    fun signInMember() {
        val screen = ScreenWalker().start(MainActivityV4.createIntent(RuntimeEnvironment.getApplication(), true, StringIds2.my_account))
        type(screen, R.id.et_username, "123456789A")
        type(screen, R.id.et_lastname, "Lovelace")
        type(screen, R.id.et_password, "Secret#2024")
        tap(screen, R.id.btn_sign_in)
        assertTrue(waitUntil { SessionCache.getInstance().isLoggedIn && screen.isFinishing })
        // Signed in, the app opens its main screen: that start is over before a walk begins.
        waitUntil { nextStartedActivity() != null }
    }

    /** The account tab of the main screen, as the signed-in member opens it, on the page with the given title. */
    fun openAccountTab(page: Int): Activity {
        val main = ScreenWalker().start(MainActivityV4.createIntent(RuntimeEnvironment.getApplication(), true, StringIds2.my_account))
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)!!.select()
        waitUntil { true }
        return main
    }

    /** Taps the view and starts the screen it opens (in the given walk), run until it rests. */
    fun openFrom(screen: Activity, viewId: Int, walker: ScreenWalker = ScreenWalker()): Activity {
        tap(screen, viewId)
        return started(screen, walker)
    }

    /** Taps the word (the control or the row that shows it) and starts the screen it opens. */
    fun openFrom(screen: Activity, word: String, walker: ScreenWalker = ScreenWalker()): Activity {
        AccountScreens.tapWord(screen, word)
        return started(screen, walker)
    }

    private fun started(screen: Activity, walker: ScreenWalker): Activity {
        var started: Intent? = null
        waitUntil { nextStartedActivity()?.also { started = it } != null }
        assertNotNull("${screen.javaClass.simpleName} opened nothing", started)
        return walker.start(started!!)
    }

    /** The fragment of the given type the screen shows (also as a page of another fragment). */
    inline fun <reified T : Fragment> shown(screen: Activity): T =
        fragmentsOf(fragments(screen)).filterIsInstance<T>().first()

    /** The fragments the screen holds (not those inside them). */
    fun fragments(screen: Activity): List<Fragment> = (screen as FragmentActivity).supportFragmentManager.fragments

    /** The editors' done button's label, as it shows (upper case). */
    fun done(): String = RuntimeEnvironment.getApplication().getString(R.string.btn_done).uppercase()

    fun fragmentsOf(fragments: List<Fragment>): List<Fragment> =
        fragments + fragments.flatMap { fragmentsOf(it.childFragmentManager.fragments) }

    /** The stand-in's account summary of the signed-in member, as the server holds it now. */
    fun standInSummary(): JsonObject = standIn("gp/summary")

    /** What the stand-in answers the signed-in member on the given route now. */
    fun standIn(route: String): JsonObject = standIn("GET", route, null).asJsonObject

    /** Sends the request to the stand-in as the signed-in member; its answer (JSON null for none). */
    fun standIn(method: String, route: String, body: String?): JsonElement {
        val connection = URL(ApiConstants.baseUrl + "/api/v1/" + route).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Session-Id", SessionCache.getInstance().sessionId)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = connection.inputStream.reader().use { it.readText() }
        return if (text.isEmpty()) JsonNull.INSTANCE else JsonParser.parseString(text)
    }
}
