/*
 * An initialization step that reads the session's authorizations. When they are present, it hands
 * them to ImagePreparationController and reports success; when they are null, it reports one error
 * with code -1.
 */
package com.norrilin.acuantimagepreparation.authorization

import android.content.Context
import com.norrilin.acuantcommon.initializer.InitListener
import com.norrilin.acuantcommon.initializer.InitStep
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantimagepreparation.ImagePreparationController

class CredentialAuthorizer: InitStep {
    override fun runStep(credential: NorrilinSession, context: Context, callback: InitListener){
        val authorizations = credential.authorizations
        if (authorizations != null){
            ImagePreparationController.authorize(authorizations)
            // Success is reported only after authorize returns, so listeners never see success
            // before the authorizations are in place.
            callback.onSuccess()
        } else {
            callback.onErrors(listOf(
                StatusMessage(-1, "Invalid credentials")
            ))
        }
    }
}
