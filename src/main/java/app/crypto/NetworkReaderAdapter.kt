/*
 * Adapts a fixed set of network parameters and a command session to the Mobile Keys network reader
 * controller. Readers open either later, through a task posted to the main thread, or inline,
 * through a reader key request and a socket resource.
 */
package app.crypto

import android.net.Uri

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.network.NetworkParameters
import com.assaabloy.mobilekeys.api.network.NetworkReaderController

class NetworkReaderAdapter(
    private val parameters: NetworkParameters,
    private val readerSession: CommandSession
) : NetworkReaderController {

    override fun networkConfiguration(): NetworkParameters {
        return parameters
    }

    override fun openNetworkReader(uri: Uri) {
        // Returns at once. The open runs later as a ReaderOpenTask that holds this adapter and the
        // URI.
        MainThreadDispatcher.post(ReaderOpenTask(this, uri))
    }

    override fun openNetworkReaderSynchronous(uri: Uri): Boolean {
        // The Boolean comes straight from ReaderSessionFactory.openReader. The request key joins
        // the URI's host, path and port in that order.
        return ReaderSessionFactory.openReader(
            MobileKeysApi.getInstance().mobileKeys,
            ReaderKeyRequest(uri.host + uri.path + "" + uri.port, readerSession),
            SocketSeosResource(parameters, uri)
        )
    }
}
