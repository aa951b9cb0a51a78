/*
 * Filters statistics items by event type and starts an upload fetch on creation. Construction
 * derives a server URL from the app's version name and the given one. It loads the allowed event
 * keys from preferences, defaulting to every Attributed.Type key, and builds the filter. When the
 * URL is valid, it fetches it and runs the resulting task on the executor. map then passes through
 * only items whose type key the filter allows.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.Executor
import org.slf4j.LoggerFactory

internal class StatisticsUploader(
    context: Context,
    versionName: String,
    private val preferences: SharedPreferences,
    private val config: HttpClient,
    private val serverUrl: String? = buildServiceUrl(AppInfoProvider.getVersionName(context), versionName),
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
) : ItemMapper {
    /**
     * Convenience constructor that uses the device preferences and a pinned HTTP client.
     */
    constructor(context: Context, versionName: String) :
        this(context, versionName, DeviceSettings.openPrefs(context), PinnedHttpClient())

    companion object {
        private val constantKey = StringTable.decodeKeyed("", 'n', '\u0002')
        private val constantTag = StringTable.decodeKeyed("", '\u00b5', '\u0003')
        private val log = LoggerFactory.getLogger(StatisticsUploader::class.java)

        private fun buildUserAgent(versionName: String): String {
            return StringTable.decodeKeyed("", 'o', '\u0002') + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + StringTable.decodeKeyed("", '\u00dc', '\u0004') + versionName + "/"
        }

        // Appends the user-agent segment to the base URL's path and rebuilds the URL through URI,
        // which quotes characters not allowed in a path; for example, a space in Build.MODEL
        // becomes %20. Returns null if either parse fails, and that null disables uploading.
        private fun buildServiceUrl(baseUrl: String, versionName: String): String? {
            val userAgent = buildUserAgent(versionName)
            return try {
                val url = URL(baseUrl)
                URI(url.protocol, null, url.host, url.port, url.path + userAgent, null, null)
                    .toURL().toExternalForm()
            } catch (e: MalformedURLException) {
                log
                null
            } catch (e: URISyntaxException) {
                log
                null
            }
        }
    }

    private var eventFilter: ValidEventFilter

    init {
        val defaultValues = loadEventNames()
        val stored = preferences.getStringSet(StringTable.decode("", '\u00f7', '\u00d2', '\u0000'), defaultValues) ?: throw NullPointerException()
        eventFilter = ValidEventFilter(stored)
        scheduleUpload()
    }

    private fun scheduleUpload() {
        // A null serverUrl, from an unparsable base URL, skips the fetch entirely.
        if (serverUrl != null) {
            val handler = UploadHandler
            val inputStream = config.fetch(serverUrl, HttpClient.HttpMethod.GET)
            executeTask(createAsyncTask(inputStream, handler, UploadCallback(this)))
        }
    }

    private fun executeTask(task: AsyncTask<Void, Void, *>) {
        task.executeOnExecutor(executor)
    }

    private fun loadEventNames(): Set<String> {
        val keys = HashSet<String>()
        for (type in Attributed.Type.values()) {
            keys.add(type.key)
        }
        return keys
    }

    override fun map(attributed: Attributed): Attributed? {
        return attributed.takeIf {
            // Items whose type key is absent from the stored set map to null.
            eventFilter.events.contains(it.type.key)
        }
    }
}
