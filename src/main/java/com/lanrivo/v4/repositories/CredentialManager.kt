/*
 * Saves sign-in credentials through the Play services Credentials API, with the save dialog forced
 * on. When a save fails with a resolvable error, the resolution is started from the given
 * fragment, so its result returns to that fragment's result handling. In every other outcome the
 * optional callback fires once.
 */
package com.lanrivo.v4.repositories

import androidx.fragment.app.Fragment
import com.Ralmemex.resources.HyattBaseApplication as MainApplication
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException

class CredentialManager {
    /**
     * Created eagerly from the application context, so each CredentialManager holds its own
     * client.
     */
    val client: CredentialsClient = Credentials.getClient(MainApplication.getAppContext(),
            CredentialsOptions.Builder()
                    .forceEnableSaveDialog().build())


    /**
     * The callback is not called once the resolution has started; the flow then finishes in the
     * fragment's result handling.
     */
    fun saveCredential(fragment: Fragment, credential: Credential, callback: SaveCallback? = null) {
        client.save(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                callback?.onFinished()
            } else {
                val exception = task.exception
                if (exception is ResolvableApiException) {
                    // Try to resolve the save request by launching its resolution
                    try {
                        val resolvable = exception.resolution
                        // 10011 is the request code for the save resolution result
                        fragment.startIntentSenderForResult(resolvable.intentSender,
                                10011, null, 0, 0, 0, null)
                    } catch (e: Exception) {
                        // The resolver could not be launched
                        callback?.onFinished()
                    }

                } else {
                    callback?.onFinished()
                }
            }
        }
    }

    interface SaveCallback {
        fun onFinished()
    }

}
