package com.lanrivo.v4.account

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.Ralmemex.resources.StringIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.activities.CurrencySettingActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.search.SearchScreens
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.fragments.NotificationSettingsFragmentV4
import com.lanrivo.v4.widgets.NotificationItemViewV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the profile page's settings the member picks a currency (the server keeps it and hotel
 * prices then show in it) and switches a notification category off (the server keeps it, and the
 * save's spinner goes). With the system blocking the app's notifications, the switches stay off and
 * the app offers the system's settings.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsChoicesJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openSettings(): Activity {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        return ProfileScreens.openFrom(main, R.id.settingsItem)
    }

    private fun textsOf(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else emptyList()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun chosenCurrencyReachesTheServerAndPricesShowInIt() {
        val walker = ScreenWalker()
        val currency = ProfileScreens.openFrom(openSettings(), R.id.ll_currency, walker)
        assertTrue(currency is CurrencySettingActivityV4)
        val list = currency.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { list.childCount > 0 })
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Euro" in textsOf(it) }.performClick()

        assertTrue(waitUntil { currency.isFinishing })
        assertEquals("EUR", ProfileScreens.standIn("gp/preference").get("currency").asString)

        // A search from the book tab then shows the hotels' prices in euros.
        val book = ScreenWalker()
        val main = book.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        SearchScreens.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.action_book
        waitUntil { main.findViewById<View>(R.id.find_hotels_action) != null }
        SearchScreens.enterDestination(book, "United States")
        val results = SearchScreens.findHotels(book)
        assertTrue(waitUntil { StaysScreens.texts(results).contains("€") })
        assertFalse(StaysScreens.texts(results), StaysScreens.texts(results).contains("$"))
    }

    private fun openNotifications(): List<NotificationItemViewV4> {
        // The app, started from the launcher, reads the server's settings (the notification
        // categories among them) as it starts; then the member signs in.
        AppInitRepository(app).setFirstInV4(false)
        ScreenWalker().start(ScreenWalker.launcherIntent())
        assertTrue(waitUntil { SessionCache.getInstance().notificationCategories != null })
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val screen = ProfileScreens.openFrom(ProfileScreens.openFrom(main, R.id.settingsItem), R.id.ll_notification)
        val fragment = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NotificationSettingsFragmentV4>().first()
        val items = ArrayList<NotificationItemViewV4>()
        assertTrue(waitUntil {
            items.clear()
            items.addAll(itemViews(fragment.requireView().findViewById(R.id.itemsLayout)))
            items.size == 3
        })
        assertEquals(emptyList<String>(), ScreenWalker.wordless(screen.window.decorView))
        return items
    }

    private fun itemViews(layout: ViewGroup): List<NotificationItemViewV4> =
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<NotificationItemViewV4>()

    private fun enabledOnServer(): Map<String, Boolean> =
        ProfileScreens.standIn("notifications/preferences").getAsJsonArray("notification_preferences")
            .associate { it.asJsonObject.get("category_name").asString to it.asJsonObject.get("enabled").asBoolean }

    /**
     * On a phone's screen the notification types stack, each with its switch (the last one's was 0 px).
     * Each type's title, description and switch lie one below the other (all three were drawn at one spot).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhonesScreenEachNotificationTypeShowsItsSwitch() {
        openNotifications().forEach { item ->
            assertTrue(item.findViewById<SwitchCompat>(R.id.itemSwitch).width > 0)
            val parts = listOf(R.id.itemTitleTv, R.id.itemDescriptionTv, R.id.itemSwitch).map { item.findViewById<View>(it) }.filter { it.isShown }
            assertTrue(textsOf(item).toString(), parts.zipWithNext().all { (above, below) -> below.top >= above.bottom })
        }
    }

    @Test
    fun switchedOffNotificationReachesTheServer() {
        val items = openNotifications()
        val news = items.first { "Member news" in textsOf(it) }
        assertTrue(news.isSwitchOn())
        news.findViewById<SwitchCompat>(R.id.itemSwitch).performClick()

        assertTrue(waitUntil { enabledOnServer()["world_of_hyatt"] == false })
        assertEquals(true, enabledOnServer()["current_stay"])
        // the server's answer ends the save: its spinner goes
        assertTrue(waitUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.lanrivo.v4.widgets.ProgressDialogV4)?.isShowing != true })
    }

    @Test
    fun blockedSystemNotificationsKeepTheSwitchesOff() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val items = openNotifications()
        assertTrue(items.none { it.isSwitchOn() })

        val screen = items.first().context as Activity
        screen.findViewById<NotificationItemViewV4>(R.id.masterSwitch).findViewById<SwitchCompat>(R.id.itemSwitch).performClick()
        assertTrue(waitUntil { latestDialogText()?.contains(app.getString(R.string.to_allow_notifications)) == true })
        assertFalse(screen.findViewById<NotificationItemViewV4>(R.id.masterSwitch).isSwitchOn())
    }

    /** With the system blocking them, the start sends the types off through the /v1/ service. */
    @Test
    fun blockedSystemNotificationsAreSentOffOnTheV1Path() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        // The app's own request log ("--> POST <url> ..."), which it keeps silent, read by a tree of the test's
        val posts = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("--> POST ")) posts.add(message.split(" ")[2])
            }
        }
        timber.log.Timber.plant(tree)
        AppInitRepository(app).setFirstInV4(false)
        ScreenWalker().start(ScreenWalker.launcherIntent())
        assertTrue(waitUntil { posts.any { "notifications/preferences" in it } })
        timber.log.Timber.uproot(tree)
        assertEquals("/v1/notifications/preferences", java.net.URI(posts.first { "notifications/preferences" in it }).path)
    }
}
