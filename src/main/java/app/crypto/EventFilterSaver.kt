/*
 * Handles an HTTP response. On success it parses the JSON body into a ValidEventFilter, passes it
 * to the owning StatisticsUploader, and stores the filter's events as a string set in the owner's
 * preferences. Unsuccessful responses change nothing.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter
import com.google.gson.Gson

class EventFilterSaver(val owner: StatisticsUploader) : (HttpResponseData) -> Unit {
    override fun invoke(p1: HttpResponseData) {
        saveEventFilter(p1)
    }

    fun saveEventFilter(it: HttpResponseData) {
        if (it.isSuccessful) {
            owner.setEventFilter(
                Gson().fromJson<ValidEventFilter>(
                    it.body,
                    ValidEventFilter::class.java
                )
            )

            // The stored set is read back through getEventFilter after setEventFilter, so it
            // reflects what the owner now holds.
            owner.getPreferences().edit().putStringSet(
                StringTable.decode(
                    "",
                    'd',
                    '\u0098',
                    '\u0002'
                ), owner.getEventFilter().getEvents()
            ).apply()
        }
    }
}
