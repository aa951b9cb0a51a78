package com.lanrivo.v4.stays

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.sonifi.SonifiConfig
import com.Ralmemex.hyt.sonifi.SonifiService
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.scrollToText
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.util.DataSource
import server.StayRoutes

/**
 * My room, from the home screen: the in-house guest (stay 40000002, which the stand-in dates
 * around today) finds the stay's drawer on the home screen: pairs the phone with the room's TV (on
 * the room's Wi-Fi; without Wi-Fi the app says so and pairs nothing) and reads the TV's instruction and privacy link, reads the hotel's messages,
 * which the hotel then counts as read, and opens and plays the wellness content of the stay's
 * content cards.
 */
@RunWith(RobolectricTestRunner::class)
class InRoomDrawerJobTest {

    /** The in-house guest's home screen (the phone on the room's Wi-Fi, or on no network). */
    private fun openHome(onWifi: Boolean = true): Activity {
        if (onWifi) {
            val connectivity = StaysScreens.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }
        return StayFlow.openHome("987654321B", "Turing#1912", "Bayfront House San Francisco")
    }

    /** The TV screen, from the drawer's TV row. */
    private fun openTv(main: Activity): Activity {
        val tvTitle = main.getString(R.string.drawer_chromecast_title)
        assertTrue(texts(main), waitForText(main, tvTitle))
        tapText(main, tvTitle)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.ChromecastActivityV4", next.component!!.className)
        return launch(next)
    }

    @Test
    fun guestPairsTheRoomsTv() {
        val tv = openTv(openHome())
        val nameId = tv.intent.getStringExtra(SonifiService.reservationNameIdKey)!!
        tap(tv, R.id.btn_chromecast_connect)
        assertTrue(texts(tv), waitUntil { SonifiService.getPairId(nameId) != null })
        assertTrue(texts(tv), waitForText(tv, "ChromecastConnectedFragment"))
        // the connected screen's instruction, and its privacy link, which opens the TV service's policy
        assertTrue(texts(tv), texts(tv).contains(tv.getString(R.string.chromecast_open_room_tv)))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(tv.window.decorView))
        tapText(tv, tv.getString(R.string.chromecast_policy))
        assertEquals(SonifiConfig.getInstance().getPrivacyLink()!!, waitForStarted()?.dataString)
        // The TV knows the pairing the app keeps.
        val pairing = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url(SonifiConfig.getInstance().baseUrl + SonifiConfig.PAIRING_PATH + "/" + SonifiService.getPairId(nameId)).build()).execute()
        assertEquals(200, pairing.code)
    }

    @Test
    fun withoutWifiTheAppAsksForTheRoomsWifiAndPairsNothing() {
        val tv = openTv(openHome(onWifi = false))
        val nameId = tv.intent.getStringExtra(SonifiService.reservationNameIdKey)!!
        tap(tv, R.id.btn_chromecast_connect)
        assertTrue(waitUntil { dialogText().contains(tv.getString(com.Ralmemex.resources.StringIds2.chromecast_ssid_title)) })
        assertEquals(null, SonifiService.getPairId(nameId))
    }

    @Test
    fun guestReadsTheHotelsMessages() {
        StayRoutes.MESSAGES_READ.clear()
        val main = openHome()
        val title = main.getString(R.string.drawer_hotel_message_title)
        assertTrue(texts(main), waitForText(main, title))
        tapText(main, title)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.OperaMessagesActivityV4", next.component!!.className)
        val messages = launch(next)
        assertTrue(texts(messages), waitForText(messages, "A parcel for you waits at the front desk."))
        // Opening them tells the hotel they are read.
        assertTrue(waitUntil { StayRoutes.MESSAGES_READ.contains("sfors/" + next.getStringExtra("reservation_name_id")) })
    }

    @Test
    fun guestOpensTheStaysWellnessContent() {
        // the player plays what the app ships: each raw resource of the app, as the player reads it
        for (sound in R.raw::class.java.fields) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://" + StaysScreens.app.packageName + "/" + sound.getInt(null)),
            ShadowMediaPlayer.MediaInfo(300, 0))
        val main = openHome()
        assertTrue(texts(main), waitUntil { scrollToText(main, "Unwind after the journey") })
        tapText(main, "Unwind after the journey")
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.HeadSpaceDetailActivityV4", next.component!!.className)
        val detail = launch(next)
        assertTrue(texts(detail), waitForText(detail, detail.getString(com.Ralmemex.resources.StringIds2.headspace_title_unwind)))
        // the stay's other wellness content, one tap away
        assertTrue(texts(detail), waitForText(detail, "Sleep well tonight"))
        assertFalse(texts(detail), texts(detail).contains("Unwind after the journey"))
        tapText(detail, "Sleep well tonight")
        assertTrue(texts(detail), waitForText(detail, detail.getString(com.Ralmemex.resources.StringIds2.headspace_title_sleep)))
        // and plays it: the button turns to pause
        tap(detail, R.id.play)
        val play = detail.findViewById<android.widget.ImageView>(R.id.play)
        assertEquals(com.Ralmemex.resources.DrawableResources.v4_ic_pause, shadowOf(play.drawable).createdFromResId)
    }
}
