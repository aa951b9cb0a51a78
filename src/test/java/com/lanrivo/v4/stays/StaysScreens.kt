package com.lanrivo.v4.stays

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.resources.ApiConstants
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Test helper for part T (stays): starts the stay screens from the intents the app sends, waits for
 * the server stand-in's answers and reads what the screens show.
 */
object StaysScreens {

    val app: Context get() = RuntimeEnvironment.getApplication()

    /** An intent for an activity named by class (the screens are named, so a test compiles without them). */
    fun intentFor(activity: String): Intent = Intent().setClassName(app, activity)

    /** Starts the activity of the intent (created, started, resumed) and lets it load. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Runs the main looper (the stand-in answers on its own threads) until done() holds, or 200 rounds
     * and 20 s of real time have passed (a loaded machine answers slower than the rounds run).
     */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.nanoTime() + 20_000_000_000L
        var round = 0
        while (round++ < 200 || System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(25)
        }
        return done()
    }

    /** What the screen shows, one line a view (ScreenWalker's description). */
    fun texts(activity: Activity): String = ScreenWalker.describe(activity).joinToString("\n")

    fun waitForText(activity: Activity, text: String): Boolean = waitUntil { texts(activity).contains(text) }

    /** The shown view whose text contains the text, or null. */
    fun viewWithText(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.contains(text) == true) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Taps the text as a user does: the view that shows it, or the first clickable view around it. */
    fun tapText(activity: Activity, text: String) {
        val view: View = viewWithText(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" on\n" + texts(activity))
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        idle()
    }

    /** Scrolls the shown lists of the screen, as a user swipes, until the text shows; false when none holds it. */
    fun scrollToText(activity: Activity, text: String): Boolean {
        val lists = ArrayList<androidx.recyclerview.widget.RecyclerView>()
        fun walk(v: View) {
            if (v is androidx.recyclerview.widget.RecyclerView && v.isShown) lists.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        for (list in lists) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                if (viewWithText(activity.window.decorView, text) != null) return true
                list.scrollToPosition(position)
                idle()
            }
        }
        return viewWithText(activity.window.decorView, text) != null
    }

    fun tap(activity: Activity, viewId: Int) {
        activity.findViewById<View>(viewId).performClick()
        idle()
    }

    /** A finger's tap on the view's centre, as the window hands it on (to the view, or to a row around it that takes it). */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Types into a field (a plain EditText, or the inner field of the app's ValidationEditTextV4). */
    fun type(activity: Activity, fieldId: Int, text: String) {
        when (val field = activity.findViewById<View>(fieldId)) {
            is com.lanrivo.v4.widgets.ValidationEditTextV4 -> field.editText.setText(text)
            is EditText -> field.setText(text)
            else -> throw AssertionError("no field $fieldId")
        }
    }

    /** The error a ValidationEditTextV4 shows under its field, or null. */
    fun validationError(activity: Activity, fieldId: Int): CharSequence? {
        val field = activity.findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(fieldId)
        return (field.getChildAt(0) as com.google.android.material.textfield.TextInputLayout).error
    }

    /** The texts of the dialog shown last (alert or the app's own dialogs), or "" when none shows. */
    fun dialogText(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        if (!dialog.isShowing) return ""
        val lines = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && !v.text.isNullOrBlank()) lines.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        dialog.window?.decorView?.let { walk(it) }
        return lines.joinToString("\n")
    }

    fun nextStartedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits until the screen starts another activity; returns its intent. */
    fun waitForStarted(): Intent? {
        var next: Intent? = null
        waitUntil { next = nextStartedActivity(); next != null }
        return next
    }

    /**
     * Runs [body] with the hotel's check-in details (at the stand-in) in a time zone where it is
     * now 9 in the morning, as a guest arriving that morning gets them: the arrival times offered
     * start from now or the check-in time, whichever is later, so they do not hang on the hour the
     * test runs at. The hotel's own zone is put back after.
     */
    fun <T> hotelMorning(hotel: String, body: () -> T): T {
        val eta = server.StayRoutes.checkInDetails(hotel).getAsJsonObject("fields").getAsJsonObject("eta")
        val zones = listOf("timezone", "zone_info").associateWith { eta.get(it).asString }
        val hours = Math.floorMod(9 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour + 12, 24) - 12
        // Etc/GMT-9 is nine hours ahead of UTC
        zones.keys.forEach { eta.addProperty(it, "Etc/GMT" + (if (hours > 0) "-" else "+") + Math.abs(hours)) }
        try {
            return body()
        } finally {
            zones.forEach { (key, zone) -> eta.addProperty(key, zone) }
        }
    }

    /** A GET to the stand-in, as a check of what the app sent it (the answer's body). */
    fun standInGet(path: String, sessionId: String? = null): String {
        val request = Request.Builder().url(ApiConstants.baseUrl.trimEnd('/') + "/" + path.trimStart('/'))
        if (sessionId != null) request.header("X-Session-Id", sessionId)
        OkHttpClient().newCall(request.build()).execute().use { return it.body!!.string() }
    }
}

/** The reservations tab of the main screen and the stay detail it opens, as a member reaches them. */
object StayFlow {
    const val MAIN = "com.lanrivo.v4.activities.MainActivityV4"
    const val STAY_DETAIL = "com.lanrivo.v4.activities.StayDetailActivityV4"

    /** The main screen opened on its reservations tab (the bottom bar's "Stays"). */
    fun openReservations(): Activity {
        val intent = StaysScreens.intentFor(MAIN)
            .putExtra("convert_fragment", com.Ralmemex.resources.StringIds2.stays_reservations_menu)
        return ScreenWalker().start(intent)
    }

    /**
     * The member's home screen, as the app opens it again once it holds the member's stays (signed in,
     * past the first run, the account loaded, the stays tab visited: it shows the stay at the hotel),
     * in the given walk.
     */
    @JvmOverloads
    fun openHome(member: String, password: String, hotelName: String, walker: ScreenWalker = ScreenWalker()): Activity {
        com.lanrivo.v4.network.StandInSession.signIn(member, password)
        com.Ralmemex.hyt.repository.AppInitRepository(StaysScreens.app as android.app.Application).setFirstInV4(false)
        kotlinx.coroutines.runBlocking { com.lanrivo.v4.network.StandInSession.app.accountRepository.requestAccountInfo(null) }
        ScreenWalker().start(ScreenWalker.launcherIntent())
        val stays = openReservations()
        check(StaysScreens.waitForText(stays, hotelName)) { "no $hotelName on\n" + StaysScreens.texts(stays) }
        return walker.start(ScreenWalker.launcherIntent())
    }

    /**
     * Signs the member in, opens the reservations tab and taps the stay at the hotel: the stay detail screen.
     * withAccount: the sign-in also gets the member's account summary, as the sign-in screen does.
     */
    fun openStay(hotelName: String, member: String = "123456789A", password: String = "Secret#2024",
                 withAccount: Boolean = false): Activity {
        com.lanrivo.v4.network.StandInSession.signIn(member, password)
        if (withAccount) kotlinx.coroutines.runBlocking {
            com.lanrivo.v4.network.StandInSession.app.accountRepository.requestAccountInfo(null)
        }
        val main = openReservations()
        check(StaysScreens.waitForText(main, hotelName)) { "no $hotelName on\n" + StaysScreens.texts(main) }
        StaysScreens.tapText(main, hotelName)
        val detail = StaysScreens.waitForStarted() ?: throw AssertionError("the stay opened nothing")
        check(detail.component!!.className == STAY_DETAIL) { "opened " + detail.component }
        return StaysScreens.launch(detail)
    }
}
