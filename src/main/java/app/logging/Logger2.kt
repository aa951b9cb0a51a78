package app.logging

import android.util.Log

/**
 * The app's one logger; callers import it under several names (Logger, Logger2, AppLogger).
 * Every call writes one line to the platform log under [TAG].
 */
object Logger2 {

    const val TAG = "App"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    /** Debug line under the short name some callers use. */
    @JvmStatic
    fun a(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun trace(message: String?) {
        Log.v(TAG, message.toString())
    }

    @JvmStatic
    fun print(message: String?) {
        Log.i(TAG, message.toString())
    }

    /** With args, [message] is a format string (String.format). */
    @JvmStatic
    fun info(message: String?, vararg args: Any?) {
        Log.i(TAG, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    @JvmStatic
    fun info(throwable: Throwable?, message: String?) {
        Log.i(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: String?) {
        Log.i(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun error(throwable: Throwable?, message: String?) {
        Log.e(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable?, message: String?) {
        Log.e(TAG, message.toString(), throwable)
    }
}
