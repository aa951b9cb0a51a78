package app.norrilin.tasks.listeners

import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantdocumentprocessing.model.ScanMode2

/**
 * Told the outcome of an upload to Connect: the error (null on success) and, after a front side,
 * the document's classification.
 */
interface UploadImageListener {
    fun onResult(status: StatusMessage?, result: ScanMode2?)
}
