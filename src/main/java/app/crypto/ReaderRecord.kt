/*
 * Holds one reader session's details and passes them to KeyedAttributes as name-value pairs, with
 * keys built by StringTable when the record is constructed. The reader type goes in as its enum
 * name. The two optional counts fall back to -1, so every pair gets a non-null value. The numeric
 * attributes do not depend on any field. The companion publishes further StringTable-built strings
 * as static fields.
 */
package app.crypto

import java.util.Collections

/**
 * As a data class, its equals, hashCode and toString cover all ten constructor properties. In
 * these, the optional counts stay null rather than -1.
 */
data class ReaderRecord(
    private val type: ReaderType,
    private val cardCount: Int,
    private val timestamp: Long,
    private val connectionName: String,
    private val startTime: Long,
    private val endTime: Long,
    private val duration: Long,
    private val deviceId: String,
    private val commandsSent: Int?,
    private val responseCode: Int?
) : KeyedAttributes(Attributed.TYPE,
    StringTable.decodeKeyed("", '\u00F8', '\u0002') to type.name,
    StringTable.decode("", '\u009A', 'I', '\u0003') to cardCount,
    StringTable.decode("", 'b', '\u0013', '\u0002') to timestamp,
    StringTable.decode("", 'Y', '`', '\u0001') to connectionName,
    StringTable.decode("", '\u0007', 'q', '\u0000') to startTime,
    StringTable.decodeKeyed("", '\u00A0', '\u0002') to endTime,
    StringTable.decodeKeyed("", 'L', '\u0005') to duration,
    StringTable.decode("", 'N', 'é', '\u0000') to deviceId,
    StringTable.decode("", '\u00C1', '5', '\u0002') to (commandsSent ?: -1),
    StringTable.decodeKeyed("", 'j', '\u0004') to (responseCode ?: -1)
) {

    /**
     * Use this for records without command or response data. Both become null here and -1 in the
     * attribute pairs.
     */
    constructor(
        type: ReaderType,
        cardCount: Int,
        timestamp: Long,
        connectionName: String,
        startTime: Long,
        endTime: Long,
        duration: Long,
        deviceId: String
    ) : this(type, cardCount, timestamp, connectionName, startTime, endTime, duration, deviceId, null, null)

    /**
     * The result always holds one read-only entry with value 1.
     */
    override fun getNumericAttributes(): Map<String, Number> {
        return Collections.singletonMap(StringTable.decodeKeyed("", 'ê', '\u0001'), 1)
    }

    companion object {

        /**
         * Each constant is built once, when the companion initializes.
         */
        @JvmField
        val TEXT_ALPHA = StringTable.decode("", 'R', '5', '\u0003')

        @JvmField
        val TEXT_BRAVO = StringTable.decodeKeyed("", 'ó', '\u0003')

        @JvmField
        val TEXT_CHARLIE = StringTable.decodeKeyed("", '\\', '\u0003')

        @JvmField
        val TEXT_DELTA = StringTable.decode("", 'Q', '\u0018', '\u0000')

        @JvmField
        val TEXT_ECHO = StringTable.decodeKeyed("", 'U', '\u0000')

        @JvmField
        val TEXT_FOXTROT = StringTable.decode("", '\u000C', '\u00F7', '\u0001')

        @JvmField
        val TEXT_GOLF = StringTable.decodeKeyed("", '\u000B', '\u0003')

        @JvmField
        val TEXT_HOTEL = StringTable.decodeKeyed("", 'b', '\u0003')

        @JvmField
        val TEXT_INDIA = StringTable.decode("", 'g', 'Ü', '\u0003')

        @JvmField
        val TEXT_JULIETT = StringTable.decodeKeyed("", '×', '\u0004')

        @JvmField
        val TEXT_KILO = StringTable.decodeKeyed("", 'á', '\u0004')

        @JvmField
        val TEXT_LIMA = StringTable.decodeKeyed("", 'Ñ', '\u0001')
    }

}
