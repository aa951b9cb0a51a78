/*
 * Accepts an endpoint only when the connection state has endpoint info marked valid; otherwise it
 * throws rather than returning a non-valid result.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class EndpointStatusChecker(private val connectionState: ConnectionState) :
    EndpointValidator {

    private val logger: Logger = LoggerFactory.getLogger(EndpointStatusChecker::class.java)!!

    @Throws(ApiException::class)
    override fun validateEndpoint(): EndpointValidator.Result {

        // A missing or invalid endpoint surfaces as ApiException with ENDPOINT_ERROR.
        if (connectionState.endpointInfo == null || !connectionState.isEndpointValid) {
            throw ApiException(InternalErrorCode.ENDPOINT_ERROR)
        } else {
            return EndpointValidator.Result.VALID
        }
    }
}
