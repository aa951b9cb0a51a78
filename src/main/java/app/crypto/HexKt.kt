/*
 * Helpers for eight-digit hex text and per-class loggers.
 */
package app.crypto

import org.slf4j.Logger
import org.slf4j.LoggerFactory

inline fun Int.toHex8(): String {
    // Widening to Long and masking keeps negative values unsigned, so -1 gives ffffffff and 255
    // pads to 000000ff.
    return (this.toLong() and 0xFFFFFFFFL).toString(16).padStart(8, '0')
}

inline fun <reified T : Any> T.loggerFor(): Logger{
    return LoggerFactory.getLogger(T::class.java)!!
}

inline fun <reified T : Any> T.loggerOf(): Logger{
    return LoggerFactory.getLogger(T::class.java)
}


fun <T> T.identityHex(): String {
    return System.identityHashCode(this).toHex8()
}
