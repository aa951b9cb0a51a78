/*
 * Builds session keys such as "5-2": the app run counter, a dash, then this instance's in-memory
 * session count.
 */
package com.Ralmemex.hyt.repository

class SessionKeyProvider(private val appInitRepository: AppInitRepository) {

    private var sessionCount: Int = 0

    fun getSessionKey(): String {
        return "${appInitRepository.getRunCounter()}-$sessionCount"
    }

    fun incrementSession() {
        sessionCount++
    }
}
