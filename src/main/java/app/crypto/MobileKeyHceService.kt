/*
 * Answers NFC reader commands through host card emulation by passing them to a ReaderSession. When
 * canHandleNfc passes, the first command of a transaction takes the session lock, increments the
 * shared transactionCount and opens the session, and every command then restarts a close timer. On
 * timeout or deactivation the session is closed, and then either the count resets after the last
 * of maxTransactions or prepareForNextTransaction is posted. transactionCount and handlerHolder
 * are companion state shared by all instances.
 */
package app.crypto

import android.annotation.TargetApi
import android.nfc.cardemulation.HostApduService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.NfcParameters
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(Build.VERSION_CODES.KITKAT)
class MobileKeyHceService() : HostApduService(), HceCallbacks {

    private val logger: Logger = LoggerFactory.getLogger(MobileKeyHceService::class.java)!!
    // Instance state
    private val handler = Handler()
    private lateinit var readerSession: ReaderSession

    // Deactivation reason
    private var deactivationReason = -1

    companion object {
        // Static handler and static counter
        private var transactionCount = 0
        private const val retryDelayMs = 750L
        private val handlerHolder: Handler by lazy { Handler() }
    }

    /**
     * Extension function to represent [MobileKeysManagerImpl] as [SessionLock].
     */
    private fun MobileKeys.sessionLock(): SessionLock =
        (this as MobileKeysManagerImpl).sessionLock

    override fun onSessionOpened(channel: CommandChannel) {
        // Completes the channel only once the count reaches maxTransactions, for example on the
        // second session when two are needed.
        channel.takeIf { transactionCount == maxTransactions }?.complete()
    }

    override fun getSession(): CommandSession = CommandSession.create(this)

    override fun getResult(): Any? =
        if (transactionCount == 1) {
            ConnectionEventFactory.openedEvent()
        } else {
            null
        }

    override fun getLogger(): Logger = logger

    override fun getLabel(): String? = StringDecoder.decode("", '6', '\u008b', '\u0000')

    override fun getState(): Any? =
        if (transactionCount == maxTransactions) {
            ConnectionEventFactory.closedEvent(deactivationReason)
        } else {
            null
        }

    override fun onStatusWord(statusWord: StatusWord): Any? =
        ConnectionEventFactory.infoEvent(ReaderConnectionInfoType.fromStatusWord(statusWord))

    override fun onDeactivated(reason: Int) {
        this.deactivationReason = reason
        closeSessionAndScheduleRetry()
    }

    private fun hasPersonalizedKeys(): Boolean {
        // Any exception from reading endpoint info or listing keys counts as having no keys, so
        // canHandleNfc fails and the command gets null.
        return try {
            mobileKeys.endpointInfo
                .let {
                    it.isPersonalized &&
                            !mobileKeys.listMobileKeys().isEmpty()
                }
        } catch (e: Exception) {
            // If exception occurs, treat it as the absence of mobile keys
            false
        }
    }

    private val maxTransactions: Int
        get() = nfcParameters.numberOfNfcTransactionsNeeded()

    private val isAttemptEnabled: Boolean
        get() = nfcParameters.attemptNfcPredicate().attemptNfc()

    private val nextBackOff: Long
        get() {
            // There is no back-off between the transactions of one exchange: count 1 of 2 gives 0,
            // and count 2 of 2 gives backOffMillis.
            return if (transactionCount < maxTransactions) {
                0L
            } else {
                this.backOffMillis
            }
        }

    private val isAttemptScreenOffEnabled: Boolean
        get() = nfcParameters.attemptNfcWithScreenOff()

    private val backOffMillis: Long
        get() = nfcParameters.transactionBackOff()

    override fun processCommandApdu(aid: ByteArray, extras: Bundle?): ByteArray? {
        // Only handle the command when NFC access is possible
        return if (canHandleNfc()) {
            // When this service already owns the lock, the open readerSession is reused and
            // nothing is counted.
            if (!mobileKeysManager.isOwner(this)) {
                // Acquire the exclusive lock, count the transaction and open a reader session
                mobileKeysManager.tryAcquire(this)
                    .takeIf { it }
                    ?.run {
                        // Clearing handlerHolder cancels a pending prepareForNextTransaction, so a
                        // transaction arriving within retryDelayMs continues the same exchange.
                        transactionCount++
                        handlerHolder.removeCallbacksAndMessages(null)
                        readerSession = openReaderSession()
                    }
                    ?: return null
            }
            // Remove pending close events
            handler.removeCallbacksAndMessages(null)
            // Each command restarts the close timer, so the session stays open while commands keep
            // arriving within timeoutMillis.
            val reponse = readerSession.process(ApduCommand.parse(aid)).toBytes()

            // Respond and schedule close event
            handler.postDelayed(
                FunctionRunnable(::closeSessionAndScheduleRetry),
                this.timeoutMillis
            )
            reponse
        } else {
            null
        }
    }

    fun openReaderSession(): ReaderSession = ReaderSessionFactory.create(mobileKeys, this)

    /**
     * Check if NFC process can be handled by this service instance.
     */
    fun canHandleNfc(): Boolean {
        // All three must hold, but when NFC is not reported as supported and enabled, handling
        // still goes ahead if attempts with the screen off are allowed.
        return hasPersonalizedKeys()
                && isAttemptEnabled
                && (DeviceStateUtil.isNfcSupportedAndEnabled(applicationContext) || isAttemptScreenOffEnabled)
    }

    private val timeoutMillis: Long
        get() {
            val timeout = nfcParameters.timeout()
            // A timeout of 0 or less maps to Int.MAX_VALUE, 2147483647 ms, so the timer in effect
            // never closes the session.
            return if (timeout > 0) {
                timeout.toLong()
            } else {
                Int.MAX_VALUE.toLong()
            }
        }

    /**
     * Close session and schedule retry if required.
     * Runs only when the session lock is released after the back-off; unless all
     * transactions are done, the next one is prepared after the retry delay.
     */
    private fun closeSessionAndScheduleRetry() {
        // The result of releaseAfter gates all cleanup; when it is false the session stays open
        // and nothing is scheduled.
        mobileKeysManager
            .releaseAfter(this, nextBackOff)
            .takeIf { it }
            ?.run {
                handler.removeCallbacksAndMessages(null)
                readerSession.close()
                // After the last transaction the count resets at once; otherwise
                // prepareForNextTransaction runs after 750 ms unless a new transaction cancels it
                // first.
                if (transactionCount == maxTransactions) {
                    transactionCount = 0
                } else {
                    handlerHolder.postDelayed(FunctionRunnable(::prepareForNextTransaction), retryDelayMs)
                }
            }
    }

    /**
     * Complete the channel, publish the closed event and reset the transaction count.
     */
    private fun prepareForNextTransaction() {
        // Completes the channel and publishes the closed event because the exchange ended short of
        // maxTransactions.
        nfcParametersWrapper.complete()
        getSession().publish(ConnectionEventFactory.closedEvent(deactivationReason))

        transactionCount = 0
        // Hold the lock for the rest of the back-off period
        if (backOffMillis > retryDelayMs && mobileKeysManager.tryAcquire(this)) {
            val sessionHoldTime = backOffMillis - retryDelayMs
            mobileKeysManager.releaseAfter(
                this,
                sessionHoldTime
            )
        }
    }

    private val mobileKeysManager: SessionLock get() = mobileKeys.sessionLock()

    val mobileKeys: MobileKeys get() = MobileKeysApi.getInstance().mobileKeys

    val nfcParameters: NfcParameters
        get() = MobileKeysApi
            .getInstance()
            .readerConnectionController
            .nfcParameters

    private val nfcParametersWrapper: CommandChannel
        get() = CommandChannel((this.mobileKeys as MobileKeysImpl).analytics())
}
