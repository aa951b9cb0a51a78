/*
 * Attribute event of type POLL_STATUS with a status code, a status name and a poll count. As in
 * HttpStatusEvent, the name is 0 when no InternalErrorCode is passed and the enum's name
 * otherwise.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class PollStatusEvent : KeyedAttributes {

    // API Constructors

    constructor(httpStatus: Int, pollCount: Int) :
        super(Attributed.Type.POLL_STATUS, HTTP_STATUS to httpStatus,
            STATUS_NAME to 0, POLL_COUNT to pollCount)

    constructor(httpStatus: Int, status: InternalErrorCode, pollCount: Int) :
        super(Attributed.Type.POLL_STATUS, HTTP_STATUS to httpStatus,
            STATUS_NAME to status.name, POLL_COUNT to pollCount)

    // Key constants

    companion object Keys {
        // The keys are computed once, when the companion initializes, and are shared by every
        // instance.
        private val HTTP_STATUS = StringCipher.decode("", '\u0080', ';', '\u0000')
        private val STATUS_NAME = StringCipher.decode("", '\u00b1', '}', '\u0000')
        private val POLL_COUNT = StringCipher.decodeCompact("", 'X', '\u0005')
    }
}
