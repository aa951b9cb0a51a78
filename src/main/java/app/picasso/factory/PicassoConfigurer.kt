/*
 * Builds the app-wide Picasso instance around the injected OkHttp3Downloader, installs it as the
 * singleton and logs its cache snapshot.
 */
package app.picasso.factory

import android.content.Context
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import app.logging.Logger2 as Logger

class PicassoConfigurer(private val okHttp3Downloader: OkHttp3Downloader) {

    fun configure(appContext: Context) {
        val builder = Picasso.Builder(appContext)
        // Debug indicators stay off; set before the downloader.
        builder.indicatorsEnabled(false)
        builder.downloader(okHttp3Downloader)

        // Picasso's setSingletonInstance throws IllegalStateException once a singleton exists, so
        // configure must run once, before any Picasso.get() call.
        Picasso.setSingletonInstance(builder.build())

        val picassoBuild = Picasso.get()
        Logger.debug("Picasso Snapshot: ${picassoBuild.snapshot}")
    }
}
