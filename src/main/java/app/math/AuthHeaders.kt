package app.math

import android.util.Base64
import com.norrilin.acuantcommon.model.NorrilinSession

/**
 * Authorization header values for the document and liveness services.
 */
object AuthHeaders {

    /**
     * A valid session token is sent as "Bearer <token>" when preferToken is set; otherwise the
     * client key and secret go as Basic credentials.
     */
    @JvmStatic
    fun buildAuthorization(session: NorrilinSession?, preferToken: Boolean): String {
        val tokenInfo = session?.tokenInfo
        if (preferToken && tokenInfo != null && tokenInfo.isValid) {
            return "Bearer " + tokenInfo.token
        }
        return userHeader(session?.clientKey, session?.clientSecret)
    }

    /**
     * "Basic " and Base64 of "user:password" on one line; a missing part is sent empty.
     */
    @JvmStatic
    fun userHeader(user: String?, password: String?): String {
        val pair = (user ?: "") + ":" + (password ?: "")
        return "Basic " + Base64.encodeToString(pair.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
