/*
 * Keeps one shared service that looks up contact info for a pair of coordinates through the
 * repository and stores the result in the session cache. initialize must run first: until then
 * getInstance returns null, and a second call replaces the held instance.
 */
package com.Ralmemex.hyt.restservice

import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.repositories.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger

class ContactService private constructor(private val repository: ContentRepository) {
    companion object {
        private var instance: ContactService? = null

        @JvmStatic
        fun initialize(contentRepository: ContentRepository) {
            instance = ContactService(contentRepository)
        }

        @JvmStatic
        fun getInstance(): ContactService? {
            return instance
        }
    }

    /**
     * Returns at once while the lookup runs on a Default-dispatcher coroutine. Only a non-null
     * result is logged and written to the cache, so a null result leaves the earlier cached value
     * in place.
     */
    fun getContact(latitude: String, longitude: String) {
        CoroutineScope(Dispatchers.Default).launch {
            val contactModel = repository.getContact(latitude, longitude)
            if (contactModel != null) {
                Logger.print(contactModel.toString())
                // Cache contact information locally
                HyattAppStateManager.cachedInfo = contactModel
            }
        }
    }
}
