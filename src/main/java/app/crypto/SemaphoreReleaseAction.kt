/*
 * Function object that releases one permit on the given semaphore each time it is invoked.
 */
package app.crypto

import java.util.concurrent.Semaphore

internal class SemaphoreReleaseAction(private val semaphore: Semaphore) : () -> Unit {
    override fun invoke() {
        releaseSemaphore()
    }

    fun releaseSemaphore() {
        semaphore.release()
    }
}
