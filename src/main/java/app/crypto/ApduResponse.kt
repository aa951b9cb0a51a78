/*
 * Holds response bytes and a status for ApduResponseData, returning the stored array itself rather
 * than a copy.
 */
package app.crypto

open class ApduResponse(
    private val responseBytes: ByteArray,
    private val status: ApduResponseData.Status
) :
    ApduResponseData {

    override fun getResponseBytes(): ByteArray {
        return responseBytes
    }

    override fun getStatus(): ApduResponseData.Status {
        return status
    }
}
