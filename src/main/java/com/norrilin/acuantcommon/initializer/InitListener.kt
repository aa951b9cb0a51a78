/*
 * Receives the outcome of a whole initialization or of one step: either errors or success.
 */
package com.norrilin.acuantcommon.initializer

import com.norrilin.acuantcommon.model.StatusMessage

interface InitListener {
    fun onErrors(errors: List<StatusMessage>)
    fun onSuccess()
}
