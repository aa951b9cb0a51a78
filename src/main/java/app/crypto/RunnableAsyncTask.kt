/*
 * Runs the given callback on AsyncTask's background thread, producing no result.
 */
package app.crypto

import android.os.AsyncTask

class RunnableAsyncTask(val callback: () -> Unit) : AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void): Void? {
        callback()
        return null
    }
}
