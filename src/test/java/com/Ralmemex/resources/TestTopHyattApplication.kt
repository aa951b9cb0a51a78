package com.Ralmemex.resources

import com.squareup.picasso.Picasso
import server.StandIn

/**
 * The manifest's application with the server stand-in started first (Robolectric uses a
 * "Test" + application class of the same package when there is one), so the app's first network
 * call already goes to the stand-in; and with Picasso's process singleton cleared, as a new process
 * would start without it.
 */
class TestTopHyattApplication : TopHyattApplication() {
    override fun onCreate() {
        StandIn.start()
        // Picasso.setSingletonInstance refuses a second set-up in the same class loader.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
