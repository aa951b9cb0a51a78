/*
 * Reader session that sends APDU commands over a lazily created transport and turns responses and
 * exceptions into ApduResults. Construction records a pending result from the shared
 * ReaderSessionContext and opens the channel. close() shuts the transport and, if the context
 * holds a state, reports the channel and records that state.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord

internal class ReaderSessionImpl(
    keys: MobileKeys,
    private val state: ReaderSessionContext
) : ReaderSession {
    /**
     * Built on first use by process, isSessionOpen or close, not at construction.
     */
    private val transport by lazy(ScannerInitializer(keys))

    /**
     * keys must be a MobileKeysImpl, or construction throws ClassCastException.
     */
    private val channel = CommandChannel((keys as MobileKeysImpl).analytics)

    init {
        val result = state.result
        if (result != null) {
            channel.open()
            state.session.record(result)
        }
    }

    override fun process(command: ApduCommand): ApduResult {
        val errorHandler = StatusWordHandler(this)
        var result: ApduResult

        try {
            val response = transport.processCommand(command.toBytes())
            val statusWord = response.statusWord
            // A non-success status word is passed to the handler, but the response data is still
            // returned.
            if (statusWord != StatusWord.NO_ERROR) {
                errorHandler(statusWord)
            }
            result = ApduResult(response.data)
        } catch (e: Exception) {
            var statusWord: StatusWord? = null
            if (e is ApduException) {
                statusWord = e.statusWord
            }

            // Without an ApduException status word, the returned bytes are FILE_NOT_FOUND while
            // the handler is told UNKNOWN.
            val data = (statusWord ?: StatusWord.FILE_NOT_FOUND).toBytes()

            state.logger
            errorHandler(statusWord ?: StatusWord.UNKNOWN)
            result = ApduResult(data)
        }

        return result
    }

    override fun isSessionOpen(): Boolean = transport.isSessionOpen

    override fun close() {
        state.logger
        transport.close()

        val closedState = state.state
        if (closedState != null) {
            state.onSessionOpened(channel)
            state.session.record(closedState)
        }
    }
}
