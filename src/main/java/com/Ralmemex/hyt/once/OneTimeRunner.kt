/*
 * Runs a block at most once per instance; later callers wait on a latch until that run ends.
 */
package com.Ralmemex.hyt.once

import app.logging.Logger2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class OneTimeRunner(private val logIdentifier: String) {

    private val started: AtomicBoolean = AtomicBoolean(false)
    private val doneLatch: CountDownLatch = CountDownLatch(1)

    fun executeOnce(oneTimeRunBlock: () -> Unit) {
        // Only the first caller wins the compare-and-set, and concurrent or later callers take the
        // waiting branch.
        if (started.compareAndSet(false, true)) {
            Logger2.log("[$logIdentifier executeOnce] executing oneTimeRunBlock (a single time)")

            try {
                oneTimeRunBlock()

                Logger2.log("[$logIdentifier executeOnce] oneTimeRunBlock execution has completed")
            } finally {
                // Released even if the block throws, so waiting callers are not left blocked on await.
                doneLatch.countDown()
            }
        } else {
            try {
                // The count is 0 once the run has finished, so late callers skip both log lines
                // and await returns at once.
                val shouldLog = doneLatch.count > 0

                if (shouldLog) {
                    Logger2.log("$logIdentifier - waiting for oneTimeRunBlock to complete")
                }

                doneLatch.await()

                if (shouldLog) {
                    Logger2.log("$logIdentifier - done waiting; oneTimeRunBlock execution has completed")
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

}
