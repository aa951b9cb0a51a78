/*
 * A callable that takes permitCount permits from the semaphore and then posts an AcquireCallback
 * wrapping itself to the BLE environment.
 */
package app.crypto

import java.util.concurrent.Semaphore

internal class SemaphoreGatedAction(
    val controller: ReaderModeController,
    val semaphore: Semaphore,
    val permitCount: Int,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Blocks the calling thread until enough permits are free.
        semaphore.acquire(permitCount)
        controller.getBleEnvironment().post(AcquireCallback(this))
    }
}
