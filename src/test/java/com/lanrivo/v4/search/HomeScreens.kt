package com.lanrivo.v4.search

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.network.StandInSession
import org.robolectric.RuntimeEnvironment
import server.StandIn

/** Test helper: the main screen on its home tab, for a member who signed in. */
object HomeScreens {

    fun openHome(): Activity {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        StandInSession.signIn()
        return ScreenWalker().start(ScreenWalker.launcherIntent())
    }

    /** The shown texts drawn on one another: boxes that cross, in the same scrolling part of the screen. */
    fun textsOnOneAnother(screen: Activity): List<String> {
        val texts = ArrayList<TextView>()
        fun walk(view: View) {
            // A view that is not visible ends the walk there, so texts inside a hidden group are
            // never collected.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) texts.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.window.decorView)
        fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        fun scrolls(view: View) = generateSequence(view.parent as? View) { it.parent as? View }
            .filter { it.canScrollVertically(1) || it.canScrollVertically(-1) }.toList()
        return texts.indices.flatMap { i -> (i + 1 until texts.size).mapNotNull { j ->
            val both = box(texts[i])
            // intersect shrinks both to the overlap, so the size checks apply to the overlap: one
            // 3 px high is not reported.
            if (scrolls(texts[i]) == scrolls(texts[j]) && both.intersect(box(texts[j])) && both.width() > 4 && both.height() > 4)
                "'${texts[i].text}' on '${texts[j].text}'" else null
        } }
    }
}
