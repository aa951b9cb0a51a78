/*
 * Builds MigrationRunner instances that share the Analytics config. The default session gets a
 * list of ApduProtocol, SecureChannelProtocol and StorageStateResolver built over the Android
 * context. createSession gets a single EndpointStatusChecker for the connection state, plus the
 * callback. Of createSession's parameters, only connectionState and callback reach the runner.
 */
package app.crypto

import android.content.Context

import com.assaabloy.mobilekeys.api.ApplicationProperty
import com.assaabloy.mobilekeys.api.MobileKeysCallback

import java.util.Queue

class SessionFactoryImpl(private val context: Context, private val config: Analytics) :
    SessionFactory {

    override fun createDefaultSession(): MigrationRunner {
        return MigrationRunner(
            listOf(
                ApduProtocol(context),
                SecureChannelProtocol(context),
                StorageStateResolver(context)
            ),
            config
        )
    }

    override fun createSession(
        callback: MobileKeysCallback,
        httpClient: HttpClient,
        notificationSink: NotificationSink,
        connectionState: ConnectionState,
        commandQueue: Queue<QueuedCommand>,
        applicationProperties: List<ApplicationProperty>
    ): MigrationRunner {
        return MigrationRunner(
            listOf(
                EndpointStatusChecker(connectionState)
            ),
            config,
            callback
        )
    }
}
