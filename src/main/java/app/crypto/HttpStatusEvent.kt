/*
 * Attribute event of type HTTP_STATUS carrying a status code and a status name, where the name is
 * 0 without an InternalErrorCode and the code's enum name otherwise.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class HttpStatusEvent : KeyedAttributes {

    constructor(httpStatus: Int) :
        super(Attributed.Type.HTTP_STATUS, HTTP_STATUS to httpStatus, STATUS_NAME to 0) {}

    constructor(httpStatus: Int, status: InternalErrorCode) :
        super(Attributed.Type.HTTP_STATUS,
            HTTP_STATUS to httpStatus, STATUS_NAME to status.name) {}

    companion object Keys {
        private val HTTP_STATUS = StringCipher.decode("", '?', '\u00b9', '\u0000')
        private val STATUS_NAME = StringCipher.decodeCompact("", '\u001e', '\u0004')
    }
}
