/*
 * Converts UUIDs to 16 bytes and hex strings to and from bytes, with the hex work done by
 * HexUtils.
 */
package app.crypto

import com.assaabloy.mobilekeys.common.tools.HexUtils
import java.nio.ByteBuffer
import java.util.UUID

object ByteConversions {
    /**
     * ByteBuffer writes big-endian, so the high 64 bits come first.
     */
    fun uuidToBytes(uuid: UUID): ByteArray = ByteBuffer
        .wrap(ByteArray(16))
        .putLong(uuid.mostSignificantBits)
        .putLong(uuid.leastSignificantBits)
        .array()

    fun hexToBytes(s: String): ByteArray = HexUtils.toBytes(s)

    fun bytesToHex(bs: ByteArray): String = HexUtils.toHex(bs)
}
