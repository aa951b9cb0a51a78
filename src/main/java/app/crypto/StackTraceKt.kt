/*
 * Captures a throwable's printed stack trace, including its causes, as a string.
 */
package app.crypto

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw))
    return sw.toString()
}
