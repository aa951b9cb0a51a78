/*
 * Wraps JobIntentService's work dequeue so that a SecurityException raised while fetching the next
 * work item is logged to the app logger and Embrace and then reported as no work, instead of
 * propagating.
 */
package androidx.core.app

import io.embrace.android.embracesdk.Embrace
import app.logging.Logger2 as Logger

abstract class JobIntentServiceImpl: JobIntentService() {
    /**
     * The base return type is less visible than this override, which the suppression allows; the
     * class sits in androidx.core.app to reach it.
     */
    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    override fun dequeueWork(): GenericWorkItem? {
        return this.dequeueWorkInternal()
    }

    // A SecurityException while dequeuing is reported and treated as no pending work
    private fun dequeueWorkInternal(): GenericWorkItem? {
        return try {
            super.dequeueWork()
        } catch (ex: SecurityException) {
            Logger.logException(ex, "Fail to dequeue work in JobIntentService")
            Embrace.getInstance().logError(ex, "SecurityException capture in JobIntentService", null, true)
            null
        }
    }
}
