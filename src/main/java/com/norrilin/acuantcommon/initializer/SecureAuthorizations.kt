/*
 * Holds the flags and processing mode from an ACAS reply; instances are Serializable.
 */
package com.norrilin.acuantcommon.initializer

import com.norrilin.acuantcommon.type.ProcessingMode
import java.io.Serializable

class SecureAuthorizations : Serializable {
    var basicAuth: Boolean = false
    var chipExtract: Boolean = false
    var ozoneAuth: Boolean = false
    /**
     * Stays Default unless parseAuthorizations sets Authentication.
     */
    var processingMode: ProcessingMode = ProcessingMode.Default

    constructor (){

    }
}
