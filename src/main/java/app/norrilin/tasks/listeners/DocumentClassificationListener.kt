package app.norrilin.tasks.listeners

import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantdocumentprocessing.model.ScanMode2

/**
 * Told the outcome of a document classification request to Connect.
 */
interface DocumentClassificationListener {
    fun onResult(isSuccessful: Boolean, scanModeResult: ScanMode2?, error: StatusMessage?)
}
