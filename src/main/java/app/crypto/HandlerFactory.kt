/*
 * A function object that gives a new Handler on each call.
 */
package app.crypto

import android.os.Handler

object HandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler()
}
