package app.crypto

/**
 * Adapts a Kotlin function to [Runnable].
 */
class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function()
    }
}
