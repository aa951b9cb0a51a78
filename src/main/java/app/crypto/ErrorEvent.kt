/*
 * Builds an error-type attribute set from an optional exception: a message made of an optional
 * index marker plus the stack trace, the error-code name, and a count fixed at one.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.internal.util.ApiException
import java.util.Collections

/**
 * A null index omits the marker, and a null error leaves both trace and code empty, so
 * ErrorEvent(null) carries two empty strings.
 */
internal class ErrorEvent @JvmOverloads constructor(error: ApiException?, index: Int? = null) :
    KeyedAttributes(
        Attributed.Type.ERROR,
        messageKey to ((if (index != null) StringTable.decodeKeyed("", '\u009a', '\u0004') + index + StringTable.decodeKeyed("", '\u0098', '\u0001') else "") +
            (error?.let { stackTraceToString(it) } ?: "")),
        codeKey to (error?.errorCode?.name ?: "")
    ) {

    override fun getNumericAttributes(): Map<String, Number> {
        return Collections.singletonMap(countKey, 1)
    }

    companion object {
        private var codeKey = StringTable.decodeKeyed("", 'h', '\u0003')
        private var messageKey = StringTable.decodeKeyed("", 'S', '\u0000')
        private var countKey = StringTable.decodeKeyed("", '\u0014', '\u0001')

        /**
         * Companion initializers run in text order, so these assignments replace the values above
         * before any event reads the keys.
         */
        init {
            codeKey = StringTable.decodeKeyed("", '\u00c1', '\u0000')
            messageKey = StringTable.decode("", 'r', '\u00fb', '\u0001')
            countKey = StringTable.decode("", '\u0089', '0', '\u0002')
        }
    }
}
