/*
 * Synchronized gate that one caller at a time can own, compared by identity. tryAcquire succeeds
 * only when the gate is unowned and the cooldown set by the last releaseAfter has passed.
 * releaseAfter, called by the owner, clears ownership and blocks new owners until now plus
 * timeout.
 */
package app.crypto

class SingleOwnerGate(private val clock: Clock = SystemClock2()) {

    private var owner: Any? = null

    private var lastAcquireTime: Long = 0L

    private var nextAllowedTime: Long = 0L

    /**
     * Runs only on a refused acquire. A refusal during cooldown passes silently, but an owner held
     * over 20000 clock units causes a throw. Example: acquired at 1000, a refused call at 21001
     * throws, while one at 21000 returns false.
     */
    private fun checkWindow(currentTime: Long) {
        if (currentTime < nextAllowedTime) {
            return
        }

        if (currentTime <= lastAcquireTime + 20000) {
            return
        }

        throw IllegalStateException(
            StringTable.decode("", '\u0006', '\u00cc', '\u0001') +
                    currentTime +
                    StringTable.decodeKeyed("", '\u000b', '\u0003') +
                    lastAcquireTime +
                    StringTable.decode("", '\u00e4', '\u0097', '\u0003') +
                    nextAllowedTime +
                    StringTable.decode("", '\u0092', ' ', '\u0003') +
                    owner
        )
    }

    @Synchronized
    fun tryAcquire(caller: Any): Boolean {
        val currentTime = clock.now()
        if (owner != null || currentTime < nextAllowedTime) {
            checkWindow(currentTime)
            return false
        }
        owner = caller
        lastAcquireTime = currentTime
        return true
    }

    @Synchronized
    fun releaseAfter(caller: Any, timeout: Long = 0L): Boolean {
        if (owner !== caller) {
            return false
        }
        nextAllowedTime = clock.now() + timeout
        owner = null
        return true
    }

    fun isOwner(caller: Any): Boolean = owner === caller

    /**
     * Releases with no cooldown, so the next tryAcquire can succeed at once.
     */
    fun release(caller: Any): Boolean = releaseAfter(caller, 0)
}
