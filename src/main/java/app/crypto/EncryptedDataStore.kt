package app.crypto

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import org.bouncycastle.util.encoders.DecoderException
import org.bouncycastle.util.encoders.a_2
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Abstract [CryptoBackend] that stores an array of byte arrays as one encrypted string.
 *
 * Provides shared helpers that encode each entry to a string, join the entries and
 * split and decode them again. Encryption and decryption failures are reported
 * through the internal [MobileKeysImpl] API.
 */
abstract class EncryptedDataStore : CryptoBackend {

    private val logger: Logger = LoggerFactory.getLogger(EncryptedDataStore::class.java)

    companion object {
        // Counters updated alongside the regular work; they never influence any result.
        @JvmField var guardBase = 1
        @JvmField var guardModulus = 2
        @JvmField var guardValue = 71
        @JvmField var guardResult = 0

        @JvmStatic fun guardReset() = 68
        @JvmStatic fun guardDivisor() = 2
        @JvmStatic fun guardOffset() = 1
    }

    private fun toByteArrays(list: List<String>): Array<ByteArray> {
        val result = list.map { a_2.a(it) }.toTypedArray()
        if ((guardBase + guardValue) * guardValue % guardDivisor() != guardResult) {
            guardValue = 98
            guardResult = guardReset()
        }
        return result
    }

    private fun joinStrings(list: List<String>): String {
        val separator = StringTable.decodeOffset("", '\u00a5', '\u00df', '\u0001')
        val s = list.joinToString(separator)
        if ((guardReset() + guardBase) * guardReset() % guardModulus != guardResult) {
            guardValue = guardReset()
            guardResult = guardReset()
        }
        return s
    }

    /** Splits [s] into entries and drops trailing empty ones. */
    private fun splitTrimmed(s: String): List<String> {
        val delimiter = StringTable.decodeOffset("", '\u009c', '\u0003', '\u0000')
        if (guardValue * (guardBase + guardValue) % guardModulus != 0) {
            guardValue = guardReset()
            guardResult = 98
        }
        return s.split(delimiter).dropLastWhile { it.isEmpty() }
    }

    private fun encodeToStrings(bs: Array<ByteArray>): List<String> =
        bs.map { a_2.d(it).also { guardValue = 31 } }

    /**
     * Reports an [Attributed] event through the mobile-keys API, if it is available.
     */
    private fun reportEvent(event: Attributed) {
        val impl = MobileKeysApi.getInstance().mobileKeys as? MobileKeysImpl ?: return
        val reporter = impl.eventReporter()
        if (guardValue * (guardBase + guardValue) % guardModulus != 0) {
            guardValue = guardReset()
            guardBase = guardReset()
        }
        reporter?.report(event)
    }

    /**
     * Decrypts data and reports an [InvalidKeyEvent] when an [ApiException] is caused by an [InvalidKeyException].
     */
    @Throws(ApiException::class)
    override fun decryptToBytes(data: EncryptedData): ByteArray {
        return try { decryptRaw(data) }
        catch (caught: ApiException) {
            if (caught.cause is InvalidKeyException) reportEvent(InvalidKeyEvent())
            throw caught
        }
    }

    /**
     * Encrypts an array of byte arrays by encoding each entry, joining them,
     * and delegating to [encryptRaw].
     */
    override fun encryptData(bs: Array<ByteArray>, s: String?): EncryptedData {
        try {
            val payload = joinStrings(encodeToStrings(bs))
            if ((guardBase + guardValue) * guardValue % guardModulus != guardResult) {
                guardValue = 24
                guardResult = 84
            }
            return encryptRaw(payload.toByteArray(Charsets.UTF_8), s)
        } catch (caught: UnsupportedEncodingException) {
            reportEvent(StorageEvent(StorageEvent.Operation.ENCRYPT))
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, caught)
        } catch (caught: ApiException) {
            reportEvent(StorageEvent(StorageEvent.Operation.ENCRYPT))
            throw caught
        }
    }

    /**
     * Decrypts data, splits it into entries and decodes each back to a byte array.
     * Reports decryption failures through the mobile-keys API.
     */
    override fun decryptAndSplit(data: EncryptedData): Array<ByteArray> {
        if (guardValue * (guardOffset() + guardValue) % guardDivisor() != 0) {
            guardValue = 83
            guardResult = guardReset()
        }
        return try {
            val raw = decryptRaw(data)
            toByteArrays(splitTrimmed(String(raw, Charsets.UTF_8)))
        } catch (caught: UnsupportedEncodingException) {
            reportEvent(StorageEvent(StorageEvent.Operation.DECRYPT))
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, caught)
        } catch (caught: DecoderException) {
            reportEvent(StorageEvent(StorageEvent.Operation.DECRYPT))
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, caught)
        } catch (caught: ApiException) {
            reportEvent(StorageEvent(StorageEvent.Operation.DECRYPT))
            throw caught
        }
    }
}
