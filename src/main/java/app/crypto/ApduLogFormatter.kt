/*
 * Turns Seos smart-card APDU commands and responses into one-line text for logs. The public entry
 * points take raw bytes or parsed ApduCommand and ApduResult objects. The byte versions parse
 * first and then call formatApduResult or formatCommand. Those two call describeResult or
 * describeCommand and catch any exception, returning text built from Describer.describe(e)
 * instead. describeCommand names a command by building template commands from SeosApduFactory with
 * the fixed fields near the end of the object and comparing headers with the candidate, returning
 * at the first match.
 */
package app.crypto

import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.domain.Oid
import com.assaabloy.seos.access.domain.SeosInputStream
import com.assaabloy.seos.access.domain.SeosObject
import com.assaabloy.seos.access.domain.SeosTag
import com.assaabloy.seos.access.internal.util.BitOperation
import com.assaabloy.seos.access.util.SeosConstants

import java.io.IOException

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Describes APDUs in human readable form.
 */
object ApduLogFormatter {
    /**
     * Returns null both when the command has no data and when TlvTemplate.parse throws any
     * Exception. Callers therefore treat unparseable data the same as missing data and still
     * produce a description.
     */
    private fun parseTlvResponse(command: ApduCommand): TlvTemplate? {
        if (hasData(command)) {
            try {
                return TlvTemplate.parse(command.data)
            } catch (e: Exception) {
                // Fall through
            }
        }

        return null
    }

    /**
     * Reads only the first object in the data. Only IOException is caught here, so any other
     * exception from SeosInputStream reaches formatCommand and produces its fallback text.
     */
    private fun parseSeosObject(command: ApduCommand): SeosObject? {
        if (hasData(command)) {
            try {
                val inStream: SeosInputStream = SeosInputStream(command.data)
                return inStream.readObject()
            } catch (e: IOException) {
                // Fall through
            }
        }

        return null
    }

    /**
     * Re-encodes the Oid as tag-length-value bytes so BouncyCastle's
     * ASN1ObjectIdentifier.getInstance can parse them, then returns the dotted identifier string.
     */
    private fun oidToString(oid: Oid): String {
        val asOid: ASN1ObjectIdentifier = ASN1ObjectIdentifier.getInstance(oid.tlvEncode())
        return asOid.id
    }

    /**
     * Joins three things: a shortened status name taken from StatusWord.toString(), the status
     * word in hex, and, when the response carries data, a formatted note.
     */
    private fun describeResult(result: ApduResult): String {
        var data: String = ""
        if (result.hasData()) {
            // Only the byte count of the response data is inserted into the format string; the
            // data bytes themselves are not logged.
            data = String.format(StringDecoder.decodeWithOffset("", '\u00ce', '*', '\u0003'), result.data().size)
        }

        val statusStr: String = result.status().toString()
        // The status name is cut out of toString() between two markers. If either marker is
        // missing, indexOf gives -1 and substring throws; if the start follows the end, it also
        // throws. formatApduResult catches both cases.
        val statusCodeStart: Int = statusStr.indexOf(StringDecoder.decode("", '\u0094', '\u0002'))
        val statusCodeEnd: Int = statusStr.indexOf(StringDecoder.decode("", '\u000e', '\u0002'))
        val statusCode: String = statusStr.substring(statusCodeStart, statusCodeEnd)
        // Two fragments are removed and a third is replaced, in this order, on the cut-out name
        // only, not on the hex status word.
        val statusCodeFriendly: String = statusCode.replace(
            StringDecoder.decodeWithOffset("", '\u00c9', '\u00d5', '\u0001'),
            ""
        )
            .replace(StringDecoder.decode("", '\u00f6', '\u0003'), "")
            .replace(
                StringDecoder.decode("", 'm', '\u0005'),
                StringDecoder.decodeWithOffset("", '\u008c', '\u00cb', '\u0001')
            )
        val statusWord: String = result.status().toHexString()

        return statusCodeFriendly +
            StringDecoder.decode("", '4', '\u0004') +
            statusWord +
            StringDecoder.decode("", '\u00f2', '\u0002') +
            data
    }


    /**
     * Reads consecutive Seos objects from value until readObject returns null, maps each Oid to
     * dotted form, and joins the results with a separator.
     */
    private fun describeTlvBytes(value: ByteArray): String {
        try {
            val inStream: SeosInputStream = SeosInputStream(value)

            // The sequence is lazy, so objects are read only while joinToString iterates. Because
            // that iteration runs inside the try, an IOException thrown midway is still caught
            // below.
            val items: Sequence<String?> = generateSequence { inStream.readObject() }
                .map { obj ->
                    if (obj is Oid) {
                        oidToString(obj)
                    } else {
                        // The description of a non-OID object is built but not emitted
                        StringDecoder.decode("", '\u00a9', '\u0002') + Describer.describe(obj)
                        null
                    }
                }

            return items.joinToString(StringDecoder.decodeWithOffset("\u000c", '\u00a9', '\u009a', '\u0002'))
        } catch (e: IOException) {
            // A read error replaces the whole list with one fixed text, and any items already read
            // are dropped.
            return StringDecoder.decodeWithOffset("", '8', '\n', '\u0002')
        }
    }

    /**
     * Formats the tag and hex value of the first Seos object in the data. It returns an empty
     * string when the data is missing or unreadable, and the putData branch relies on that empty
     * result.
     */
    private fun describeSeosObject(command: ApduCommand): String {
        val seosObject: SeosObject? = parseSeosObject(command)
        if (seosObject != null) {
            return String.format(
                StringDecoder.decode("", '\u00b5', '\u0001'),
                seosObject.seosTag().tag(),
                HexUtils.toHex(seosObject.seosData())
            )
        }

        return ""
    }

    /**
     * The template is copied without data but with the candidate's secure-messaging and chaining
     * flags, so the two headers are built from the same flags. Only the flags and header bytes are
     * compared, never the data.
     */
    private fun matchesCommandHeader(theCommand: ApduCommand, theAnotherCommand: ApduCommand): Boolean {
        // Compare without data
        val theMatcherCommandCopy: ApduCommand = theCommand.copyWithoutData(
            theAnotherCommand.usesSecureMessaging(),
            theAnotherCommand.isChained
        )
        // Any exception from the header accessors or the three-byte indexing below propagates to
        // formatCommand.
        val headerOfCommand: ByteArray = theMatcherCommandCopy.header
        val headerOfProposedAnotherCommand: ByteArray = theAnotherCommand.header

        if (!headerOfProposedAnotherCommand.contentEquals(headerOfCommand)) {
            // Fall back to comparing only the first three header bytes
            val first3OfHeaderToMatch: ByteArray = byteArrayOf(
                headerOfCommand.get(0),
                headerOfCommand.get(1), headerOfCommand.get(2)
            )
            val first3ofDataToMatch: ByteArray = byteArrayOf(
                headerOfProposedAnotherCommand.get(0),
                headerOfProposedAnotherCommand.get(1),
                headerOfProposedAnotherCommand.get(2)
            )
            // For example, headers 80 A5 04 00 and 80 A5 04 01 differ in full but match here. This
            // loose match makes the order of checks in describeCommand significant.
            return first3OfHeaderToMatch.contentEquals(first3ofDataToMatch)
        }

        return true
    }

    /**
     * Builds a label from the secure-messaging and chaining flags, then tests templates in a fixed
     * order and returns at the first header match. Because matchesCommandHeader can ignore the
     * fourth header byte, an earlier template wins over a later one that shares the first three
     * bytes. A command matching no template ends with a generic label plus its full hex.
     */
    private fun describeCommand(command: ApduCommand): String {
        var tagExpected: String = ""
        var result: String = ""
        // The combined case must come first; otherwise the chained-only branch would take commands
        // that use both flags.
        if ((command.usesSecureMessaging()) && (command.isChained())) {
            result = StringDecoder.decode("", 'A', '\u0003')
        } else if (command.isChained()) {
            result = StringDecoder.decodeWithOffset("", '\u007f', '\u008f', '\u0003')
        } else if (command.usesSecureMessaging()) {
            result = StringDecoder.decode("", '\u009a', '\u0004')
        }

        val selectAid: ApduCommand = SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid())
        // The SELECT data is logged as raw hex rather than parsed.
        if (matchesCommandHeader(selectAid, command)) {
            return result + StringDecoder.decode("", '\u0007', '\u0001') + HexUtils.toHex(command.data)
        }

        // keyReference and the empty applicationIds only shape the template. Matching depends on
        // the header alone.
        val selectAdf: ApduCommand = SeosApduFactory.selectAdfCommand(keyReference, applicationIds)
        if (matchesCommandHeader(selectAdf, command)) {
            val prefix: String = StringDecoder.decodeWithOffset("", 'a', 'k', '\u0002')

            return result + prefix + describeTlvBytes(command.data)
        }

        val listAdf: ApduCommand = SeosApduFactory.listAdfCommand(false, false)
        if (matchesCommandHeader(listAdf, command)) {
            // The fourth header byte acts as a control byte. Its bits 0 and 1 choose the appended
            // text, and the both-bits case is tested before either single bit so it is not
            // shadowed. With neither bit set, nothing is appended.
            val listAdfControl: Byte = command.header[3]
            if (BitOperation.isBitSet(listAdfControl, 0) && BitOperation.isBitSet(
                    listAdfControl,
                    1
                )
            ) {
                tagExpected = StringDecoder.decode("", '\u00e1', '\u0000')
            } else if (BitOperation.isBitSet(listAdfControl, 0)) {
                tagExpected = StringDecoder.decodeWithOffset("", '\u008c', '\u00ee', '\u0001')
            } else if (BitOperation.isBitSet(listAdfControl, 1)) {
                tagExpected = StringDecoder.decode("", '\u0001', '\u0000')
            }

            return result + StringDecoder.decodeWithOffset("", '\u00fa', '\u0092', '\u0000') + tagExpected
        }

        val selectGlobalAdfWithResponse: ApduCommand =
            SeosApduFactory.selectGlobalAdfWithResponseCommand(keyReference)
        if (matchesCommandHeader(selectGlobalAdfWithResponse, command)) {
            // Format arguments are the flag label and the fourth header byte.
            return (String.format(
                StringDecoder.decodeWithOffset("", '\u00c8', 'E', '\u0003'),
                result,
                command.header[3]
            ))
        }

        val selectGlobalAdf: ApduCommand = SeosApduFactory.selectGlobalAdfCommand()

        if (matchesCommandHeader(selectGlobalAdf, command)) {
            val prefix: String = StringDecoder.decodeWithOffset("", '\u0090', '\u0097', '\u0003')

            return result + prefix
        }

        val getChallenge: ApduCommand = SeosApduFactory.getChallengeCommand(keyReference, ByteArray(0))
        if (matchesCommandHeader(getChallenge, command)) {
            // If the data holds both tags, the primary tag is checked first and wins.
            val response: TlvTemplate? = parseTlvResponse(command)
            if (response != null) {
                if (response.hasTag(TlvTemplate.PRIMARY_TAG)) {
                    tagExpected = StringDecoder.decodeWithOffset("", 't', '4', '\u0003')
                } else if (response.hasTag(TlvTemplate.CHALLENGE_TAG)) {
                    tagExpected = StringDecoder.decodeWithOffset("", '\u00e3', '\u00d7', '\u0001')
                }
            }

            // Arguments are the flag label, the tag text, the fourth header byte and the data hex,
            // in the order the format string expects.
            return (String.format(
                StringDecoder.decodeWithOffset("", '\u00f9', '\u00c4', '\u0000'),
                result,
                tagExpected,
                command.header[3],
                HexUtils.toHex(command.data)
            ))
        }

        val requestData: ApduCommand = SeosApduFactory.getDataCommand(emptyData)
        if (matchesCommandHeader(requestData, command)) {
            // The first data byte selects the layout. With dataTagFirst (0x5C), two leading bytes
            // are skipped; with dataTagSecond (0x4D), one is skipped. For example, data 5C 02 AB
            // CD appends the hex of AB CD. A lone 0x5C byte makes copyOfRange(2, 1) throw, which
            // reaches formatCommand.
            if (hasData(command)) {
                val dataToGetForLength = (command.data)

                if (dataToGetForLength.get(0) == dataTagFirst) {
                    tagExpected = StringDecoder.decodeWithOffset("", '\u0005', 'S', '\u0000')

                    tagExpected += HexUtils.toHex(dataToGetForLength.copyOfRange(2, dataToGetForLength.size))
                } else if (dataToGetForLength.get(0) == dataTagSecond) {
                    tagExpected = StringDecoder.decodeWithOffset("", '\u00da', '\u00ea', '\u0000')

                    tagExpected += HexUtils.toHex(dataToGetForLength.copyOfRange(1, dataToGetForLength.size))
                }
            }

            return result + StringDecoder.decodeWithOffset("", '\u00c4', '\u00e8', '\u0003') + tagExpected
        }

        val putData: ApduCommand = SeosApduFactory.putDataCommand()
        if (matchesCommandHeader(putData, command)) {
            // tagExpected is still empty here, so unreadable or missing data gives just the PUT
            // DATA label.
            var description: String = describeSeosObject(command)

            if (description.isEmpty()) {
                description = tagExpected
            } else {
                description = StringDecoder.decodeWithOffset("", '\u000b', '\u00ed', '\u0002') + description
            }

            return result + StringDecoder.decode("", '\'', '\u0001') + description
        }

        val availableMemory: ApduCommand = SeosApduFactory.amrCommand()
        if (matchesCommandHeader(availableMemory, command)) {
            // The available-memory command data is logged as raw hex.
            return result + StringDecoder.decode("", 'V', '\u0004') + HexUtils.toHex(command.data)
        }

        val removeAdf: ApduCommand = SeosApduFactory.removeApplicationCommand(applicationOid)
        if (matchesCommandHeader(removeAdf, command)) {
            // The removal data is described as a list of OIDs through describeTlvBytes.
            return result + StringDecoder.decode("", '\u00a0', '\u0005') + describeTlvBytes(command.data)
        }

        val getResponse: ApduCommand = SeosApduFactory.getResponseCommand(StatusWord.BYTES_REMAINING)
        if (matchesCommandHeader(getResponse, command)) {
            // le is nullable, and the expected length is appended only when it is present.
            if (command.le != null) {
                tagExpected = String.format(StringDecoder.decode("", '\u0005', '\u0000'), command.le)
            }

            return result + StringDecoder.decode("", '(', '\u0001') + tagExpected
        }

        // The activate and deactivate checks use matchesHeader, which has no three-byte fallback,
        // so the fourth header byte must also match. The one activateAdf variable is reused for
        // each of the next templates.
        var activateAdf: ApduCommand = SeosApduFactory.activateAdfCommand(applicationOid.seosData(), false)
        if (matchesHeader(activateAdf, command)) {
            val prefix: String = StringDecoder.decode("", 'n', '\u0002')

            return result + prefix + describeTlvBytes(command.data)
        }

        activateAdf = SeosApduFactory.activateGlobal()
        if (matchesHeader(activateAdf, command)) {
            val prefix: String = StringDecoder.decodeWithOffset("", '\u00f5', 'N', '\u0003')

            return result + prefix
        }

        activateAdf = SeosApduFactory.activateGlobalOneTime()
        if (matchesHeader(activateAdf, command)) {
            val prefix: String = StringDecoder.decode("", '\u00da', '\u0003')

            return result + prefix
        }

        activateAdf = SeosApduFactory.deactivateAdfCommand(applicationOid.seosData(), false)
        if (matchesHeader(activateAdf, command)) {
            val prefix: String = StringDecoder.decode("", '>', '\u0000')

            return result + prefix + describeTlvBytes(command.data)
        }

        // Also uses the strict full-header comparison.
        val deactivateApp: ApduCommand = SeosApduFactory.deactivateGlobalCommand()
        if (matchesHeader(deactivateApp, command)) {
            val prefix: String = StringDecoder.decode("", ';', '\u0000')

            return result + prefix
        }

        // AKE
        val akeCmd: ApduCommand = SeosApduFactory.akeCommand(keyReference)
        // Both tag 160 and the primary tag must be present. Only the first 16 hex characters (8
        // bytes) of each value are shown. Values shorter than 8 bytes make substring throw, and
        // formatCommand catches that.
        if (matchesCommandHeader(akeCmd, command)) {
            val response: TlvTemplate? = parseTlvResponse(command)
            if (response != null) {
                if ((response.hasTag(SeosTag(160))) && response.hasTag(TlvTemplate.PRIMARY_TAG)) {
                    val id1: ByteArray? = response.getValue(SeosTag(160))
                    val id2: ByteArray? =
                        response.getValue(TlvTemplate.PRIMARY_TAG)

                    tagExpected =
                        StringDecoder.decodeWithOffset("", '\u0097', '\u000b', '\u0000') +
                            HexUtils.toHex(id1).substring(0, 16) +
                            StringDecoder.decodeWithOffset("", 'h', '\u009b', '\u0000') +
                            StringDecoder.decode("", '\u00ba', '\u0005') +
                            HexUtils.toHex(id2).substring(0, 16) +
                            StringDecoder.decodeWithOffset("", ';', 'I', '\u0002')
                }
            }

            return (String.format(
                StringDecoder.decode("", '{', '\u0005'),
                result,
                tagExpected,
                command.header[3]
            ))
        }

        // The primary tag is tested before the auth tag, and each shows its first 8 bytes in hex.
        val loginEcc: ApduCommand = SeosApduFactory.generalAuthenticateEcc(keyReference)
        if (matchesCommandHeader(loginEcc, command)) {
            val response: TlvTemplate? = parseTlvResponse(command)
            if (response != null) {
                if (response.hasTag(TlvTemplate.PRIMARY_TAG)) {
                    tagExpected =
                        StringDecoder.decodeWithOffset("", ':', '\u00aa', '\u0001') +
                            HexUtils.toHex(response.getValue(TlvTemplate.PRIMARY_TAG))
                                .substring(0, 16) + StringDecoder.decode("", '\'', '\u0004')
                } else if (response.hasTag(TlvTemplate.AUTH_TAG)) {
                    tagExpected =
                        StringDecoder.decodeWithOffset("", '\u008b', 'b', '\u0001') +
                            HexUtils.toHex(response.getValue(TlvTemplate.AUTH_TAG))
                                .substring(0, 16) + StringDecoder.decode("", '\u00cc', '\u0005')
                }
            }

            return (String.format(
                StringDecoder.decode("", '~', '\u0002'),
                result,
                tagExpected,
                command.header[3]
            ))
        }

        val loginEccTerminalMode: ApduCommand =
            SeosApduFactory.generalAuthenticateEccTerminalMode(keyReference)
        // When the data parses, the whole data hex is first compared, as an exact string, against
        // a fixed text. The tags are checked only if that comparison fails. Data that fails to
        // parse leaves tagExpected empty.
        if (matchesCommandHeader(loginEccTerminalMode, command)) {
            val response: TlvTemplate? = parseTlvResponse(command)
            if (response != null) {
                if (StringDecoder.decode("", ')', '\u0005') == HexUtils.toHex(command.data)) {
                    tagExpected = StringDecoder.decodeWithOffset("", '\u00ef', 'K', '\u0002')
                } else if (response.hasTag(TlvTemplate.PRIMARY_TAG)) {
                    tagExpected =
                        StringDecoder.decode("", '\u00f5', '\u0001') +
                            HexUtils.toHex(response.getValue(TlvTemplate.PRIMARY_TAG))
                                .substring(0, 16) + StringDecoder.decode("", '\u0088', '\u0004')
                } else if (response.hasTag(TlvTemplate.AUTH_TAG)) {
                    tagExpected =
                        StringDecoder.decode("", '3', '\u0001') +
                            HexUtils.toHex(response.getValue(TlvTemplate.AUTH_TAG))
                                .substring(0, 16) + StringDecoder.decodeWithOffset("", '\u00f3', '\u00d3', '\u0001')
                }
            }

            return (String.format(
                StringDecoder.decodeWithOffset("", '\u00bb', '=', '\u0002'),
                result,
                tagExpected,
                command.header[3]
            ))
        }

        val selectTerminalAdfCommand: ApduCommand =
            SeosApduFactory.adminSelectAdfCommand(applicationIds)
        // The selected application list is described as OIDs.
        if (matchesCommandHeader(selectTerminalAdfCommand, command)) {
            val prefix: String = StringDecoder.decode("", 'b', '\u0002')

            return result + prefix + describeTlvBytes(command.data)
        }

        val clearFileSystemCommand: ApduCommand = SeosApduFactory.clearFileSystemCommand()
        if (matchesCommandHeader(clearFileSystemCommand, command)) {
            val prefix: String = StringDecoder.decode("", '\u00a6', '\u0004')

            return result + prefix
        }

        // This is the last template. A command that fails to match it falls to the else branch,
        // which logs the whole command in hex.
        val initializeFileSystemCommand: ApduCommand =
            SeosApduFactory.initializeFileSystemCommand(ByteArray(0))
        if (matchesCommandHeader(initializeFileSystemCommand, command)) {
            tagExpected = StringDecoder.decode("", '\u00e8', '\u0005') + HexUtils.toHex(command.data)
        } else {
            tagExpected = StringDecoder.decodeWithOffset("", '\u0089', '\u00fa', '\u0001') + command.toHexString()
        }
        return result + tagExpected
    }

    /**
     * A strict counterpart of matchesCommandHeader: the template is copied the same way, but there
     * is no three-byte fallback.
     */
    private fun matchesHeader(theCommand: ApduCommand, theAnotherCommand: ApduCommand): Boolean {
        // Compare without data
        val theMatcherCommandCopy: ApduCommand = theCommand.copyWithoutData(
            theAnotherCommand.usesSecureMessaging(),
            theAnotherCommand.isChained
        )
        val headerOfCommand: ByteArray? = theMatcherCommandCopy.header
        val headerOfProposedAnotherCommand: ByteArray? = theAnotherCommand.header
        // Kotlin's nullable contentEquals returns true when both headers are null.
        return headerOfProposedAnotherCommand.contentEquals(headerOfCommand)
    }

    private fun hasData(command: ApduCommand): Boolean {
        // A null array and an empty array both count as no data.
        return (command.data != null) && command.data.isNotEmpty()
    }

    private val logger: Logger = LoggerFactory.getLogger(ApduLogFormatter::class.java)!!
    /**
     * These are fixed arguments used only to build the template commands in describeCommand.
     */
    private val keyReference: Byte = 1
    private val applicationIds: Array<ByteArray?>? = arrayOfNulls<ByteArray?>(0)
    private val applicationOid: Oid = Oid(ByteArray(0))
    /**
     * These first-byte markers choose how many leading GET DATA bytes are skipped before the hex
     * is shown.
     */
    private const val dataTagFirst = 0x5C.toByte()
    private const val dataTagSecond = 0x4D.toByte()
    private val emptyData: ByteArray? = ByteArray(0)

    @JvmStatic
    fun formatApduResult(result: ApduResult): String {
        var describedLogEntry: String
        // Every exception is caught, so describing a response does not throw into the logging
        // caller.
        try {
            describedLogEntry = describeResult(result)
        } catch (e: Exception) {
            describedLogEntry = StringBuilder(StringDecoder.decodeWithOffset("", '[', '\n', '\u0001'))
                .append(Describer.describe(e))
                .append(StringDecoder.decode("", '\u00f3', '\u0002'))
                .toString()
        }

        return describedLogEntry
    }

    /**
     * Describe result apdu with bytes
     *
     * @param resultBytes ApduResult bytes to be described.
     * @return string representation of the response
     */
    @JvmStatic
    fun describeResultBytes(resultBytes: ByteArray): String {
        var describedLogEntry: String
        try {
            // The ApduResult constructor may throw on malformed bytes. The fallback then includes
            // the exception and the raw bytes in hex.
            val result: ApduResult = ApduResult(resultBytes)
            describedLogEntry = formatApduResult(result)
        } catch (e: Exception) {
            describedLogEntry =
                StringDecoder.decodeWithOffset("", '\u00eb', '\u00ce', '\u0003') +
                    Describer.describe(e) +
                    StringDecoder.decode("", '\u00ef', '\u0001') +
                    HexUtils.toHex(resultBytes) +
                    StringDecoder.decode("", '\u00cd', '\u0001')
        }

        return describedLogEntry
    }

    /**
     * Describes command in byte array.
     *
     * @param commandBytes Command to describe in bytes
     * @return Human readable output of the command.
     */
    @JvmStatic
    fun formatCommandBytes(commandBytes: ByteArray): String {
        var describedLogEntry: String
        try {
            // The parse can throw on malformed input. Formatting errors are already handled inside
            // formatCommand, so this catch mainly covers the parse itself.
            val command: ApduCommand = ApduCommand.parse(commandBytes)
            describedLogEntry = formatCommand(command)
        } catch (e: Exception) {
            describedLogEntry =
                StringDecoder.decode("", '\u00f0', '\u0000') +
                    Describer.describe(e) +
                    StringDecoder.decodeWithOffset("", 'k', 'y', '\u0000') +
                    HexUtils.toHex(commandBytes) +
                    StringDecoder.decode("", 'K', '\u0004')
        }

        return describedLogEntry
    }

    @JvmStatic
    fun formatCommand(command: ApduCommand): String {
        var describedLogEntry: String
        try {
            // Exceptions raised anywhere in the template matching, such as substring or
            // copyOfRange on short data, end up here.
            describedLogEntry = describeCommand(command)
        } catch (e: Exception) {
            // The fallback text includes the exception description and the command's own hex, so
            // the raw APDU is still logged.
            describedLogEntry = StringDecoder.decodeWithOffset("", 'R', ';', '\u0001') +
                Describer.describe(e) +
                StringDecoder.decode("", '\u00cc', '\u0005') +
                command.toHexString() +
                StringDecoder.decodeWithOffset("", '\u00a3', 't', '\u0000')
        }

        return describedLogEntry
    }
}
