package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.restservice.RequestQueueManager

/**
 * Requests sent with a tag (a screen's class name) can be dropped together when the screen no
 * longer needs their answers.
 */
object TagUtils {
    /**
     * Cancels the queued and running requests that carry [tag].
     */
    @JvmStatic
    fun clear(tag: String) {
        RequestQueueManager.getInstance().defaultRequestQueue?.cancelAll(tag)
    }
}
