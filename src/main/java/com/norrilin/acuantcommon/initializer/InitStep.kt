/*
 * One initialization unit, which must answer its listener exactly once because the initializer
 * counts answers.
 */
package com.norrilin.acuantcommon.initializer

import android.content.Context
import com.norrilin.acuantcommon.model.NorrilinSession as Credential

interface InitStep {
    fun runStep(credential: Credential, context: Context, listener: InitListener)
}
