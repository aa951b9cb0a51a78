/*
 * Runs a block on a background thread with AsyncTask and hands either the error it threw or its
 * result to one of two callbacks, on the main thread. runAsync uses the shared thread pool,
 * executeAsync starts a task on any executor, and createAsyncTask builds the unstarted task.
 */
package app.crypto

import android.os.AsyncTask
import java.util.concurrent.Executor

fun <T> executeAsync(
    executor: Executor,
    block: () -> T,
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit
): AsyncTask<Void, Void, T> {
    return createAsyncTask(block, onError, onSuccess).executeOnExecutor(executor)
}

fun <T> createAsyncTask(
    block: () -> T,
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit
): AsyncTask<Void, Void, T> {
    return object : AsyncTask<Void, Void, T>() {
        /**
         * Set only when the block throws, and then checked with isInitialized to choose the
         * callback.
         */
        private lateinit var error: Throwable

        override fun doInBackground(vararg params: Void?): T {
            val result = try {
                block()
            } catch (e:Throwable) {
                error = e
                null
            }

            // The cast is unchecked, so the null from a failed block passes through as T without
            // an exception.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun onPostExecute(result: T?) {
            // The block failed only when it recorded its error; a null result is a success too
            @Suppress("UNCHECKED_CAST")
            if (::error.isInitialized) onError(error) else onSuccess(result as T)
        }
    }
}

public fun <T> runAsync(
    block: () -> T,
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit
): AsyncTask<Void, Void, T> {
    // Tasks started here can run in parallel on the shared pool rather than one after another.
    val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
    return executeAsync(executor, block, onError, onSuccess)
}
