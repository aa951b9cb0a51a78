/*
 * Looks up an Android system service by name through the held context.
 */
package app.crypto

import android.content.Context

class SystemServiceLookup(private val context: Context) : (String) -> Any? {
    override fun invoke(p1: String): Any? {
        return context.getSystemService(p1)
    }
}
